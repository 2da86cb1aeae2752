/*
 * Seeds event e1 with two guests, opens it from its row on the current month's page, and checks
 * the details screen, deleting, and editing through the form. openSavedEvent stores the event and
 * its person links, then uses helpers shared from EventsFormActivityTest to find the current month
 * fragment, click the first row and fetch the started activity. The start field keeps the exact
 * time that was stored so later assertions can compare against it.
 */
package org.quatevo.com.lifeplannerpro.views.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.quatevo.com.lifeplannerpro.views.events.EventsFormActivityTest.currentMonth;
import static org.quatevo.com.lifeplannerpro.views.events.EventsFormActivityTest.events;
import static org.quatevo.com.lifeplannerpro.views.events.EventsFormActivityTest.next;
import static org.quatevo.com.lifeplannerpro.views.events.EventsFormActivityTest.row;
import static org.quatevo.com.lifeplannerpro.views.events.EventsFormActivityTest.text;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.EventDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.PersonDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.PersonEventDaoImpl;
import org.quatevo.com.lifeplannerpro.model.Person;
import org.quatevo.com.lifeplannerpro.model.events.Event;
import org.quatevo.com.lifeplannerpro.model.events.PersonEvent;
import org.quatevo.com.lifeplannerpro.views.landing.MainDashboardActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The event details screen (job 19), opened from its row on the Events page. */
@RunWith(RobolectricTestRunner.class)
public class EventDetailedActivityTest {
    /**
     * Begins as now; openSavedEvent moves it to the stored start, so each test calls that before
     * reading it.
     */
    private final Calendar start = Calendar.getInstance();

    @Test
    public void showsTheEventAndDeleteAsksThenRemovesIt() {
        EventDetailedActivity details = openSavedEvent();
        SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd, yyyy");
        assertEquals("Dentist", text(details, R.id.events_detailed_title_text_view));
        // The end is start plus 86400000 ms, one day, so the dates line shows two consecutive days
        // joined by " - ".
        assertEquals(format.format(start.getTime()) + " - " + format.format(start.getTimeInMillis() + 86400000L),
                text(details, R.id.events_detailed_dates_text_view));
        assertEquals("Main Street", text(details, R.id.events_detailed_location_text_view));
        assertEquals("Bring the card", text(details, R.id.events_detailed_notes_text_view));
        assertEquals("Hangouts", text(details, R.id.events_detailed_conference_text_view));
        // Counts the two person links stored for e1.
        assertEquals("2 guests", text(details, R.id.event_guest_number_text_view));
        RecyclerView guests = details.findViewById(R.id.events_detailed_guests_recycler_view);
        assertEquals("Ann Guest", ((TextView) row(guests, 0).findViewById(R.id.item_event_people_title_text_view)).getText().toString());
        assertEquals("Ben Guest", ((TextView) row(guests, 1).findViewById(R.id.item_event_people_title_text_view)).getText().toString());

        details.findViewById(R.id.event_detail_delete_image_view).performClick();
        // The delete click only asks; the event stays until the confirm dialog's negative button
        // is pressed, which deletes it and starts the dashboard.
        assertEquals(1, new EventDaoImpl(details).getAllEntries().size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new EventDaoImpl(details).getAllEntries().isEmpty());
        assertEquals(MainDashboardActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePencilOpensTheFormFilledInAndSavingUpdatesTheSameEvent() {
        EventDetailedActivity details = openSavedEvent();
        details.findViewById(R.id.event_detail_edit_image_view).performClick();
        EventsFormActivity form = next(details, EventsFormActivity.class);
        assertEquals("Dentist", text(form, R.id.event_title_edit_text));
        // The form shows the start date in the same day format as the details screen.
        assertEquals(new SimpleDateFormat("EEE MMM dd, yyyy").format(start.getTime()), text(form, R.id.event_start_date_textview));
        ((TextView) form.findViewById(R.id.add_event_note_edit_text)).setText("Bring the new card");
        form.findViewById(R.id.save_events_form_button).performClick();

        // Editing keeps a single event with uuid e1 and the same start millis, and the guest links
        // stay at two rather than doubling; no idle is needed because the save happens within the
        // click.
        List<Event> events = new EventDaoImpl(form).getAllEntries();
        assertEquals(1, events.size());
        assertEquals("e1", events.get(0).getUuid());
        assertEquals("Dentist", events.get(0).getTitle());
        assertEquals("Bring the new card", events.get(0).getNotes());
        assertEquals(start.getTimeInMillis(), events.get(0).getStartDate());
        assertEquals(2, new PersonEventDaoImpl(form).getByEventUuid("e1").size());
    }

    private EventDetailedActivity openSavedEvent() {
        // On the 15th, for example, start moves to the 1st, and on the 1st it moves to the 2nd, so
        // the date never equals today and never leaves the month.
        start.set(Calendar.DAY_OF_MONTH, start.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1); // not today, in this month
        // Seconds and millis are cleared so the stored start can be matched exactly against the
        // value the form writes back after an edit.
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Event event = new Event();
        event.setUuid("e1");
        event.setTitle("Dentist");
        event.setStartDate(start.getTimeInMillis());
        event.setEndDate(start.getTimeInMillis() + 86400000L);
        event.setStartTime("09:30 AM");
        event.setEndTime("11:00 AM");
        event.setLocation("Main Street");
        event.setNotes("Bring the card");
        event.setConferenceChannel("Hangouts");
        new EventDaoImpl(RuntimeEnvironment.getApplication()).create(event);
        // Each name is both the person's uuid and the suffix of its link uuid, and each link ties
        // that person to e1.
        for (String person : new String[] {"Ann", "Ben"}) {
            Person guest = new Person();
            guest.setUuid(person);
            guest.setNames(person + " Guest");
            new PersonDaoImpl(RuntimeEnvironment.getApplication()).create(guest);
            PersonEvent link = new PersonEvent();
            link.setUuid("l" + person);
            link.setPersonUuid(person);
            link.setEventUuid("e1");
            new PersonEventDaoImpl(RuntimeEnvironment.getApplication()).create(link);
        }
        // e1 is the only stored event, so row 0 of the current month's list is its row; next reads
        // the started activity from the row's context.
        RecyclerView rows = currentMonth(events()).getView().findViewById(R.id.event_month_recycler_view);
        row(rows, 0).findViewById(R.id.item_events_parent_container).performClick();
        return next(rows.getContext(), EventDetailedActivity.class);
    }
}
