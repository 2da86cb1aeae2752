/*
 * Lists the stored events whose start date falls in May of any year, and opens screens to add an
 * event or view one. onCreateView hands eventList to a MonthlyEventsAdapter. onViewCreated then
 * loads every event through EventDaoImpl and keeps only the May ones in that same list. A row tap
 * reaches onEventClicked with a position, and that event is sent as JSON to EventDetailedActivity.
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

public class MayEventsFragment extends Fragment implements MonthlyEventsAdapter.OnEventClickedListener {
    private static final String TAG = "MayEventsFragment";
    FloatingActionButton fab;
    /**
     * Adapter positions index into this list, which lives with the fragment rather than the view.
     */
    List<Event> eventList = new ArrayList<>();
    MonthlyEventsAdapter eventsAdapter;
    RecyclerView recyclerView;

    /**
     * Refills eventList, the list given to the adapter in onCreateView, with the matches.
     */
    private void fetchAndFilterEventData(Context context){
        EventDaoImpl impl = new EventDaoImpl(context);
        List<Event> events = impl.getAllEntries();
        // Clearing first keeps a recreated view from showing each event twice.
        eventList.clear();
        for(Event event : events){
            long milli = event.getStartDate();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(milli);
            // MONTH is zero-based, so an event on 1 May reads 4 and becomes 5. The date is read in
            // the default time zone, and every year matches.
            int month = calendar.get(Calendar.MONTH) + 1;
            if(month==5){
                eventList.add(event);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.events_may_layout,container,false);
        fab = view.findViewById(R.id.may_monthly_add_fab);
        recyclerView = view.findViewById(R.id.event_month_recycler_view);
        eventsAdapter = new MonthlyEventsAdapter(eventList, getActivity(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(eventsAdapter);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EventsFormActivity.class);
                startActivity(intent);
                // The host activity closes after the form opens, and requireNonNull throws if the
                // fragment is detached.
                Objects.requireNonNull(getActivity()).finish();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This fills eventList after onCreateView has already passed it to the adapter.
        fetchAndFilterEventData(getActivity());
    }

    @Override
    public void onEventClicked(int pos) {
        try {
            Intent intent = new Intent(getActivity(), EventDetailedActivity.class);

            // pos must be a valid index. An out-of-range index throws IndexOutOfBoundsException,
            // which is not caught here.
            Event event = eventList.get(pos);

            if (event == null) {
                return;
            }

            // A new mapper is built on each click. Its JsonProcessingException is an IOException,
            // so a failed write is logged and nothing starts.
            String serializedData = new ObjectMapper().writeValueAsString(event);

            // EventDetailedActivity has to read the JSON back under this exact key.
            intent.putExtra("serialized_event_data", serializedData);

            startActivity(intent);
            Objects.requireNonNull(getActivity()).finish();
        } catch (IOException e) {
            Log.e(TAG, "onEventClicked: "+e);
        }
    }
}
