package org.quatevo.com.lifeplannerpro.views.events;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.EventDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.UserDaoImpl;
import org.quatevo.com.lifeplannerpro.model.User;
import org.quatevo.com.lifeplannerpro.settings.PlannerPreference;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** Job 25: saving an event sets an alarm at its start, which posts the reminder with the user and the event's title. */
@RunWith(RobolectricTestRunner.class)
public class EventReminderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savingAnEventSetsItsReminder() throws Exception {
        User user = new User();
        user.setUuid(UUID.randomUUID().toString());
        user.setUsername("Ada");
        new UserDaoImpl(context).create(user);
        PlannerPreference.setRegisteredUserUuid(context, user.getUuid());

        EventsFormActivity form = Robolectric.buildActivity(EventsFormActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.event_title_edit_text)).setText("Standup");
        form.findViewById(R.id.save_events_form_button).performClick();

        ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(new EventDaoImpl(context).getAllEntries().get(0).getStartDate(), alarm.getTriggerAtMs());
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification reminder = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("@Ada", reminder.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Standup", reminder.extras.getString(Notification.EXTRA_TEXT));
    }
}
