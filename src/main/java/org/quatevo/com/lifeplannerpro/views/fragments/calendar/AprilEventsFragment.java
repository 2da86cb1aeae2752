/*
 * Lists the stored events whose start date falls in April, in any year, and sends taps either to
 * the event detail screen or to the new-event form. onCreateView attaches MonthlyEventsAdapter to
 * eventList, and onViewCreated then loads every event through EventDaoImpl and keeps the April
 * ones in that same list. A tap arrives as a position in eventList; that event is written to JSON
 * and passed to EventDetailedActivity under "serialized_event_data". Both the tap and the add
 * button finish the host activity after starting the next screen.
 */
package org.quatevo.com.lifeplannerpro.views.fragments.calendar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class AprilEventsFragment extends Fragment implements MonthlyEventsAdapter.OnEventClickedListener {

    private static final String TAG = "AprilEventsFragment";
    FloatingActionButton fab;
    RecyclerView recyclerView;
    MonthlyEventsAdapter eventsAdapter;
    /**
     * Filled by fetchAndFilterEventData and read by the adapter and by onEventClicked; adapter
     * positions index this list.
     */
    List<Event> eventList = new ArrayList<>();

    private void fetchAndFilterEventData(Context context) {
        EventDaoImpl eventDaoImpl = new EventDaoImpl(context);
        List<Event> fetchedEvents = eventDaoImpl.getAllEntries();
        // Clearing first means a second view creation refills the list rather than duplicating
        // entries.
        eventList.clear();
        for(Event event : fetchedEvents) {
            long date = event.getStartDate();

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(date);

            // Calendar.MONTH counts from zero, so April comes back as 3 and becomes 4 here. The
            // device's default time zone is used, so an event at 00:30 UTC on 1 April counts as
            // March on a device west of UTC.
            int month = calendar.get(Calendar.MONTH) + 1;
            if(month == 4) {
                eventList.add(event);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.events_april_layout, container, false);
        fab = rootView.findViewById(R.id.april_monthly_add_fab);
        recyclerView = rootView.findViewById(R.id.event_month_recycler_view);
        eventsAdapter = new MonthlyEventsAdapter(eventList, getActivity(), this);


        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(eventsAdapter);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the form with no event extra. requireNonNull throws if the fragment is no
                // longer attached to an activity.
                Intent addEventIntent = new Intent(getActivity(), EventsFormActivity.class);
                startActivity(addEventIntent);
                Objects.requireNonNull(getActivity()).finish();

            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so the adapter already holds eventList when it is filled.
        fetchAndFilterEventData(getActivity());
    }

    @Override
    public void onEventClicked(int eventPosition) {
        try {
            Intent intent = new Intent(getActivity(), EventDetailedActivity.class);
            Event event = eventList.get(eventPosition);
            if(event == null) return;
            ObjectMapper objectMapper = new ObjectMapper();
            // Jackson's JsonProcessingException is a subclass of IOException, so the catch below
            // covers a failed write.
            String serializedEventString = objectMapper.writeValueAsString(event);
            intent.putExtra("serialized_event_data", serializedEventString);
            startActivity(intent);
            Objects.requireNonNull(getActivity()).finish();
        } catch (IOException e) {
            // On failure the error is only logged, and the user stays on this screen.
            Log.e(TAG, "onEventClicked: " + e);
        }
    }
}
