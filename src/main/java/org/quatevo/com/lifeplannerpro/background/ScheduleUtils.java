/*
 * Schedules two daily WorkManager jobs, one posting the plan-your-day notification and one the
 * review-your-day notification, with each first run delayed to a chosen hour and minute. Both
 * schedule methods do the same steps. They put the user's name into input data, wrap it in a
 * one-day PeriodicWorkRequest whose initial delay comes from getDurationToNotifyTime, and enqueue
 * it as unique work. The two methods share no state and can be called in any order.
 */
package org.quatevo.com.lifeplannerpro.background;

import android.util.Log;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.quatevo.com.lifeplannerpro.background.work.PlanYourDayNotificationWorker;
import org.quatevo.com.lifeplannerpro.background.work.ReviewYourDayNotificationWorker;
import org.quatevo.com.lifeplannerpro.model.User;

public class ScheduleUtils {

    private static final String TAG = ScheduleUtils.class.getSimpleName();

    /**
     * Returns the seconds from now until hourOfDay:minute on the next calendar day, whatever the
     * current time is. Seconds and milliseconds stay as they were at the call. A day-of-month past
     * the end rolls into the next month because Calendar is lenient by default. Example: called at
     * 08:00 for 07:30, the target is tomorrow 07:30, which is 23.5 hours or 84600 seconds away.
     * Called at 06:00 for 07:30, the target is still tomorrow: 25.5 hours, or 91800 seconds.
     */
    public static long getDurationToNotifyTime(int hourOfDay, int minute) {

        Calendar calendar = Calendar.getInstance();
        long currentTime = calendar.getTime().getTime();

        Calendar futureCalendar = Calendar.getInstance();
        futureCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        futureCalendar.set(Calendar.MINUTE, minute);
        futureCalendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
        long futureTime = futureCalendar.getTime().getTime();

        long diff = Math.abs(futureTime - currentTime);

        // TimeUnit.convert truncates, so leftover milliseconds are dropped.
        return TimeUnit.SECONDS.convert(diff, TimeUnit.MILLISECONDS);
    }

    public static void schedulePlanYourDayNotification(int hourOfDay, int minute, User user) {


        Log.w(TAG, "schedulePlanYourDayNotification: Create Schedule Worker for " );

        // user must not be null, since its name is read here. The worker adds the "@" to the name
        // when it shows it.
        Data data = new Data.Builder()
                .putString("user_name_data_key", user.getUsername())
                .putString("notification_action_key", "")
                .build();


        // An empty builder sets no constraints, so the work may run in any network or charging
        // state.
        Constraints constraints = new Constraints.Builder()
                .build();

        // The request repeats daily; the duration delays its first run until hourOfDay:minute
        // tomorrow.
        PeriodicWorkRequest notificationWorkRequest = new PeriodicWorkRequest.Builder(PlanYourDayNotificationWorker.class,
                1, TimeUnit.DAYS)
                .setInitialDelay(ScheduleUtils.getDurationToNotifyTime(hourOfDay, minute), TimeUnit.SECONDS)
                .setConstraints(constraints)
                .setInputData(data)
                .addTag("plan-notification-worker")
                .build();

        // Named as its tag: a new time replaces the request set before instead of adding another.
        WorkManager.getInstance().enqueueUniquePeriodicWork("plan-notification-worker", ExistingPeriodicWorkPolicy.REPLACE, notificationWorkRequest);
    }

    /**
     * Follows the same steps as schedulePlanYourDayNotification but runs
     * ReviewYourDayNotificationWorker under its own unique name, so the two daily jobs never
     * replace each other.
     */
    public static void scheduleReviewYourDayNotification(int hourOfDay, int minute, User user) {


        Log.w(TAG, "scheduleReviewYourDayNotification: Create Schedule Worker for Review Your Day Feature" );

        Data data = new Data.Builder()
                .putString("user_name_data_key", user.getUsername())
                .putString("notification_action_key", "")
                .build();


        Constraints constraints = new Constraints.Builder()
                .build();

        PeriodicWorkRequest notificationWorkRequest = new PeriodicWorkRequest.Builder(ReviewYourDayNotificationWorker.class,
                1, TimeUnit.DAYS)
                .setInitialDelay(ScheduleUtils.getDurationToNotifyTime(hourOfDay, minute), TimeUnit.SECONDS)
                .setConstraints(constraints)
                .setInputData(data)
                .addTag("review-notification-worker")
                .build();

        // As with plan-your-day, a new time replaces the periodic request under this tag.
        WorkManager.getInstance().enqueueUniquePeriodicWork("review-notification-worker", ExistingPeriodicWorkPolicy.REPLACE, notificationWorkRequest);
    }


}
