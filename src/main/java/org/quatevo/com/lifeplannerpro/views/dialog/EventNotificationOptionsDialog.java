/*
 * Shows a list of reminder choices for an event and reports the one the user taps to the rest of
 * the app. Each of the six option rows gets its own click listener, and all of them follow the
 * same steps. A listener fills the dialog's single Reminder with a new random UUID and the
 * option's title, and turns it into JSON with Jackson. It then wraps that JSON in a one-entry map
 * under EVENT_NOTIFICATION_SELECT_TITLE_KEY, posts the map as an "add_notification_event"
 * EventsFormEvent on the default EventBus, and closes the dialog. The Reminder, ObjectMapper and
 * serializedReminder fields are shared by all listeners and are only set up once onCreate has run.
 */
package org.quatevo.com.lifeplannerpro.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.UUID;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.eventsbus.EventsFormEvent;
import org.quatevo.com.lifeplannerpro.model.Reminder;

public class EventNotificationOptionsDialog extends Dialog {

    private static final String TAG = "EventNotificationOption";
    /**
     * Public so that subscribers to the posted event can read the JSON back out of the event's
     * data map with the same key.
     */
    public static final String EVENT_NOTIFICATION_SELECT_TITLE_KEY = "event_notification_select";
    View doesNotRepeatView,doesNotRepeatTickView;
    View notify_10_minutesView,_10_minutesTickView;
    View notify_30_minutesView,_30_minutesTickView;
    View notify_1_hourView,_1_hourTickView;
    View notify_10_hourView,_10_hourTickView;
    View customNotifyView,customNotyTickView;
    ObjectMapper objectMapper;
    /**
     * One instance is reused for every tap, and each serializeReminder call overwrites its UUID
     * and title. JSON already posted is a finished string, so a later tap does not change it.
     */
    Reminder reminder;
    /**
     * Holds the JSON between serializeReminder and the map.put in a listener. Outside a click it
     * is null, because each listener resets it after posting.
     */
    String serializedReminder;

    public EventNotificationOptionsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below. Without it they return null,
        // and attaching the click listeners would throw.
        setContentView(R.layout.dialog_notification_options);
        setCancelable(true);

        doesNotRepeatView = findViewById(R.id.notification_does_not_repeat_view);
        doesNotRepeatTickView = findViewById(R.id.notify_does_not_repeat_tick);

        notify_10_minutesView = findViewById(R.id.notify_10_minutes_view);
        _10_minutesTickView = findViewById(R.id.notify_10_minutes_tick);

        notify_30_minutesView = findViewById(R.id.notify_30_minutes_view);
        _30_minutesTickView = findViewById(R.id.notify_30_minutes_tick);

        notify_1_hourView = findViewById(R.id.notify_1_hour_view);
        notify_10_hourView = findViewById(R.id.notify_10_hours_view);

        customNotifyView = findViewById(R.id.notify_custom_view);


        _1_hourTickView = findViewById(R.id.notify_1_hour_tick);
        _10_hourTickView = findViewById(R.id.notify_10_hours_tick);

        customNotyTickView = findViewById(R.id.notify_custom_tick);

        // Created here rather than in the constructor; the listeners only use it after a tap,
        // which can only happen once the dialog is shown and onCreate has run.
        objectMapper = new ObjectMapper();
        reminder = new Reminder();


        doesNotRepeatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Must run before map.put, which reads the field this call fills. If Jackson
                // fails, only a log line is written and the field stays null, so the posted map
                // holds a null value for the key.
                serializeReminder("Does not repeat");
                HashMap<String , String> map = new HashMap<>();
                map.put(EVENT_NOTIFICATION_SELECT_TITLE_KEY, serializedReminder);
                EventsFormEvent event = new EventsFormEvent();
                event.setEventType("add_notification_event");
                event.setUpdatedEventData(map);
                EventBus.getDefault().post(event);
                dismiss();
                // Cleared after posting so that a failed serialization on a later tap cannot
                // resend this tap's JSON.
                serializedReminder = null;
            }
        });

        notify_10_minutesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same sequence as the first option; only the title text differs, and that text
                // becomes the Reminder's title in the posted JSON.
                serializeReminder("10 minutes before");
                HashMap<String , String> map = new HashMap<>();
                map.put(EVENT_NOTIFICATION_SELECT_TITLE_KEY, serializedReminder);
                EventsFormEvent event = new EventsFormEvent();
                event.setEventType("add_notification_event");
                event.setUpdatedEventData(map);
                EventBus.getDefault().post(event);
                dismiss();
                serializedReminder = null;
            }
        });

        notify_1_hourView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                serializeReminder("1 hour before");
                HashMap<String , String> map = new HashMap<>();
                map.put(EVENT_NOTIFICATION_SELECT_TITLE_KEY, serializedReminder);
                EventsFormEvent event = new EventsFormEvent();
                event.setEventType("add_notification_event");
                event.setUpdatedEventData(map);
                EventBus.getDefault().post(event);
                dismiss();
                serializedReminder = null;
            }
        });

        notify_10_hourView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                serializeReminder("10 Hours before");
                HashMap<String , String> map = new HashMap<>();
                map.put(EVENT_NOTIFICATION_SELECT_TITLE_KEY, serializedReminder);
                EventsFormEvent event = new EventsFormEvent();
                event.setEventType("add_notification_event");
                event.setUpdatedEventData(map);
                EventBus.getDefault().post(event);
                dismiss();
                serializedReminder = null;
            }
        });

        notify_30_minutesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                serializeReminder("30 minutes before");
                HashMap<String , String> map = new HashMap<>();
                map.put(EVENT_NOTIFICATION_SELECT_TITLE_KEY, serializedReminder);
                EventsFormEvent event = new EventsFormEvent();
                event.setEventType("add_notification_event");
                event.setUpdatedEventData(map);
                EventBus.getDefault().post(event);
                dismiss();
                serializedReminder = null;
            }
        });

        customNotifyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                serializeReminder("Custom");
                HashMap<String , String> map = new HashMap<>();
                map.put(EVENT_NOTIFICATION_SELECT_TITLE_KEY, serializedReminder);
                EventsFormEvent event = new EventsFormEvent();
                event.setEventType("add_notification_event");
                event.setUpdatedEventData(map);
                EventBus.getDefault().post(event);
                dismiss();
                serializedReminder = null;
            }
        });

    }

    private void serializeReminder(String s) {
        try {
            // A new UUID on every call gives each selection its own identity even though the same
            // Reminder object is reused; two taps yield two different UUIDs.
            reminder.setUuid(UUID.randomUUID().toString());
            reminder.setTitle(s);
            serializedReminder = objectMapper.writeValueAsString(reminder);
        } catch (JsonProcessingException e) {
            // Failure is only logged; the calling listener still posts the event with whatever
            // serializedReminder holds.
            Log.e(TAG, "serializeReminder: " +e );
        }
    }
}
