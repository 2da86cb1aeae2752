/*
 * Shows events in a tabbed ViewPager together with a year spinner. onCreateView builds the pager,
 * links the tabs to it and fills the spinner, which currently lists only the current year. onStart
 * then moves the pager to the page whose index matches the current zero-based month each time the
 * fragment starts.
 */
package org.quatevo.com.lifeplannerpro.views.fragments.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.adapters.fragments.EventsViewPagerAdapter;

public class EventsFragment extends Fragment {
    Toolbar toolbar;
    ViewPager viewPager;
    TabLayout tabLayout;

    EventsViewPagerAdapter eventPagerAdapter;
    List<Integer> yearsList = new ArrayList<>();
    Spinner spinner;
    public EventsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_events, container, false);

        toolbar = view.findViewById(R.id.events_dashboard_toolbar);
        viewPager = view.findViewById(R.id.events_dashboard_view_pager);
        tabLayout = view.findViewById(R.id.events_dashboard_tab_layout);

        // link the tab layout to the view pager
        eventPagerAdapter = new EventsViewPagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, getActivity());
        viewPager.setAdapter(eventPagerAdapter);

        // setupWithViewPager builds its tabs from the adapter's pages, so it must run after
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);


        // populate the spinner
        composeYearsList();

        ArrayAdapter<Integer> yearsAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, yearsList);

        Spinner spinner = view.findViewById(R.id.events_year_spinner);

        spinner.setAdapter(yearsAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


                return view;
    }

    private void composeYearsList(){
        // add the current year
        Calendar cal = Calendar.getInstance();
        int currentYear = cal.get(Calendar.YEAR);
        // The list is cleared first so that a rebuilt view does not list the same year twice.
        yearsList.clear();

        yearsList.add(currentYear);

    }


    @Override
    public void onStart() {
        super.onStart();

        // set the viewpager current view to current month
        // get current month
        int month = Calendar.getInstance().get(Calendar.MONTH);

        // Calendar.MONTH is zero-based, so in March this selects item 2. It runs on every start,
        // after onCreateView has set the adapter.
        viewPager.setCurrentItem(month);

        }
}
