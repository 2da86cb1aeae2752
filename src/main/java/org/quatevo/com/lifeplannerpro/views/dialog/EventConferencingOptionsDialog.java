package org.quatevo.com.lifeplannerpro.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.eventsbus.EventsFormEvent;

/**
 * Lets the user pick how guests join an event. The choice is posted on the default EventBus as a
 * "conference_option_event" with the option's icon and title, and then the dialog closes.
 */
public class EventConferencingOptionsDialog extends Dialog {

    public static final String DRAWABLE_RESOURCE_ID_KEY = "drawable_resource_id";
    public static final String CONFERENCE_OPTION_KEY = "planner_conference_option";

    public EventConferencingOptionsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_conferencing_options);
        // Closing with back or an outside touch posts nothing.
        setCancelable(true);

        // The titles are the names the form tells the options apart by, so they are not translated.
        setConferenceOption(R.id.conference_hangouts_view, R.drawable.hangouts_icon, "Hangouts");
        setConferenceOption(R.id.conference_uberconference_view, R.drawable.uberconference, "Uberconference");
    }

    private void setConferenceOption(int optionViewId, final int iconDrawableId, final String title) {
        findViewById(optionViewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> map = new HashMap<>();
                // The form parses the icon id from its decimal text before it reads the title.
                map.put(DRAWABLE_RESOURCE_ID_KEY, String.valueOf(iconDrawableId));
                map.put(CONFERENCE_OPTION_KEY, title);
                EventsFormEvent event = new EventsFormEvent();
                event.setEventType(EventsFormEvent.ADD_CONFERENCE_OPTION_EVENT);
                event.setUpdatedEventData(map);
                EventBus.getDefault().post(event);
                dismiss();
            }
        });
    }
}
