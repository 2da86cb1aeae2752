/*
 * Drives one form for creating or editing a calendar event. onCreate wires the views, and onStart
 * fills them from intent extras: a serialized Event, a serialized guest list, a chosen time zone
 * and a title. On save, the views are copied into the shared Event, which is written with its
 * attachments, reminders and guest links through the DAOs, and an alarm is scheduled at its start.
 * Dates and times live in two static millis fields that the static picker listeners update
 * together with static label views. Reminder, conferencing, colour and repeat choices arrive as
 * EventsFormEvent posts, which onUpdateEventsForm receives only between register in onStart and
 * unregister in onStop.
 */
package org.quatevo.com.lifeplannerpro.views.events;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;
import de.greenrobot.event.Subscribe;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.adapters.AttachmentsAdapter;
import org.quatevo.com.lifeplannerpro.adapters.EventPeopleAdapter;
import org.quatevo.com.lifeplannerpro.adapters.EventRemindersAdapter;
import org.quatevo.com.lifeplannerpro.background.alarms.AlarmUtils;
import org.quatevo.com.lifeplannerpro.database.dao.AttachmentDao;
import org.quatevo.com.lifeplannerpro.database.dao.EventDao;
import org.quatevo.com.lifeplannerpro.database.dao.PersonDao;
import org.quatevo.com.lifeplannerpro.database.dao.PersonEventDao;
import org.quatevo.com.lifeplannerpro.database.dao.ReminderDao;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.AttachmentDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.EventDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.PersonDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.PersonEventDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.ReminderDaoImpl;
import org.quatevo.com.lifeplannerpro.eventsbus.EventsFormEvent;
import org.quatevo.com.lifeplannerpro.model.Person;
import org.quatevo.com.lifeplannerpro.model.Reminder;
import org.quatevo.com.lifeplannerpro.model.TimeZone;
import org.quatevo.com.lifeplannerpro.model.events.Attachment;
import org.quatevo.com.lifeplannerpro.model.events.Event;
import org.quatevo.com.lifeplannerpro.model.events.PersonEvent;
import org.quatevo.com.lifeplannerpro.utils.DateTimeUtils;
import org.quatevo.com.lifeplannerpro.views.dialog.EventColorsDialog;
import org.quatevo.com.lifeplannerpro.views.dialog.EventConferencingOptionsDialog;
import org.quatevo.com.lifeplannerpro.views.dialog.EventCyclesDialog;
import org.quatevo.com.lifeplannerpro.views.dialog.EventEditDialog;
import org.quatevo.com.lifeplannerpro.views.dialog.EventNotificationOptionsDialog;
import org.quatevo.com.lifeplannerpro.views.landing.MainDashboardActivity;

/**
 * Implements the reminder-cancel callback, so the reminders adapter removes rows through
 * onReminderCaceled.
 */
public class EventsFormActivity extends AppCompatActivity implements EventRemindersAdapter.OnReminderCancelClickedListener {

    ImageView exitFormButton;
    EditText eventTitleEditText;
    Button saveEventsFormButton;
    Switch reminderAllDaySwitch;
    /**
     * True while the all-day switch is on. Only then does a tap on the default reminder label open
     * the notification dialog.
     */
    boolean defaultReminderRemoved;
    /**
     * Static so the static time and date listeners can relabel them. Each onCreate points them at
     * the newest form's views.
     */
    public static TextView eventStartTimeTextView;
    public static TextView eventEndTimeTextView;
    View defaultReminderParentView;
    ImageView defaultReminderCancelView;
    TextView defaultReminderTimeTextView;
    TextView addReminderView;
    View timeZoneView;
    TextView timeZoneTextView;
    View eventsRepeatView;
    View invitePeopleView;
    View colorPalletView;
    EditText eventNoteEditText;
    TextView eventNoteLabelTextView;
    View addAttachmentView;
    ImageView conferenceOptionImageView;
    View addConferencingView;
    public static TextView eventEndDateTextView;
    public static TextView eventStartDateTextView;
    ImageView colorOptionImageView;
    TextView colorOptionTextView;
    TextView eventRepeatSequenceTitleTextView;
    RecyclerView remindersRecyclerView;
    RecyclerView eventPeopleRecyclerView;
    RecyclerView attachmentRecyclerView;
    TextView conferenceTitleTextView;
    /**
     * Drawable resource id of the picked colour. It stays 0 until updateColorPref or loaded event
     * data sets it, and composeEventModel stores it as the event's colour id.
     */
    private int color_drawable_id;
    private Drawable colorDrawable;
    TextView moreOptionsTextView;

    /**
     * Matched against the ACTION_OPEN_DOCUMENT result in onActivityResult; other request codes are
     * ignored there.
     */
    private static final int OPEN_DOCUMENT_REQUEST_CODE = 1440;
    private static final String TAG = "EventsFormActivity";

    /**
     * Extra keys used both when this form sends its state to ActivityInvites or
     * TimeZoneListingActivity and when onStart reads it back.
     */
    public static  final String INTERPROCESS_EVENT_TITLE = "title_store_key";
    public static  final String INTER_PROCESS_EVENT_DATA = "inter_process_event_data";

    /**
     * Static so the static date listeners below can write it. Both values are -1 until the end of
     * onCreate sets them to now and this time tomorrow. They stay shared across instances of this
     * form until that reset.
     */
    private static long startDateLong = -1;
    private static long endDateLong = -1;
    /**
     * Given only to new attachments in onActivityResult. saveEvent overwrites their event uuid
     * with the event's own before storing them.
     */
    private String eventUuid = UUID.randomUUID().toString();
    /**
     * Set once onStart has filled the form from its intent, so a return to the form keeps what was
     * entered since.
     */
    private boolean formFilled;
    /**
     * JSON of event, written by serializeEventData just before each hand-off. If serialization
     * fails it keeps its previous value, which is null at first.
     */
    private String serializedEvent;
    /**
     * One mapper is shared for the Event, TimeZone, Reminder and guest-list JSON.
     */
    ObjectMapper objectMapper = new ObjectMapper();
    /**
     * Backs remindersAdapter. updateNotificationList adds to it, and saveEvent stores each entry
     * against the event.
     */
    List<Reminder> reminderList = new ArrayList<>();
    List<Attachment> attachmentList = new ArrayList<>();

    /**
     * Not read: saveEvent and the invite check on save use invitedPersonList.
     */
    private List<Person> invitedPeopleList = new ArrayList<>();

    private List<PersonEvent> personEventList = new ArrayList<>();
    /**
     * Backs peopleAdapter, supplies the invite email addresses and is what saveEvent links to the
     * event. It is filled from intent extras and from stored person-event links.
     */
    private List<Person> invitedPersonList = new ArrayList<>();
    /**
     * Shared model. It is replaced by deserialized event data in onStart, overwritten from the
     * views by composeEventModel, and then serialized or saved.
     */
    Event event = new Event();

    EventEditDialog eventEditDialog;
    ArrayAdapter<String> locationOptionsAdapter;
    AttachmentsAdapter attachmentsAdapter;
    EventRemindersAdapter remindersAdapter;
    EventPeopleAdapter peopleAdapter;

    EditText locationEditTextView;
    EditText uberChannelEditText;


    /**
     * Finds every view, fills the date and time labels, sets up the three lists and all click
     * handlers, then resets the static millis. onStart fills the form from the intent after this.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_form);
        exitFormButton = findViewById(R.id.exit_events_form_button);
        eventTitleEditText = findViewById(R.id.event_title_edit_text);
        saveEventsFormButton = findViewById(R.id.save_events_form_button);
        reminderAllDaySwitch = findViewById(R.id.all_day_events_reminder_switch);
        eventStartTimeTextView = findViewById(R.id.event_start_time_textview);
        eventEndTimeTextView = findViewById(R.id.event_end_time_textview);
        defaultReminderCancelView = findViewById(R.id.default_reminder_cancel_button);
        defaultReminderTimeTextView = findViewById(R.id.default_reminder_entry_text_view);
        addReminderView = findViewById(R.id.add_reminder_text_view);
        timeZoneView = findViewById(R.id.select_time_zone_view);
        eventsRepeatView = findViewById(R.id.event_repeats_view);
        invitePeopleView = findViewById(R.id.invite_people_view);
        colorPalletView = findViewById(R.id.color_pallet_view);
        eventNoteEditText = findViewById(R.id.add_event_note_edit_text);
        eventNoteLabelTextView = findViewById(R.id.add_note_label);
        addAttachmentView = findViewById(R.id.add_attachment_view);
        conferenceOptionImageView = findViewById(R.id.conference_option_imageview);
        conferenceTitleTextView = findViewById(R.id.conferencing_option_title);
        addConferencingView = findViewById(R.id.add_conference_view);
        eventEndDateTextView = findViewById(R.id.event_end_date_text_view);
        eventStartDateTextView = findViewById(R.id.event_start_date_textview);
        colorOptionImageView = findViewById(R.id.color_option_image_view);
        colorOptionTextView = findViewById(R.id.color_option_text_view);
        eventRepeatSequenceTitleTextView = findViewById(R.id.event_repeat_title_text_view);
        remindersRecyclerView = findViewById(R.id.reminders_recycler_view);
        defaultReminderParentView = findViewById(R.id.default_reminder_parent_view);
        timeZoneView = findViewById(R.id.select_time_zone_view);
        timeZoneTextView = findViewById(R.id.events_time_zone_text_view);
        moreOptionsTextView = findViewById(R.id.more_options_view);
        eventPeopleRecyclerView = findViewById(R.id.event_people_recycler_view);
        attachmentRecyclerView = findViewById(R.id.event_attachments_recycler_view);
        locationEditTextView = findViewById(R.id.events_form_location_auto_text_field);

        // Labels start as today and tomorrow at the current time. The millis behind them are set
        // at the end of onCreate, and loaded event data replaces both in onStart.
        eventStartDateTextView.setText(DateTimeUtils.getTodayLabel());
        eventEndDateTextView.setText(DateTimeUtils.getTomorrowLabel());
        eventStartTimeTextView.setText(DateTimeUtils.getNowAmPm(this));
        eventEndTimeTextView.setText(DateTimeUtils.getNowAmPm(this));
        // Use dark status bar icons on the form
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(uiOptions);

        uberChannelEditText = findViewById(R.id.uber_channel_id_editText);

        // this is passed twice: once as the context and once as the
        // OnReminderCancelClickedListener.
        remindersAdapter = new EventRemindersAdapter(reminderList,this,this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        remindersRecyclerView.setLayoutManager(linearLayoutManager);
        remindersRecyclerView.setAdapter(remindersAdapter);


        peopleAdapter = new EventPeopleAdapter(this, invitedPersonList, new EventPeopleAdapter.OnEventPeopleClickedListener() {
            @Override
            public void onEventPersonClicked(int position) {
                // Like the invite row below, the invite screen gets the current form state; this
                // path also finishes the form.
                composeEventModel();
                serializeEventData();
                Intent intent = new Intent(EventsFormActivity.this , ActivityInvites.class);
                intent.putExtra(INTER_PROCESS_EVENT_DATA , serializedEvent);
                startActivity(intent);
                finish();
            }
        });
        eventPeopleRecyclerView.setAdapter(peopleAdapter);
        // Guests are shown three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        eventPeopleRecyclerView.setLayoutManager(layoutManager);

        attachmentsAdapter = new AttachmentsAdapter(attachmentList, this, new AttachmentsAdapter.OnAttachmentClickedListener() {
            @Override
            public void onAttachmentClicked(int position, View view) {
                // A tap on an attachment removes it at once, with no confirmation; the removal
                // only takes effect in storage if the form is saved.
                attachmentList.remove(position);
                attachmentsAdapter.notifyDataSetChanged();
                attachmentRecyclerView.requestFocus();
            }
        });
        LinearLayoutManager attachmentLinearLayoutManager = new LinearLayoutManager(this);
        attachmentLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        attachmentRecyclerView.setLayoutManager(attachmentLinearLayoutManager);
        attachmentRecyclerView.setAdapter(attachmentsAdapter);

        locationOptionsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,getResources().getStringArray(R.array.location_suggestions_array));

        eventEditDialog = new EventEditDialog(this);

        exitFormButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Discard returns to dashboard index 3 and finishes without saving, so nothing
                // typed is stored.
                new AlertDialog.Builder(EventsFormActivity.this)
                        .setCancelable(true)
                        .setMessage(getResources().getString(R.string.general_sure_discard_event))
                        .setNegativeButton(getString(R.string.general_keep_editing), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(getResources().getString(R.string.general_discard_action), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(EventsFormActivity.this, MainDashboardActivity.class);
                                intent.putExtra("dashboard_frahment_index_key", 3);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .show();
            }
        });

        moreOptionsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the time zone row is toggled, and the label text follows its visibility.
                if (timeZoneView.getVisibility() == View.VISIBLE) {
                    timeZoneView.setVisibility(View.GONE);
                    moreOptionsTextView.setText(getResources().getString(R.string.general_more_options));
                } else {
                    moreOptionsTextView.setText(getResources().getString(R.string.general_less_options));
                    timeZoneView.setVisibility(View.VISIBLE);
                }
            }
        });


        reminderAllDaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Checking hides both time labels and the reminder controls, and marks the default
                // reminder as removed. Unchecking shows them again and clears the flag.
                if (isChecked) {
                    eventStartTimeTextView.setVisibility(View.GONE);
                    eventEndTimeTextView.setVisibility(View.GONE);
                    defaultReminderCancelView.setVisibility(View.GONE);
                    addReminderView.setVisibility(View.GONE);
                    defaultReminderTimeTextView.setText(getResources().getString(R.string.general_add_notification));
                    defaultReminderTimeTextView.setTextColor(getResources().getColor(R.color.dark_grey));
                    defaultReminderRemoved = true;
                } else {
                    eventStartTimeTextView.setVisibility(View.VISIBLE);
                    eventEndTimeTextView.setVisibility(View.VISIBLE);
                    defaultReminderCancelView.setVisibility(View.VISIBLE);
                    addReminderView.setVisibility(View.VISIBLE);
                    defaultReminderRemoved = false;
                }
            }
        });

        saveEventsFormButton.requestFocus();

        timeZoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form state goes along and comes back with the picked zone.
                composeEventModel();
                serializeEventData();
                Intent intent = new Intent(EventsFormActivity.this, TimeZoneListingActivity.class);
                intent.putExtra(INTER_PROCESS_EVENT_DATA , serializedEvent);
                startActivity(intent);
            }
        });

        eventsRepeatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is given the current repeat label. The row changes only when a
                // repeat_sequence_update_event reaches onUpdateEventsForm.
                new EventCyclesDialog(EventsFormActivity.this, eventRepeatSequenceTitleTextView.getText().toString()).show();
            }
        });


        defaultReminderCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the default reminder row only. That row is not in reminderList, so what
                // saveEvent stores is the same either way.
                defaultReminderParentView.setVisibility(View.GONE);
            }
        });

        invitePeopleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                composeEventModel();
                serializeEventData();
                // Unlike the guest-grid tap, this keeps the form open and also sends the title on
                // its own. onStart later lets that title override the event's.
                Intent intent = new Intent(EventsFormActivity.this , ActivityInvites.class);
                intent.putExtra(INTER_PROCESS_EVENT_DATA , serializedEvent);
                intent.putExtra(INTERPROCESS_EVENT_TITLE, eventTitleEditText.getText().toString());
                startActivity(intent);
            }
        });

        colorPalletView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The colour row changes only when a select_color_pallet_event reaches
                // updateColorPref.
                EventColorsDialog eventColorsDialog = new EventColorsDialog(EventsFormActivity.this);
                eventColorsDialog.setCancelable(true);
                eventColorsDialog.show();

            }
        });

        eventNoteLabelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                eventNoteLabelTextView.setVisibility(View.GONE);
                eventNoteEditText.setVisibility(View.VISIBLE);
            }
        });

        addAttachmentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFileExplorer();
            }
        });

        addReminderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form's reminders change only when an add_notification_event reaches
                // updateNotificationList.
                EventNotificationOptionsDialog dialog = new EventNotificationOptionsDialog(EventsFormActivity.this);
                dialog.show();
            }
        });

        defaultReminderTimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the dialog only while the all-day switch has marked the default reminder
                // removed; otherwise the tap does nothing.
                if(!defaultReminderRemoved) {
                    return;
                }

                EventNotificationOptionsDialog dialog = new EventNotificationOptionsDialog(EventsFormActivity.this);
                dialog.show();
            }
        });

        addConferencingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The conferencing row changes only when a conference_option_event reaches
                // updateConferencingOption.
                EventConferencingOptionsDialog dialog = new EventConferencingOptionsDialog(EventsFormActivity.this);
                dialog.show();
            }
        });

        eventStartTimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the current clock time, not at the time already shown, and
                // true asks for a 24-hour picker. Only the picked hour and minute reach the stored
                // start.
                final Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);

                // Launch Time Picker Dialog
                TimePickerDialog timePickerDialog = new TimePickerDialog(EventsFormActivity.this,
                        new OnEventStartTimeSetListener() , hour , minute , true);
                timePickerDialog.show();
            }
        });

        eventEndTimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);

                // Launch Time Picker Dialog
                TimePickerDialog timePickerDialog = new TimePickerDialog(EventsFormActivity.this,
                        new OnEventEndTimeSetListener() , hour , minute , true);
                timePickerDialog.show();
            }
        });

        eventEndDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens at today's date whatever end date is shown. OnEndDateSetListener keeps the
                // stored end time.
                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(EventsFormActivity.this ,
                        new OnEndDateSetListener() , year , month , day);
                datePickerDialog.show();
            }
        });

        eventStartDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(EventsFormActivity.this ,
                        new OnStartDateSetListener() , year , month , day);
                datePickerDialog.show();
            }
        });

        saveEventsFormButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saving needs only a non-empty title.
                if(!verifyKeyFields())
                    return;

                 // composeEventModel must run before saveEvent, so the stored row and the alarm
                 // see the current views and millis.
                 composeEventModel();
                 saveEvent();
                 Calendar calendar = Calendar.getInstance();
                 // The alarm time is the stored start millis: the start date and time the form
                 // shows.
                 calendar.setTimeInMillis(event.getStartDate());
                 AlarmUtils.scheduleEventReminderAlarm(EventsFormActivity.this, calendar, event.getTitle());
                 // The event is already stored at this point. With guests, a dialog asks whether
                 // to email them, and both of its buttons go on to the dashboard.
                 if(!invitedPersonList.isEmpty()) {

                     requestInviteEmailSend();
                     return;
                 }
                Toast.makeText(EventsFormActivity.this, getResources().getString(R.string.general_event_saved), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(EventsFormActivity.this, MainDashboardActivity.class);
                intent.putExtra("dashboard_frahment_index_key", 3);
                startActivity(intent);
                finish();
            }
        });

        // Resets the static millis so a new form never starts from dates picked in an earlier one:
        // the start is now and the end this time tomorrow, to the minute, as the labels show.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        startDateLong  = c.getTimeInMillis();
        c.add(Calendar.DAY_OF_MONTH, 1);
        endDateLong = c.getTimeInMillis();
    }

    /**
     * Asks whether to email the guests. Either answer shows the saved toast and opens dashboard
     * index 3; Send also opens the mail chooser.
     */
    private void requestInviteEmailSend() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(getResources().getString(R.string.general_send_invite_email_message));

        dialog.setPositiveButton(getResources().getString(R.string.general_send), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(EventsFormActivity.this, getResources().getString(R.string.general_event_saved), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(EventsFormActivity.this, MainDashboardActivity.class);
                intent.putExtra("dashboard_frahment_index_key", 3);
                startActivity(intent);
                finish();
                // Runs after finish(), and the chooser is still started from this activity.
                sendInviteEmails();
            }
        });

        dialog.setNegativeButton(getResources().getString(R.string.general_dont_send), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(EventsFormActivity.this, getResources().getString(R.string.general_event_saved), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(EventsFormActivity.this, MainDashboardActivity.class);
                intent.putExtra("dashboard_frahment_index_key", 3);
                startActivity(intent);
                finish();
            }
        });

        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    private void sendInviteEmails() {

        // One address per guest, in invitedPersonList order, passed as the String array
        // EXTRA_EMAIL expects.
        List<String> emails = new ArrayList<>();
        for(Person person: invitedPersonList) {
            emails.add(person.getEmail());
        }

        Intent i = new Intent(Intent.ACTION_SEND);
        // message/rfc822 limits the chooser to apps that handle email. When no such app exists,
        // the catch shows a toast instead.
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL  , emails.toArray(new String[0]));
        i.putExtra(Intent.EXTRA_SUBJECT, "Invitation: {Event Title} @ {location} from {time} to {time} on {Weekly Day} {Time Zone} {user's email address}");
        i.putExtra(Intent.EXTRA_TEXT   , "body of email");
        try {
            startActivity(Intent.createChooser(i, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(EventsFormActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns false and marks and focuses the title field when the title is empty. A title of only
     * spaces passes, since only isEmpty is checked.
     */
    private boolean verifyKeyFields() {

        if(eventTitleEditText.getText().toString().isEmpty()) {
            eventTitleEditText.setError("?");
            eventTitleEditText.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Turns event into JSON for the hand-off intents. Callers run composeEventModel first so the
     * JSON matches the views.
     */
    private void serializeEventData() {

        try {
            serializedEvent =  objectMapper.writeValueAsString(event);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the view state into event: texts from the labels and fields, dates from the static
     * millis and colour from color_drawable_id. serializeEventData and saveEvent read event as it
     * stands, so this must run first.
     */
    private void composeEventModel() {

        Log.e(TAG, "composeEventModel: location"+locationEditTextView.getText() );

        // A new event gets a uuid on the first call and keeps it; an event opened for editing keeps
        // its own. saveEvent writes it onto attachments, reminders and person links.
        if(event.getUuid() == null)
            event.setUuid(UUID.randomUUID().toString());
        event.setTitle(eventTitleEditText.getText().toString());
        event.setRepeatSequence(eventRepeatSequenceTitleTextView.getText().toString());
        event.setNotes(eventNoteEditText.getText().toString());
        // The conference channel is the label text, so it is never null for events this form
        // serialized; extractEventDataIfAny relies on that in its switch.
        event.setConferenceChannel(conferenceTitleTextView.getText().toString());
        event.setColor_id(color_drawable_id);

        event.setTimezone(timeZoneTextView.getText().toString());
        // The millis hold both the day and the time, and the time strings are the shown labels
        // kept beside them.
        event.setStartDate(startDateLong);
        event.setEndDate(endDateLong);
        event.setStartTime(eventStartTimeTextView.getText().toString());
        event.setEndTime(eventEndTimeTextView.getText().toString());
        event.setLocation(locationEditTextView.getText().toString());
    }

    /**
     * Stores attachments and reminders under the event's uuid, replaces the event's guest links,
     * then creates or updates the event row. composeEventModel must run first so the uuid is set.
     */
    private void saveEvent() {

        EventDao eventDao = new EventDaoImpl(this);
        AttachmentDao attachmentDao = new AttachmentDaoImpl(this);
        ReminderDao reminderDao = new ReminderDaoImpl(this);
        PersonEventDao personEventDao = new PersonEventDaoImpl(this);

        // Attachments and reminders are written with create, one row per list entry.
        for(Attachment attachment: attachmentList) {
            attachment.setEventUuid(event.getUuid());
            attachmentDao.create(attachment);
        }

        for(Reminder reminder: reminderList) {
            reminder.setEventUuid(event.getUuid());
            reminderDao.create(reminder);
        }

        // One link row per guest shown, each with its own uuid, joins a person to this event. The
        // links stored before (an edited event's guests, shown again) are replaced.
        for(PersonEvent linked: personEventDao.getByEventUuid(event.getUuid()))
            personEventDao.deleteEntry(linked.getUuid());
        for(Person person: invitedPersonList) {

            PersonEvent personEvent = new PersonEvent();
            personEvent.setUuid(UUID.randomUUID().toString());
            personEvent.setPersonUuid(person.getUuid());
            personEvent.setEventUuid(event.getUuid());
            personEventDao.create(personEvent);

        }

        // Child rows are written first and the event row last, all under the uuid fixed by
        // composeEventModel. An event already stored (opened for editing) is updated.
        if(eventDao.getEntry(event.getUuid()).getUuid() != null)
            eventDao.updateEntry(event);
        else
            eventDao.create(event);
    }

    /**
     * When the intent carries a serialized TimeZone, shows the time zone row and its title. If the
     * JSON can't be read, the row still opens but the label is unchanged.
     */
    private void updateTimeZoneIfNeeded() {

        Intent intent = getIntent();
        String serializedTimeZone = intent.getStringExtra("selected_time_zone_serialized_object");

        if(serializedTimeZone != null) {
            moreOptionsTextView.setText("Less Options");
            timeZoneView.setVisibility(View.VISIBLE);
            TimeZone timeZone = deserializeTimeZone(serializedTimeZone);

            if(timeZone != null) {
                String title = timeZone.getTitle();
                timeZoneTextView.setText(title);
            }
        }
    }

    /**
     * Returns null when the JSON can't be read, after printing the stack trace.
     */
    private TimeZone deserializeTimeZone(String serializedTimeZone) {

        try {
            return objectMapper.readValue(serializedTimeZone , TimeZone.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A static listener, so it reaches the form only through the static millis and label fields.
     */
    public static class OnStartDateSetListener implements DatePickerDialog.OnDateSetListener {
        /**
         * Label pattern: abbreviated weekday and month, two-digit day and four-digit year, the
         * same pattern extractEventDataIfAny uses.
         */
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE MMM dd, yyyy");

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            // The calendar starts at the stored start and only year, month and day are replaced,
            // so the stored millis keep the start time shown. DatePicker and Calendar both count
            // months from 0, so January arrives as 0 and passes through as is.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(startDateLong);
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            eventStartDateTextView.setText(simpleDateFormat.format(calendar.getTime()));
            startDateLong = calendar.getTimeInMillis();
        }
    }

    /**
     * Mirrors OnStartDateSetListener for the end: the stored end time is kept and only its year,
     * month and day are replaced.
     */
    public static class OnEndDateSetListener implements DatePickerDialog.OnDateSetListener {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE MMM dd, yyyy");

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(endDateLong);
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            eventEndDateTextView.setText(simpleDateFormat.format(calendar.getTime()));
            endDateLong = calendar.getTimeInMillis();
        }
    }

    /**
     * On Time Set here we require the time format to be in AM PM so hourOfDay is converted to twelve hours format
     */
    public static class OnEventStartTimeSetListener implements TimePickerDialog.OnTimeSetListener {

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // The picked hour and minute go into the label and into the stored start's day.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(startDateLong);
            // Example: the stored start is 09:41 and the pick is hour 14, minute 5. The day stays,
            // the time becomes 14:05, and seconds and millis stay as stored, which is zero after
            // onCreate's reset.
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            String amPm = DateTimeUtils.getTimeAM_PM(calendar, view.getContext());
            eventStartTimeTextView.setText(amPm);
            startDateLong = calendar.getTimeInMillis();
        }
    }
    /**
     * On Time Set here we require the time format to be in AM PM so hourOfDay is converted to twelve hours format
     */
    public static class OnEventEndTimeSetListener implements TimePickerDialog.OnTimeSetListener {

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Same as the start listener, but on endDateLong and the end label.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(endDateLong);
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            String amPm = DateTimeUtils.getTimeAM_PM(calendar, view.getContext());
            eventEndTimeTextView.setText(amPm);
            endDateLong = calendar.getTimeInMillis();
        }
    }

    /**
     * Lets the user pick a document of any type through the system picker. The result arrives in
     * onActivityResult under OPEN_DOCUMENT_REQUEST_CODE.
     */
    private void openFileExplorer() {

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(intent , OPEN_DOCUMENT_REQUEST_CODE);
    }

    /**
     * Registers for EventBus posts on every start, then fills the form from the intent only on the
     * first start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = getIntent();

        // Read only for the log; the event itself comes from INTER_PROCESS_EVENT_DATA.
        String string = intent.getStringExtra("event_uuid_key");
        Log.e(TAG, "onStart: data " +string );

        try{
            // If register throws EventBusException, it is logged and onStart goes on.
            EventBus.getDefault().register(this);
        }catch (EventBusException e) {
            Log.e(TAG, "onStart: "+e );
        }

        // The intent fills the form once only, so a return (from the attachment picker, say)
        // keeps the guests and what was typed since.
        if(formFilled)
            return;
        formFilled = true;
        // Loaded event data overwrites the millis set at the end of onCreate, so a loaded event
        // keeps its own dates. Passed guests are added after it.
        extractEventDataIfAny();
        extractInvitedPeopleIfAny();
        // After the event data, so a zone picked in TimeZoneListingActivity replaces the event's.
        updateTimeZoneIfNeeded();

        String titleStored = intent.getStringExtra(INTERPROCESS_EVENT_TITLE);
        String serializedEventData = intent.getStringExtra(INTER_PROCESS_EVENT_DATA);

        Log.e(TAG, "onStart: data serialized "+serializedEventData );
        // Without passed event data, onStart stops after the extract calls.
        if(serializedEventData == null)
            return;

        try {
             // Reads the same extra a second time into event and sets title, location and notes
             // again. A failed read is logged and leaves event as extractEventDataIfAny set it.
             event = objectMapper.readValue(serializedEventData, Event.class);
             composeEventFields(event);
        }catch (Exception e) {
            Log.e(TAG, "onStart: "+e );
        }

        // Runs only when event data was passed. The separate title extra, when sent, then
        // overrides the title set from the event.
        if(titleStored != null)
            eventTitleEditText.setText(titleStored);

        // Fill the recycler view with the people already added to Event
        composeEventGuests();

    }

    /**
     * Sets only title, location and notes; dates, times and the other labels come from
     * extractEventDataIfAny.
     */
    private void composeEventFields(Event event) {

        eventTitleEditText.setText(event.getTitle());
        locationEditTextView.setText(event.getLocation());
        eventNoteEditText.setText(event.getNotes());
    }

    /**
     * Adds each person linked to the event in storage to invitedPersonList, after any guests
     * already added from the intent, and refreshes the grid.
     */
    private void composeEventGuests() {

        // event is null when extractEventDataIfAny could not read the passed data and the second
        // read in onStart failed as well.
        if(event == null)
            return;
        Log.e(TAG, "composeEventGuests: Event Model "+event );
        String uuid = event.getUuid();
        List<Person> persons = new ArrayList<>();

        PersonEventDao personEventDao = new PersonEventDaoImpl(this);
        PersonDao personDao = new PersonDaoImpl(this);
        List<PersonEvent> organisedPersonsList = personEventDao.getByEventUuid(uuid);

        for(PersonEvent personEvent: organisedPersonsList) {
           // Each link adds one person, as personDao returns it.
           Person person =  personDao.getEntry(personEvent.getPersonUuid());
            invitedPersonList.add(person);
            peopleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds Person objects from a list of string maps keyed email, imageUri, names, phone,
     * relations and uuid; a missing key leaves that field null. A missing or unreadable extra ends
     * in the catch, which logs it and keeps any people added before the failure.
     */
    private void extractInvitedPeopleIfAny() {

        try {
            String serializedList =  getIntent().getStringExtra(ActivityInvites.SELECTED_PERSONS_LIST_SERIALIZED);
            // Read as a raw List, so each element arrives as a map rather than as a Person.
            List<HashMap<String, String>> personsData = objectMapper.readValue(serializedList , List.class);

            for(HashMap<String, String> map : personsData) {

                Person person = new Person();
                String email = map.get("email");
                String imageUri = map.get("imageUri");
                String names = map.get("names");
                String phone = map.get("phone");
                String relations = map.get("relations");
                String personUuid = map.get("uuid");
                person.setUuid(personUuid);
                person.setImageUri(imageUri);
                person.setNames(names);
                person.setRelations(relations);
                person.setPhone(phone);
                person.setEmail(email);

                invitedPersonList.add(person);
                peopleAdapter.notifyDataSetChanged();

                Log.e(TAG, "extractInvitedPeopleIfAny: Person: "+person );
            }

            eventPeopleRecyclerView.requestFocus();
            Log.e(TAG, "extractInvitedPeopleIfAny: invitedPersons"+invitedPersonList );
        }catch (Exception e) {
            Log.e(TAG, "extractInvitedPeopleIfAny: "+e );
        }


    }

    /**
     * Fills the form from a serialized Event: labels, conference row, colour, time zone and both
     * dates. It also loads the event's millis into the static fields.
     */
    private void extractEventDataIfAny() {

        String serializedEvent = getIntent().getStringExtra(INTER_PROCESS_EVENT_DATA);

        Log.e(TAG, "extractEventDataIfAny: "+serializedEvent );
        if(serializedEvent == null)
            return;

        // get event object
         event = deserializeEventInstance(serializedEvent);
         if(event == null)
             return;

         Log.e(TAG, "extractEventDataIfAny: Event "+event );

        // Assign values to the event fields
        eventTitleEditText.setText(event.getTitle());
        eventStartTimeTextView.setText(event.getStartTime());
        eventEndTimeTextView.setText(event.getEndTime());
        locationEditTextView.setText(event.getLocation());
        eventRepeatSequenceTitleTextView.setText(event.getRepeatSequence());
        String conferenceChannelTitle = event.getConferenceChannel();

        // A switch on a String needs a non-null channel. Only Hangouts and Uberconference update
        // the row; any other title leaves its defaults.
        switch (conferenceChannelTitle) {
            case "Hangouts":
                conferenceTitleTextView.setText(conferenceChannelTitle);
                conferenceOptionImageView.setImageResource(R.drawable.hangouts_icon);
                break;
            case "Uberconference":
                conferenceTitleTextView.setText(conferenceChannelTitle);
                conferenceOptionImageView.setImageResource(R.drawable.uberconference);
                break;
        }
        eventNoteEditText.setText(event.getNotes());
        timeZoneTextView.setText(event.getTimezone());
        colorOptionImageView.setImageResource(event.getColor_id());
        // Kept so that a re-save writes the same colour id unless a new colour is picked.
        color_drawable_id = event.getColor_id();
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM dd, yyyy");
        // Loaded millis replace the now and tomorrow values from onCreate, and both date labels
        // are formatted from them.
        startDateLong = event.getStartDate();
        endDateLong = event.getEndDate();
        eventStartDateTextView.setText(dateFormat.format(startDateLong));
        eventEndDateTextView.setText(dateFormat.format(endDateLong));

    }

    /**
     * Returns null when the JSON can't be read.
     */
    private Event deserializeEventInstance(String serializedEvent) {

        try {
           return objectMapper.readValue(serializedEvent , Event.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onStop() {
        // Pairs with register in onStart; after this, posts no longer reach onUpdateEventsForm.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * This method will update the event form fields based on the event type posted
     * @param formEvent the posted form update
     */
    @Subscribe
    public void onUpdateEventsForm(EventsFormEvent formEvent) {

        // The event type picks the handler. A switch on a String needs type to be non-null, and
        // types not listed are ignored.
        HashMap<String, String> map = formEvent.getUpdatedEventData();
        String type = formEvent.getEventType();

        switch (type) {

            case "add_notification_event":
                updateNotificationList(map);
                revalidateNotificationsList();
                break;

            case "conference_option_event":
                updateConferencingOption(map);
                break;

                case "select_color_pallet_event":
                    updateColorPref(map);
                break;

                case "repeat_sequence_update_event":
                    updateEventRepeatSequence(map);
                break;


        }
    }

    /**
     * Walks adjacent pairs and removes the earlier entry when two neighbouring titles match
     * ignoring case. For titles A, a, B the pair at 0 and 1 matches, so A is removed and the list
     * becomes a, B.
     */
    private void revalidateNotificationsList() {

        for(int i = 0; i < reminderList.size() - 1; i++) {
            String title = reminderList.get(i).getTitle();
            if(title.equalsIgnoreCase(reminderList.get(i+1).getTitle())) {
                reminderList.remove(i);
            }
        }
    }

    private void updateEventRepeatSequence(HashMap<String, String> map) {

        String reminderRpt = map.get("reminder_select_key");
        eventRepeatSequenceTitleTextView.setText(reminderRpt);
    }

    private void updateColorPref(HashMap<String, String> map) {

        String color_drawable_id_key = map.get("color_option_drawable_id");
        if(color_drawable_id_key == null)
            return;
        // The value must be a numeric drawable resource id; parseInt throws on anything else.
        color_drawable_id  =  Integer.parseInt(color_drawable_id_key);
        colorDrawable = getResources().getDrawable(color_drawable_id);
        String colorTitle = map.get("color_title_key");
        colorOptionTextView.setText(colorTitle);
        colorOptionImageView.setImageDrawable(colorDrawable);
    }

    /**
     * This method updates the notifications list
     * @param map the posted form data
     */
    private void updateNotificationList(HashMap<String ,String> map) {

        // The value is a Reminder as JSON. If it can't be read, the error is logged and the list
        // stays as it was.
        String serializedNotification =  map.get("event_notification_select");

        try {
            Reminder reminder = objectMapper.readValue(serializedNotification, Reminder.class);

            boolean alreadyAdded = false;
            for(Reminder reminder1: reminderList) {

                String title = reminder.getTitle();
                // Titles are compared ignoring case, so a reminder whose title differs from an
                // existing one only in letter case is not added.
                if(reminder1.getTitle().equalsIgnoreCase(title)) {
                    alreadyAdded = true;
                    break;
                }
            }

            if(!alreadyAdded) {
                reminderList.add(reminder);
                remindersAdapter.notifyDataSetChanged();
            }
        } catch (IOException e) {
            Log.e(TAG, "updateNotificationList: " );
        }
    }

    /**
     * This method will handles the conferencing title and image to be shown to the user
     * on the view
     * @param map the posted conferencing option data
     */
    private void updateConferencingOption(HashMap<String ,String> map) {

        // The icon id must be present and numeric, because parseInt runs before the title check.
        int iconRes = Integer.parseInt( map.get("drawable_resource_id"));
        String title =  map.get("planner_conference_option");

        if(title == null)
            return;

        // Only Uberconference shows the channel field, prefilled with a template; Hangouts and any
        // other title hide it.
        switch (title) {
            case "Hangouts":
                uberChannelEditText.setVisibility(View.GONE);
                break;

            case "Uberconference":
                uberChannelEditText.setVisibility(View.VISIBLE);
                uberChannelEditText.setText("www.uberforence.com/{channel_id}");
                break;

                default:
                    uberChannelEditText.setVisibility(View.GONE);
        }

        // Label and icon are set for any non-null title, listed or not.
        conferenceTitleTextView.setText(title);
        Drawable drawable = getResources().getDrawable(iconRes);
        conferenceOptionImageView.setImageDrawable(drawable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and other request codes are ignored, as are results with no data or no
        // URI.
        if (resultCode != RESULT_OK || requestCode != OPEN_DOCUMENT_REQUEST_CODE)
            return;
        if (data == null)
            return;
        Uri uri = data.getData();
        if (uri == null)
            return;
        // The whole content URI is stored, so the document can be opened again. The file name is
        // the last segment of its path.
        String uriPath = uri.getPath();
        // Example: for the URI path /document/primary:Docs/plan.pdf the name is plan.pdf. The name
        // depends on how the provider builds the path.
        String fileName = new File(uri.getPath()).getName();
        Attachment attachment = new Attachment();
        attachment.setUuid(UUID.randomUUID().toString());
        // The form's own random eventUuid goes here, and saveEvent replaces it with the event's
        // uuid.
        attachment.setEventUuid(eventUuid);
        attachment.setFileName(fileName);
        attachment.setFileUri(uri.toString());
        updateAttachmentsList(attachment);
        Log.e(TAG, "onActivityResult: data file : " + uriPath + " resultCode " + resultCode + " requestCode " + requestCode);
    }

    /**
     * This method updates the attachment list
     */
    private void updateAttachmentsList(Attachment attachment) {

        // Only the in-memory list changes here; saveEvent writes it to storage when the form is
        // saved.
        attachmentList.add(attachment);
        attachmentsAdapter.notifyDataSetChanged();
        attachmentRecyclerView.requestFocus();
    }


    @Override
    public void onBackPressed() {

        // super is not called, so back never leaves directly. Only Discard goes to the dashboard,
        // as the exit button does but with literal texts.
        new AlertDialog.Builder(EventsFormActivity.this)
                .setCancelable(true)
                .setMessage("Are you sure want to discard this event form ?")
                .setNegativeButton("Keep editing", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("Discard", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        Intent intent = new Intent(EventsFormActivity.this, MainDashboardActivity.class);
                        intent.putExtra("dashboard_frahment_index_key", 3);
                        startActivity(intent);
                        finish();
                    }
                })
                .setTitle("Alert!")
                .show();

    }

    @Override
    public void onReminderCaceled(int position, View viewId) {
        // position is the adapter's row index into reminderList, which backs the adapter.
        reminderList.remove(position);
        remindersAdapter.notifyDataSetChanged();
    }
}
