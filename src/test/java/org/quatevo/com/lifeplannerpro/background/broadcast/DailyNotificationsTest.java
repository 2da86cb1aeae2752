/*
 * Checks the daily plan and review notifications from alarm to posted notification, using
 * Robolectric's alarm and notification shadows. A registered user, wake and review times, and
 * finished onboarding are stored before the dashboard starts and sets two alarms. Each alarm is
 * found by its exact trigger time, and its PendingIntent is sent. A task reminder broadcast is
 * then checked. Last, every alarm is cancelled, so a boot broadcast must set both again.
 */
package org.quatevo.com.lifeplannerpro.background.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.UserDaoImpl;
import org.quatevo.com.lifeplannerpro.model.User;
import org.quatevo.com.lifeplannerpro.settings.PlannerPreference;
import org.quatevo.com.lifeplannerpro.views.DailyTasksActivity;
import org.quatevo.com.lifeplannerpro.views.landing.MainDashboardActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

/** Job 24: the dashboard's daily alarms reach NotificationsReceiver; BootCompleteReceiver sets them again. */
@RunWith(RobolectricTestRunner.class)
public class DailyNotificationsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void dashboardAlarmsPostPlanAndReviewNotificationsAndBootSetsThemAgain() throws Exception {
        User user = new User();
        user.setUuid(UUID.randomUUID().toString());
        user.setUsername("Ada");
        new UserDaoImpl(context).create(user);
        PlannerPreference.setRegisteredUserUuid(context, user.getUuid());
        // todayAt keeps the current seconds and milliseconds, and alarmAt matches trigger times
        // exactly, so the alarms must be set at exactly these stored values. Either time may
        // already be past when the test runs.
        long wake = todayAt(7), review = todayAt(21);
        PlannerPreference.setUserWakeUpTime(context, wake);
        PlannerPreference.setUserDayReviewTime(context, review);
        PlannerPreference.setUserOnboardingComplete(context, true);

        Robolectric.buildActivity(MainDashboardActivity.class).setup();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowNotificationManager notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        // One alarm each for the plan and the review notification.
        assertEquals(2, alarms.getScheduledAlarms().size());

        fire(alarmAt(alarms, wake));
        Notification plan = notifications.getNotification(3412);
        // Firing the wake alarm posts only the plan notification; 3512 appears only after the
        // review alarm.
        assertNull(notifications.getNotification(3512));
        assertEquals("Plan your day", plan.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Good morning @Ada, what do you plan to do today?", plan.extras.getString(Notification.EXTRA_TEXT));
        fire(alarmAt(alarms, review));
        Notification reviewed = notifications.getNotification(3512);
        assertEquals("@Ada, how did your day go? Review your tasks.", reviewed.extras.getString(Notification.EXTRA_TEXT));
        // The plan notification needs at least two actions and the review one at least one; each
        // must open DailyTasksActivity.
        for (PendingIntent action : new PendingIntent[] {plan.actions[0].actionIntent, plan.actions[1].actionIntent, reviewed.actions[0].actionIntent}) {
            assertEquals(DailyTasksActivity.class.getName(), shadowOf(action).getSavedIntent().getComponent().getClassName());
        }
        // Task reminders come through the same receiver action with no alarm, told apart by the
        // category extra.
        context.sendBroadcast(new Intent(NotificationsReceiver.INTENT_ACTION)
                .putExtra(NotificationsReceiver.EXTRA_NOTIFICATION_CATEGORY, NotificationsReceiver.TASK_REMINDER_NOTIFICATION)
                .putExtra(NotificationsReceiver.EXTRA_TASK_NAME, "Buy milk"));
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> shown = new ArrayList<>(notifications.getAllNotifications());
        // The task notification's id is not checked, so it is found as whatever remains after
        // removing the two known ones. The copy makes the list changeable.
        shown.removeAll(Arrays.asList(plan, reviewed));
        Notification task = shown.get(0);
        assertEquals("Time for", task.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Buy milk", task.extras.getString(Notification.EXTRA_TEXT));

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling each alarm by its PendingIntent leaves none set, as after a reboot.
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            alarmManager.cancel(alarm.operation);
        }
        Robolectric.buildActivity(MainDashboardActivity.class).setup();
        // A second dashboard start sets no alarms, so the two found next come from the boot
        // broadcast.
        assertEquals(0, alarms.getScheduledAlarms().size());
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, alarms.getScheduledAlarms().size());
        // INTERVAL_DAY is 86,400,000 ms. The review alarm must also keep its stored trigger time,
        // or alarmAt returns null.
        assertEquals(AlarmManager.INTERVAL_DAY, alarmAt(alarms, review).getIntervalMs());
    }

    private static long todayAt(int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        return calendar.getTimeInMillis();
    }

    private static ScheduledAlarm alarmAt(ShadowAlarmManager alarms, long time) {
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.getTriggerAtMs() == time) return alarm;
        }
        // With no match, fire gets null and fails with a NullPointerException.
        return null;
    }

    private static void fire(ScheduledAlarm alarm) throws Exception {
        alarm.operation.send();
        // Idling delivers the broadcast the PendingIntent sent, so the notification is posted
        // before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
