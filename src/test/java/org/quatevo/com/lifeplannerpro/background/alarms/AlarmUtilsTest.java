package org.quatevo.com.lifeplannerpro.background.alarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatevo.com.lifeplannerpro.background.broadcast.NotificationsReceiver;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.UserDaoImpl;
import org.quatevo.com.lifeplannerpro.model.User;
import org.quatevo.com.lifeplannerpro.settings.PlannerPreference;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Alarms keep their own PendingIntents and extras; reminders show their text. */
@RunWith(RobolectricTestRunner.class)
public class AlarmUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void alarmsDoNotReplaceEachOtherAndRemindersNameTheirEventOrTask() throws Exception {
        User user = new User();
        user.setUuid(UUID.randomUUID().toString());
        user.setUsername("Ada");
        new UserDaoImpl(context).create(user);
        PlannerPreference.setRegisteredUserUuid(context, user.getUuid());
        PlannerPreference.setUserWakeUpTime(context, 1000L);
        PlannerPreference.setUserDayReviewTime(context, 2000L);
        AlarmUtils.schedulePlanYourDayAlarm(context);
        AlarmUtils.schedulReviewYourDayAlarm(context);
        Calendar standup = Calendar.getInstance(), lunch = Calendar.getInstance();
        standup.setTimeInMillis(3000L);
        lunch.setTimeInMillis(4000L);
        AlarmUtils.scheduleEventReminderAlarm(context, standup, "Standup");
        AlarmUtils.scheduleEventReminderAlarm(context, lunch, "Lunch");

        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        assertEquals(4, alarms.getScheduledAlarms().size());
        for (int i = 0; i < 4; i++) {
            alarms.getNextScheduledAlarm().operation.send();
        }
        context.sendBroadcast(new Intent(NotificationsReceiver.INTENT_ACTION)
                .putExtra(NotificationsReceiver.EXTRA_NOTIFICATION_CATEGORY, NotificationsReceiver.TASK_REMINDER_NOTIFICATION)
                .putExtra(NotificationsReceiver.EXTRA_TASK_NAME, "Gym"));
        shadowOf(Looper.getMainLooper()).idle();

        Set<String> shown = new HashSet<>();
        for (Notification notification : shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            shown.add(notification.extras.getString(Notification.EXTRA_TITLE) + ": " + notification.extras.getString(Notification.EXTRA_TEXT));
        }
        assertEquals(5, shown.size());
        assertTrue(shown.containsAll(Arrays.asList("@Ada: Standup", "@Ada: Lunch", "Time for: Gym")));
    }
}
