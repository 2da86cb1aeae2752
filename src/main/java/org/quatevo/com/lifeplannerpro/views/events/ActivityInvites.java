/*
 * Loads every stored person from PersonDaoImpl into people and shows them in a vertical list
 * through PeopleAdapter. Picked people are kept in a second list that backs the grid of
 * SelectedPersonsAdapter. A tap in either list flips the Person's selected flag and adds it to or
 * removes it from that second list, so both views stay in step. The serialized event and title
 * arrive in the starting intent and are passed on unchanged to whichever screen is opened next.
 * This screen is always finished once the next one has started.
 */
package org.quatevo.com.lifeplannerpro.views.events;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.adapters.PeopleAdapter;
import org.quatevo.com.lifeplannerpro.adapters.SelectedPersonsAdapter;
import org.quatevo.com.lifeplannerpro.database.dao.PersonDao;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.PersonDaoImpl;
import org.quatevo.com.lifeplannerpro.model.Person;
import org.quatevo.com.lifeplannerpro.views.AddPersonActivity;

/**
 * Lists every stored person so guests can be picked for an event. Picked people also show in a
 * three-column grid. Leaving through back or done returns the picks to EventsFormActivity as JSON
 * under SELECTED_PERSONS_LIST_SERIALIZED, with the event title under "title_store_key" and the
 * form's event JSON under "inter_process_event_data".
 */
public class ActivityInvites extends AppCompatActivity implements PeopleAdapter.OnPersonClickedListener {

    private static final String TAG = "ActivityInvites";
    private static final String SERIALIZED_PERSON_INSTANCE_KEY = "person_string_serialized_key";


    View backNav, doneNav;
    RecyclerView recyclerView;

    Button addPersonButton;
    View noDataView;
    FloatingActionButton addFab;
    PeopleAdapter peopleAdapter;
    /**
     * Filled once in populatePersonsList from the database. PeopleAdapter reports clicks as
     * indexes into this list.
     */
    List<Person> people = new ArrayList<>();

    View selectedPersonsView;

    SelectedPersonsAdapter selectedPersonsAdapter;
    RecyclerView selectedPersonsRecyclerView;
    /**
     * Holds the same Person objects as people, in the order they were picked. A person's selected
     * flag mirrors membership here, so a change from either list has to update both.
     */
    List<Person> selectedPersonsList = new ArrayList<>();

    ObjectMapper objectMapper;
    /**
     * Raw JSON from the incoming intent, passed back untouched. It is null when the extra was
     * absent.
     */
    String serializedEventInstance;
    String eventTitle;

    /**
     * Extra key the form screen reads the picked guests from. The value is a JSON array of Person,
     * and "[]" when nothing is picked.
     */
    public static String SELECTED_PERSONS_LIST_SERIALIZED = "selected_event_persons";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invites);

        backNav = findViewById(R.id.back_navigation_view);
        doneNav = findViewById(R.id.invite_people_done_view);
        recyclerView = findViewById(R.id.people_list_recycler_view);
        addPersonButton = findViewById(R.id.add_people_create_button);
        noDataView = findViewById(R.id.people_no_data_view);
        addFab = findViewById(R.id.person_add_fab);

        selectedPersonsView = findViewById(R.id.activity_invites_selected_view);
        selectedPersonsRecyclerView = findViewById(R.id.selected_persons_recycler_view);

        objectMapper = new ObjectMapper();
        // The adapter gets the list while it is still empty. populatePersonsList fills it
        // afterwards and calls notifyDataSetChanged.
        peopleAdapter = new PeopleAdapter(people, this, this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(peopleAdapter);

        selectedPersonsAdapter = new SelectedPersonsAdapter(selectedPersonsList, this, new SelectedPersonsAdapter.OnPersonClickedListener() {
            @Override
            public void onPersonClicked(int position) {
                // The person leaves the grid and is cleared in the main list too: its selected
                // flag and, where its row is shown, its checkbox.
                Person removed = selectedPersonsList.remove(position);
                removed.setSelected(false);
                RecyclerView.ViewHolder row = recyclerView.findViewHolderForAdapterPosition(people.indexOf(removed));
                if (row != null)
                    ((CheckBox) row.itemView.findViewById(R.id.item_person_select_image_view)).setChecked(false);
                selectedPersonsAdapter.notifyDataSetChanged();
            }
        });
        selectedPersonsRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        selectedPersonsRecyclerView.setAdapter(selectedPersonsAdapter);

        addPersonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityInvites.this, AddPersonActivity.class);
                startActivity(intent);
                finish();
            }
        });

        addFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fab passes the event title on, but neither add path passes the serialized
                // event or the current picks. Those are dropped when finish closes this screen.
                Intent intent = new Intent(ActivityInvites.this, AddPersonActivity.class);
                intent.putExtra("title_store_key", eventTitle);
                startActivity(intent);
                finish();
            }
        });

        backNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ActivityInvites.this, EventsFormActivity.class);
                // Forwards the serialized event only. Done and system back send the selection too.
                intent.putExtra("inter_process_event_data", serializedEventInstance);
                intent.putExtra("title_store_key", eventTitle);
                startActivity(intent);
                finish();
            }
        });

        doneNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Serialization runs before startActivity. A Jackson failure therefore sends
                // nothing and leaves the user on this screen with only a log line.
                try {
                    Intent intent = new Intent(ActivityInvites.this, EventsFormActivity.class);
                    // Jackson writes the whole list as a JSON array of Person objects.
                    intent.putExtra(SELECTED_PERSONS_LIST_SERIALIZED, objectMapper.writeValueAsString(selectedPersonsList));
                    intent.putExtra("inter_process_event_data", serializedEventInstance);
                    intent.putExtra("title_store_key", eventTitle);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    Log.e(TAG, "onBackPressed: Error, " + e);
                }

            }
        });


        // Both run before any click can happen. eventTitle is filled later in onStart, which also
        // comes before the user can tap.
        populatePersonsList();
        extractEventInstanceIfAny();

        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);


    }

    private void extractEventInstanceIfAny() {
        serializedEventInstance = getIntent().getStringExtra("inter_process_event_data");
    }

    /**
     * Fills people from the database and sets the empty-state view. The list view is made visible
     * only when there is at least one entry.
     */
    private void populatePersonsList() {


        PersonDao personDao = new PersonDaoImpl(this);
        // addAll appends, so this must run only once; onCreate is its only caller.
        people.addAll(personDao.getAllEntries());

        if (people.isEmpty()) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            //there is data, fill up the list
            noDataView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

        }

        peopleAdapter.notifyDataSetChanged();

        Log.e(TAG, "populatePersonsList: " + people);


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read on every start, not in onCreate. The click listeners read the field at click time,
        // so they always see this value.
        eventTitle = getIntent().getStringExtra("title_store_key");


    }

    @Override
    public void onPersonClicked(int position, CheckBox checkBox) {

        Person clickedPerson = people.get(position);

        if (clickedPerson.isSelected()) {
            //it was selected, remove it --> Invert the behaviour
            clickedPerson.setSelected(false);
            checkBox.setChecked(false);
            selectedPersonsList.remove(clickedPerson);
            selectedPersonsAdapter.notifyDataSetChanged();

        } else {
            clickedPerson.setSelected(true);
            checkBox.setChecked(true);
            // The grid is shown on the first pick, and neither removal path changes its
            // visibility.
            selectedPersonsView.setVisibility(View.VISIBLE);

            selectedPersonsList.add(clickedPerson);
            selectedPersonsAdapter.notifyDataSetChanged();

        }


        Log.e(TAG, "onPersonClicked: " + checkBox.isChecked());

    }

    @Override
    public void onBackPressed() {


        // System back returns the selection and the serialized event just like the done view.
        try {
            // super is not called, so back never just pops this screen. If serialization throws,
            // the press is only logged and the user stays here.
            Intent intent = new Intent(ActivityInvites.this, EventsFormActivity.class);
            intent.putExtra(SELECTED_PERSONS_LIST_SERIALIZED, objectMapper.writeValueAsString(selectedPersonsList));
            intent.putExtra("inter_process_event_data", serializedEventInstance);
            intent.putExtra("title_store_key", eventTitle);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            Log.e(TAG, "onBackPressed: Error, " + e);
        }


    }

    private String serializePerson(Person person) {
        String personJson = null;
        try {
            personJson = objectMapper.writeValueAsString(person);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        return personJson;

    }
}
