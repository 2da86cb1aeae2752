/*
 * Drives EventsFormActivity through its pickers and buttons, then checks the schedule row it
 * stores, the reminder work it queues with WorkManager, the email chooser it starts and where
 * cancel leads. initWorkManager installs a WorkManager whose executors run inline and makes it the
 * global instance, so enqueued work can be read as soon as a click returns; each test that submits
 * calls it before submitting. pick and pickDay click a field, let the main looper show its dialog
 * and work the dialog, and submitDelay reads back the queued delay in seconds.
 */
package org.quatevo.com.lifeplannerpro.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.background.work.ScheduleNotificationWorker;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.PeopleDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.ScheduleDaoImpl;
import org.quatevo.com.lifeplannerpro.model.Person;
import org.quatevo.com.lifeplannerpro.model.Schedule;
import org.quatevo.com.lifeplannerpro.model.ScheduleLocation;
import org.quatevo.com.lifeplannerpro.views.landing.MainDashboardActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Job 22: the schedule form writes its row, queues the reminder worker, mails the person named and cancels. */
@RunWith(RobolectricTestRunner.class)
public class EventsFormActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static WorkManagerImpl initWorkManager(Context context) {
        // Runs each task at once on the calling thread, so enqueueing and running work finish
        // before the click or startWork call returns.
        Executor now = Runnable::run;
        Configuration config = new Configuration.Builder().setExecutor(now).setTaskExecutor(now).build();
        WorkManagerImpl workManager = new WorkManagerImpl(context, config, new WorkManagerTaskExecutor(now), true);
        // setDelegate makes this the instance WorkManager.getInstance hands out, so the activity
        // enqueues into it; each call swaps in a new instance.
        WorkManagerImpl.setDelegate(workManager);
        return workManager;
    }

    /**
     * Clicks the field, then idles the main looper so the posted dialog shows, and returns the
     * latest dialog for the caller to cast.
     */
    private static Dialog pick(EventsFormActivity form, int viewId) {
        form.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void submitWritesScheduleAndQueuesReminder() {
        WorkManagerImpl workManager = initWorkManager(context);
        EventsFormActivity form = Robolectric.buildActivity(EventsFormActivity.class).setup().get();
        ((TextView) form.findViewById(R.id.pick_subject_edit_text)).setText("Lecture");
        // Tomorrow keeps the picked start time in the future, so the reminder delay is positive.
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        DatePickerDialog date = (DatePickerDialog) pick(form, R.id.pick_day_text_view);
        // DatePicker months count from 0, so January is passed as 0.
        date.updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        date.getButton(Dialog.BUTTON_POSITIVE).performClick();
        TimePickerDialog start = (TimePickerDialog) pick(form, R.id.pick_start_time_text_view);
        start.updateTime(10, 30);
        start.getButton(Dialog.BUTTON_POSITIVE).performClick();
        TimePickerDialog end = (TimePickerDialog) pick(form, R.id.pick_end_time_text_view);
        end.updateTime(11, 0);
        end.getButton(Dialog.BUTTON_POSITIVE).performClick();
        ((EditText) form.findViewById(R.id.add_room_edit_text)).setText("Room 4");
        ((EditText) form.findViewById(R.id.add_people_spinner)).setText("Ann");
        ((EditText) form.findViewById(R.id.add_note_edit_text)).setText("Bring slides");
        // The switch turns on the notify-time setting; seekbar progress 15 is taken as minutes
        // before the start, which the expected delay below subtracts.
        form.findViewById(R.id.change_notify_time_switch).performClick();
        ((SeekBar) form.findViewById(R.id.time_seekbar)).setProgress(15);

        form.findViewById(R.id.submit_widget).performClick();

        List<Schedule> schedules = new ScheduleDaoImpl(context).getAllEntries();
        assertEquals(1, schedules.size());
        Schedule schedule = schedules.get(0);
        assertEquals("Lecture", schedule.getSubject());
        assertEquals("Room 4", schedule.getRoom());
        assertEquals("Ann", schedule.getPeopleString());
        assertEquals("Bring slides", schedule.getNote());
        // Times are stored in "hour: minute" form with a space after the colon: the start goes in
        // start_time_min and the end in end_time_hr.
        assertEquals("10: 30", schedule.getStart_time_min());
        assertEquals("11: 00", schedule.getEnd_time_hr());
        // Reads up to ten schedulable work specs; exactly one must exist, and it must be the
        // reminder worker.
        List<WorkSpec> work = workManager.getWorkDatabase().workSpecDao().getAllEligibleWorkSpecsForScheduling(10);
        assertEquals(1, work.size());
        assertEquals(ScheduleNotificationWorker.class.getName(), work.get(0).workerClassName);
        LocalDateTime startsAt = tomorrow.atTime(10, 30);
        // Milliseconds from now to tomorrow at 10:30, minus 15 minutes; at 09:00 today, that is
        // 25h30m minus 15m, which is 90,900,000 ms.
        long expected = Duration.between(LocalDateTime.now(), startsAt).toMillis() - 15 * 60_000L; // 15 minutes before
        // The 61-second margin allows the form's clock reading and this one to differ by up to
        // about a minute.
        assertTrue(Math.abs(work.get(0).initialDelay - expected) < 61_000L);
        assertEquals(MainDashboardActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        // Runs the worker at once instead of waiting out its initial delay.
        workManager.startWork(work.get(0).id); // the delay has passed
        // Lets anything the worker posted to the main thread run before the notifications are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        // The notification's title comes from the subject and its text from the room.
        assertEquals("Lecture", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Room 4", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification opens the dashboard.
        assertEquals(MainDashboardActivity.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aFormNeedsItsOwnDateAndAnEditKeepsOrMovesTheStoredOne() {
        initWorkManager(context);
        // An earlier form picks a day and a start time and is then cancelled, so that the next
        // form shows whether a picked date carries over.
        EventsFormActivity earlier = Robolectric.buildActivity(EventsFormActivity.class).setup().get();
        pickDay(earlier, LocalDate.now().plusDays(1));
        TimePickerDialog start = (TimePickerDialog) pick(earlier, R.id.pick_start_time_text_view);
        start.updateTime(10, 30);
        start.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        earlier.findViewById(R.id.delete_input_layout).performClick();
        // A new form with only a subject and no picked day must refuse to submit, store nothing
        // and mark the day field as required.
        EventsFormActivity form = Robolectric.buildActivity(EventsFormActivity.class).setup().get();
        ((TextView) form.findViewById(R.id.pick_subject_edit_text)).setText("Lecture");
        form.findViewById(R.id.submit_widget).performClick();
        assertTrue(new ScheduleDaoImpl(context).getAllEntries().isEmpty());
        assertEquals(form.getString(R.string.general_required), ((TextView) form.findViewById(R.id.pick_day_text_view)).getError().toString());

        // The stored row lies two days ahead at 08:15, and its epoch millis are taken in the
        // device's time zone.
        LocalDateTime stored = LocalDate.now().plusDays(2).atTime(8, 15);
        Schedule schedule = new Schedule();
        schedule.setUuid("s1");
        schedule.setSubject("Lecture");
        schedule.setScheduleDate("stored day");
        schedule.setScheduleDateLong(stored.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        schedule.setStart_time_min("8: 15");
        schedule.setEventLocation(new ScheduleLocation("Room 4"));
        new ScheduleDaoImpl(context).create(schedule);
        // The edit intent carries the uuid and the display strings; "stored day" is plain text, so
        // the timing below has to come from the row's stored millis.
        Intent edit = new Intent(context, EventsFormActivity.class).putExtra("form_open_on_edit", true)
                .putExtra("schedule_uuid_key", "s1").putExtra("schedule_data_key", "Lecture")
                .putExtra("schedule_date_key", "stored day").putExtra("schedule_start_time_data_key", "8: 15");
        EventsFormActivity editing = Robolectric.buildActivity(EventsFormActivity.class, edit).setup().get();
        ((EditText) editing.findViewById(R.id.add_note_edit_text)).setText("Bring slides");
        // With no notify offset set, the delay runs to the stored start itself, within 61 seconds;
        // the long value of seconds is compared as a double.
        assertEquals(Duration.between(LocalDateTime.now(), stored).getSeconds(), submitDelay(editing), 61.0);
        Schedule kept = new ScheduleDaoImpl(context).getEntry("s1");
        assertEquals("Bring slides", kept.getNote());
        // Changing only the note keeps the stored date millis exactly.
        assertEquals(schedule.getScheduleDateLong(), kept.getScheduleDateLong());

        // A new day keeps the stored start time; on a device below API 26 the delay still runs to it.
        editing = Robolectric.buildActivity(EventsFormActivity.class, edit).setup().get();
        // Tomorrow at the stored 08:15, which becomes the new expected start.
        LocalDateTime moved = LocalDate.now().plusDays(1).atTime(8, 15);
        pickDay(editing, moved.toLocalDate());
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 25 for this submit only; the finally block restores the real level
        // so later tests see it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            assertEquals(Duration.between(LocalDateTime.now(), moved).getSeconds(), submitDelay(editing), 61.0);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The stored millis must move to the new day, within one minute.
        assertEquals(moved.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                new ScheduleDaoImpl(context).getEntry("s1").getScheduleDateLong(), 60_000.0);
    }

    /**
     * Like pick, but it also confirms the date and idles the looper again, so the form's date
     * listener has run before the caller goes on.
     */
    private static void pickDay(EventsFormActivity form, LocalDate day) {
        DatePickerDialog date = (DatePickerDialog) pick(form, R.id.pick_day_text_view);
        date.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        date.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Submits the form and returns the delay, in seconds, of the reminder worker it queues. */
    private long submitDelay(EventsFormActivity form) {
        // Installs a new WorkManager just before submitting, so the lookup below reads from the
        // instance this submit enqueues into.
        WorkManagerImpl workManager = initWorkManager(context);
        form.findViewById(R.id.submit_widget).performClick();
        // initialDelay is in milliseconds, and integer division truncates it to seconds; for
        // example, 90,899,500 ms becomes 90,899 s.
        return workManager.getWorkDatabase().workSpecDao().getAllEligibleWorkSpecsForScheduling(10).get(0).initialDelay / 1000;
    }

    @Test
    public void emailGoesToTheStoredPersonAndCancelLeaves() {
        Person person = new Person();
        person.setUuid("p1");
        person.setNames("Ann Lee");
        person.setEmail("ann@example.org");
        // The person is stored first, so the email button can find the address by the name typed
        // into the people field.
        new PeopleDaoImpl(context).savePerson(person);
        EventsFormActivity form = Robolectric.buildActivity(EventsFormActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.add_people_spinner)).setText("Ann Lee");
        form.findViewById(R.id.email_person).performClick();
        // The started activity is a chooser whose EXTRA_INTENT holds the actual send intent.
        Intent mail = shadowOf(form).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // EXTRA_EMAIL is an array of recipients, and its first entry must be the stored address.
        assertEquals("ann@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // Cancel must open the dashboard at fragment index 3 and finish the form.
        form.findViewById(R.id.delete_input_layout).performClick();
        Intent dashboard = shadowOf(form).getNextStartedActivity();
        assertEquals(MainDashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        // The default of 0 means that a missing extra fails this check.
        assertEquals(3, dashboard.getIntExtra(MainDashboardActivity.DASHBOARD_FRAGMENT_INDEX, 0));
        assertTrue(form.isFinishing());
    }
}
