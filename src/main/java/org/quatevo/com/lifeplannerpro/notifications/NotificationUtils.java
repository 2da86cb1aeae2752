/*
 * Builds and posts the app's notifications through one channel, identified by DEFAULT_CHANNEL_ID.
 * createDefaultNotificationChannel registers that channel on Android 8.0 and later. It must run
 * before any other method here posts, because on those versions a notification naming an
 * unregistered channel is not shown. The plan and review notifications open DailyTasksActivity and
 * reuse fixed ids, while the two reminder methods draw random ids so that reminders pile up. All
 * methods are static and keep no state between calls.
 */
package org.quatevo.com.lifeplannerpro.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.Random;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.views.DailyTasksActivity;

public class NotificationUtils {

    /**
     * Log tag used only by the event reminder's exception handler.
     */
    private static final String TAG = "NotificationUtils";
    /**
     * Channel id passed to every builder here; it must match the id registered by
     * createDefaultNotificationChannel.
     */
    public final static String DEFAULT_CHANNEL_ID = "org.apluscreators.com.notifications.DEFAULT_CHANNEL_ID";
    public final static String DEFAULT_CHANNEL_NAME = "Default Notifications";

    /**
     * This creates default notification channel
     */
    public static void createDefaultNotificationChannel(Context context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // IMPORTANCE_HIGH lets notifications on this channel make sound and appear as heads-up
            // banners.
            NotificationChannel defaultChannel = new NotificationChannel(DEFAULT_CHANNEL_ID, DEFAULT_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            // Creating a channel whose id already exists adds no duplicate, so this can run on
            // every start.
            notificationManager.createNotificationChannel(defaultChannel);
        }
    }

    /**
     * This creates plan your day notification
     */
    public static void createPlanYourDayNotification(Context context, String title) {
        Intent intent = new Intent(context, DailyTasksActivity.class);
        // Request code 0 and the same target intent make this PendingIntent equivalent to the one
        // built for the review notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

        // The caller's title is formatted into the description resource's placeholder, and both
        // actions carry the same pendingIntent, so either button opens DailyTasksActivity.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, DEFAULT_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_action_calendar)
                .setContentTitle(context.getResources().getString(R.string.notifications_plan_your_day_title))
                .setContentText(String.format(context.getString(R.string.notification_plan_your_day_description_s), title))
                .addAction(R.drawable.ic_action_calendar, context.getResources().getString(R.string.notification_set_plan), pendingIntent)
                .addAction(R.drawable.ic_action_calendar, context.getResources().getString(R.string.notification_view_schedule), pendingIntent)
                .setAutoCancel(true); //This makes the notification go away on touch

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        // Fixed id 3412, so posting again replaces a plan notification that is still showing
        // instead of adding a second one.
        notificationManagerCompat.notify(3412, builder.build());
    }

    /**
     * This creates review your day notification
     */
    public static void createReviewYourDayNotification(Context context, String title) {
        Intent intent = new Intent(context, DailyTasksActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

        // The review title comes from a string resource, and the caller's title fills the
        // description's placeholder.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, DEFAULT_CHANNEL_ID)
                .setContentTitle(context.getResources().getString(R.string.notification_review_your_day_title))
                .setSmallIcon(R.drawable.ic_action_calendar)
                .setContentText(String.format(context.getResources().getString(R.string.notification_review_day_description), title))
                .addAction(R.drawable.ic_action_calendar, context.getResources().getString(R.string.general_review_your_day), pendingIntent)
                .setAutoCancel(true); //This makes the notification go away on touch.

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        // Fixed id 3512 keeps at most one review notification showing, and since it differs from
        // 3412 it leaves the plan notification alone.
        notificationManagerCompat.notify(3512, builder.build());
    }

    /**
     * This shows a reminder notification for a planned task
     */
    public static void createTaskTimeReminderNotification(Context context, String text, String reminders) {
        //TODO add action here to track user activeness of the reminder
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, DEFAULT_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_action_calendar)
                .setContentTitle(context.getResources().getString(R.string.general_time_for))
                .setContentText(reminders)
                .setAutoCancel(true);
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        // A random id posts each task reminder as a separate notification instead of replacing the
        // previous one.
        int rnd = new Random().nextInt();
        notificationManagerCompat.notify(rnd, builder.build());
    }

    /**
     * This shows an event reminder notification
     */
    public static void createEventReminderNotification(Context context, String text, String reminders) {
        //TODO add action here to track user activeness of the reminder
        try {
            // Unlike the task reminder, the title here is the caller's text rather than a fixed
            // string resource.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, DEFAULT_CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_action_calendar)
                    .setContentTitle(text)
                    .setContentText(reminders)
                    .setAutoCancel(true);
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            int rnd = new Random().nextInt();
            // Any exception thrown while building or posting is caught below and only logged, so
            // the caller never sees a failure.
            notificationManagerCompat.notify(rnd, builder.build());
        } catch (Exception ex) {
            //TODO remove this logs in production mode
            Log.e(TAG, "createEventReminderNotification: " + ex);
        }
    }
}
