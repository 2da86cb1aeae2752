/*
 * Posts a single notification whose title and text come from the work's input data. doWork reads
 * the two keys, creates channel FACULTY_REMINDER_1013 when the platform has channels, and builds a
 * PendingIntent that opens MainDashboardActivity in a cleared task. It then posts the
 * notification; a key that was not supplied leaves that field null.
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
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.views.landing.MainDashboardActivity;

public class ScheduleNotificationWorker extends Worker {

    /**
     * A separate channel from the plan and review workers, but it is registered with the same
     * channel name.
     */
    private static final String CHANNEL_ID = "FACULTY_REMINDER_1013";

    Context context;

    private static final String TAG = ScheduleNotificationWorker.class.getSimpleName();

    public ScheduleNotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @NonNull
    @Override
    public Result doWork() {

        Data inputData = this.getInputData();


        String title = inputData.getString("notification_title_key");
        String description = inputData.getString("notification_description_key");

        Notification notification;

        if (createNotificationChannel()) {
            notification = createNotification(createNotificationPendingIntent(),
                    title, description, "");
            // Id 111 is shared with the plan and review workers, so this post replaces theirs and
            // theirs replace it.
            showNotification(notification);
        }


        // Success is returned whatever was shown, so WorkManager never retries this work.
        return Result.success();
    }

    /**
     * Creates the channel only on API 26 and above. A second call with the same id keeps the
     * existing channel's importance, and true is returned either way.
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
        manager.notify(111, notification);
    }

    private PendingIntent createNotificationPendingIntent() {
        Log.e(TAG, "createNotificationPendingIntent: Fired up createNotificationPendingIntent");
        Intent intent = new Intent(context, MainDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 and an equal intent give the same PendingIntent the other two workers
        // use.
        return PendingIntent.getActivity(
                context, 0, intent, 0
        );
    }

    /**
     * The content intent opens the dashboard on tap. Auto-cancel then removes the notification,
     * and on API 26 and above the channel overrides setSound.
     */
    private Notification createNotification(PendingIntent intent,
                                            String title, String remark, String url) {
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setAutoCancel(true)
                .setChannelId(CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_action_calendar)
                .setContentText(remark)
                .setContentTitle(title)
                .setContentIntent(intent)
                .setSound(Uri.parse("android.resource://"
                        + context.getPackageName() + "/" + R.raw.reminder_alarm))
                .build();
    }
}
