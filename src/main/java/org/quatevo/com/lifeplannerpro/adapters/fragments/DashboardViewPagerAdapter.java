package org.quatevo.com.lifeplannerpro.adapters.fragments;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import org.quatevo.com.lifeplannerpro.views.fragments.dashboard.DefaultDashboardFragment;
import org.quatevo.com.lifeplannerpro.views.fragments.dashboard.EventsFragment;
import org.quatevo.com.lifeplannerpro.views.fragments.dashboard.ListsFragment;
import org.quatevo.com.lifeplannerpro.views.fragments.dashboard.SettingsFragment;
import org.quatevo.com.lifeplannerpro.views.fragments.dashboard.TodayFragment;

/**
 * Pages of the dashboard, in the order of its bottom menu: 0 home, 1 today, 2 lists, 3 events,
 * 4 settings.
 */
public class DashboardViewPagerAdapter extends FragmentPagerAdapter {

    public DashboardViewPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                return new DefaultDashboardFragment();
            case 1:
                return new TodayFragment();
            case 2:
                return new ListsFragment();
            case 3:
                return new EventsFragment();
            case 4:
                return new SettingsFragment();
            // getCount is 5, so the pager asks for no other position.
            default:
                return new DefaultDashboardFragment();
        }
    }

    @Override
    public int getCount() {
        return 5;
    }
}
