/*
 * Opens the time-zone list from the event form's more-options panel and checks both ways back.
 * Going up returns to a form that still holds the typed title. Picking a row returns the zone name
 * to the form, and from there into the saved event. Both list activities are built from the one
 * intent the form started, so what was typed reaches the list only through that intent.
 */
package org.quatevo.com.lifeplannerpro.views.events;

import static org.junit.Assert.assertEquals;
import static org.quatevo.com.lifeplannerpro.views.events.EventsFormActivityTest.next;
import static org.quatevo.com.lifeplannerpro.views.events.EventsFormActivityTest.row;
import static org.quatevo.com.lifeplannerpro.views.events.EventsFormActivityTest.text;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.EventDaoImpl;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Picking a time zone (job 18) for the event being entered, or going up from the list. */
@RunWith(RobolectricTestRunner.class)
public class TimeZoneListingActivityTest {

    @Test
    public void thePickedZoneReachesTheFormWithWhatWasEnteredAndGoingUpKeepsIt() {
        EventsFormActivity form = Robolectric.buildActivity(EventsFormActivity.class).setup().get();
        ((TextView) form.findViewById(R.id.event_title_edit_text)).setText("Call Nairobi");
        // The time-zone row is only reached after the more-options view is tapped.
        form.findViewById(R.id.more_options_view).performClick();
        form.findViewById(R.id.select_time_zone_view).performClick();
        Intent intent = shadowOf(form).getNextStartedActivity();
        TimeZoneListingActivity up = Robolectric.buildActivity(TimeZoneListingActivity.class, intent).setup().get();
        // Going up starts a new form rather than finishing back to the old one; next() checks that
        // and builds it.
        up.findViewById(R.id.back_navigation_widget).performClick();
        assertEquals("Call Nairobi", text(next(up, EventsFormActivity.class), R.id.event_title_edit_text));
        TimeZoneListingActivity zones = Robolectric.buildActivity(TimeZoneListingActivity.class, intent).setup().get();
        // The row at adapter position 2 is expected to carry the general_eat zone.
        row(zones.findViewById(R.id.time_zone_select_recycler_view), 2).findViewById(R.id.item_time_zone_select_container).performClick();

        EventsFormActivity back = next(zones, EventsFormActivity.class);
        assertEquals(back.getString(R.string.general_eat), text(back, R.id.events_time_zone_text_view));
        assertEquals("Call Nairobi", text(back, R.id.event_title_edit_text));
        back.findViewById(R.id.save_events_form_button).performClick();
        // The picked zone is saved as the displayed string itself.
        assertEquals(back.getString(R.string.general_eat), new EventDaoImpl(back).getAllEntries().get(0).getTimezone());
    }
}
