package org.quatevo.com.lifeplannerpro.views.dialog;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

import org.quatevo.com.lifeplannerpro.utils.TextUtils;

/**
 * Time picker that writes the chosen time into the label it was given, formatted by TextUtils.
 */
public class TimePickerDialogFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
    Context context;
    TextView textView;
    public TimePickerDialogFragment(){
        // Used by the fragment manager to restore a shown picker after a rotation or a process
        // restart. The label it wrote into went with the old screen, so onCreate closes it.
    }
    public TimePickerDialogFragment(Context context,TextView textView){
        this.context = context;
        this.textView = textView;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (textView == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current time as the default values for the picker
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(context, this, hour, minute,
                true);
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        // hour arrives as 0 to 23 and is formatted here as AM/PM text.
        String time = TextUtils.formart_AM_PM_Time(hour,minute);
        textView.setText(String.format((context.getResources().getConfiguration()).locale,"%s",time));
    }
}
