/*
 * Shows one event that arrives as JSON under SERIALIZED_EVENT_DATA: its dates, location, notes,
 * conference channel, guest count and guest list. Each onStart parses the extra again and fills
 * the views. It then rebuilds the guest list from PersonEventDaoImpl links, resolved to people
 * through PersonDaoImpl. Edit sends the event to EventsFormActivity as JSON plus its uuid. Delete
 * asks for confirmation, removes the event by uuid and returns to the dashboard. Close, back and a
 * confirmed delete all open MainDashboardActivity with 3 under "dashboard_frahment_index_key".
 */
package org.quatevo.com.lifeplannerpro.views.events;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.adapters.EventPeopleAdapter;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.EventDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.PersonDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.PersonEventDaoImpl;
import org.quatevo.com.lifeplannerpro.model.Person;
import org.quatevo.com.lifeplannerpro.model.events.Event;
import org.quatevo.com.lifeplannerpro.model.events.PersonEvent;
import org.quatevo.com.lifeplannerpro.views.landing.MainDashboardActivity;

public class EventDetailedActivity extends AppCompatActivity {

    private static final String TAG = EventDetailedActivity.class.getSimpleName();
    /**
     * Extra key under which callers put the event's Jackson JSON. When it is absent, the screen
     * stays unfilled.
     */
    public static final String SERIALIZED_EVENT_DATA = "serialized_event_data";

    ImageView closeImageView;
    ImageView editImageView;
    ImageView contextImageView;
    ImageView colorCodeImageView;
    TextView eventTitleTextView;
    TextView eventDateTextView;
    TextView eventLocationTextView;
    TextView remidersTextView;
    TextView notesTextView;
    RecyclerView guestsRecyclerView;
    TextView conferenceOptionTextView;
    TextView eventGuestsNumberTextView;
    TextView eventGuestsNUmberDetailedTextView;
    ImageView deleteImageView;

    ObjectMapper objectMapper;
    /**
     * Null until a valid extra has been parsed. The edit and delete handlers read it at click
     * time.
     */
    Event eventData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_event_details_view);

        closeImageView = findViewById(R.id.event_detailed_close_image_view);
        editImageView = findViewById(R.id.event_detail_edit_image_view);
        contextImageView = findViewById(R.id.event_detailed_context_menu_image_view);
        colorCodeImageView = findViewById(R.id.event_color_code_image_view);
        eventTitleTextView = findViewById(R.id.events_detailed_title_text_view);
        eventDateTextView = findViewById(R.id.events_detailed_dates_text_view);
        eventLocationTextView = findViewById(R.id.events_detailed_location_text_view);
        remidersTextView = findViewById(R.id.events_detailed_reminders_text_view);
        notesTextView = findViewById(R.id.events_detailed_notes_text_view);
        guestsRecyclerView = findViewById(R.id.events_detailed_guests_recycler_view);
        conferenceOptionTextView = findViewById(R.id.events_detailed_conference_text_view);
        eventGuestsNumberTextView = findViewById(R.id.event_guest_number_text_view);
        eventGuestsNUmberDetailedTextView = findViewById(R.id.events_send_emails_to_guests);
        deleteImageView = findViewById(R.id.event_detail_delete_image_view);

        objectMapper = new ObjectMapper();

        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EventDetailedActivity.this, MainDashboardActivity.class);
                intent.putExtra("dashboard_frahment_index_key", 3);
                startActivity(intent);
                finish();
            }
        });

        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick: event Data " + eventData);

                //serialize the event data
                try {
                    //bring the app to edit mode
                    String eventDateSerialized = objectMapper.writeValueAsString(eventData);
                    Log.e(TAG, "onClick: eventDateSerialized" + eventDateSerialized);

                    String eventID = eventData.getUuid();

                    Intent intent = new Intent(EventDetailedActivity.this, EventsFormActivity.class);
                    intent.putExtra("inter_process_event_data", eventDateSerialized);
                    intent.putExtra("event_uuid_key", eventID);
                    startActivity(intent);
                    finish();
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }


            }
        });

        deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //show some dialog to conffirm delete
                //delete record from dbs

                AlertDialog.Builder alreBuild = new AlertDialog.Builder(EventDetailedActivity.this);
                alreBuild.setTitle(getResources().getString(R.string.general_delete_event_message));
                // The dialog's negative button performs the delete and the positive button
                // cancels. Their labels come from the string resources, not from the button roles.
                alreBuild.setNegativeButton(getResources().getString(R.string.general_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventDaoImpl eventDao = new EventDaoImpl(EventDetailedActivity.this);
                        // Removes the stored event identified by the shown event's uuid.
                        eventDao.deleteEntry(eventData.getUuid());

                        Toast.makeText(EventDetailedActivity.this, getResources().getString(R.string.general_event_delete_text), Toast.LENGTH_LONG).show();

                        Intent intent = new Intent(EventDetailedActivity.this, MainDashboardActivity.class);
                        intent.putExtra("dashboard_frahment_index_key", 3);
                        startActivity(intent);
                        finish();


                    }
                });

                alreBuild.setPositiveButton(getResources().getString(R.string.general_checklist_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alertDialog = alreBuild.create();
                alertDialog.show();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Order matters here: guests can only be listed once eventData has been parsed.
        getEventDataIfAvailable();
        extractAndListGuests();




    }

    /**
     * Resolves each PersonEvent link for this event to its Person, keeping the link order, and
     * shows them in a vertical list. Example: three links give three lookups and three rows.
     */
    private void extractAndListGuests() {
        if (eventData == null) { return; }
        String eventUuid = eventData.getUuid();
        PersonEventDaoImpl personEventDaoImpl = new PersonEventDaoImpl(this);

        List<PersonEvent> personEvents = personEventDaoImpl.getByEventUuid(eventUuid);
        PersonDaoImpl personDao = new PersonDaoImpl(this);
        List<Person> guests = new ArrayList<>();
        for (PersonEvent personEvent : personEvents) {
            // One database lookup per link, so the work grows with the guest count.
            guests.add(personDao.getEntry(personEvent.getPersonUuid()));
        }
        guestsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        guestsRecyclerView.setAdapter(new EventPeopleAdapter(this, guests, null));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first. The dashboard is then started, so back
        // from here always lands on the dashboard.
        super.onBackPressed();

        Intent intent = new Intent(this, MainDashboardActivity.class);
        intent.putExtra("dashboard_frahment_index_key", 3);
        startActivity(intent);
        finish();
    }

    /**
     * A missing intent or extra returns quietly, and a Jackson parse failure is only logged. In
     * every such case eventData keeps its earlier value, which is null on the first start.
     */
    private void getEventDataIfAvailable() {
        //check if its available


        try {
            Intent intent = getIntent();
            if (null == intent) { return; }
            String serializedEventData = intent.getStringExtra(SERIALIZED_EVENT_DATA);
            if (null == serializedEventData) { return; }

            //deserialize this data
            eventData = objectMapper.readValue(serializedEventData, Event.class);

            //eventData has been established, populate the fields
            if (eventData != null) {
                // Jackson returns null for the literal JSON null, and this guard skips the UI fill
                // in that case.
                initEventUi();
            }
        } catch (IOException e) {
            Log.e(TAG, "getEventDataIfAvailable: " + e);
        }




    }

    /**
     * Fills the header views from eventData. It queries the guest links itself only to count them,
     * separately from the list built in extractAndListGuests.
     */
    private void initEventUi() {

        //setup the eventiew with the data
        //setup date data
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE MMM dd, yyyy", Locale.getDefault());
        Calendar startDate = Calendar.getInstance();
        Calendar endDte = Calendar.getInstance();
        // Start and end are stored as epoch milliseconds and shown in the device's default time
        // zone.
        startDate.setTimeInMillis(eventData.getStartDate());
        endDte.setTimeInMillis(eventData.getEndDate());

        String eventId = eventData.getUuid();
        List<PersonEvent> personEvents = new ArrayList<>();

        //get the persons for this id
        PersonEventDaoImpl personEventDaoImpl = new PersonEventDaoImpl(this);
        personEvents = personEventDaoImpl.getByEventUuid(eventId);

        Log.e(TAG, "initEventUi: Event Data " + eventData);


        eventTitleTextView.setText(eventData.getTitle());
        eventDateTextView.setText(String.format(Locale.getDefault(), "%s - %s", simpleDateFormat.format(startDate.getTime()), simpleDateFormat.format(endDte.getTime())));
        notesTextView.setText(eventData.getNotes());
        eventLocationTextView.setText(eventData.getLocation());
        conferenceOptionTextView.setText(eventData.getConferenceChannel());


        //check if we have guests for this event
        if (personEvents.size() == 0) {
            eventGuestsNumberTextView.setText(getResources().getString(R.string.general_no_guest));
            eventGuestsNUmberDetailedTextView.setText(getResources().getString(R.string.general_add_guests));

        } else {
            eventGuestsNumberTextView.setText(String.format(Locale.getDefault(), "%d guests", personEvents.size()));



        }

        // Runs after the setText calls above, so a null or empty note is replaced with "...".
        // Location gets the same treatment just below.
        if (eventData.getNotes() == null || eventData.getNotes().isEmpty()) {
            notesTextView.setText("...");
        }

        if (eventData.getLocation() == null || eventData.getLocation().isEmpty()) {
            eventLocationTextView.setText("...");

        }


    }
}
