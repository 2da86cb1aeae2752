/*
 * Lists the stored events whose start date falls in October, and lets the user open one or add a
 * new one. onCreateView binds the adapter to eventList, and then onViewCreated fills that same
 * list from the event store. Tapping an event sends it as JSON to the detail screen, and the add
 * button opens the form screen. Both actions finish the host activity.
 */
package org.quatevo.com.lifeplannerpro.views.fragments.calendar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.adapters.MonthlyEventsAdapter;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.EventDaoImpl;
import org.quatevo.com.lifeplannerpro.model.events.Event;
import org.quatevo.com.lifeplannerpro.views.events.EventDetailedActivity;
import org.quatevo.com.lifeplannerpro.views.events.EventsFormActivity;

public class OctEventsFragment extends Fragment implements MonthlyEventsAdapter.OnEventClickedListener {

    private static final String TAG = "OctEventsFragment";

    FloatingActionButton fab;
    RecyclerView recyclerView;
    MonthlyEventsAdapter eventsAdapter;
    /**
     * The adapter gets this same object; it is cleared and refilled in place, never reassigned.
     */
    List<Event> eventList = new ArrayList<>();

    /**
     * Reads every stored event and keeps those whose start instant, read in the device's default
     * time zone, lands in October of any year.
     */
    private void fetchAndFilterEventData(Context context) {
        List<Event> events = new EventDaoImpl(context).getAllEntries();
        // Clearing first keeps a repeat call from adding the same events twice.
        eventList.clear();
        for (Event event : events) {
            long eventStartDateInMillis = event.getStartDate();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(eventStartDateInMillis);
            int month = calendar.get(Calendar.MONTH);
            // Calendar.MONTH counts from zero, so a start on 5 October gives 9, which becomes 10
            // here and passes the check.
            month++;
            if (month == 10) {
                eventList.add(event);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.events_oct_layout, container, false);
        //inflating views
        fab = view.findViewById(R.id.oct_monthly_add_fab);
        recyclerView = view.findViewById(R.id.event_month_recycler_view);

        //setting up the adapter
        eventsAdapter = new MonthlyEventsAdapter(eventList, getActivity(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(eventsAdapter);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), EventsFormActivity.class);
                startActivity(intent);
                // requireNonNull throws if the fragment is no longer attached to an activity.
                Objects.requireNonNull(getActivity()).finish();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        fetchAndFilterEventData(getActivity());
    }

    @Override
    public void onEventClicked(int position) {
        try {
            Intent intent = new Intent(getActivity(), EventDetailedActivity.class);
            //serializing and fetching clicked event
            Event clickedEvent = eventList.get(position);
            if (clickedEvent != null) {
                ObjectMapper objectMapper = new ObjectMapper();
                // If Jackson fails to write the event, the catch below logs it and no screen is
                // opened.
                String stringifiedEvent = objectMapper.writeValueAsString(clickedEvent);
                intent.putExtra("serialized_event_data", stringifiedEvent);
                startActivity(intent);
                Objects.requireNonNull(getActivity()).finish();
            }
        } catch (IOException e) {
            Log.e(TAG, "onEventClicked: " + e);
        }
    }
}
