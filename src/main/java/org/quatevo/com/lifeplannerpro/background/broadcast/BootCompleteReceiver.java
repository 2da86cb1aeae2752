/*
 * Re-creates the daily review-your-day and plan-your-day alarms whenever this receiver gets a
 * broadcast, since AlarmManager alarms are lost when the device restarts.
 */
package org.quatevo.com.lifeplannerpro.background.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.quatevo.com.lifeplannerpro.background.alarms.AlarmUtils;

public class BootCompleteReceiver extends BroadcastReceiver {

    public static final IntentFilter INTENT_FILTER
            = new IntentFilter();

    public static final String INTENT_ACTION = "android.intent.action.BOOT_COMPLETED";



    @Override
    public void onReceive(Context context, Intent intent) {

        // The intent's action is not checked, and event and task alarms are not re-created here.
        AlarmUtils.schedulReviewYourDayAlarm(context);
        AlarmUtils.schedulePlanYourDayAlarm(context);
    }

}
