/*
 * Hosts the events dashboard: a toolbar with an up button, a tab strip bound to a ViewPager whose
 * pages come from EventsViewPagerAdapter, and a year spinner in the options menu. Each time the
 * screen starts, the pager jumps to the page for the current month. Both back and the toolbar's up
 * button open MainDashboardActivity with 3 under "dashboard_frahment_index_key" and then close
 * this screen.
 */
package org.quatevo.com.lifeplannerpro.views.events;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.Calendar;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.adapters.fragments.EventsViewPagerAdapter;
import org.quatevo.com.lifeplannerpro.views.landing.MainDashboardActivity;

public class EventActivity extends AppCompatActivity {

    Toolbar toolbar;
    ViewPager viewPager;
    TabLayout tabLayout;
    Spinner spinner;
    EventsViewPagerAdapter eventPagerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_dashboard);

        toolbar = findViewById(R.id.events_dashboard_toolbar);
        viewPager = findViewById(R.id.events_dashboard_view_pager);
        tabLayout = findViewById(R.id.events_dashboard_tab_layout);


        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment reaches the
        // resumed state. Neighbouring pages stop at started.
        eventPagerAdapter = new EventsViewPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, this);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        viewPager.setAdapter(eventPagerAdapter);

        // setupWithViewPager builds the tabs from the adapter's page titles and keeps tab and page
        // selection in sync.
        tabLayout.setupWithViewPager(viewPager);


        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);


    }

    @Override
    protected void onStart() {
        super.onStart();

        //bring you to the calender dates view of the current month of the year
        //get current month
        Calendar calendar = Calendar.getInstance();

        //this will show the cuurent month
        int currentMonth = calendar.get(calendar.MONTH);

        // Calendar.MONTH is zero-based, so the value is used as a page index as it is: January
        // gives 0 and December 11. Because this runs in onStart, the page resets every time the
        // screen returns to the foreground.
        viewPager.setCurrentItem(currentMonth);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.events_context_menu, menu);

        MenuItem menuItem = menu.findItem(R.id.events_menu_years_spinner);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.years_arr));


        // The menu item's action view must be a Spinner, or this cast throws.
        spinner = (Spinner) MenuItemCompat.getActionView(menuItem);
        spinner.setAdapter(arrayAdapter);
        //select the default year
        spinner.setSelection(24);
        // Both callbacks are empty, so picking a year changes nothing else on screen.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return true;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainDashboardActivity.class);
        intent.putExtra("dashboard_frahment_index_key", 3);
        startActivity(intent);
        finish();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(this, MainDashboardActivity.class);
            intent.putExtra("dashboard_frahment_index_key", 3);
            startActivity(intent);
            finish();

        }

        // Runs for every item, home included, after the dashboard has already been started for
        // home.
        return super.onOptionsItemSelected(item);
    }
}
