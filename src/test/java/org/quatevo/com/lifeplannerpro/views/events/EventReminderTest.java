/*
 * Registers a user, saves two events through the event form with the same start time, and checks
 * that each save left its own alarm at that start. It then fires both alarms and expects one
 * notification per event. The user row and the registered-user preference are written before any
 * form saves, because each notification's title is expected to be the username with an "@" in
 * front. Alarms are fired by sending their pending intents, and the main looper is idled before
 * the posted notifications are read.
 */
package org.quatevo.com.lifeplannerpro.views.events;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.EventDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.UserDaoImpl;
import org.quatevo.com.lifeplannerpro.model.User;
import org.quatevo.com.lifeplannerpro.model.events.Event;
import org.quatevo.com.lifeplannerpro.settings.PlannerPreference;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** Job 25: saving an event sets an alarm at its start, which posts the reminder with the user and the event's title. */
@RunWith(RobolectricTestRunner.class)
public class EventReminderTest {
    /**
     * The application context is shared by the DAOs, the preference and both system-service
     * shadows, so they all read and write the same state.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void twoEventsAtOneStartEachKeepTheirReminder() throws Exception {
        User user = new User();
        user.setUuid(UUID.randomUUID().toString());
        user.setUsername("Ada");
        new UserDaoImpl(context).create(user);
        PlannerPreference.setRegisteredUserUuid(context, user.getUuid());

        List<String> titles = Arrays.asList("Team stand-up", "Call with landlord");
        // Each title gets a fresh form, and only the start time (9:00) is picked. The start date
        // stays at the form's preset, which the assertion below expects to be equal in both saves.
        for (String title : titles) {
            EventsFormActivity form = Robolectric.buildActivity(EventsFormActivity.class).setup().get();
            ((EditText) form.findViewById(R.id.event_title_edit_text)).setText(title);
            EventsFormActivityTest.pickTime(form.findViewById(R.id.event_start_time_textview), 9, 0);
            form.findViewById(R.id.save_events_form_button).performClick();
        }

        List<Event> events = new EventDaoImpl(context).getAllEntries();
        // Both events must share one start, so the two alarms below differ only by event and not
        // by time.
        assertEquals(events.get(0).getStartDate(), events.get(1).getStartDate());
        List<ScheduledAlarm> alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        // Two alarms, not one: the second save must not replace the first, even though both
        // trigger at the same millisecond.
        assertEquals(2, alarms.size());
        for (ScheduledAlarm alarm : alarms) {
            assertEquals(events.get(0).getStartDate(), alarm.getTriggerAtMs());
            // send() fires the alarm's PendingIntent as if its trigger time had come.
            alarm.operation.send();
        }
        // Runs the work the fired intents queued on the main looper, so the notifications are
        // posted before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        Set<String> shown = new HashSet<>();
        for (Notification reminder : shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            assertEquals("@Ada", reminder.extras.getString(Notification.EXTRA_TITLE));
            shown.add(reminder.extras.getString(Notification.EXTRA_TEXT));
        }
        // Titles are compared as a set, so the order of notifications does not matter. A reminder
        // that lost its text to the other event's title would shrink the set and fail.
        assertEquals(new HashSet<>(titles), shown);
    }
}
