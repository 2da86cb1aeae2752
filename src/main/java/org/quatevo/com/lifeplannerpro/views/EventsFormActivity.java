/*
 * Holds the add and edit form for a schedule entry and turns it into a database row plus a delayed
 * reminder. The date and time picker dialogs are static nested fragments with no reference to the
 * activity. They pass their results through static fields (selectedDateLong, selectedHour,
 * selectedMinute, ref_time) and static text views, and the submit handlers read those back.
 * onCreate resets the static values before each use and, in edit mode, fills them from the stored
 * row, so the submit path can rely on them. A save runs in this order: build a Schedule from the
 * widgets and the static values, insert or update by uuid, compute the delay in seconds with
 * calculateScheduleDuration, then enqueue the worker through scheduleNotification.
 */
package org.quatevo.com.lifeplannerpro.views;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.adapters.PersonsViewAdapter;
import org.quatevo.com.lifeplannerpro.background.work.ScheduleNotificationWorker;
import org.quatevo.com.lifeplannerpro.database.dao.PeopleDao;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.PeopleDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.ScheduleDaoImpl;
import org.quatevo.com.lifeplannerpro.database.helpers.PlannerDatabaseHelper;
import org.quatevo.com.lifeplannerpro.model.Person;
import org.quatevo.com.lifeplannerpro.model.Schedule;
import org.quatevo.com.lifeplannerpro.model.ScheduleLocation;
import org.quatevo.com.lifeplannerpro.views.landing.MainDashboardActivity;

/**
 * Form for adding a new schedule entry or, when started with "form_open_on_edit" true, editing
 * one. Edit-mode fields come from intent extras, its date and start time from the stored row.
 * Saving writes to the "Schedule" table and enqueues a one-time notification worker timed from
 * the chosen date and start time.
 */
public class EventsFormActivity extends AppCompatActivity {

    /**
     * Suggestion list for the event field, filled from a string-array resource, so the user can
     * pick a listed event or type free text.
     */
    ArrayAdapter<String> eventsArrayAdapter;

    /**
     * One writable connection, opened in onCreate and closed in onDestroy; the insert, update and
     * delete calls in this class all go through it directly rather than through a DAO.
     */
    SQLiteDatabase database;

    AutoCompleteTextView eventAutoCompleteTextView;
    /**
     * When checked, the reminder fires at the event start. When unchecked, the seekbar container
     * is shown and its value is taken off the delay. onCreate sets it checked.
     */
    Switch changeNotifyTimeSwitch;

    View submitFormWidget;
    View deleteFormDataWidget;
    TextView submitFormTitleTextView;

    /**
     * Its progress is read only in the API 26+ branch of calculateScheduleDuration, and only while
     * the switch is unchecked.
     */
    SeekBar notifyTimeSeekbar;
    TextView timeSeekbarTextView;
    View notifyTimeContainer;

    LocalTime localTime;
    ProgressBar loadmapProgressBar;

    /*<< ============= Text view properties for date, start and end time =========== >>*/
    public static TextView pickDayTextView;
    /**
     * Static, like pickDayTextView above, so the static picker fragments can set their text and
     * clear their errors; each onCreate reassigns all three to the new activity's views.
     */
    public static TextView startTimeTextView;
    public static TextView endTimeTextView;

    /*<< ============= Location, People attending, Notes =========== >>*/
    TextView addLocationEditText;
    EditText addPeopleEditText;
    EditText addNoteEditText;

    /*<< ============= The following object holds possible selected values for date, start and end times =========== >>*/
    public static long selectedDateLong = -1;
    /**
     * With selectedDateLong above, -1 means nothing has been picked yet. onClickSubmitForm refuses
     * to save while the date or the hour is negative. The time picker sets the hour and the minute
     * together, so the minute is not checked on its own.
     */
    public static int selectedHour = -1;
    public static int selectedMinute = -1;
    /**
     * Created empty in onCreate and filled by getOnEditScheduleData in edit mode; its uuid selects
     * the row for both the update and the delete.
     */
    Schedule scheduleOnEdit;
    /**
     * Read from the "form_open_on_edit" extra; it decides whether submit inserts or updates, and
     * whether the delete button removes a row or just leaves the form.
     */
    boolean openEditMode = false;

    // image view for call and text
    ImageView callImageView;
    ImageView textImageView;

    /**
     * Tells the shared time picker which field it serves: 1 for start, 2 for end. The click
     * listeners set it just before opening the dialog. Any other value makes onTimeSet change
     * nothing.
     */
    public static int ref_time = 0;
    private static final String TAG = EventsFormActivity.class.getSimpleName();
    private static final int CALL_PERMISSION_REQUEST_CODE = 6674;
    private static final int SEND_SMS_PERMISSION_REQUEST_CODE = 7781;
    private final int CONTACTS_PERMISSION_REQUEST_CODE = 2343;

    /**
     * Names of all stored persons. retrieveContacts appends to this list, and peopleArrayAdapter
     * shows it, because the adapter was built over this same list object.
     */
    private List<String> contacts = new ArrayList<>();

    private ArrayAdapter<String> peopleArrayAdapter;

    /**
     * Filled by the success callback of getUserCurrentLocation; it stays null until a last known
     * location arrives.
     */
    private LatLng latLng;

    /**
     * Backing list handed to PersonsViewAdapter in onCreate; retrieveContacts declares a local
     * list of the same name, so it does not add to this one.
     */
    private List<Person> personList = new ArrayList<>();

    /**
     * People selection list
     */
    RecyclerView personsListRecyclerView;
    PersonsViewAdapter personsViewAdapter;
    LinearLayoutManager linearLayoutManager;

    /**
     * Created in onCreate before retrieveContacts runs, because that method reads every person
     * through it.
     */
    PeopleDao peopleDao;

    /**
     * Passed to requestPermissions when the fine location permission is missing.
     */
    private int LOCATION_PERMISSION_REQUEST_CODE = 123654;
    FusedLocationProviderClient fusedLocationProviderClient;

    /**
     * email action button
     */
    ImageView emailImageView;

    /**
     * Setup order matters: views are bound and the adapters built before the database opens. The
     * static picker values are reset before edit data loads, listeners are wired, contacts are
     * loaded once the people adapter exists, and a place name extra is applied last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_form);

        Toolbar toolbar = findViewById(R.id.schedule_form_toolbar);

        deleteFormDataWidget = findViewById(R.id.delete_input_layout);

        eventAutoCompleteTextView = findViewById(R.id.pick_subject_edit_text);
        changeNotifyTimeSwitch = findViewById(R.id.change_notify_time_switch);
        pickDayTextView = findViewById(R.id.pick_day_text_view);
        startTimeTextView = findViewById(R.id.pick_start_time_text_view);
        endTimeTextView = findViewById(R.id.pick_end_time_text_view);
        addLocationEditText = findViewById(R.id.add_room_edit_text);
        addPeopleEditText = findViewById(R.id.add_people_spinner);
        addNoteEditText = findViewById(R.id.add_note_edit_text);
        submitFormWidget = findViewById(R.id.submit_widget);

        submitFormTitleTextView = findViewById(R.id.submit_form_widget_textview);
        callImageView = findViewById(R.id.call_person);
        textImageView = findViewById(R.id.text_person);
        emailImageView = findViewById(R.id.email_person);

        notifyTimeSeekbar = findViewById(R.id.time_seekbar);
        timeSeekbarTextView = findViewById(R.id.time_seekbar_textview);
        personsListRecyclerView = findViewById(R.id.people_selection_recycler_view);
        notifyTimeContainer = findViewById(R.id.notify_time_view_container);

        loadmapProgressBar = findViewById(R.id.map_loader_progress_bar);

        int orientation = RecyclerView.HORIZONTAL;
        boolean rev_layout = false;
        // Horizontal, non-reversed list, so the selected persons scroll sideways.
        linearLayoutManager = new LinearLayoutManager(getApplicationContext(), orientation, rev_layout);
        personsViewAdapter = new PersonsViewAdapter(personList, getApplicationContext());
        personsListRecyclerView.setLayoutManager(linearLayoutManager);
        personsListRecyclerView.setAdapter(personsViewAdapter);

        /**
         * Use fused location client object to get current location of user
         */
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(EventsFormActivity.this);

        peopleDao = new PeopleDaoImpl(getApplicationContext());
        // The map loader starts hidden; nothing else in this class shows it.
        loadmapProgressBar.setVisibility(View.GONE);

        notifyTimeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shows the raw progress number, which calculateScheduleDuration reads as minutes
                // before the event.
                timeSeekbarTextView.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Built over the contacts field before retrieveContacts runs below, since that method
        // calls notifyDataSetChanged on it.
        peopleArrayAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, contacts);
        eventsArrayAdapter = new ArrayAdapter<>(EventsFormActivity.this, android.R.layout.select_dialog_item, getResources().getStringArray(R.array.lecturer_events_array));
        eventAutoCompleteTextView.setAdapter(eventsArrayAdapter);

        changeNotifyTimeSwitch.setChecked(true);
        // A fresh object each time; getOnEditScheduleData writes the extras into it rather than
        // creating a new one.
        scheduleOnEdit = new Schedule();

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.add_to_schedule_title_gen));
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        database = new PlannerDatabaseHelper(EventsFormActivity.this).getWritableDatabase();

        openEditMode = getIntent().getBooleanExtra("form_open_on_edit", false);
        // Each form starts with nothing picked, whatever an earlier form left in these fields.
        selectedDateLong = -1;
        selectedHour = -1;
        selectedMinute = -1;
        if (openEditMode) {
            getOnEditScheduleData();
            // Until a picker replaces them, the stored date and start time stand.
            Calendar stored = Calendar.getInstance();
            // getOnEditScheduleData must run first, because this lookup uses the uuid it copies
            // from the extras. For example, a stored date_long at 14:30 gives selectedHour 14 and
            // selectedMinute 30.
            stored.setTimeInMillis(new ScheduleDaoImpl(this).getEntry(scheduleOnEdit.getUuid()).getScheduleDateLong());
            selectedDateLong = stored.getTimeInMillis();
            selectedHour = stored.get(Calendar.HOUR_OF_DAY);
            selectedMinute = stored.get(Calendar.MINUTE);
            eventAutoCompleteTextView.setText(scheduleOnEdit.getEvent_name());
            pickDayTextView.setText(scheduleOnEdit.getScheduleDate());
            // The start and end labels show the strings saved from these same text views, so they
            // come back exactly as they were displayed.
            startTimeTextView.setText(scheduleOnEdit.getStart_time_min());
            endTimeTextView.setText(scheduleOnEdit.getEnd_time_hr());
            addLocationEditText.setText(scheduleOnEdit.getRoom());
            addNoteEditText.setText(scheduleOnEdit.getNote());
            // Relabels the submit button for edit mode; the click handler below branches on
            // openEditMode, not on this text.
            submitFormTitleTextView.setText(getApplicationContext().getString(R.string.get_gen_string));
        }

        /*
         * Form Action Start Here*/
        pickDayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog();
            }
        });

        startTimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before the dialog opens, because onTimeSet reads it when the user
                // confirms.
                ref_time = 1;
                showTimePickerDialog();
            }
        });

        endTimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ref_time = 2;
                showTimePickerDialog();
            }
        });

        submitFormWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!openEditMode) {
                    onClickSubmitForm();
                } else {
                    // In edit mode the form is rebuilt from the widgets and static values and
                    // written over the row that scheduleOnEdit's uuid selects.
                    onClickSubmitFormEdits(getWidgetUpdateScheduleData());
                }
            }
        });

        changeNotifyTimeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click fires after the switch has toggled, so isChecked already holds the new
                // state: checked hides the lead-time controls and unchecked shows them.
                if (changeNotifyTimeSwitch.isChecked()) {
                    notifyTimeContainer.setVisibility(View.GONE);
                } else {
                    notifyTimeContainer.setVisibility(View.VISIBLE);
                }
            }
        });

        deleteFormDataWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (openEditMode) {
                    // Only edit mode has a stored row to remove; a new form is left unsaved and
                    // the user goes back to dashboard fragment index 3.
                    deleteFormData(scheduleOnEdit);
                } else {
                    Intent startDashBoardIntent = new Intent(EventsFormActivity.this, MainDashboardActivity.class);
                    startDashBoardIntent.putExtra("dashboard_frahment_index_key", 3);
                    startActivity(startDashBoardIntent);
                    finish();
                }
            }
        });

        emailImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail();
            }
        });

        // Runs once per onCreate and appends, so the contact names are not listed twice within one
        // activity instance.
        retrieveContacts();

        Intent intent = getIntent();
        if (intent != null) {
            // Applied after the edit-mode fill, so a place name passed in replaces the stored room
            // text in the location field.
            String selectedPlaceName = intent.getStringExtra("selected_place_name");
            if (selectedPlaceName != null && !selectedPlaceName.isEmpty()) {
                addLocationEditText.setText(selectedPlaceName);
            }
        }

        // Asks for dark status bar icons over a light status bar background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private void sendEmail() {
        // The typed text must match a stored person's name exactly for a recipient to be found.
        // With no match the chooser still opens with the fixed subject and body but no address.
        String personName = addPeopleEditText.getText().toString();

        // A local DAO that shadows the field of the same name; both are built from the application
        // context.
        PeopleDao peopleDao = new PeopleDaoImpl(getApplicationContext());
        Person selectedPerson = peopleDao.getPersonByName(personName);

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");

        if (selectedPerson != null) {
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{selectedPerson.getEmail()});
        }

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Regarding Our Scheduled Event");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Hope this finds you well, I am writing as a reminder to our scheduled meeting");

        startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }

    private void sendSMS() {
        // Starts empty so the lookup still runs when the field has no text; an empty name then
        // falls through to the "select a person" toast unless the DAO matches it.
        String selectedPersonName = "";
        if (addPeopleEditText.getText() != null) {
            selectedPersonName = addPeopleEditText.getText().toString();
        }

        PeopleDao peopleDao = new PeopleDaoImpl(getApplicationContext());
        Person selectedPersonObject = peopleDao.getPersonByName(selectedPersonName);

        if (selectedPersonObject != null) {
            try {
                // Opens the messaging app with the person's phone in the "address" extra and a
                // greeting in "sms_body"; any exception from startActivity, such as when no app
                // handles the intent, becomes a toast.
                Intent smsIntent = new Intent(Intent.ACTION_VIEW);

                smsIntent.setType("vnd.android-dir/mms-sms");
                smsIntent.putExtra("address", selectedPersonObject.getPhone());
                smsIntent.putExtra("sms_body", "Hello " + selectedPersonName);

                startActivity(smsIntent);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "" + getApplicationContext().getString(R.string.unable_to_complete_gen), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Kindly Select a person to the event", Toast.LENGTH_LONG).show();
        }
    }

    public void getUserCurrentLocation() {
        // Without the permission this only asks for it and returns with no location.
        // onRequestPermissionsResult just forwards to super, so after a grant this method has to
        // be called again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
        } else {
            fusedLocationProviderClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // Keeps only the coordinates of the last known location; the location's
                    // accuracy and time are dropped.
                    latLng = new LatLng(location.getLatitude(), location.getLongitude());
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Toast.makeText(getApplicationContext(), "Cannot determine users current location", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    public void retrieveContacts() {
        List<String> currentContacts = new ArrayList<>();
        // A local list that shadows the personList field; only the names it yields go into
        // contacts.
        List<Person> personList = peopleDao.getAllPersons();

        for (Person p : personList) {
            currentContacts.add(p.getNames());
        }

        // Appends and does not clear first, so each call adds the names again.
        contacts.addAll(currentContacts);
        peopleArrayAdapter.notifyDataSetChanged();
    }

    private void deleteFormData(Schedule schedule) {
        String scheduleUuid = schedule.getUuid();
        Log.e(TAG, "deleteFormData: schedule uuid " + scheduleUuid);

        // Returns the number of rows removed; zero when no row has this uuid, which takes the
        // failure branch.
        int deletedRows = database.delete("Schedule", "uuid = ? ", new String[]{scheduleUuid});

        if (deletedRows > 0) {
            Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.delete_message), Toast.LENGTH_LONG).show();
            // On success the dashboard opens; this method does not call finish.
            startActivity(new Intent(EventsFormActivity.this, MainDashboardActivity.class));
        } else {
            Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.delete_failed_gen), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only passes the result on to super, so no request code is handled here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @SuppressLint("SimpleDateFormat")
    public static class DatePickerFragmentDialog extends androidx.fragment.app.DialogFragment implements DatePickerDialog.OnDateSetListener {

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

            // The dialog opens on today's date each time, not on a date picked earlier.
            final Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

            Log.e(TAG, "onDateSet: onDateSet year " + year + " month " + month + " dayOfMonth " + dayOfMonth);
            // Pattern gives the abbreviated weekday, abbreviated month, two-digit day and
            // four-digit year in the configuration locale. The same text is later saved as both
            // "date" and "day_of_week".
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM dd, yyyy", getResources().getConfiguration().locale);

            // Starts from now and replaces only the day, month and year, so selectedDateLong keeps
            // the current clock time. The picker's month is 0-based, the same as Calendar's. The
            // submit path later overwrites the hour and minute but not the seconds.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.YEAR, year);

            Date selectedDate = calendar.getTime();
            selectedDateLong = selectedDate.getTime();

            String finalFormat = dateFormat.format(selectedDate);

            pickDayTextView.setText(finalFormat);
            // Clears the "required" error that onClickSubmitForm sets when no date has been
            // picked.
            pickDayTextView.setError(null);
        }
    }

    public static class TimePickerFragmentDialog extends androidx.fragment.app.DialogFragment implements TimePickerDialog.OnTimeSetListener {

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

            final Calendar calendar = Calendar.getInstance();
            int hr = calendar.get(Calendar.HOUR_OF_DAY);
            int min = calendar.get(Calendar.MINUTE);
            // Opens on the current time and uses a 12- or 24-hour picker to match the device
            // setting.
            return new TimePickerDialog(getActivity(), this, hr, min, DateFormat.is24HourFormat(getActivity()));
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
            // Only minute zero is padded: minute 0 at hour 9 shows "9: 00", while minute 5 shows
            // "9: 5".
            String minuteOfHourWithZero = "00";
            if (minuteOfHour != 0) {
                minuteOfHourWithZero = minuteOfHour + "";
            }

            // Only the start time feeds selectedHour and selectedMinute, and so the reminder
            // delay; the end time changes just its label text.
            if (ref_time == 1) {

                startTimeTextView.setText(hourOfDay + ": " + minuteOfHourWithZero);
                startTimeTextView.setError(null);
                selectedHour = hourOfDay;
                selectedMinute = minuteOfHour;

            } else if (ref_time == 2) {
                endTimeTextView.setText(hourOfDay + ": " + minuteOfHourWithZero);
            }
        }
    }

    private void onClickSubmitFormEdits(Schedule editedSchedule) {
        // The uuid comes from scheduleOnEdit, not from editedSchedule, which
        // getWidgetUpdateScheduleData builds without one.
        String[] selectionArgs = {scheduleOnEdit.getUuid()};

        ContentValues contentValues = new ContentValues();
        contentValues.put("event_name", editedSchedule.getEvent_name());
        contentValues.put("date", editedSchedule.getScheduleDate());
        // The picked (or stored) date at the start time, as getWidgetUpdateScheduleData built it.
        contentValues.put("date_long", editedSchedule.getScheduleDateLong());
        // The location column gets the text of the location field, the same text saved as "room".
        contentValues.put("location", editedSchedule.getEventLocation().getLocationName());
        contentValues.put("start_time", editedSchedule.getStart_time_min());
        contentValues.put("end_time", editedSchedule.getEnd_time_hr());
        contentValues.put("room", editedSchedule.getRoom());
        contentValues.put("note", editedSchedule.getNote());
        contentValues.put("poeple", editedSchedule.getPeopleString());
        contentValues.put("day_of_week", editedSchedule.getDayOfWeek());
        contentValues.put("subject", editedSchedule.getSubject());

        // Returns how many rows matched the uuid; zero takes the failure toast.
        int affectedRows = database.update("Schedule", contentValues,
                "uuid = ? ", selectionArgs);

        if (affectedRows > 0) {
            Toast.makeText(getApplicationContext(), "" + getApplicationContext().getString(R.string.schedule_updated_text)
                    , Toast.LENGTH_LONG).show();

            startActivity(new Intent(EventsFormActivity.this, MainDashboardActivity.class));

        } else {
            Toast.makeText(getApplicationContext(), "" + getApplicationContext().getString(R.string.update_failed_gen_text)
                    , Toast.LENGTH_LONG).show();
        }

        // This runs after either branch, so a reminder is enqueued even when the update changed no
        // row.
        long duration = calculateScheduleDuration(editedSchedule);
        scheduleNotification(
                editedSchedule.getEvent_name(),
                editedSchedule.getEventLocation().getLocationName(),
                duration);
    }

    /**
     * Returns the seconds from now until the schedule's date_long. The result is negative when
     * that moment has passed, and the lead time is subtracted only on API 26 and above.
     */
    public long calculateScheduleDuration(Schedule schedule) {
        // A negative value is only logged; the method goes on and computes a delay from it.
        if (schedule.getScheduleDateLong() < 0) {
            Log.w(TAG, "calculateScheduleDuration: selected date long is invalid");

        }
        Date scheduleDate = new Date(schedule.getScheduleDateLong());
        Log.w(TAG, "calculateScheduleDuration: schedule Date " + scheduleDate.toString());
        long duration;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LocalDateTime presentTime = LocalDateTime.now();

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(scheduleDate);

            // Calendar months are 0-based and LocalDateTime months 1-based, hence the +1. Seconds
            // are dropped from the target, so with now at 10:00:30 and an event at 10:05 the delay
            // is 270 seconds.
            LocalDateTime futureTime = LocalDateTime.of(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE));

            duration = Duration.between(presentTime, futureTime).getSeconds();

            // With the switch off, the seekbar value is read as minutes before the event and
            // taken off the delay. Progress 15 takes 900 seconds. With the switch on, the delay
            // ends exactly at the event time.
            if (!changeNotifyTimeSwitch.isChecked()) {
                int progress = notifyTimeSeekbar.getProgress();
                duration -= progress * 60;
            }

            Log.w(TAG, "calculateScheduleDuration: duration seconds between " + presentTime.toString() + " AND " + futureTime.toString());
            Log.w(TAG, "calculateScheduleDuration: Duration in Seconds " + duration + " minutes " + duration / 60);
        } else {
            // This branch for older APIs ignores the switch and the seekbar.
            Date dateNow = new Date();

            // Milliseconds until the event. For example, 150,500 ms becomes 150 s, then 2 min, and
            // finally a 120-second delay.
            long diff = scheduleDate.getTime() - dateNow.getTime();
            // The time left in seconds, cut to whole minutes.
            duration = (diff / 1000) / 60;
            duration = duration * 60;

            Log.e(TAG, "calculateScheduleDuration: bell_unselected duration From:" + dateNow + "  to " + scheduleDate);
            Log.e(TAG, "calculateScheduleDuration: bell_unselected duration in seconds is :" + duration);
        }

        return duration;
    }

    private void scheduleNotification(String title, String description, long duration) {
        Log.w(TAG, "scheduleNotification: Create Schedule Worker for " + title + " : duration in sec " + duration);
        // The title and the description become the worker's input under these three keys, with an
        // empty action string.
        Data userData = new Data.Builder()
                .putString("notification_title_key", title)
                .putString("notification_description_key", description)
                .putString("notification_action_key", "")
                .build();

        // No constraints are set, so the work waits only on the initial delay.
        Constraints constraints = new Constraints.Builder()
                .build();

        OneTimeWorkRequest scheduleWorkRequest = new OneTimeWorkRequest
                .Builder(ScheduleNotificationWorker.class)
                .setConstraints(constraints)
                .setInitialDelay(duration, TimeUnit.SECONDS)
                .setInputData(userData)
                .addTag("event-notification-worker")
                .build();

        // Every save adds another one-time request under the same tag; nothing here cancels
        // earlier ones.
        WorkManager.getInstance().enqueue(scheduleWorkRequest);
    }

    /**
     * Builds the edited Schedule from the static values and the widgets. It does not check for -1,
     * and relies on onCreate having loaded the stored date and time in edit mode. A date with hour
     * 14 and minute 30 becomes that day at 14:30, keeping the seconds already in selectedDateLong.
     */
    public Schedule getWidgetUpdateScheduleData() {
        // Uses the default locale, while the date picker formats with the configuration locale.
        SimpleDateFormat formatter = new SimpleDateFormat("EEE MMM dd, yyyy");
        Date scheduleDate = new Date(selectedDateLong);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(scheduleDate);
        calendar.set(Calendar.HOUR_OF_DAY, selectedHour);
        calendar.set(Calendar.MINUTE, selectedMinute);

        Date selectedDate = calendar.getTime();

        Log.e(TAG, "getWidgetUpdateScheduleData: selected date" + selectedDate);

        Schedule tempSchedule = new Schedule();
        tempSchedule.setScheduleDate(formatter.format(selectedDate));
        tempSchedule.setScheduleDateLong(selectedDate.getTime());
        tempSchedule.setEvent_name(eventAutoCompleteTextView.getText().toString());
        tempSchedule.setEventLocation(new ScheduleLocation(addLocationEditText.getText().toString()));

        tempSchedule.setEvent_name(eventAutoCompleteTextView.getText().toString());
        // The whole displayed date text goes into day of week, not just the weekday name.
        tempSchedule.setDayOfWeek(pickDayTextView.getText().toString());
        tempSchedule.setNote(addNoteEditText.getText().toString());
        tempSchedule.setRoom(addLocationEditText.getText().toString());

        // Subject and event name both take the event field text, matching getOnEditScheduleData,
        // which sets both from one extra.
        tempSchedule.setSubject(eventAutoCompleteTextView.getText().toString());
        tempSchedule.setEnd_time_hr(endTimeTextView.getText().toString());
        tempSchedule.setStart_time_min(startTimeTextView.getText().toString());

        // The people value comes from the typed text only; the RecyclerView selection is not read
        // here.
        if (addPeopleEditText.getText() != null)
            tempSchedule.setPeopleString(addPeopleEditText.getText().toString());
        return tempSchedule;
    }

    /**
     * Get Schedule on Edit
     */
    public Schedule getOnEditScheduleData() {
        // A missing extra comes back as null and is stored as null. The date_long is not among the
        // extras; onCreate reads it from the stored row instead.
        Intent intent = getIntent();
        String selectedEvent = intent.getStringExtra("schedule_data_key");
        String selectedStartTime = intent.getStringExtra("schedule_start_time_data_key");
        String selectedEndTime = intent.getStringExtra("schedule_end_time_key");
        String selectedLocationName = intent.getStringExtra("schedule_location_data_key");

        String roomString = intent.getStringExtra("schedule_room");
        String selectedEventDate = intent.getStringExtra("schedule_date_key");

        String selectedNoteString = intent.getStringExtra("schedul_notes_key");
        String selectedAttendeeString = intent.getStringExtra("schedule_people_key");
        String selectedScheduleUid = intent.getStringExtra("schedule_uuid_key");

        // set members
        scheduleOnEdit.setSubject(selectedEvent);
        scheduleOnEdit.setEvent_name(selectedEvent);
        scheduleOnEdit.setStart_time_min(selectedStartTime);
        scheduleOnEdit.setEnd_time_hr(selectedEndTime);
        scheduleOnEdit.setScheduleDate(selectedEventDate);
        scheduleOnEdit.setRoom(roomString);
        scheduleOnEdit.setNote(selectedNoteString);
        scheduleOnEdit.setUuid(selectedScheduleUid);
        scheduleOnEdit.setPeopleString(selectedAttendeeString);
        scheduleOnEdit.setEventLocation(new ScheduleLocation(selectedLocationName));

        Log.w(TAG, "getOnEditScheduleData: " + scheduleOnEdit);
        // Returns the same object it filled, so callers and the scheduleOnEdit field share one
        // instance.
        return scheduleOnEdit;
    }

    public void showDatePickerDialog() {
        // create an instance of the date picker fragment
        DialogFragment datePickerFragmentDialog = new DatePickerFragmentDialog();
        // Each call shows a new fragment; its result reaches the form only through the static
        // fields.
        datePickerFragmentDialog.show(getSupportFragmentManager(), "Pick Date");
    }

    public void showTimePickerDialog() {
        DialogFragment timePickerFragmentDialog = new TimePickerFragmentDialog();
        // ref_time has to be set by the caller first, as both click listeners do.
        timePickerFragmentDialog.show(getSupportFragmentManager(), "Pick Time");
    }

    /**
     * Handle the submit form
     */
    @SuppressLint("SimpleDateFormat")
    public void onClickSubmitForm() {
        // Handles a new entry. It combines the picked date and start time, inserts the row with a
        // new uuid, schedules the reminder, then opens the dashboard. Until both are picked, the
        // first one missing is marked required and nothing is saved.
        if (selectedDateLong < 0 || selectedHour < 0) {
            (selectedDateLong < 0 ? pickDayTextView : startTimeTextView).setError(getString(R.string.general_required));
            return;
        }
        // Same pattern as the picker, but in the default locale; this text becomes the stored
        // "date" column.
        SimpleDateFormat formatter = new SimpleDateFormat("EEE MMM dd, yyyy");
        Date scheduleDate = new Date(selectedDateLong);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(scheduleDate);
        // Overwrites the clock time captured when the date was picked; the seconds and
        // milliseconds stay from that moment.
        calendar.set(Calendar.HOUR_OF_DAY, selectedHour);
        calendar.set(Calendar.MINUTE, selectedMinute);
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));

        Date selectedDate = calendar.getTime();

        Log.e(TAG, "getWidgetUpdateScheduleData: selected date" + selectedDate);

        Schedule scheduleToWriteToDatabase = new Schedule();
        scheduleToWriteToDatabase.setScheduleDate(formatter.format(selectedDate));
        scheduleToWriteToDatabase.setScheduleDateLong(selectedDate.getTime());
        scheduleToWriteToDatabase.setEvent_name(eventAutoCompleteTextView.getText().toString());

        scheduleToWriteToDatabase.setEventLocation(new ScheduleLocation(addLocationEditText.getText().toString()));
        scheduleToWriteToDatabase.setEvent_name(eventAutoCompleteTextView.getText().toString());
        scheduleToWriteToDatabase.setDayOfWeek(pickDayTextView.getText().toString());
        scheduleToWriteToDatabase.setNote(addNoteEditText.getText().toString());

        scheduleToWriteToDatabase.setRoom(addLocationEditText.getText().toString());
        scheduleToWriteToDatabase.setSubject(eventAutoCompleteTextView.getText().toString());
        scheduleToWriteToDatabase.setEnd_time_hr(endTimeTextView.getText().toString());
        scheduleToWriteToDatabase.setStart_time_min(startTimeTextView.getText().toString());

        if (addPeopleEditText.getText() != null)
            scheduleToWriteToDatabase.setPeopleString(addPeopleEditText.getText().toString());

        ContentValues scheduleValues = new ContentValues();
        // The _id is a random int through Math.abs; the uuid is a fresh random UUID string, the
        // key that later edits and deletes match on.
        scheduleValues.put("_id", Math.abs(new Random().nextInt()));
        scheduleValues.put("uuid", UUID.randomUUID().toString());
        scheduleValues.put("subject", scheduleToWriteToDatabase.getSubject());

        scheduleValues.put("room", scheduleToWriteToDatabase.getRoom());
        scheduleValues.put("day_of_week", scheduleToWriteToDatabase.getDayOfWeek());
        scheduleValues.put("event_name", scheduleToWriteToDatabase.getEvent_name());

        scheduleValues.put("note", scheduleToWriteToDatabase.getNote());
        scheduleValues.put("start_time", scheduleToWriteToDatabase.getStart_time_min());
        scheduleValues.put("end_time", scheduleToWriteToDatabase.getEnd_time_hr());
        scheduleValues.put("date", scheduleToWriteToDatabase.getScheduleDate());
        // The millisecond timestamp stored here is what edit mode reads back through
        // ScheduleDaoImpl to restore the date and start time.
        scheduleValues.put("date_long", scheduleToWriteToDatabase.getScheduleDateLong());

        scheduleValues.put("poeple", scheduleToWriteToDatabase.getPeopleString());
        scheduleValues.put("location", scheduleToWriteToDatabase.getEventLocation().getLocationName());

        // insertOrThrow throws SQLException when the insert fails, so the toast, the reminder and
        // the navigation below are then skipped.
        database.insertOrThrow("Schedule", null, scheduleValues);

        Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.added_this_to_schedule_text), Toast.LENGTH_SHORT).show();

        // call the schedule notification method for processing, use the calculate duration integer to  execute and schedule worker
        long duration = calculateScheduleDuration(scheduleToWriteToDatabase);
        scheduleNotification(
                scheduleToWriteToDatabase.getEvent_name(),
                scheduleToWriteToDatabase.getEventLocation().getLocationName(),
                duration);

        // return to the dashboard so the new schedule is visible
        startActivity(new Intent(EventsFormActivity.this, MainDashboardActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        // The up arrow goes to dashboard fragment index 3 and finishes this form, the same as
        // back.
        if (itemId == android.R.id.home) {
            Intent startDashBoardIntent = new Intent(EventsFormActivity.this, MainDashboardActivity.class);
            startDashBoardIntent.putExtra("dashboard_frahment_index_key", 3);
            startActivity(startDashBoardIntent);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Closes the connection opened in onCreate; any database call after this would fail.
        database.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour with the same dashboard-and-finish path as the
        // toolbar up arrow.
        Intent startDashBoard = new Intent(EventsFormActivity.this, MainDashboardActivity.class);
        startDashBoard.putExtra("dashboard_frahment_index_key", 3);
        startActivity(startDashBoard);
        finish();
    }
}
