package org.quatevo.com.lifeplannerpro.adapters.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.ChecklistDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.TaskDaoImpl;
import org.quatevo.com.lifeplannerpro.model.Checklist;
import org.quatevo.com.lifeplannerpro.model.Task;
import org.quatevo.com.lifeplannerpro.views.fragments.dashboard.DefaultDashboardFragment;
import org.quatevo.com.lifeplannerpro.views.fragments.dashboard.EventsFragment;
import org.quatevo.com.lifeplannerpro.views.fragments.dashboard.ListsFragment;
import org.quatevo.com.lifeplannerpro.views.fragments.dashboard.SettingsFragment;
import org.quatevo.com.lifeplannerpro.views.fragments.dashboard.TodayFragment;
import org.quatevo.com.lifeplannerpro.views.landing.MainDashboardActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DashboardViewPagerAdapterTest {

    /** The dashboard opened on each page index shows that page. */
    @Test
    public void eachIndexOpensItsPage() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        new ChecklistDaoImpl(RuntimeEnvironment.getApplication()).create(new Checklist("c1", "Home", "chores", null, 1, 0, "l1"));
        new TaskDaoImpl(RuntimeEnvironment.getApplication()).create(
                new Task("t1", "c1", "Shop", 1, 0, 0, "09:00 AM", "10:00 AM", System.currentTimeMillis(), null));
        Class<?>[] pages = {DefaultDashboardFragment.class, TodayFragment.class, ListsFragment.class,
                EventsFragment.class, SettingsFragment.class};
        for (int index = 0; index < pages.length; index++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainDashboardActivity.class)
                    .putExtra(MainDashboardActivity.DASHBOARD_FRAGMENT_INDEX, index);
            MainDashboardActivity activity = Robolectric.buildActivity(MainDashboardActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // FragmentPagerAdapter tags each page it adds with the pager's id and the page's position.
            Fragment shown = activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.main_activity_view_pager + ":" + index);
            assertEquals(pages[index], shown.getClass());
            assertTrue(shown.isResumed());
        }
    }
}
