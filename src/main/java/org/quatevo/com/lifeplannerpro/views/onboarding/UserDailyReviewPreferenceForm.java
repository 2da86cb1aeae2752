/*
 * This is the last onboarding step. The user picks a daily review time, either from a horizontal
 * list of preset hours or as a custom time from a time picker, and can also type an email. Both
 * ways of choosing clear every selected flag in timeEntries, mark one entry, store it in
 * selectedTime and refresh HorizontalTimeSelectorAdapter. On submit, the email goes to the user
 * found by the UUID stored at the name step, and the chosen time is saved as epoch millis.
 * Onboarding is then flagged complete and MainDashboardActivity opens.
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
import org.quatevo.com.lifeplannerpro.database.dao.UserDao;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.UserDaoImpl;
import org.quatevo.com.lifeplannerpro.model.TimeEntry;
import org.quatevo.com.lifeplannerpro.model.User;
import org.quatevo.com.lifeplannerpro.settings.PlannerPreference;
import org.quatevo.com.lifeplannerpro.utils.TextUtils;
import org.quatevo.com.lifeplannerpro.views.landing.MainDashboardActivity;

public class UserDailyReviewPreferenceForm extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener, HorizontalTimeSelectorAdapter.OnTimeEntryClickListener{
    TimePickerDialog timePickerDialog;
    /**
     * This stays null until an entry is tapped or a custom time is set, and submit will not
     * proceed while it is null.
     */
    TimeEntry selectedTime;
    LinearLayoutManager linearLayoutManager;
    RecyclerView recyclerView;
    HorizontalTimeSelectorAdapter adapter;
    /**
     * Given to the adapter when it is built; each later change here is followed by
     * notifyDataSetChanged so the list redraws.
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
        setContentView(R.layout.activity_user_daily_review_form);

        recyclerView = findViewById(R.id.daily_review_time_recycler_view);
        userEmailEditText = findViewById(R.id.wake_up_form_email_edit_text);
        receiveEmailsCheckBox = findViewById(R.id.receive_mail_checkbox);
        submitButton = findViewById(R.id.review_time_button);
        termsAndConditionsTextView = findViewById(R.id.terms_and_conditions_text_view);
        addNewTimeEntryImageView = findViewById(R.id.add_new_time_entry_image_view);

        linearLayoutManager = new LinearLayoutManager(UserDailyReviewPreferenceForm.this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);

        // Fills the presets before the adapter is created, so the first layout already shows them.
        integrateDefaultTimeEntries();
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new HorizontalTimeSelectorAdapter(UserDailyReviewPreferenceForm.this, timeEntries, this);
        recyclerView.setAdapter(adapter);

        // Opens at 8:00 in 12-hour mode, and this activity receives the chosen time in onTimeSet.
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
                // Checked first because the Calendar step below reads the hour and minute from
                // selectedTime.
                if (selectedTime == null) {
                    Toast.makeText(UserDailyReviewPreferenceForm.this, "Kindly, Select Time ", Toast.LENGTH_LONG).show();
                } else {

                    String registredUserUuid = PlannerPreference.getRegistredUserUuid(UserDailyReviewPreferenceForm.this);
                    UserDao dao = new UserDaoImpl(UserDailyReviewPreferenceForm.this);

                    // If the lookup gives null, the email update is skipped, but the time is still
                    // saved and onboarding still completes.
                    User user = dao.getEntry(registredUserUuid);

                    if (user != null) {
                        user.setEmail(userEmailEditText.getText().toString());
                        dao.updateEntry(user);
                    }

                    // Only the hour and minute are replaced, so the date, seconds and milliseconds
                    // come from now. For example, picking 18:00 at 09:41:27 stores today at
                    // 18:00:27 plus the current milliseconds.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, selectedTime.getHour());
                    calendar.set(Calendar.MINUTE, selectedTime.getMinute());

                    PlannerPreference.setUserDayReviewTime(UserDailyReviewPreferenceForm.this, calendar.getTimeInMillis());
                    // Set only after the review time has been stored.
                    PlannerPreference.setUserOnboardingComplete(UserDailyReviewPreferenceForm.this, true);

                    Intent intent = new Intent(UserDailyReviewPreferenceForm.this, MainDashboardActivity.class);
                    startActivity(intent);
                }
            }
        });

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

    }
    /**
     * Adds three presets for hours 16, 17 and 18, in that order, all unselected, so nothing is
     * chosen until the user acts.
     */
    private void integrateDefaultTimeEntries() {
        TimeEntry fourPm = new TimeEntry();
        fourPm.setDisplayValue("16:00 PM");
        fourPm.setHour(16);
        fourPm.setMinute(0);
        fourPm.setSelected(false);

        TimeEntry fivePm = new TimeEntry();
        fivePm.setDisplayValue("17:00 PM");
        fivePm.setHour(17);
        fivePm.setMinute(0);
        fivePm.setSelected(false);

        TimeEntry sixPm = new TimeEntry();
        sixPm.setDisplayValue("18:00 PM");
        sixPm.setHour(18);
        sixPm.setMinute(0);
        sixPm.setSelected(false);

        timeEntries.add(fourPm);
        timeEntries.add(fivePm);
        timeEntries.add(sixPm);


    }

    /**
     * i is the hour of day from 0 to 23 and i1 the minute, as TimePickerDialog reports them.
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

        // Inserted at the front, so it shows first and pushes every other entry one position
        // right. Each pick adds a new entry, even if that time is already in the list.
        timeEntries.add(0, timeEntry);
        selectedTime = timeEntry;
        adapter.notifyDataSetChanged();
    }

    /**
     * Empty and does not call super, so the back key cannot leave this step.
     */
    @Override
    public void onBackPressed() {
        //Do nothing now
    }

    /**
     * position indexes timeEntries directly, so it has to match the adapter's current order,
     * including any custom entries inserted at the front.
     */
    @Override
    public void onClickListener(int position, TextView textView) {
        for (TimeEntry timeEntry : timeEntries) {
            timeEntry.setSelected(false);
        }
        TimeEntry timeEntry = timeEntries.get(position);
        // Colours the tapped label straight away, before notifyDataSetChanged rebinds the rows.
        textView.setTextColor(getResources().getColor(R.color.colorAccent));
        timeEntry.setSelected(true);
        selectedTime = timeEntry;
        adapter.notifyDataSetChanged();


    }
}
