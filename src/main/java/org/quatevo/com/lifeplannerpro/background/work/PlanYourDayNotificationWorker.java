/*
 * Runs as the WorkManager job that posts the daily plan-your-day reminder. doWork makes sure the
 * notification channel exists and builds a tap intent that opens MainDashboardActivity in a fresh
 * task. It then builds the notification with the channel, icon and bundled reminder sound, and
 * posts it under a fixed id. Every helper uses the Context kept from the constructor.
 */
package org.quatevo.com.lifeplannerpro.background.work;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.views.landing.MainDashboardActivity;

/**
 * Periodic worker scheduled by ScheduleUtils. Each run posts the plan-your-day notification with
 * the user name it is given.
 */
public class PlanYourDayNotificationWorker extends Worker {


    /**
     * Shared with ReviewYourDayNotificationWorker, so both post to one channel.
     */
    private static final String CHANNEL_ID = "FACULTY_REMINDER_1014";

    Context context;

    /**
     * Named after ScheduleNotificationWorker, so this worker's logs appear under that tag.
     */
    private static final String TAG = ScheduleNotificationWorker.class.getSimpleName();

    public PlanYourDayNotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @NonNull
    @Override
    public Result doWork() {


        Notification notification;


        if (createNotificationChannel()) {
            // A missing user_name_data_key reads as null, and string concatenation then shows
            // "@null".
            notification = createNotification(
                    createNotificationPendingIntent(),
                    "Time to plane your day",
                    "@" + getInputData().getString("user_name_data_key") + " Failing to plan is planning to fail",
                    "");

            showNotification(notification);
        }

        // Success is returned even when nothing was shown, so WorkManager never retries this run;
        // the next run comes one period later.
        return Result.success();
    }

    /**
     * Before API 26 there are no channels and nothing is made. Creating an existing channel again
     * keeps the importance it already has. Returns true in every case.
     */
    private boolean createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "com.reminder.notification.channel",
                    NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager =
                    context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
        return true;
    }

    private void showNotification(Notification notification) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // The other notification workers also use id 111, so a new post replaces whichever of
        // their notifications is showing.
        manager.notify(111, notification);
    }

    private PendingIntent createNotificationPendingIntent() {
        Log.e(TAG, "createNotificationPendingIntent: Fired up createNotificationPendingIntent");
        Intent intent = new Intent(context, MainDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 and flags 0 give back the same PendingIntent on every run.
        return PendingIntent.getActivity(
                context, 0, intent, 0
        );
    }

    /**
     * On API 26 and above the channel's settings decide the sound, so setSound only takes effect
     * on older versions.
     */
    private Notification createNotification(PendingIntent pendingIntent,
                                            String title, String remark, String url) {
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setAutoCancel(true)
                .setChannelId(CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_action_calendar)
                .setContentText(remark)
                .setContentTitle(title)
                .setContentIntent(pendingIntent)
                .setSound(Uri.parse("android.resource://"
                        + context.getPackageName() + "/" + R.raw.reminder_alarm))
                .build();
    }
}
