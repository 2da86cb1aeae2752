/*
 * Opens the month screen and checks its starting state: the toolbar title comes from the app name,
 * there are twelve month tabs beginning with January, the pager and the selected tab sit on the
 * current month, and the year spinner in the toolbar menu shows the entry at index 24 of
 * years_arr. The main looper is drained first so posted selection work finishes before anything is
 * read.
 */
package org.quatevo.com.lifeplannerpro.views.events;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatevo.com.lifeplannerpro.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The month screen (job 20). */
@RunWith(RobolectricTestRunner.class)
public class EventActivityTest {

    @Test
    public void opensOnTheCurrentMonthWithItsToolbarMonthTabsAndYearMenu() {
        EventActivity screen = Robolectric.buildActivity(EventActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = screen.findViewById(R.id.events_dashboard_toolbar);
        assertEquals(screen.getString(R.string.app_name), toolbar.getTitle().toString());

        TabLayout tabs = screen.findViewById(R.id.events_dashboard_tab_layout);
        assertEquals(12, tabs.getTabCount());
        assertEquals(screen.getString(R.string.general_jan_month), tabs.getTabAt(0).getText().toString());
        // Calendar.MONTH is zero-based, so it matches the tab and page indexes directly, with
        // January at 0.
        int month = Calendar.getInstance().get(Calendar.MONTH);
        assertEquals(month, ((ViewPager) screen.findViewById(R.id.events_dashboard_view_pager)).getCurrentItem());
        assertEquals(month, tabs.getSelectedTabPosition());

        Spinner years = (Spinner) toolbar.getMenu().findItem(R.id.events_menu_years_spinner).getActionView();
        // The expected entry is read from the same array resource by index instead of being a
        // hard-coded string.
        assertEquals(screen.getResources().getStringArray(R.array.years_arr)[24], years.getSelectedItem());
    }
}
