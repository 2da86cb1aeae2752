/*
 * Sets AlarmManager alarms that broadcast NotificationsReceiver.INTENT_ACTION. Event reminders
 * fire once, while plan-your-day, review-your-day and task reminders repeat daily. Each public
 * scheduler loads the registered user and builds a broadcast intent carrying the "@"-prefixed
 * username and a category constant. It then wraps the intent in a PendingIntent and hands it to
 * scheduleDailyRepeatingAlarm or schedulOneTimeAlarm. Daily start times are read from
 * PlannerPreference.
 */
package org.quatevo.com.lifeplannerpro.background.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

import org.quatevo.com.lifeplannerpro.background.broadcast.NotificationsReceiver;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.UserDaoImpl;
import org.quatevo.com.lifeplannerpro.model.User;
import org.quatevo.com.lifeplannerpro.settings.PlannerPreference;

public class AlarmUtils {

    private static final String TAG = AlarmUtils.class.getSimpleName();

    /**
     * Registers a wake-up alarm at timeInMillis that then repeats every INTERVAL_DAY. Giving
     * AlarmManager a PendingIntent that already has an alarm cancels that alarm first, so calling
     * again for the same category moves the time instead of adding a second alarm. A start time
     * already in the past fires at once.
     */
    public static void scheduleDailyRepeatingAlarm(Context context, Long timeInMillis, PendingIntent pendingIntent) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        Log.e(TAG, "scheduleDailyRepeatingAlarm: " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeInMillis, AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Fires once at the calendar's wall-clock time and wakes the device if needed.
     */
    public static void schedulOneTimeAlarm(Context context, Calendar calendar, PendingIntent pendingIntent) {

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }

    public static void scheduleEventReminderAlarm(Context context, Calendar calendar, String eventName) {
        Log.e(TAG, "scheduleEventReminderAlarm");

        UserDaoImpl userDao = new UserDaoImpl(context);
        // getRegisteredUser must return a user; a null one fails with NullPointerException at the
        // username extra.
        User user = userDao.getRegisteredUser();


        // The request code built below casts the start millis to int, which keeps only their low
        // 32 bits, and then adds the name's hash with wrapping int arithmetic.
        Intent notifyIntent = new Intent(NotificationsReceiver.INTENT_ACTION);
        notifyIntent.putExtra(NotificationsReceiver.EXTRA_USERNAME, "@" + user.getUsername());
        notifyIntent.putExtra(NotificationsReceiver.EXTRA_NOTIFICATION_CATEGORY, NotificationsReceiver.EVENT_REMINDER_RECEIVER);
        notifyIntent.putExtra(NotificationsReceiver.EXTRA_EVENT_NAME, eventName);
        // Each event keeps its own PendingIntent, even at the same start, so reminders do not replace each other.
        PendingIntent notifyPendingIntent = PendingIntent.getBroadcast
                (context, (int) calendar.getTimeInMillis() + eventName.hashCode(), notifyIntent, 0);

        schedulOneTimeAlarm(context, calendar, notifyPendingIntent);
    }

    public static void schedulePlanYourDayAlarm(Context context) {

        Log.e(TAG, "schedulePlanYourDayAlarm: ");

        UserDaoImpl userDao = new UserDaoImpl(context);
        User user = userDao.getRegisteredUser();

        // RTC_WAKEUP treats this stored value as an absolute epoch-millisecond time for the first
        // trigger.
        long userWakeTime = PlannerPreference.getUserWakeUpTime(context);

        Intent notifyIntent = new Intent(NotificationsReceiver.INTENT_ACTION);
        notifyIntent.putExtra(NotificationsReceiver.EXTRA_USERNAME, "@" + user.getUsername());
        notifyIntent.putExtra(NotificationsReceiver.EXTRA_NOTIFICATION_CATEGORY, NotificationsReceiver.PLAN_YOUR_DAY_NOTIFICATION);

        // Extras do not tell PendingIntents apart, so each alarm kind uses its category as the
        // request code and keeps its own PendingIntent.
        PendingIntent notifyPendingIntent = PendingIntent.getBroadcast
                (context, NotificationsReceiver.PLAN_YOUR_DAY_NOTIFICATION, notifyIntent, 0);

        // Because the flags are 0, getBroadcast returns any existing matching PendingIntent with
        // the extras it was first made with, so a later username change does not reach it.
        scheduleDailyRepeatingAlarm(context, userWakeTime, notifyPendingIntent);
    }

    /**
     * Same as schedulePlanYourDayAlarm, but fires at the stored day-review time and uses the
     * review category as the request code.
     */
    public static void schedulReviewYourDayAlarm(Context context) {

        UserDaoImpl userDao = new UserDaoImpl(context);
        User user = userDao.getRegisteredUser();

        long userReviewTime = PlannerPreference.getUserDayReviewTime(context);

        Intent notifyIntent = new Intent(NotificationsReceiver.INTENT_ACTION);
        notifyIntent.putExtra(NotificationsReceiver.EXTRA_USERNAME, "@" + user.getUsername());
        notifyIntent.putExtra(NotificationsReceiver.EXTRA_NOTIFICATION_CATEGORY, NotificationsReceiver.REVIEW_YOUR_DAY_NOTIFICATION);

        PendingIntent notifyPendingIntent = PendingIntent.getBroadcast
                (context, NotificationsReceiver.REVIEW_YOUR_DAY_NOTIFICATION, notifyIntent, 0);

        scheduleDailyRepeatingAlarm(context, userReviewTime, notifyPendingIntent);
    }

    /**
     * Fires a daily task-reminder broadcast at the user's wake-up time. No task name extra is
     * added, so the receiver reads null for it.
     */
    public static void scheduleDaysTaskAlarm(Context context) {

        UserDaoImpl userDao = new UserDaoImpl(context);
        User user = userDao.getRegisteredUser();

        long taskSchedule = PlannerPreference.getUserWakeUpTime(context);

        Intent notifyIntent = new Intent(NotificationsReceiver.INTENT_ACTION);
        notifyIntent.putExtra(NotificationsReceiver.EXTRA_USERNAME, "@" + user.getUsername());
        notifyIntent.putExtra(NotificationsReceiver.EXTRA_NOTIFICATION_CATEGORY, NotificationsReceiver.TASK_REMINDER_NOTIFICATION);

        PendingIntent notifyPendingIntent = PendingIntent.getBroadcast
                (context, NotificationsReceiver.TASK_REMINDER_NOTIFICATION, notifyIntent, 0);

        scheduleDailyRepeatingAlarm(context, taskSchedule, notifyPendingIntent);
    }
}
