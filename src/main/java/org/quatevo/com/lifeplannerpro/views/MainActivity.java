/*
 * Drives the home dashboard: onCreate loads into four recycler views up to two incomplete tasks
 * dated today, up to three incomplete tasks dated before today, every checklist with freshly
 * recomputed complete and total counts, and an optional onboarding card. It then decides whether
 * to show a rating prompt, based on hours since install and a stored timestamp. onStart schedules
 * the daily alarms once, guarded by a preference that onDestroy clears, and registers the
 * broadcast receivers and the EventBus subscriber; onStop unregisters them. Ticking a task saves
 * it as complete and reloads that section from the database. The drawer, the expandable FAB and
 * the checklist cards open other screens, and several of those paths finish this activity.
 */
package org.quatevo.com.lifeplannerpro.views;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionHelper;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RFACLabelItem;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RapidFloatingActionContentLabelList;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.adapters.DashboardTaskAdapter;
import org.quatevo.com.lifeplannerpro.adapters.EduCardsAdapter;
import org.quatevo.com.lifeplannerpro.adapters.ProjectsAndListsAdapter;
import org.quatevo.com.lifeplannerpro.background.alarms.AlarmUtils;
import org.quatevo.com.lifeplannerpro.background.broadcast.BootCompleteReceiver;
import org.quatevo.com.lifeplannerpro.background.broadcast.NotificationsReceiver;
import org.quatevo.com.lifeplannerpro.database.dao.ChecklistDao;
import org.quatevo.com.lifeplannerpro.database.dao.TaskDao;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.ChecklistDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.EventDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.TaskDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.UserDaoImpl;
import org.quatevo.com.lifeplannerpro.eventsbus.TaskEvent;
import org.quatevo.com.lifeplannerpro.model.Checklist;
import org.quatevo.com.lifeplannerpro.model.Task;
import org.quatevo.com.lifeplannerpro.model.events.Event;
import org.quatevo.com.lifeplannerpro.model.fake.EduCard;
import org.quatevo.com.lifeplannerpro.model.sort.TaskComparator;
import org.quatevo.com.lifeplannerpro.settings.PlannerPreference;
import org.quatevo.com.lifeplannerpro.utils.DateTimeUtils;
import org.quatevo.com.lifeplannerpro.views.custom.SwappableRecyclerViewTouchListener;
import org.quatevo.com.lifeplannerpro.views.events.EventActivity;
import org.quatevo.com.lifeplannerpro.views.fab.ABShape;
import org.quatevo.com.lifeplannerpro.views.fab.ABTextUtil;
import org.quatevo.com.lifeplannerpro.views.landing.MainDashboardActivity;

/**
 * Serves as its own drawer-menu, FAB-label and checklist-card listener. The two task sections use
 * the inner listener classes instead, because each one must read from and reload its own list.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        RapidFloatingActionContentLabelList.OnRapidFloatingActionContentLabelListListener,
        ProjectsAndListsAdapter.OnProjectListClickedListener {

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Used both when the channel is registered and when the notification is built, so on API 26
     * and later the notification is posted to the channel created here.
     */
    private static final String CHANNEL_ID = "FACULTY_REMINDER_1012";
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    Toolbar toolbar;

    RecyclerView todayTasksRecyclerView;
    RecyclerView projectsListsRecyclerView;
    RecyclerView educationCardRecyclerView;
    RecyclerView overdueRecyclerView;

    View viewMoreTasks;
    View todayTasksNoDataLayout;
    View overdueTasksNoDataLayout;

    Button setPlanButton;
    private RapidFloatingActionButton rfaBtn;
    private RapidFloatingActionLayout rfaLayout;
    DashboardTaskAdapter todayAdapter;
    DashboardTaskAdapter overdueAdapter;
    ProjectsAndListsAdapter projectsAndListsAdapter;
    EduCardsAdapter eduCardsAdapter;

    ActionBarDrawerToggle actionBarDrawerToggle;
    OnTodayTaskClickedListener onTodayTaskClickedListener;
    OnOverdueTaskClickedListener onOverdueTaskClickedListener;
    AlertDialog ratingsDialog;

    /**
     * Minimum whole hours since install before the repeating branch of showRatingDialogIfNecessary
     * can show a prompt.
     */
    final int HOURS_SINCE_INSTALL_THRESHOLD = 1;
    /**
     * Delay that every rating-dialog button adds to the current time before storing the next
     * allowed prompt time.
     */
    final int HOURS_UNTIL_REPROMPT_THRESHOLD = 24 * 1;
    SharedPreferences sharedPreferences;
    /**
     * Read once in onCreate and 0 when the key is absent. Any current time is at least 0, so until
     * a button is pressed only the install-age test gates the repeating prompt.
     */
    Long timeToNextPrompt;
    private RapidFloatingActionHelper rfabHelper;
    private NotificationsReceiver notificationReceiver;
    private BootCompleteReceiver bootCompleteReceiver;
    /**
     * The adapters are built over these exact list instances, so the populate methods change them
     * in place and call notifyDataSetChanged instead of assigning new lists.
     */
    private List<Checklist> checklists = new ArrayList<>();
    private List<Task> taskList;
    private List<EduCard> eduCards = new ArrayList<>();
    private List<Task> overdueTaskList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.main_drawer_layout);
        navigationView = findViewById(R.id.main_drawer_nav_view);
        toolbar = findViewById(R.id.main_activity_toolbar);
        todayTasksRecyclerView = findViewById(R.id.todays_events_recycler_view);
        projectsListsRecyclerView = findViewById(R.id.projects_and_lists_recycler_view);
        overdueRecyclerView = findViewById(R.id.overdue_events_recycler_view);
        viewMoreTasks = findViewById(R.id.today_tasks_see_more);
        educationCardRecyclerView = findViewById(R.id.educard_recycler_view);
        todayTasksNoDataLayout = findViewById(R.id.today_tasks_no_data_layout);
        overdueTasksNoDataLayout = findViewById(R.id.overdue_tasks_no_data_layout);
        setPlanButton = findViewById(R.id.set_daily_plan_button);
        rfaBtn = findViewById(R.id.activity_main_rfab);
        rfaLayout = findViewById(R.id.activity_main_rfal);

        navigationView.setNavigationItemSelectedListener(this);

        setSupportActionBar(toolbar);

        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.close);
        // Must exist before todayAdapter is constructed below. Assigning a new list later would
        // leave the adapter showing a list that populateTaskList no longer fills.
        taskList = new ArrayList<>();
        onTodayTaskClickedListener = new OnTodayTaskClickedListener();
        onOverdueTaskClickedListener = new OnOverdueTaskClickedListener();
        todayAdapter = new DashboardTaskAdapter(MainActivity.this, taskList, onTodayTaskClickedListener);
        overdueAdapter = new DashboardTaskAdapter(MainActivity.this, overdueTaskList, onOverdueTaskClickedListener);
        eduCardsAdapter = new EduCardsAdapter(eduCards, MainActivity.this);
        projectsAndListsAdapter = new ProjectsAndListsAdapter(checklists, MainActivity.this, this);
        todayTasksRecyclerView.setAdapter(todayAdapter);
        todayTasksRecyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.VERTICAL,
                false));
        projectsListsRecyclerView.setAdapter(projectsAndListsAdapter);
        projectsListsRecyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this,
                LinearLayoutManager.HORIZONTAL, false));

        overdueRecyclerView.setAdapter(overdueAdapter);
        overdueRecyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.VERTICAL,
                false));

        // With nested scrolling off, these lists do not take part in nested scrolling with an
        // enclosing scrolling parent.
        todayTasksRecyclerView.setNestedScrollingEnabled(false);
        projectsListsRecyclerView.setNestedScrollingEnabled(false);
        overdueRecyclerView.setNestedScrollingEnabled(false);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // Asks for dark status-bar icons. setSystemUiVisibility sets the whole flag value, so any
        // other system UI flags on the decor view are cleared.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        );
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // Must follow the listener registration so the toolbar's drawer indicator matches the
        // drawer's current open or closed state.
        actionBarDrawerToggle.syncState();
        // Relies on rfaLayout and rfaBtn having been looked up above, because the helper is built
        // around them.
        intializeExpandableFab();
        viewMoreTasks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, DailyTasksActivity.class);
                startActivity(intent);
            }
        });
        setPlanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, AllCheckListsActivity.class);
                startActivity(intent);
                // Finishing here means that leaving the checklist screen does not return to this
                // dashboard instance.
                finish();
            }
        });
        educationCardRecyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.VERTICAL
                , false));
        educationCardRecyclerView.setAdapter(eduCardsAdapter);
        setInstructCardRecyclerViewSwipeListener(educationCardRecyclerView, eduCardsAdapter, eduCards);
        // The card is added in onCreate, before the first layout pass, so the adapter shows it
        // without a notify call. Both swipe handlers set this preference, so later launches skip
        // the card.
        if (!PlannerPreference.getUserCardOnBoardingComplete(MainActivity.this)) {
            eduCards.add(new EduCard());
        }
        sharedPreferences = getSharedPreferences("feedback_prefs_file_key", MODE_PRIVATE);
        // Same file and key that the rating-dialog buttons write, which makes a postponed prompt
        // time visible on the next onCreate.
        timeToNextPrompt = sharedPreferences.getLong("ratings_review_timestamp_key", 0);
        populateTaskList();
        // Runs before populateChecklistsList so the checklists loaded for the adapter already
        // carry the counts written here.
        updateChecklistTaskNumbers();
        populateChecklistsList();
        populateOverdueTaskList();
        showRatingDialogIfNecessary();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The preference guard means the alarms are scheduled only on the first start after the
        // flag is cleared, not on every onStart.
        registerDailyAlarms();
        registerBroadcastReceivers();
        // Reads all stored events only to log each one at error level; nothing else in this method
        // uses the list.
        EventDaoImpl eventDao = new EventDaoImpl(MainActivity.this);
        List<Event> eventList = eventDao.getAllEntries();
        for (Event event : eventList) {
            Log.e(TAG, "onStart: Event | " + event.toString());
        }
        try {
            // A register failure is logged rather than thrown, so the activity keeps running but
            // then receives no TaskEvents.
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            Log.e(TAG, "onStart: " + e);
        }
    }

    @Override
    protected void onStop() {
        // Unregisters exactly what onStart registered. Each start creates fresh receiver
        // instances, so every start is paired with this stop.
        EventBus.getDefault().unregister(this);
        getApplicationContext().unregisterReceiver(notificationReceiver);
        getApplicationContext().unregisterReceiver(bootCompleteReceiver);
        super.onStop();

    }

    /**
     * Only redraws both task lists from their current contents. It does not query the database, so
     * which tasks appear changes only through populateTaskList and populateOverdueTaskList.
     */
    @Subscribe
    public void onTaskEvent(TaskEvent taskEvent) {
        todayAdapter.notifyDataSetChanged();
        overdueAdapter.notifyDataSetChanged();
    }

    /**
     * Two independent checks decide the prompt. With delta 0, only the first can pass. With delta
     * 1 or 2, no first-rating flag and no stored time, both pass and two dialogs are shown. With
     * delta 5 and a stored time still in the future, neither passes.
     */
    private void showRatingDialogIfNecessary() {
        SharedPreferences prefs = getSharedPreferences("feedback_prefs_file_key",
                Context.MODE_PRIVATE);
        boolean firstRateFlag = prefs.getBoolean("user first rating preference", false);
        // Whole hours, truncated, and 0 if the package lookup fails, which keeps the second check
        // from passing.
        long delta = getHoursSinceInstalled(MainActivity.this);

        long ratingPromptTimeStamp = timeToNextPrompt;
        // One-time prompt within the first two hours. The flag is written right after showing, so
        // this branch passes at most once per preferences file.
        if (delta <= 2 && !firstRateFlag) {

            if (prefs != null) {

                // Kept in the field so startPlayStore can cancel it after launching the store.
                ratingsDialog = showRatingDialog();
                ratingsDialog.show();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("user first rating preference", true);
                editor.apply();
            }
        }
        if (delta >= HOURS_SINCE_INSTALL_THRESHOLD && System.currentTimeMillis() >= ratingPromptTimeStamp) {
            // This dialog is local, so the cancel call in startPlayStore reaches only the dialog
            // stored in the field.
            AlertDialog ratingsDialog = showRatingDialog();
            ratingsDialog.show();
        }
    }

    /**
     * Builds the dialog without showing it; callers call show(). All three buttons write through
     * the sharedPreferences field, which onCreate assigns before this can run.
     */
    private AlertDialog showRatingDialog() {


        return new AlertDialog.Builder(MainActivity.this)
                .setTitle(R.string.RatingManager_rate_this_app)
                .setMessage(R.string.RatingManager_if_you_enjoy_using_this_app_please_take_a_moment)
                .setPositiveButton(R.string.RatingManager_rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Every button pushes the next prompt out by TimeUnit.HOURS.toMillis(24),
                        // which is 86,400,000 ms or 24 hours, so "rate", "no thanks" and "later"
                        // all postpone it equally. The value is written to the same preferences
                        // file that onCreate reads into timeToNextPrompt, so it takes effect on
                        // the next onCreate.
                        long futureTimestamp = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(HOURS_UNTIL_REPROMPT_THRESHOLD);
                        sharedPreferences.edit().putLong("ratings_review_timestamp_key", futureTimestamp).apply();

                        // The postponement is saved before the store is opened, so it is kept even
                        // if the store launch fails.
                        startPlayStore(MainActivity.this);
                    }
                })
                .setNegativeButton(R.string.RatingManager_no_thanks, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same postponement as the positive button, without opening the store.
                        long futureTimestamp = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(HOURS_UNTIL_REPROMPT_THRESHOLD);
                        sharedPreferences.edit().putLong("ratings_review_timestamp_key", futureTimestamp).apply();
                    }
                })
                .setNeutralButton(R.string.RatingManager_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        long futureTimestamp = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(HOURS_UNTIL_REPROMPT_THRESHOLD);
                        sharedPreferences.edit().putLong("ratings_review_timestamp_key", futureTimestamp).apply();
                    }
                })
                .create();
    }

    /**
     * The market: URI is handled only by an installed store app. When none can handle ACTION_VIEW
     * for it, ActivityNotFoundException leads to the toast and the dialog is left as is.
     */
    public void startPlayStore(Context context) {
        Uri marketUri = Uri.parse("market://details?id=" + context.getPackageName());
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
            if (ratingsDialog != null) {
                ratingsDialog.cancel();
            }
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, e);
            Toast.makeText(context, org.quatevo.com.lifeplannerpro.R.string.RatingManager_whoops_the_play_store_app_does_not_appear_to_be_installed, Toast.LENGTH_LONG).show();
        }
    }

    // Returns the time since first install, in hours
    private static long getHoursSinceInstalled(Context context) {
        // Example: installed 90 minutes ago gives 5,400,000 ms, which TimeUnit truncates to 1
        // hour. A lookup of this app's own package name failing returns 0.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            long firstInstallMillis = packageInfo.firstInstallTime;
            long millisSinceInstall = System.currentTimeMillis() - firstInstallMillis;
            return TimeUnit.MILLISECONDS.toHours(millisSinceInstall);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, e);
            return 0;
        }
    }

    /**
     * Rebuilds the overdue section from the database on each call, so it also serves as the
     * refresh after a task is completed.
     */
    private void populateOverdueTaskList() {

        overdueTaskList.clear();
        TaskDao taskDao = new TaskDaoImpl(MainActivity.this);
        List<Task> tempTaskList = taskDao.getByCompletionStatus(0);
        // Sorting happens before the cap, so TaskComparator decides which three overdue tasks are
        // shown.
        Collections.sort(tempTaskList, new TaskComparator());
        for (Task task : tempTaskList) {
            if (task.getCompletion_status() != 1) {
                long taskDateInLong = task.getTaskDateLong();
                Date eventStartTime = new Date();
                eventStartTime.setTime(taskDateInLong);
                // Only tasks whose date falls before today count as overdue; incomplete tasks
                // dated today or later are skipped.
                if (DateTimeUtils.isBeforeToday(eventStartTime)) {
                    overdueTaskList.add(task);

                }
            }
            // Checked after each task, so the loop stops as soon as the third overdue task is
            // added. Example: five overdue tasks show the first three in sorted order.
            if (overdueTaskList.size() >= 3) {
                break;
            }
        }
        overdueAdapter.notifyDataSetChanged();
        // An empty result swaps the list for the no-data layout; any result hides that layout
        // again.
        if (overdueTaskList.isEmpty()) {
            overdueTasksNoDataLayout.setVisibility(View.VISIBLE);
        } else {
            overdueTasksNoDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Recounts each checklist from its tasks and writes the counts back. Example: four tasks with
     * one at status 1 store total 4 and complete 1. A checklist with no tasks stores 0 and 0.
     */
    private void updateChecklistTaskNumbers() {
        ChecklistDao checklistDao = new ChecklistDaoImpl(MainActivity.this);
        TaskDao taskDao = new TaskDaoImpl(MainActivity.this);
        List<Checklist> tempChecklistsList = new ArrayList<>();
        tempChecklistsList.addAll(checklistDao.getAllEntries());
        int completeItems, totalItems;
        for (Checklist checklist : tempChecklistsList) {
            List<Task> checklistTasks = taskDao.getByChecklistUuid(checklist.getUuid());
            completeItems = 0;
            totalItems = checklistTasks.size();
            for (Task task : checklistTasks) {
                if (task.getCompletion_status() == 1) {
                    completeItems = completeItems + 1;
                }
            }
            checklist.setTotalItems(totalItems);
            checklist.setCompleteItems(completeItems);
            checklistDao.updateEntry(checklist);
        }
    }

    /**
     * Unlike the task loaders, this one does not clear first. Its only caller is onCreate, where
     * checklists is still empty.
     */
    private void populateChecklistsList() {
        ChecklistDao checklistDao = new ChecklistDaoImpl(this);
        List<Checklist> tempChecklistList = checklistDao.getAllEntries();
        checklists.addAll(tempChecklistList);
        projectsAndListsAdapter.notifyDataSetChanged();
    }

    /**
     * Walks all tasks in DAO order, without sorting. Example: done-today, open-today,
     * open-tomorrow, open-today gives the 2nd and 4th tasks, and the loop stops once two are held.
     */
    private void populateTaskList() {

        taskList.clear();
        TaskDao taskDao = new TaskDaoImpl(MainActivity.this);
        List<Task> tempTaskList = taskDao.getAllEntries();
        int numberOfTasksAdded = 0;
        for (Task task : tempTaskList) {
            if (task.getCompletion_status() != 1) {
                // Since taskList is cleared above, this counter and the size check below both
                // track the same number of added tasks.
                if (numberOfTasksAdded >= 2) {
                    break;
                }
                long taskDateLong = task.getTaskDateLong();
                Date taskDateTime = new Date();
                taskDateTime.setTime(taskDateLong);
                if (DateTimeUtils.isToday(taskDateTime)) {
                    // Logs each selected task at error level.
                    Log.e(TAG, "populateTaskList: Task" + task.getTitle() + " - status" + task.getCompletion_status());
                    taskList.add(task);
                    numberOfTasksAdded++;
                }
            }

            if (taskList.size() >= 2) {
                break;
            }
        }
        todayAdapter.notifyDataSetChanged();
        // "See more" is shown only when at least one task is listed, and the no-data layout is
        // shown otherwise.
        if (taskList.isEmpty()) {
            viewMoreTasks.setVisibility(View.GONE);
            todayTasksNoDataLayout.setVisibility(View.VISIBLE);
        } else {
            viewMoreTasks.setVisibility(View.VISIBLE);
            todayTasksNoDataLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onProjectListClicked(int position, CardView cardView) {
        Checklist selectedChecklist = checklists.get(position);
        if (selectedChecklist != null) {
            Intent checklistNotesLaunchIntent = new Intent(MainActivity.this, TasksListActivity.class);
            checklistNotesLaunchIntent.putExtra("checklist_uuid", selectedChecklist.getUuid());
            checklistNotesLaunchIntent.putExtra("checklist_title_key", selectedChecklist.getTitle());
            // Passes the checklist's uuid and title as extras, then finishes this activity, so
            // leaving the task list does not return here.
            checklistNotesLaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(checklistNotesLaunchIntent);
            finish();
            Log.e(TAG, "onChecklistClicked " + selectedChecklist);
        }
    }

    private void registerDailyAlarms() {
        // The preference records that both alarms are scheduled; it is set only after both calls
        // return.
        if (!PlannerPreference.getDailyScheduleNotificationScheduledPref(MainActivity.this)) {
            AlarmUtils.schedulePlanYourDayAlarm(MainActivity.this);
            AlarmUtils.schedulReviewYourDayAlarm(MainActivity.this);
            PlannerPreference.setDailyScheduleNotificationScheduledPref(MainActivity.this, true);
        }
    }

    /**
     * Registers on the application context from onStart; onStop unregisters these instances, so
     * only the started dashboard has one of each registered.
     */
    private void registerBroadcastReceivers() {
        notificationReceiver = new NotificationsReceiver();
        getApplicationContext().registerReceiver(notificationReceiver, NotificationsReceiver.INTENT_FILTER);
        bootCompleteReceiver = new BootCompleteReceiver();
        getApplicationContext().registerReceiver(bootCompleteReceiver, BootCompleteReceiver.INTENT_FILTER);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add_checklist_menu: {
                Intent addChecklistActivity = new Intent(MainActivity.this, AllCheckListsActivity.class);
                startActivity(addChecklistActivity);
                break;
            }
            case R.id.add_schedule_menu: {
                Intent addTaskActivity = new Intent(MainActivity.this, EventActivity.class);
                startActivity(addTaskActivity);
                break;
            }
            case R.id.settings_menu: {
                Intent settingsActivityIntent = new Intent(MainActivity.this, MainDashboardActivity.class);
                // Opens the dashboard screen with a fragment index extra and finishes this
                // activity.
                settingsActivityIntent.putExtra(MainDashboardActivity.DASHBOARD_FRAGMENT_INDEX, 4);
                startActivity(settingsActivityIntent);
                finish();
                break;
            }

            case R.id.home_menu: {
                Intent mainActivity = new Intent(MainActivity.this, MainActivity.class);
                startActivity(mainActivity);
                break;
            }
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the change so the drawer indicator is updated for the new configuration.
        actionBarDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag lets the next instance's onStart schedule the daily alarms again. This
        // also happens whenever the activity is destroyed and recreated.
        PlannerPreference.setDailyScheduleNotificationScheduledPref(MainActivity.this, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(org.quatevo.com.lifeplannerpro.R.menu.dashboard_menu, menu);
        return true;
    }

    /**
     * Public with a single View parameter, the signature that a layout's android:onClick attribute
     * needs.
     */
    public void openScheduleForm(View view) {
        Intent addScheduleIntent = new Intent(MainActivity.this, EventsFormActivity.class);
        startActivity(addScheduleIntent);
    }


    private void showEmptyDailyScheduleNotification() {
        // createNotificationChannel returns true on both branches, so the notification is always
        // built and posted.
        if (createNotificationChannel()) {
            PendingIntent notificationLaunchIntent = createNotificationPendingIntent();
            Notification notification = createNotification(notificationLaunchIntent, getResources().getString(R.string.app_name), getResources().getString(R.string.general_no_daily_schedule_message), "Okay");
            showNotification(notification);
        }
    }

    private boolean createNotificationChannel() {
        // Channels exist only from API 26. On older versions there is nothing to create, and the
        // builder ignores the channel id.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "com.reminder.notification.channel", importance);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            // Creating a channel with an id that already exists does not create a duplicate, so
            // repeated calls are harmless.
            notificationManager.createNotificationChannel(notificationChannel);
            return true;
        } else {
            return true;
        }
    }

    private void showNotification(Notification notification) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(MainActivity.this);
        // The fixed id makes each new notification replace the previous one instead of stacking.
        notificationManagerCompat.notify(111, notification);
    }

    private PendingIntent createNotificationPendingIntent() {
        Intent scheduleCheckListActivityIntent = new Intent(MainActivity.this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK makes a launch from this intent replace the whole task with a
        // fresh MainActivity.
        scheduleCheckListActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return PendingIntent.getActivity(MainActivity.this, 0, scheduleCheckListActivityIntent, 0);
    }

    private Notification createNotification(PendingIntent pendingIntent, String title, String message, String label) {
        // Auto-cancel removes the notification once tapped. The sound is loaded from a raw
        // resource through an android.resource URI built from the package name.
        return new NotificationCompat.Builder(MainActivity.this, CHANNEL_ID)
                .setAutoCancel(true)
                .setChannelId(CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_action_calendar)
                .setContentText(message)
                .setContentTitle(title)
                .setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.positive))
                .build();
    }

    /**
     * The two items are told apart in the click handlers by their label text, not by the wrapper
     * values. The helper is built last, after the content is fully configured.
     */
    private void intializeExpandableFab() {
        RapidFloatingActionContentLabelList rfaContent = new RapidFloatingActionContentLabelList(this);
        rfaContent.setOnRapidFloatingActionContentLabelListListener(this);
        List<RFACLabelItem> items = new ArrayList<>();
        items.add(new RFACLabelItem<Integer>()
                .setLabel(getResources().getString(R.string.general_create_checklist_label))
                .setResId(R.drawable.ic_action_add_checklist_fab)
                .setLabelColor(Color.BLACK)
                .setIconNormalColor(0xffd84315)
                .setIconPressedColor(0xffbf360c)
                .setLabelSizeSp(14)
                .setWrapper(0)
        );
        items.add(new RFACLabelItem<Integer>()
                .setLabel(getResources().getString(R.string.general_schedule_event_label))
                .setResId(R.drawable.ic_action_add_event_fab)
                .setIconNormalColor(0xff4e342e)
                .setIconPressedColor(0xff3e2723)
                .setLabelColor(0xffffffff)
                .setLabelSizeSp(14)
                .setLabelBackgroundDrawable(ABShape.generateCornerShapeDrawable(0xaa000000, ABTextUtil.dip2px(this, 4)))
                .setWrapper(1)
        );

        rfaContent
                .setItems(items)
                .setIconShadowRadius(ABTextUtil.dip2px(this, 5))
                .setIconShadowColor(0xff888888)
                .setIconShadowDy(ABTextUtil.dip2px(this, 5))
        ;

        rfabHelper = new RapidFloatingActionHelper(
                this,
                rfaLayout,
                rfaBtn,
                rfaContent
        ).build();
    }

    @Override
    public void onRFACItemLabelClick(int position, RFACLabelItem item) {
        // Collapses the menu before acting. Both matching paths finish this activity, so returning
        // from the opened screen does not show this dashboard.
        rfabHelper.toggleContent();
        if (item.getLabel().equalsIgnoreCase(getResources().getString(R.string.general_create_checklist_label))) {
            Intent checklistIntent = new Intent(MainActivity.this, AllCheckListsActivity.class);
            startActivity(checklistIntent);
            finish();
        } else if (item.getLabel().equalsIgnoreCase(getResources().getString(R.string.general_schedule_event_label))) {
            Intent addTaskActivity = new Intent(MainActivity.this, EventsFormActivity.class);
            startActivity(addTaskActivity);
            finish();
        }
    }

    /**
     * Attached in onCreate before the onboarding card is added, so the card can be swiped from its
     * first display.
     */
    private void setInstructCardRecyclerViewSwipeListener(RecyclerView rvCardInstructionsRecyclerView, EduCardsAdapter adapter, final List<EduCard> eduCards) {
        SwappableRecyclerViewTouchListener swipeListener =
                new SwappableRecyclerViewTouchListener(rvCardInstructionsRecyclerView,
                        new SwappableRecyclerViewTouchListener.SwipeListener() {
                            /**
                             * Checks if a swipe to the left can be handled for the specified position.
                             *
                             * @param position position to check
                             * @return <code>true</code> if this position can be dismissed by a swipe to the left,
                             * <code>false</code> otherwise.
                             */
                            @Override
                            public boolean canSwipeLeft(int position) {
                                return true;
                            }

                            /**
                             * Checks if a swipe to the right can be handled for the specified position.
                             *
                             * @param position position to check
                             * @return <code>true</code> if this position can be dismissed by a swipe to the right,
                             * <code>false</code> otherwise.
                             */
                            @Override
                            public boolean canSwipeRight(int position) {
                                return true;
                            }

                            /**
                             * Called to notify the user of the dismissal of multiple items through swipes to the left.
                             *
                             * @param recyclerView   The originating {@link RecyclerView}.
                             * @param reverseSortedPositions An array of positions to dismiss, sorted in descending
                             *                       order for convenience.
                             */
                            @Override
                            public void onDismissedBySwipeLeft(RecyclerView recyclerView,
                                                               int[] reverseSortedPositions) {
                                // Both directions have identical effects. Index 0 is removed
                                // instead of the reported positions, which works because the list
                                // holds at most the single card added in onCreate.
                                showSuccessSnackbar();
                                PlannerPreference.setUserCardOnboardingComplete(MainActivity.this, true);
                                eduCards.remove(0);
                                eduCardsAdapter.notifyDataSetChanged();
                            }

                            /**
                             * Called to notify the user of the dismissal of multiple items through swipes to the right.
                             *
                             * @param recyclerView   The originating {@link RecyclerView}.
                             * @param reverseSortedPositions An array of positions to dismiss, sorted in descending
                             *                       order for convenience.
                             */
                            @Override
                            public void onDismissedBySwipeRight(RecyclerView recyclerView,
                                                                int[] reverseSortedPositions) {
                                showSuccessSnackbar();
                                PlannerPreference.setUserCardOnboardingComplete(MainActivity.this, true);
                                eduCards.remove(0);
                                eduCardsAdapter.notifyDataSetChanged();
                            }
                        });


        rvCardInstructionsRecyclerView.addOnItemTouchListener(swipeListener);
    }

    @Override
    public void onBackPressed() {
        // finishAffinity also finishes the activities below this one in the task with the same
        // affinity, so back leaves the app instead of returning to an earlier screen.
        super.onBackPressed();
        finishAffinity();
    }

    @Override
    public void onRFACItemIconClick(int position, RFACLabelItem item) {
        rfabHelper.toggleContent();
        // The first label is compared case-sensitively and the second ignoring case. Both labels
        // come from the same string resources as the items, so either test matches its item.
        if (item.getLabel().equals(getResources().getString(R.string.general_create_checklist_label))) {
            Intent checklistIntent = new Intent(MainActivity.this, AllCheckListsActivity.class);
            startActivity(checklistIntent);
            finish();
        } else if (item.getLabel().equalsIgnoreCase(getResources().getString(R.string.general_schedule_event_label))) {
            Intent addTaskActivity = new Intent(MainActivity.this, EventsFormActivity.class);
            startActivity(addTaskActivity);
            finish();
        }
    }

    private void showSuccessSnackbar() {

        // Anchored on the drawer layout, the root view found in onCreate.
        Snackbar.make(findViewById(R.id.main_drawer_layout), "Yay!! Card Removed", Snackbar.LENGTH_SHORT).show();
    }

    /**
     * The position from the adapter indexes overdueTaskList, so both must hold the same entries
     * when a checkbox is clicked.
     */
    public class OnOverdueTaskClickedListener implements DashboardTaskAdapter.OnTaskClickedListener {
        @Override
        public void onTaskClicked(int position, CheckBox checkBox) {
            TaskDao taskDao = new TaskDaoImpl(MainActivity.this);
            UserDaoImpl userDao = new UserDaoImpl(MainActivity.this);
            // Expects a registered user to be stored, since the result is used directly.
            String username = userDao.getRegisteredUser().getUsername();
            Task selectedTask = overdueTaskList.get(position);
            selectedTask.setCompletion_status(1);
            overdueTaskList.remove(selectedTask);
            overdueAdapter.notifyDataSetChanged();
            // The task is saved with status 1 before the reload below, so the database query
            // excludes it.
            taskDao.updateEntry(selectedTask);
            Snackbar.make(findViewById(R.id.main_drawer_layout), String.format("Task Completed, Kudos! %s ", username), Snackbar.LENGTH_LONG).show();

            // Refills from the database, so another overdue task can take the freed slot. Example:
            // with four overdue tasks, completing one still shows three.
            populateOverdueTaskList();
        }
    }

    public class OnTodayTaskClickedListener implements DashboardTaskAdapter.OnTaskClickedListener {
        @Override
        public void onTaskClicked(int position, CheckBox checkBox) {
            TaskDao taskDao = new TaskDaoImpl(MainActivity.this);

            UserDaoImpl userDao = new UserDaoImpl(MainActivity.this);
            String username = userDao.getRegisteredUser().getUsername();
            // Indexes taskList, the list todayAdapter draws, so the clicked row and the task
            // updated here match.
            Task selectedTask = taskList.get(position);
            selectedTask.setCompletion_status(1);
            taskList.remove(selectedTask);
            todayAdapter.notifyDataSetChanged();
            taskDao.updateEntry(selectedTask);
            Snackbar.make(findViewById(R.id.main_drawer_layout), String.format("Congratulations ! %s ", username), Snackbar.LENGTH_LONG).show();

            // Reloads up to two incomplete tasks dated today, so another task due today can
            // replace the completed one.
            populateTaskList();
        }
    }
}
