/*
 * Drives the event form as a user would: it taps date and time labels, chooses options in the
 * dialogs they open, fills fields and presses save. It then reads what the event, reminder and
 * attachment DAOs stored and what the alarm manager holds. One test enters from the dashboard's
 * events page and checks that the saved event is listed back under its month. Others cover the
 * empty-title refusal and discard confirmation, the colour, conferencing and repeat dialogs,
 * agreement between shown and saved dates, and state kept across a stop and restart. The static
 * helpers are shared with other tests in this package; pickDate and pickTime idle the main looper
 * after confirming, and row forces a layout, so the state they leave is settled.
 */
package org.quatevo.com.lifeplannerpro.views.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.AttachmentDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.EventDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.ReminderDaoImpl;
import org.quatevo.com.lifeplannerpro.model.events.Event;
import org.quatevo.com.lifeplannerpro.views.landing.MainDashboardActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** The event form (job 15), the dialogs it opens, and the dates it saves. */
@RunWith(RobolectricTestRunner.class)
public class EventsFormActivityTest {

    @Test
    public void newEventFromTheEventsPageIsSavedWithItsRowsAndAlarmAndListedUnderItsMonth() {
        Calendar now = Calendar.getInstance();
        // Dates are picked inside the current month, so the event lands under the month page the
        // events tab opens on.
        int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH);
        ViewGroup page = (ViewGroup) currentMonth(events()).getView();
        // The child at index 1 of the month page's root is expected to be the control that opens
        // the form. next() then checks that EventsFormActivity was launched and builds it from
        // that same intent.
        page.getChildAt(1).performClick();
        EventsFormActivity form = next(page.getContext(), EventsFormActivity.class);

        ((TextView) form.findViewById(R.id.event_title_edit_text)).setText("Dentist");
        // Start is the 15th at 9:30 and end the 16th at 11:00, so a value written to the wrong
        // field shows up in the at(...) comparisons below.
        pickDate(form.findViewById(R.id.event_start_date_textview), year, month, 15);
        pickTime(form.findViewById(R.id.event_start_time_textview), 9, 30);
        pickDate(form.findViewById(R.id.event_end_date_text_view), year, month, 16);
        pickTime(form.findViewById(R.id.event_end_time_textview), 11, 0);
        CompoundButton allDay = form.findViewById(R.id.all_day_events_reminder_switch);
        // Switching all-day on and back off must bring the reminder row back, and it is checked
        // visible before it is tapped.
        allDay.setChecked(true);
        allDay.setChecked(false);
        assertEquals(View.VISIBLE, form.findViewById(R.id.add_reminder_text_view).getVisibility());
        form.findViewById(R.id.add_reminder_text_view).performClick();
        // The latest dialog is the reminder chooser opened by the tap above. Its 10-minute option
        // is expected to be stored as a reminder titled "10 minutes before".
        ShadowDialog.getLatestDialog().findViewById(R.id.notify_10_minutes_view).performClick();
        ((TextView) form.findViewById(R.id.add_event_note_edit_text)).setText("Bring the card");
        ((TextView) form.findViewById(R.id.events_form_location_auto_text_field)).setText("Main Street");
        form.findViewById(R.id.add_attachment_view).performClick();
        // The attachment tap starts a picker activity, and receiveResult hands back its intent
        // with a content URI. The form keeps the full URI and stores its last path segment,
        // xray.png, as the file name.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://docs/document/xray.png")));
        form.findViewById(R.id.save_events_form_button).performClick();

        List<Event> events = new EventDaoImpl(form).getAllEntries();
        // Exactly one event row, so a save that wrote the event twice fails here.
        assertEquals(1, events.size());
        Event event = events.get(0);
        assertEquals("Dentist", event.getTitle());
        assertEquals("Bring the card", event.getNotes());
        assertEquals("Main Street", event.getLocation());
        // at(...) builds the expected millis in the default zone with seconds and milliseconds
        // cleared, so the saved start must carry no leftover seconds from the clock.
        assertEquals(at(year, month, 15, 9, 30), event.getStartDate());
        assertEquals(at(year, month, 16, 11, 0), event.getEndDate());
        assertEquals("10 minutes before", new ReminderDaoImpl(form).getAllEntries().get(0).getTitle());
        // The reminder and attachment rows are tied to the event only through its uuid, checked
        // here and below.
        assertEquals(event.getUuid(), new ReminderDaoImpl(form).getAllEntries().get(0).getEventUuid());
        assertEquals("xray.png", new AttachmentDaoImpl(form).getAllEntries().get(0).getFileName());
        assertEquals("content://docs/document/xray.png", new AttachmentDaoImpl(form).getAllEntries().get(0).getFileUri());
        assertEquals(event.getUuid(), new AttachmentDaoImpl(form).getAllEntries().get(0).getEventUuid());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) form.getSystemService(AlarmManager.class));
        // anyMatch rather than a count, because the dashboard opened first can schedule alarms of
        // its own. One alarm must trigger exactly at the event's start.
        assertTrue(alarms.getScheduledAlarms().stream().anyMatch(a -> a.getTriggerAtMs() == event.getStartDate()));

        // A fresh dashboard is built so its month list reads the database after the save, and the
        // new event must be its first row.
        RecyclerView rows = currentMonth(events()).getView().findViewById(R.id.event_month_recycler_view);
        assertEquals("Dentist", ((TextView) row(rows, 0).findViewById(R.id.item_month_events_title_text_view)).getText().toString());
    }

    @Test
    public void anEmptyTitleIsRefusedAndDiscardAsksFirst() {
        EventsFormActivity form = Robolectric.buildActivity(EventsFormActivity.class).setup().get();
        // An empty title stores nothing and sets the error text "?" on the title field.
        form.findViewById(R.id.save_events_form_button).performClick();
        assertTrue(new EventDaoImpl(form).getAllEntries().isEmpty());
        assertEquals("?", ((TextView) form.findViewById(R.id.event_title_edit_text)).getError().toString());

        // Exit does not leave at once: no activity is started until the confirmation dialog's
        // positive button is pressed.
        form.findViewById(R.id.exit_events_form_button).performClick();
        assertNull(shadowOf(form).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The navigation to the dashboard runs only after the dialog click has been processed on
        // the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        Intent dashboard = shadowOf(form).getNextStartedActivity();
        assertEquals(MainDashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        // getIntExtra falls back to 0 here, so reading 3 proves the extra was set to the events
        // page index.
        assertEquals(3, dashboard.getIntExtra("dashboard_frahment_index_key", 0));
    }

    @Test
    public void theColourConferencingAndRepeatDialogsReachTheFormAndTheSavedEvent() {
        EventsFormActivity form = Robolectric.buildActivity(EventsFormActivity.class).setup().get();
        ((TextView) form.findViewById(R.id.event_title_edit_text)).setText("Standup");
        form.findViewById(R.id.color_pallet_view).performClick();
        // Each option is tapped in the latest dialog, right after the form tap that opened it.
        ShadowDialog.getLatestDialog().findViewById(R.id.event_color_green_view).performClick();
        form.findViewById(R.id.add_conference_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.conference_uberconference_view).performClick();
        form.findViewById(R.id.event_repeats_view).performClick();
        Dialog repeat = ShadowDialog.getLatestDialog();
        // "Does not repeat" is the preselected choice before weekly is picked.
        assertTrue(((CompoundButton) repeat.findViewById(R.id.repeat_does_not_repeat_view)).isChecked());
        repeat.findViewById(R.id.repeat_every_week_view).performClick();

        assertEquals(form.getString(R.string.event_color_green_title), text(form, R.id.color_option_text_view));
        assertEquals("Uberconference", text(form, R.id.conferencing_option_title));
        // Choosing this conferencing option also reveals the channel id field.
        assertEquals(View.VISIBLE, form.findViewById(R.id.uber_channel_id_editText).getVisibility());
        assertEquals(form.getString(R.string.repeat_every_week_title), text(form, R.id.event_repeat_title_text_view));
        form.findViewById(R.id.save_events_form_button).performClick();
        Event event = new EventDaoImpl(form).getAllEntries().get(0);
        // The saved event keeps the colour as a drawable resource id and the repeat as the
        // displayed title string, so both must match what the labels showed.
        assertEquals(R.drawable.event_color_green_swatch, event.getColor_id());
        assertEquals("Uberconference", event.getConferenceChannel());
        assertEquals(form.getString(R.string.repeat_every_week_title), event.getRepeatSequence());
    }

    @Test
    public void theSavedDatesAreTheOnesShown() {
        EventsFormActivity form = Robolectric.buildActivity(EventsFormActivity.class).setup().get();
        ((TextView) form.findViewById(R.id.event_title_edit_text)).setText("Run");
        // Only the start time is set; both dates keep the form's defaults.
        pickTime(form.findViewById(R.id.event_start_time_textview), 6, 45);
        form.findViewById(R.id.save_events_form_button).performClick();

        Event event = new EventDaoImpl(form).getAllEntries().get(0);
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(event.getStartDate());
        // The expected start is rebuilt from the saved day at 6:45, so it passes on any date but
        // fails if the hour is off or seconds or milliseconds survive.
        assertEquals(at(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH), 6, 45), event.getStartDate());
        // The shown labels are compared with the saved millis formatted in the default locale and
        // zone, so text and storage must name the same day and end time.
        assertEquals(text(form, R.id.event_start_date_textview), label(event.getStartDate()));
        assertEquals(text(form, R.id.event_end_date_text_view), label(event.getEndDate()));
        assertEquals(text(form, R.id.event_end_time_textview), new java.text.SimpleDateFormat("hh:mm a").format(event.getEndDate()));
    }

    @Test
    public void comingBackToTheFormKeepsItsGuestsAndWhatWasTyped() {
        // Starts the form with an existing event as JSON and one selected guest as a JSON array,
        // under the keys EventsFormActivity and ActivityInvites define.
        Intent intent = new Intent().putExtra(EventsFormActivity.INTER_PROCESS_EVENT_DATA, "{\"uuid\":\"e1\",\"title\":\"Lunch\",\"conferenceChannel\":\"\"}")
                .putExtra(ActivityInvites.SELECTED_PERSONS_LIST_SERIALIZED, "[{\"uuid\":\"p1\",\"names\":\"Ann\"}]");
        ActivityController<EventsFormActivity> controller = Robolectric.buildActivity(EventsFormActivity.class, intent).setup();
        EventsFormActivity form = controller.get();
        ((TextView) form.findViewById(R.id.event_title_edit_text)).setText("Lunch with Ann");
        // Takes the same instance through pause, stop, restart, start and resume. The typed title
        // must survive, and the guest list must hold one guest, not one per start.
        controller.pause().stop().restart().start().resume();

        assertEquals("Lunch with Ann", text(form, R.id.event_title_edit_text));
        assertEquals(1, ((RecyclerView) form.findViewById(R.id.event_people_recycler_view)).getAdapter().getItemCount());
    }

    static MainDashboardActivity events() {
        // Opens the dashboard on page index 3 and idles so its pages and month pager are built
        // before a test reads them.
        MainDashboardActivity dashboard = Robolectric.buildActivity(MainDashboardActivity.class,
                new Intent().putExtra("dashboard_frahment_index_key", 3)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return dashboard;
    }

    static Fragment currentMonth(Activity dashboard) {
        // Asks the month pager's adapter for the fragment at the position currently shown.
        ViewPager pager = dashboard.findViewById(R.id.events_dashboard_view_pager);
        return (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    static <T extends Activity> T next(android.content.Context from, Class<T> type) {
        // Consumes the intent the given activity started last and fails unless it targets type. It
        // then builds that activity from the intent, so extras arrive as on a real launch.
        Intent intent = shadowOf((Activity) from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static View row(RecyclerView list, int position) {
        // A fixed 1080 by 1920 layout makes the list create view holders. Without it
        // findViewHolderForAdapterPosition returns null and itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void pickDate(View label, int year, int month, int day) {
        // The month is zero-based as in Calendar. Idling after the positive button lets the form
        // write its label before the caller reads it.
        label.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pickTime(View label, int hour, int minute) {
        // The hour is in 24-hour form, as TimePickerDialog.updateTime takes it, so 6, 45 means
        // 06:45.
        label.performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the clock's current seconds and milliseconds, so at(y, 0, 15, 9, 30) is
        // 09:30:00.000 on 15 January of year y in the default zone.
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    private static String label(long millis) {
        // The same day-label pattern the form is expected to use: weekday, short month, two-digit
        // day and year.
        return new java.text.SimpleDateFormat("EEE MMM dd, yyyy").format(millis);
    }
}
