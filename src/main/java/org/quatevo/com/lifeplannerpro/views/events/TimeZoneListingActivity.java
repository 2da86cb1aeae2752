/*
 * Lets the user pick a time zone from a hard-coded list and hands the choice to the event form by
 * starting a new EventsFormActivity and finishing itself. onCreate attaches TimeZoneAdapter to
 * timeZoneList and only then fills the list. The adapter reports taps by position to
 * onTimeZoneClicked, which looks the entry up in that same list, turns it into JSON with Jackson
 * and puts it under SELECTED_TIME_ZONE_SERIALIZED_KEY. The event JSON received under
 * EventsFormActivity.INTER_PROCESS_EVENT_DATA is passed along unchanged on both the pick path and
 * the up-navigation path.
 */
package org.quatevo.com.lifeplannerpro.views.events;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.adapters.TimeZoneAdapter;
import org.quatevo.com.lifeplannerpro.model.TimeZone;

/**
 * Shows a fixed list of time zones. The one the user picks goes back to EventsFormActivity as a
 * JSON string extra, with the form's event JSON it came with.
 */
public class TimeZoneListingActivity extends AppCompatActivity implements TimeZoneAdapter.OnTimeZoneClickedListener {

    /**
     * Intent extra key for the chosen zone's JSON string; whatever reads the result has to use
     * this same constant.
     */
    public static final String SELECTED_TIME_ZONE_SERIALIZED_KEY = "selected_time_zone_serialized_object";
    /**
     * Handed to the adapter in onCreate; each position the adapter reports is used as an index
     * into this list, so the add order decides which entry a tap selects.
     */
    List<TimeZone> timeZoneList = new ArrayList<>();

    ImageView upNavImageView;
    RecyclerView recyclerView;
    EditText searchField;
    TimeZoneAdapter timeZoneAdapter;
    /**
     * One mapper, reused for every serialization this activity does.
     */
    ObjectMapper objectMapper = new ObjectMapper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_zones_list);
        upNavImageView = findViewById(R.id.back_navigation_widget);
        recyclerView = findViewById(R.id.time_zone_select_recycler_view);
        searchField = findViewById(R.id.search_time_zone_edit_text);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before populateTimeZonesList runs, because that method calls
        // notifyDataSetChanged on it.
        timeZoneAdapter = new TimeZoneAdapter(timeZoneList, this, this);
        recyclerView.setAdapter(timeZoneAdapter);


        //setting event on up navigation click
        upNavImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up navigation starts a fresh form activity, holding the form's event, and
                // finishes this one instead of returning to an earlier instance.
                Intent upNavigationIntent = new Intent(TimeZoneListingActivity.this, EventsFormActivity.class);
                // The event JSON is forwarded as received; if this activity was started without
                // it, getStringExtra yields null and that null is what gets put.
                upNavigationIntent.putExtra(EventsFormActivity.INTER_PROCESS_EVENT_DATA, getIntent().getStringExtra(EventsFormActivity.INTER_PROCESS_EVENT_DATA));
                TimeZoneListingActivity.this.startActivity(upNavigationIntent);
                TimeZoneListingActivity.this.finish();
            }
        });

        //dark status bar icons on a light background
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        //filling the time zones list with static values
        populateTimeZonesList();
    }

    /**
     * Appends eighteen fixed entries: some labels come from string resources and so follow the
     * device locale, others are literal text. Each entry gets the same id literal, so entries
     * differ only by label, country and position. Calling this again would append a second copy,
     * and onCreate calls it once.
     */
    private void populateTimeZonesList() {
        TimeZone timeZoneOne = new TimeZone("uuid", getResources().getString(R.string.general_cat), "Botswana");
        TimeZone timeZoneTwo = new TimeZone("uuid", getResources().getString(R.string.general_nauru_time), "Nauru");
        TimeZone timeZoneThree = new TimeZone("uuid", getResources().getString(R.string.general_eat), "Kenya");
        TimeZone timeZoneFour = new TimeZone("uuid", getResources().getString(R.string.general_hawaii_aluta), "United States");
        TimeZone timeZoneFive = new TimeZone("uuid", getResources().getString(R.string.general_alaska_daylight), "United States");
        TimeZone timeZoneSix = new TimeZone("uuid", getResources().getString(R.string.general_ctt), "Macau");
        TimeZone timeZoneSeven = new TimeZone("uuid", getResources().getString(R.string.general_bst), "United Kingdom");
        TimeZone timeZoneEight = new TimeZone("uuid", getResources().getString(R.string.general_auropean_summer), "Ukraine");
        TimeZone timeZoneNine = new TimeZone("uuid", getResources().getString(R.string.general_standard_text), "United States");
        TimeZone timeZoneTen = new TimeZone("uuid", "Mountain Standard - Arizona", "United States");
        TimeZone timeZoneEleven = new TimeZone("uuid", "Phillippine Standard Time", "Phillipines");
        TimeZone timeZoneTwelve = new TimeZone("uuid", "Korea Standard Time", "Korea");
        TimeZone timeZoneThirteen = new TimeZone("uuid", "Pacific Daylight Time", "United States");
        TimeZone timeZoneFourteen = new TimeZone("uuid", "Indochina Time", "Thailand");
        TimeZone timeZoneFifteen = new TimeZone("uuid", "Mountain Daylight Time", "United States");
        TimeZone timeZoneSixteen = new TimeZone("uuid", "British Summer Time", "United States");
        TimeZone timeZoneSeventeen = new TimeZone("uuid", getResources().getString(R.string.general_gulf_stanard_time), "United States");
        TimeZone timeZoneEighteen = new TimeZone("uuid", getResources().getString(R.string.general_cst), "China");

        timeZoneList.add(timeZoneOne);
        timeZoneList.add(timeZoneTwo);
        timeZoneList.add(timeZoneThree);
        timeZoneList.add(timeZoneFour);
        timeZoneList.add(timeZoneFive);
        timeZoneList.add(timeZoneSix);
        timeZoneList.add(timeZoneSeven);
        timeZoneList.add(timeZoneEight);
        timeZoneList.add(timeZoneNine);
        timeZoneList.add(timeZoneTen);
        timeZoneList.add(timeZoneEleven);
        timeZoneList.add(timeZoneTwelve);
        timeZoneList.add(timeZoneThirteen);
        timeZoneList.add(timeZoneFourteen);
        timeZoneList.add(timeZoneFifteen);
        timeZoneList.add(timeZoneSixteen);
        // Eighteen is added before Seventeen, so positions 16 and 17 hold them in that order
        // (zero-based, after the first sixteen at 0 to 15).
        timeZoneList.add(timeZoneEighteen);
        timeZoneList.add(timeZoneSeventeen);
        // The rows appear only after this refresh, since the adapter was attached while the list
        // was still empty.
        timeZoneAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTimeZoneClicked(int timeZonePosition) {
        // The position indexes timeZoneList directly; for example, a tap at position 2 picks the
        // third entry added, the Kenya one.
        String serializedTimeZone = serializeTimeZoneInstance(timeZoneList.get(timeZonePosition));
        // serializeTimeZoneInstance returns null only when Jackson fails to write the entry.
        if(serializedTimeZone == null) {
            startActivity(new Intent(this, EventsFormActivity.class));
            finish();
        }
        // The chosen zone and the original event JSON travel together, and finishing keeps this
        // list off the back stack.
        Intent intent = new Intent(this, EventsFormActivity.class);
        intent.putExtra(SELECTED_TIME_ZONE_SERIALIZED_KEY, serializedTimeZone);
        intent.putExtra(EventsFormActivity.INTER_PROCESS_EVENT_DATA, getIntent().getStringExtra(EventsFormActivity.INTER_PROCESS_EVENT_DATA));
        startActivity(intent);
        finish();
    }

    /**
     * Returns the entry as a JSON string, or null after printing the stack trace if Jackson
     * throws; callers have to handle the null.
     */
    private String serializeTimeZoneInstance(TimeZone timeZoneForSerialization) {
        String serializedString = null;
        try {
            serializedString = objectMapper.writeValueAsString(timeZoneForSerialization);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return serializedString;
    }
}
