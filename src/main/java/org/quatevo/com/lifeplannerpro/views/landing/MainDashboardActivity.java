/*
 * Hosts the app's five main sections as pages of one ViewPager and keeps a custom five-item bottom
 * menu (container, icon and label for each) in step with the visible page. onCreate binds the
 * views and wires them up: menu taps move the pager and highlight that item, and swipes reach the
 * same highlight methods through a page listener. onStart schedules the daily alarms once, guarded
 * by a stored flag, logs every stored event, and opens the page index carried by the launching
 * intent. onStop and onDestroy save the current page index to preferences, and a matching activity
 * result is forwarded to other components as a SettingsEvent on the default EventBus.
 */
package org.quatevo.com.lifeplannerpro.views.landing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.adapters.fragments.DashboardViewPagerAdapter;
import org.quatevo.com.lifeplannerpro.background.alarms.AlarmUtils;
import org.quatevo.com.lifeplannerpro.background.broadcast.BootCompleteReceiver;
import org.quatevo.com.lifeplannerpro.background.broadcast.NotificationsReceiver;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.EventDaoImpl;
import org.quatevo.com.lifeplannerpro.eventsbus.SettingsEvent;
import org.quatevo.com.lifeplannerpro.model.events.Event;
import org.quatevo.com.lifeplannerpro.settings.PlannerPreference;

/**
 * MainDashboadActivity class that handles Navigation to the key sections of the app in a single activity,
 * using a ViewPager with a fragment for each section. It also schedules the daily plan and review alarms
 * the first time it starts.
 */

public class MainDashboardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Log tag for the diagnostic lines written in onStart and onStop.
     */
    private static final String TAG = "MainDashboardActivity";
    /**
     * Intent extra key read in onStart to pick the first page; 0 to 4 map to home, today, lists,
     * events and settings, and a missing extra means 0.
     */
    public static final String DASHBOARD_FRAGMENT_INDEX = "dashboard_frahment_index_key";
    /**
     * Created in onCreate and read again in onStop and onDestroy, so it must be bound before any
     * of those lifecycle calls.
     */
    ViewPager viewPager;
    DashboardViewPagerAdapter dashboardViewPagerAdapter;

    /**
     * Clickable containers of the bottom menu; each one's listener moves the pager to a fixed page
     * index.
     */
    View homeDashboardMenuView;
    View todayDashboardMenuView;
    View listDashboardMenuView;
    View eventsDasboardMenuView;
    View settingsDashboardMenuView;

    /**
     * Icons swapped between the selected and plain drawables by the set*MenuSelected methods.
     */
    ImageView homeDashboardImageView;
    ImageView todayDashboardImageView;
    ImageView listDashboardImageView;
    ImageView eventsDashboardImageView;
    ImageView settingsDashboardImageView;

    /**
     * Labels recoloured and resized by the set*MenuSelected methods: red at 14 for the active
     * item, black at 12 for the rest.
     */
    TextView homeDashboardTextView;
    TextView todayDashboardTextView;
    TextView listDashboardTextView;
    TextView eventsDashboardTextView;
    TextView settingsDashboardTextView;

    /**
     * Drawer views; the toggle is built against the drawer and toolbar in onCreate, and menu
     * selections from the drawer go to onNavigationItemSelected.
     */
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    ActionBarDrawerToggle actionBarDrawerToggle;
    Toolbar toolbar;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before the findViewById calls below, or every lookup
        // returns null.
        setContentView(R.layout.activity_main_dashboard);

        drawerLayout = findViewById(R.id.main_drawer_layout);
        navigationView = findViewById(R.id.main_drawer_nav_view);
        toolbar = findViewById(R.id.main_activity_toolbar);
        viewPager = findViewById(R.id.main_activity_view_pager);

        homeDashboardMenuView = findViewById(R.id.dashboard_home_menu_view);
        todayDashboardMenuView = findViewById(R.id.dashboard_today_menu_view);
        listDashboardMenuView = findViewById(R.id.dashboard_lists_menu_view);
        eventsDasboardMenuView = findViewById(R.id.dashboard_events_menu_view);
        settingsDashboardMenuView = findViewById(R.id.dashboard_settings_menu_view);

        homeDashboardTextView = findViewById(R.id.home_menu_title_text_view);
        todayDashboardTextView = findViewById(R.id.today_dashboard_text_view);
        listDashboardTextView = findViewById(R.id.list_dashboard_text_view);
        eventsDashboardTextView = findViewById(R.id.events_dashboard_text_view);
        settingsDashboardTextView = findViewById(R.id.settings_dashboard_text_view);

        homeDashboardImageView = findViewById(R.id.dashboard_home_image_view);
        todayDashboardImageView = findViewById(R.id.dashboard_today_image_view);
        listDashboardImageView = findViewById(R.id.dashboard_lists_image_view);
        eventsDashboardImageView = findViewById(R.id.dashboard_events_image_view);
        settingsDashboardImageView = findViewById(R.id.dashboard_settings_image_view);



        // Drawer menu selections are routed to onNavigationItemSelected, which returns false for
        // every item.
        navigationView.setNavigationItemSelectedListener(this);

        /**
         * Add  toggle methods
         */
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.close);

        /**
         * Attach the custom adapter to the viewpager
         */
        dashboardViewPagerAdapter = new DashboardViewPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        // The adapter is built with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible
        // page's fragment is moved to the resumed state and neighbouring pages stay merely
        // started.
        viewPager.setAdapter(dashboardViewPagerAdapter);

        // A swipe changes the page without a menu tap, so the menu follows the page shown.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions outside 0 to 4 match no branch and leave the current highlight in
                // place.
                if (position == 0){
                    setHomeMenuSelected();
                } else if (position == 1){
                    setTodayMenuSelected();
                } else if (position == 2){
                    setListMenuSelected();
                } else if (position == 3){
                    setEventsMenuSelected();
                } else if (position == 4){
                    setSettingsMenuSelected();
                }
            }
        });

        homeDashboardMenuView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Page indices are fixed here: 0 home, 1 today, 2 lists, 3 events, 4 settings. The
                // same numbers are used in onStart and in the page listener above, so changing the
                // page order means changing all three places.
                viewPager.setCurrentItem(0);
                // The highlight is applied directly rather than left to the page listener. When
                // the page does change, the listener applies the same highlight again, which has
                // no further effect because both calls write identical state.
                setHomeMenuSelected();

            }
        });

        todayDashboardMenuView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
                setTodayMenuSelected();

            }
        });

        listDashboardMenuView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
                setListMenuSelected();

            }
        });

        eventsDasboardMenuView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(3);
                setEventsMenuSelected();

            }
        });

        settingsDashboardMenuView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(4);
                setSettingsMenuSelected();

            }
        });

        /**
         * Light status bar, so the status bar icons are drawn dark
         */
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

    }

    /**
     * Sets the Settings views and updates the corresponding text label
     */
    private void setSettingsMenuSelected(){
        // Each set*MenuSelected method writes all five labels and icons, so the result never
        // depends on which item was highlighted before. For example, going from events to settings
        // resets the events label to black at 12 while raising settings to red at 14.
        settingsDashboardTextView.setTextColor(getResources().getColor(android.R.color.holo_red_light));
        todayDashboardTextView.setTextColor(getResources().getColor(android.R.color.black));
        listDashboardTextView.setTextColor(getResources().getColor(android.R.color.black));
        eventsDashboardTextView.setTextColor(getResources().getColor(android.R.color.black));
        homeDashboardTextView.setTextColor(getResources().getColor(android.R.color.black));

        // Only the selected item gets its _selected drawable, and the other four are reset to
        // their plain icons.
        settingsDashboardImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_settings_menu_selected));
        todayDashboardImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_today_menu));
        listDashboardImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_lists_menu));
        eventsDashboardImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_events_menu));
        homeDashboardImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_home_menu));

        // setTextSize with a bare number is in scaled pixels, so 14 and 12 follow the user's font
        // size setting.
        settingsDashboardTextView.setTextSize(14);
        todayDashboardTextView.setTextSize(12);
        listDashboardTextView.setTextSize(12);
        eventsDashboardTextView.setTextSize(12);
        homeDashboardTextView.setTextSize(12);

    }


    /**
     * Sets the Events views and updates the corresponding text label
     */
    private void setEventsMenuSelected(){
        // Same pattern as the settings variant, with events as the active item.
        eventsDashboardTextView.setTextColor(getResources().getColor(android.R.color.holo_red_light));
        todayDashboardTextView.setTextColor(getResources().getColor(android.R.color.black));
        listDashboardTextView.setTextColor(getResources().getColor(android.R.color.black));
        homeDashboardTextView.setTextColor(getResources().getColor(android.R.color.black));
        settingsDashboardTextView.setTextColor(getResources().getColor(android.R.color.black));

        eventsDashboardImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_events_menu_selected));
        todayDashboardImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_today_menu));
        listDashboardImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_lists_menu));
        homeDashboardImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_home_menu));
        settingsDashboardImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_settings_menu));

        eventsDashboardTextView.setTextSize(14);
        todayDashboardTextView.setTextSize(12);
        listDashboardTextView.setTextSize(12);
        homeDashboardTextView.setTextSize(12);
        settingsDashboardTextView.setTextSize(12);

    }


    /**
     * Sets the Lists views and updates the corresponding text label
     */
    private void setListMenuSelected(){
        // Same pattern, with lists as the active item.
        listDashboardTextView.setTextColor(getResources().getColor(android.R.color.holo_red_light));
        todayDashboardTextView.setTextColor(getResources().getColor(android.R.color.black));
        homeDashboardTextView.setTextColor(getResources().getColor(android.R.color.black));
        eventsDashboardTextView.setTextColor(getResources().getColor(android.R.color.black));
        settingsDashboardTextView.setTextColor(getResources().getColor(android.R.color.black));

        listDashboardImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_list_menu_selected));
        todayDashboardImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_today_menu));
        eventsDashboardImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_events_menu));
        settingsDashboardImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_settings_menu));
        homeDashboardImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_home_menu));

        listDashboardTextView.setTextSize(14);
        todayDashboardTextView.setTextSize(12);
        homeDashboardTextView.setTextSize(12);
        eventsDashboardTextView.setTextSize(12);
        settingsDashboardTextView.setTextSize(12);

    }


    /**
     * Sets the Today views and updates the corresponding text label
     */
    private void setTodayMenuSelected(){
        // Same pattern, with today as the active item.
        todayDashboardTextView.setTextColor(getResources().getColor(android.R.color.holo_red_light));
        homeDashboardTextView.setTextColor(getResources().getColor(android.R.color.black));
        listDashboardTextView.setTextColor(getResources().getColor(android.R.color.black));
        eventsDashboardTextView.setTextColor(getResources().getColor(android.R.color.black));
        settingsDashboardTextView.setTextColor(getResources().getColor(android.R.color.black));

        todayDashboardImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_today_menu_selected));
        listDashboardImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_lists_menu));
        eventsDashboardImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_events_menu));
        settingsDashboardImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_settings_menu));
        homeDashboardImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_home_menu));

        todayDashboardTextView.setTextSize(14);
        homeDashboardTextView.setTextSize(12);
        listDashboardTextView.setTextSize(12);
        eventsDashboardTextView.setTextSize(12);
        settingsDashboardTextView.setTextSize(12);


    }


    /**
     * Sets the Home views and updates the corresponding text label
     */
    private void setHomeMenuSelected(){
        // Same pattern, with home as the active item. It is also called from onStart before the
        // intent index is read.
        homeDashboardTextView.setTextColor(getResources().getColor(android.R.color.holo_red_light));
        todayDashboardTextView.setTextColor(getResources().getColor(android.R.color.black));
        listDashboardTextView.setTextColor(getResources().getColor(android.R.color.black));
        eventsDashboardTextView.setTextColor(getResources().getColor(android.R.color.black));
        settingsDashboardTextView.setTextColor(getResources().getColor(android.R.color.black));

        homeDashboardImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_home_menu_selected));
        todayDashboardImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_today_menu));
        listDashboardImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_lists_menu));
        eventsDashboardImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_events_menu));
        settingsDashboardImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_settings_menu));

        homeDashboardTextView.setTextSize(14);
        todayDashboardTextView.setTextSize(12);
        listDashboardTextView.setTextSize(12);
        eventsDashboardTextView.setTextSize(12);
        settingsDashboardTextView.setTextSize(12);

    }

    /**
     * Only a result that matches the request code and carries RESULT_OK posts a SettingsEvent for
     * subscribers to react to. Cancelled results and any other request code go straight to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 2120 is the settings screen request code
        if (requestCode == 2120 && resultCode == Activity.RESULT_OK){
            EventBus.getDefault().post(new SettingsEvent());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible, so this runs often; the preference
        // flag inside registerDailyAlarms limits scheduling to the first time it finds the flag
        // unset.
        registerDailyAlarms();

        EventDaoImpl eventDao = new EventDaoImpl(this);

        // Every stored event is loaded through the DAO. The list is used here only to write one
        // error-level log line per event, so the cost grows with the number of stored events on
        // each start.
        List<Event> events = eventDao.getAllEntries();

        for (Event event : events){
            Log.e(TAG, "onStart: Event | " + event.toString());
        }

        // A default highlight is set first, so that a fragmentIndex outside 0 to 4, which matches
        // none of the checks below, still leaves home highlighted.
        setHomeMenuSelected();
        registerBroadcastReceivers();
        initializeBannerAd();

        // The index comes from the intent that launched the activity. Because onStart repeats on
        // every return to the foreground, the pager is moved back to this index each time: a user
        // on page 3 who leaves and returns lands on the intent's index again, or 0 if the extra is
        // absent.
        int fragmentIndex = getIntent().getIntExtra(DASHBOARD_FRAGMENT_INDEX,0);
        // A change of page here also fires the page listener, which applies the same highlight as
        // the checks below.
        viewPager.setCurrentItem(fragmentIndex);
        Log.e(TAG, "onStart: fragmentIndex "+fragmentIndex );

        // These are separate if statements rather than an else-if chain. The values are distinct,
        // so at most one branch runs; for index 2 only setListMenuSelected runs.
        if (fragmentIndex == 0){
            setHomeMenuSelected();
        }if (fragmentIndex == 1){
            setTodayMenuSelected();
        }if (fragmentIndex == 2){
            setListMenuSelected();
        }if (fragmentIndex == 3){
            setEventsMenuSelected();
        }if (fragmentIndex == 4){
            setSettingsMenuSelected();
        }
    }

    /**
     * Checks the subscription state for the banner ad; no ad is set up yet
     */
    private void initializeBannerAd(){
        if (PlannerPreference.getIsMonthlySubscriptionActivated(MainDashboardActivity.this)){
        }
    }

    /**
     * Schedules daily routines alarms when the app is opened for the first time
     */
    private void registerDailyAlarms(){
        /**
         * Schedules the daily alarms the first time the app starts, that is when no alarms have ever been scheduled
         */
        boolean alarmsRegisterStatus = PlannerPreference.getDailyScheduleNotificationScheduledPref(MainDashboardActivity.this);
        // The alarms are scheduled and the flag stored only when the flag reads false, so after
        // the first successful pass later onStart calls skip this block entirely.
        if (!alarmsRegisterStatus){
            AlarmUtils.schedulePlanYourDayAlarm(MainDashboardActivity.this);
            // Both alarms are scheduled before the flag is written. If either call throws, the
            // flag stays false and the next onStart tries both again.
            AlarmUtils.schedulReviewYourDayAlarm(MainDashboardActivity.this);
            /**
             * Marks the alarms as scheduled to prevent multiple scheduling of same alarm
             */
            PlannerPreference.setDailyScheduleNotificationScheduledPref(MainDashboardActivity.this,true);
        }

    }


    @Override
    protected void onStop() {
        /**
         * Save the last position of active fragment for next launch of app
         */
        int fragmentIndex = viewPager.getCurrentItem();
        // The current page index is persisted on every stop; onDestroy writes the same value
        // again.
        PlannerPreference.setDashboardLastActiveFragmentPref(MainDashboardActivity.this,fragmentIndex);

        EventBus.getDefault().unregister(this);

        /**
         * Unregister Boot complete and the Notifications receiver
         *
         */
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver instance that is
            // not registered. The catch logs the exception so that execution still reaches
            // super.onStop.
            unregisterReceiver(new NotificationsReceiver());
            unregisterReceiver(new BootCompleteReceiver());
        }catch (Exception e){
            Log.e(TAG, "onStop: "+e );
        }

        // super.onStop is called last, after the page index has been saved and the receivers
        // handled.
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The pager field is still readable after super.onDestroy, so the last page index can be
        // saved here too, covering a destroy that follows without a fresh stop.
        int fragmentIndex = viewPager.getCurrentItem();
        /**
         * Save the index of active fragment for next launch of app
         */
        PlannerPreference.setDashboardLastActiveFragmentPref(MainDashboardActivity.this,fragmentIndex);
    }

    /**
     * Called in onStart; registers no receivers at present
     */
    private void registerBroadcastReceivers(){
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning false tells NavigationView not to show the tapped drawer item as selected.
        // Nothing else happens on a drawer tap, for any item.
        return false;
    }
}
