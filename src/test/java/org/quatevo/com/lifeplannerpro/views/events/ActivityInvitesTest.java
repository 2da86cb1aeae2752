/*
 * Exercises the guest picker opened from the event form: choosing and unchoosing people, then
 * returning to the form by the done button or by back. Persons Ann and Ben are stored before each
 * test, and invitesFromAForm fills a form with a title, a note and a 6:45 start before opening the
 * invite screen, which next from EventsFormActivityTest fetches from the started intent. The tests
 * check that the form returns with what was typed and the chosen guests, and that saving writes
 * the event with one person link per guest.
 */
package org.quatevo.com.lifeplannerpro.views.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.quatevo.com.lifeplannerpro.views.events.EventsFormActivityTest.next;
import static org.quatevo.com.lifeplannerpro.views.events.EventsFormActivityTest.row;
import static org.quatevo.com.lifeplannerpro.views.events.EventsFormActivityTest.text;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.app.AlertDialog;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.EventDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.PersonDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.PersonEventDaoImpl;
import org.quatevo.com.lifeplannerpro.model.Person;
import org.quatevo.com.lifeplannerpro.model.events.Event;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Picking guests in ActivityInvites (job 16) and bringing them back to the form. */
@RunWith(RobolectricTestRunner.class)
public class ActivityInvitesTest {

    /**
     * Runs before each test; the uuids p-Ann and p-Ben keep the two rows distinct, and the people
     * list is expected to hold exactly these two.
     */
    @Before
    public void twoPersons() {
        for (String name : new String[] {"Ann", "Ben"}) {
            Person person = new Person();
            person.setUuid("p-" + name);
            person.setNames(name);
            person.setEmail(name + "@example.org");
            new PersonDaoImpl(RuntimeEnvironment.getApplication()).create(person);
        }
    }

    @Test
    public void pickedGuestsReachTheFormWithWhatWasEnteredAndAreSaved() {
        ActivityInvites invites = invitesFromAForm();
        RecyclerView people = invites.findViewById(R.id.people_list_recycler_view);
        RecyclerView picked = invites.findViewById(R.id.selected_persons_recycler_view);
        assertEquals(2, people.getAdapter().getItemCount());
        // Taps toggle a person: Ann in, Ben in, Ben out leaves one picked, and Ben again makes
        // two.
        tap(people, 0);
        tap(people, 1);
        tap(people, 1);
        assertEquals(1, picked.getAdapter().getItemCount());
        tap(people, 1);
        assertEquals(2, picked.getAdapter().getItemCount());
        invites.findViewById(R.id.invite_people_done_view).performClick();

        EventsFormActivity form = next(invites, EventsFormActivity.class);
        assertEquals("Lunch", text(form, R.id.event_title_edit_text));
        assertEquals("Bring the menu", text(form, R.id.add_event_note_edit_text));
        assertEquals(2, ((RecyclerView) form.findViewById(R.id.event_people_recycler_view)).getAdapter().getItemCount());
        // Save opens a confirm dialog, and pressing its negative button is what stores the event
        // here; the idle lets the posted save finish before the DAO is read.
        form.findViewById(R.id.save_events_form_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Event event = new EventDaoImpl(form).getAllEntries().get(0);
        assertEquals("Bring the menu", event.getNotes());
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(event.getStartDate());
        // 6 × 60 + 45 = 405 minutes, the start picked in the form, read back from the stored start
        // millis in local time.
        assertEquals(6 * 60 + 45, start.get(Calendar.HOUR_OF_DAY) * 60 + start.get(Calendar.MINUTE));
        // Two links, one for each guest picked on the invite screen.
        assertEquals(2, new PersonEventDaoImpl(form).getByEventUuid(event.getUuid()).size());
    }

    @Test
    public void aTapInTheSelectedGridRemovesAndBackKeepsTheForm() {
        ActivityInvites invites = invitesFromAForm();
        RecyclerView people = invites.findViewById(R.id.people_list_recycler_view);
        RecyclerView picked = invites.findViewById(R.id.selected_persons_recycler_view);
        tap(people, 0);
        tap(people, 1);
        // A tap in the picked grid removes that person and unchecks their box in the people list;
        // Ann re-added goes in after Ben, so removing picked row 1 takes her out again and leaves
        // only Ben.
        row(picked, 0).performClick();
        assertEquals(1, picked.getAdapter().getItemCount());
        assertFalse(((CheckBox) row(people, 0).findViewById(R.id.item_person_select_image_view)).isChecked());
        tap(people, 0);
        assertEquals(2, picked.getAdapter().getItemCount());
        row(picked, 1).performClick();
        // Back returns to the form the same way done does, carrying the current selection and the
        // typed note.
        invites.onBackPressed();

        EventsFormActivity form = next(invites, EventsFormActivity.class);
        assertEquals("Bring the menu", text(form, R.id.add_event_note_edit_text));
        RecyclerView guests = form.findViewById(R.id.event_people_recycler_view);
        assertEquals("Ben", ((TextView) row(guests, 0).findViewById(R.id.item_event_people_title_text_view)).getText().toString());
        assertEquals(1, guests.getAdapter().getItemCount());

        row(guests, 0).performClick(); // a guest opens the invite screen, with the form's event
        ActivityInvites again = next(form, ActivityInvites.class);
        // Done with no change returns to a form that still holds the note.
        again.findViewById(R.id.invite_people_done_view).performClick();
        assertEquals("Bring the menu", text(next(again, EventsFormActivity.class), R.id.add_event_note_edit_text));
    }

    private static ActivityInvites invitesFromAForm() {
        EventsFormActivity form = Robolectric.buildActivity(EventsFormActivity.class).setup().get();
        ((TextView) form.findViewById(R.id.event_title_edit_text)).setText("Lunch");
        ((TextView) form.findViewById(R.id.add_event_note_edit_text)).setText("Bring the menu");
        // Sets 6:45 through the start time field's picker.
        EventsFormActivityTest.pickTime(form.findViewById(R.id.event_start_time_textview), 6, 45);
        form.findViewById(R.id.invite_people_view).performClick();
        return next(form, ActivityInvites.class);
    }

    /**
     * Clicks the container inside the row rather than the row view, since that container is where
     * a tap selects the person.
     */
    private static void tap(RecyclerView people, int position) {
        row(people, position).findViewById(R.id.item_people_container).performClick();
    }
}
