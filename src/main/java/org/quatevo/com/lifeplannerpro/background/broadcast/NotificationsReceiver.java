/*
 * Turns alarm broadcasts into notifications. It reads the category, username, task name and event
 * name extras, makes sure the default channel exists, and calls the matching NotificationUtils
 * builder. AlarmUtils sends these broadcasts and reuses the category constants as PendingIntent
 * request codes.
 */
package org.quatevo.com.lifeplannerpro.background.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import org.quatevo.com.lifeplannerpro.notifications.NotificationUtils;

public class NotificationsReceiver extends BroadcastReceiver {

    /**
     * INTENT_ACTION is a compile-time constant, so its value is already in place when this filter
     * is built, even though it is declared below.
     */
    public static final IntentFilter INTENT_FILTER
            = new IntentFilter(NotificationsReceiver.INTENT_ACTION);

    public static final String INTENT_ACTION = "org.apluscreators.com.NOTIFICATION_BROADCAST";

    public static final String EXTRA_NOTIFICATION_CATEGORY = "notification_category";
    public static final String EXTRA_USERNAME = "extra_notification_user";
    public static final String EXTRA_TASK_NAME = "extra_task_name";
    public static final String EXTRA_EVENT_NAME = "extra_event_name";

    /**
     * These values serve both as the category extra and as AlarmUtils' PendingIntent request
     * codes, so they must stay distinct to keep each alarm's PendingIntent separate.
     */
    public static final int PLAN_YOUR_DAY_NOTIFICATION = 0x1404;
    public static final int REVIEW_YOUR_DAY_NOTIFICATION = 0x1405;
    public static final int EVENT_REMINDER_RECEIVER = 0x101C;
    public static final int TASK_REMINDER_NOTIFICATION = 0x1406;


    private static final String TAG = NotificationsReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        try{

            Log.e(TAG, "NotificationsReceiver:onReceive: "+intent.getAction() );

            if(intent == null)
                return;

            // A missing category falls back to plan-your-day.
            int notificationCategory = intent.getIntExtra(EXTRA_NOTIFICATION_CATEGORY, PLAN_YOUR_DAY_NOTIFICATION);
            // Extras that were not sent read as null. AlarmUtils has already put the "@" in front
            // of the username.
            String username = intent.getStringExtra(EXTRA_USERNAME);

            String taskName = intent.getStringExtra(EXTRA_TASK_NAME);
            String eventName = intent.getStringExtra(EXTRA_EVENT_NAME);

            switch (notificationCategory){
                case EVENT_REMINDER_RECEIVER:
                    NotificationUtils.createDefaultNotificationChannel(context);
                    NotificationUtils.createEventReminderNotification(context, username, eventName);
                    break;
                case PLAN_YOUR_DAY_NOTIFICATION:

                    NotificationUtils.createDefaultNotificationChannel(context);
                    NotificationUtils.createPlanYourDayNotification(context, username);
                    break;
                case REVIEW_YOUR_DAY_NOTIFICATION:
                    NotificationUtils.createDefaultNotificationChannel(context);
                    NotificationUtils.createReviewYourDayNotification(context, username);
                    break;
                case TASK_REMINDER_NOTIFICATION:

                    NotificationUtils.createDefaultNotificationChannel(context);
                    NotificationUtils.createTaskTimeReminderNotification(context, username, taskName);
                    break;
                // Any unknown category also posts the plan-your-day notification.
                default:
                    NotificationUtils.createDefaultNotificationChannel(context);
                    NotificationUtils.createPlanYourDayNotification(context, username);
            }
        }catch (Exception e){
            Log.e(TAG, "onReceive: "+e );
        }



    }
}
