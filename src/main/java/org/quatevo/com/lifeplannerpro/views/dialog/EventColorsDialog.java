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
 * Lets the user pick the colour of an event. The choice is posted on the default EventBus as a
 * "select_color_pallet_event" with the colour's swatch drawable id and name, and then the dialog
 * closes.
 */
public class EventColorsDialog extends Dialog {

    public static final String COLOR_OPTION_DRAWABLE_ID_KEY = "color_option_drawable_id";
    public static final String COLOR_TITLE_KEY = "color_title_key";

    public EventColorsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_event_colors);
        // Closing with back or an outside touch posts nothing.
        setCancelable(true);

        setColorOption(R.id.event_color_red_view, R.drawable.event_color_red_swatch, R.string.event_color_red_title);
        setColorOption(R.id.event_color_orange_view, R.drawable.event_color_orange_swatch, R.string.event_color_orange_title);
        setColorOption(R.id.event_color_yellow_view, R.drawable.event_color_yellow_swatch, R.string.event_color_yellow_title);
        setColorOption(R.id.event_color_green_view, R.drawable.event_color_green_swatch, R.string.event_color_green_title);
        setColorOption(R.id.event_color_blue_view, R.drawable.event_color_blue_swatch, R.string.event_color_blue_title);
        setColorOption(R.id.event_color_purple_view, R.drawable.event_color_purple_swatch, R.string.event_color_purple_title);
    }

    private void setColorOption(int optionViewId, final int swatchDrawableId, final int titleId) {
        findViewById(optionViewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> map = new HashMap<>();
                // The form parses the drawable id back from its decimal text and stores it as the
                // event's colour.
                map.put(COLOR_OPTION_DRAWABLE_ID_KEY, String.valueOf(swatchDrawableId));
                map.put(COLOR_TITLE_KEY, getContext().getString(titleId));
                EventsFormEvent event = new EventsFormEvent();
                event.setEventType(EventsFormEvent.COLOR_PALLET_SELECT_EVENT);
                event.setUpdatedEventData(map);
                EventBus.getDefault().post(event);
                dismiss();
            }
        });
    }
}
