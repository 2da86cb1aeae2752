/*
 * Supplies a month pager with twelve pages, one calendar-events fragment per month from January to
 * December, together with their tab titles. As a FragmentStatePagerAdapter it builds a new
 * fragment through getItem whenever a page is needed, and it saves the state of pages that leave
 * the window. getCount fixes the range to positions 0 through 11, and getItem and getPageTitle use
 * the same mapping, so each tab title matches its page. The stored context is used only to read
 * the localized month names.
 */
package org.quatevo.com.lifeplannerpro.adapters.fragments;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.views.fragments.calendar.AprilEventsFragment;
import org.quatevo.com.lifeplannerpro.views.fragments.calendar.AugEventsFragment;
import org.quatevo.com.lifeplannerpro.views.fragments.calendar.DecEventsFragment;
import org.quatevo.com.lifeplannerpro.views.fragments.calendar.FebEventsFragment;
import org.quatevo.com.lifeplannerpro.views.fragments.calendar.JanEventsFragment;
import org.quatevo.com.lifeplannerpro.views.fragments.calendar.JulEventsFragment;
import org.quatevo.com.lifeplannerpro.views.fragments.calendar.JunEventsFragment;
import org.quatevo.com.lifeplannerpro.views.fragments.calendar.MarEventsFragment;
import org.quatevo.com.lifeplannerpro.views.fragments.calendar.MayEventsFragment;
import org.quatevo.com.lifeplannerpro.views.fragments.calendar.NovEventsFragment;
import org.quatevo.com.lifeplannerpro.views.fragments.calendar.OctEventsFragment;
import org.quatevo.com.lifeplannerpro.views.fragments.calendar.SepEventsFragment;

public class EventsViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Needed only by getPageTitle to resolve the month string resources.
     */
    Context context;

    /**
     * The behavior value is passed straight to FragmentStatePagerAdapter, where it controls which
     * fragments get resumed.
     */
    public EventsViewPagerAdapter(@NonNull FragmentManager fm, int behavior,Context context) {
        super(fm, behavior);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Position 0 is January and 11 is December. A new fragment is returned on every call
        // because the pager owns the instances it receives.
        switch (position){
            case 0:
                return new JanEventsFragment();
            case 1:
                return new FebEventsFragment();
            case 2:
                return new MarEventsFragment();
            case 3:
                return new AprilEventsFragment();
            case 4:
                return new MayEventsFragment();
            case 5:
                return new JunEventsFragment();
            case 6:
                return new JulEventsFragment();
            case 7:
                return new AugEventsFragment();
            case 8:
                return new SepEventsFragment();
            case 9:
                return new OctEventsFragment();
            case 10:
                return new NovEventsFragment();
            case 11:
                return new DecEventsFragment();
            // This is reached only for a position outside 0 to 11. It falls back to the January
            // page.
            default:
                return new JanEventsFragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each case uses the same index as getItem, so position 3 gives the April title and the
        // April fragment.
        switch (position){
            case 0:
                return context.getResources().getString(R.string.general_jan_month);
            case 1:
                return context.getResources().getString(R.string.general_feb_month);
            case 2:
                return context.getResources().getString(R.string.general_mar_month);
            case 3:
                return context.getResources().getString(R.string.general_april_month);
            case 4:
                return context.getResources().getString(R.string.general_may_month);
            case 5:
                return context.getResources().getString(R.string.general_june_month);
            case 6:
                return context.getResources().getString(R.string.general_july_month);
            case 7:
                return context.getResources().getString(R.string.general_aug_month);
            case 8:
                return context.getResources().getString(R.string.general_september_month);
            case 9:
                return context.getResources().getString(R.string.general_october_month);
            case 10:
                return context.getResources().getString(R.string.general_nov_month);
            case 11:
                return context.getResources().getString(R.string.general_december_month);
            // This is reached only outside 0 to 11, where it returns a generic month label instead
            // of a month name.
            default:
                return context.getResources().getString(R.string.general_month);
        }
    }

    @Override
    public int getCount() {
        // The fixed count of twelve keeps pager positions inside the cases handled above.
        return 12;
    }
}
