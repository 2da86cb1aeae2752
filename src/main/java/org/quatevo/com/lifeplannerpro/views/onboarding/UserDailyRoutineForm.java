/*
 * This is the wake-up step of onboarding. The user picks a wake-up time from a horizontal list of
 * preset morning hours, or adds a custom time with a time picker. Selection works as on the review
 * step: each path clears every flag in timeEntries, marks one entry, keeps it in selectedTime and
 * refreshes HorizontalTimeSelectorAdapter. Submitting with a selection saves the time as epoch
 * millis through PlannerPreference and opens UserDailyReviewPreferenceForm; submitting without one
 * shows a prompt instead.
 */
package org.quatevo.com.lifeplannerpro.views.onboarding;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.adapters.HorizontalTimeSelectorAdapter;
import org.quatevo.com.lifeplannerpro.model.TimeEntry;
import org.quatevo.com.lifeplannerpro.settings.PlannerPreference;
import org.quatevo.com.lifeplannerpro.utils.TextUtils;

public class UserDailyRoutineForm extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener, HorizontalTimeSelectorAdapter.OnTimeEntryClickListener{
    TimePickerDialog timePickerDialog;
    /**
     * Null until an entry is tapped or a custom time is set, and submit checks it before reading
     * the hour and minute.
     */
    TimeEntry selectedTime;
    LinearLayoutManager linearLayoutManager;
    RecyclerView recyclerView;
    HorizontalTimeSelectorAdapter adapter;
    /**
     * Given to the adapter when it is built; every later change here is followed by
     * notifyDataSetChanged.
     */
    List<TimeEntry> timeEntries = new ArrayList<>();
    EditText userEmailEditText;
    CheckBox receiveEmailsCheckBox;
    Button submitButton;
    TextView termsAndConditionsTextView;
    ImageView addNewTimeEntryImageView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_routine_form);

        recyclerView = findViewById(R.id.wake_up_time_recycler_view);
        userEmailEditText = findViewById(R.id.wake_up_form_email_edit_text);
        receiveEmailsCheckBox = findViewById(R.id.receive_mail_checkbox);
        submitButton = findViewById(R.id.wake_up_time_button);
        termsAndConditionsTextView = findViewById(R.id.terms_and_conditions_text_view);
        addNewTimeEntryImageView = findViewById(R.id.add_new_time_entry_image_view);

        linearLayoutManager = new LinearLayoutManager(UserDailyRoutineForm.this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);

        // Presets are added before the adapter is created, so they appear on the first layout.
        integrateDefaultTimeEntries();
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new HorizontalTimeSelectorAdapter(UserDailyRoutineForm.this, timeEntries, this);
        recyclerView.setAdapter(adapter);

        // Opens at 8:00 in 12-hour mode, with onTimeSet in this class receiving the result.
        timePickerDialog = new TimePickerDialog(this, this, 8,0,false);

        addNewTimeEntryImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timePickerDialog.show();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedTime == null) {
                    Toast.makeText(UserDailyRoutineForm.this, "Kindly, Select The Time You Wake Up", Toast.LENGTH_LONG).show();
                } else {
                    // Only the hour and minute change, so the date and seconds stay from now. For
                    // example, picking 7:00 at 22:15:03 stores today at 07:00:03, a moment already
                    // past.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, selectedTime.getHour());
                    calendar.set(Calendar.MINUTE, selectedTime.getMinute());
                    PlannerPreference.setUserWakeUpTime(UserDailyRoutineForm.this, calendar.getTimeInMillis());
                    // Not finished, so this screen stays beneath the review step.
                    Intent intent = new Intent(UserDailyRoutineForm.this, UserDailyReviewPreferenceForm.class);
                    startActivity(intent);
                }
            }
        });
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

    }

    /**
     * Adds presets for 7, 8, 9 and 10, in that order, all unselected.
     */
    private void integrateDefaultTimeEntries() {
        TimeEntry sevenAm = new TimeEntry();
        sevenAm.setDisplayValue("7:00 AM");
        sevenAm.setHour(7);
        sevenAm.setMinute(0);
        sevenAm.setSelected(false);

        TimeEntry eightAm = new TimeEntry();
        eightAm.setDisplayValue("8:00 AM");
        eightAm.setHour(8);
        eightAm.setMinute(0);
        eightAm.setSelected(false);

        TimeEntry nineAm = new TimeEntry();
        nineAm.setDisplayValue("9:00 AM");
        nineAm.setHour(9);
        nineAm.setMinute(0);
        nineAm.setSelected(false);

        TimeEntry tenAm = new TimeEntry();
        tenAm.setDisplayValue("10:00 AM");
        tenAm.setHour(10);
        tenAm.setMinute(0);
        tenAm.setSelected(false);

        TimeEntry elevenAm = new TimeEntry();
        elevenAm.setDisplayValue("11:00 AM");
        elevenAm.setHour(11);
        elevenAm.setMinute(0);
        elevenAm.setSelected(false);

        timeEntries.add(sevenAm);
        timeEntries.add(eightAm);
        timeEntries.add(nineAm);
        timeEntries.add(tenAm);

    }

    /**
     * i is the hour from 0 to 23 and i1 the minute, formatted for display by TextUtils.
     */
    @Override
    public void onTimeSet(TimePicker timePicker, int i, int i1) {
        String displayValue = TextUtils.formart_AM_PM_Time(i, i1);
        for (TimeEntry timeEntry : timeEntries) {
            timeEntry.setSelected(false);
        }

        TimeEntry timeEntry = new TimeEntry();
        timeEntry.setHour(i);
        timeEntry.setMinute(i1);
        timeEntry.setSelected(true);
        timeEntry.setDisplayValue(displayValue);

        // Goes in at index 0, so the new time shows first and the presets shift right. Each pick
        // adds a new entry, even if that time is already listed.
        timeEntries.add(0, timeEntry);
        selectedTime = timeEntry;
        adapter.notifyDataSetChanged();
    }

    /**
     * Does not call super, so back presses are ignored on this step.
     */
    @Override
    public void onBackPressed() {
        //Do nothing now
    }

    /**
     * Clearing every flag before setting one keeps at most one entry marked. position must match
     * the adapter's current order.
     */
    @Override
    public void onClickListener(int position,TextView textView) {
        for (TimeEntry timeEntry : timeEntries) {
            timeEntry.setSelected(false);
        }
        TimeEntry timeEntry = timeEntries.get(position);
        textView.setTextColor(getResources().getColor(R.color.colorAccent));
        timeEntry.setSelected(true);
        selectedTime = timeEntry;
        adapter.notifyDataSetChanged();


    }
}
