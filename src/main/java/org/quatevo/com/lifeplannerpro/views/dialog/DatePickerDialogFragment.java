package org.quatevo.com.lifeplannerpro.views.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker that writes the chosen date into the label it was given, in the form the event
 * screens show dates.
 */
public class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    AppCompatActivity context;
    TextView textView;
    public DatePickerDialogFragment(){
        // Used by the fragment manager to restore a shown picker after a rotation or a process
        // restart. The label it wrote into went with the old screen, so onCreate closes it.
    }
    public DatePickerDialogFragment(AppCompatActivity context, TextView textView){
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
        // Use today as the default date for the picker
        Calendar calendar = Calendar.getInstance();
        return new DatePickerDialog(context, this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // month arrives counted from 0, as Calendar counts it.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        textView.setText(new SimpleDateFormat("EEE MMM dd, yyyy", Locale.getDefault()).format(calendar.getTime()));
    }
}
