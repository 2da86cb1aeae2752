/*
 * Sends one Firebase Analytics SELECT_CONTENT event per call, storing the given name as the item
 * name and the label as the item variant.
 */
package org.quatevo.com.lifeplannerpro.firebase;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.UUID;

/**
 * Log firebase events..
 */
public class FirebaseEvents
{
    public static void logEvents(Context context, String eventName, String eventLabel)
    {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        // A new random UUID is used as the item id on every call, so two calls with the same name
        // and label still log different ids.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, UUID.randomUUID().toString());
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, eventName);
        bundle.putString(FirebaseAnalytics.Param.ITEM_VARIANT, eventLabel);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}
