package org.quatevo.com.lifeplannerpro.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.eventsbus.EventsFormEvent;

/**
 * Lets the user pick how often an event repeats, with the current choice checked. The choice is
 * posted on the default EventBus as a "repeat_sequence_update_event" with the option's title, and
 * then the dialog closes.
 */
public class EventCyclesDialog extends Dialog {

    public static final String REMINDER_SELECT_KEY = "reminder_select_key";
    String current;

    public EventCyclesDialog(Context context, String current) {
        super(context);
        this.current = current;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_event_cycles);
        // Closing with back or an outside touch posts nothing.
        setCancelable(true);

        setRepeatOption(R.id.repeat_does_not_repeat_view);
        setRepeatOption(R.id.repeat_every_day_view);
        setRepeatOption(R.id.repeat_every_week_view);
        setRepeatOption(R.id.repeat_every_month_view);
        setRepeatOption(R.id.repeat_every_year_view);
    }

    private void setRepeatOption(int optionViewId) {
        final RadioButton option = findViewById(optionViewId);
        // The form shows the title of the chosen option, so that title marks the current one.
        option.setChecked(option.getText().toString().equals(current));
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> map = new HashMap<>();
                map.put(REMINDER_SELECT_KEY, option.getText().toString());
                EventsFormEvent event = new EventsFormEvent();
                event.setEventType(EventsFormEvent.REPEAT_SEQUENCE_UPDATE_EVENT);
                event.setUpdatedEventData(map);
                EventBus.getDefault().post(event);
                dismiss();
            }
        });
    }
}
