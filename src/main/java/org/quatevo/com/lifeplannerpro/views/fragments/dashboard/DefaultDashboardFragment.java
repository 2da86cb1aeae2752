/*
 * Builds the dashboard home screen: up to two unfinished tasks dated today, up to three overdue
 * tasks, checklists with their task counts, a dismissible onboarding card, a banner ad and a
 * rate-this-app prompt. onCreateView connects each RecyclerView to an adapter over a list field,
 * then fills those lists from the DAOs. The populate methods clear and refill the same list
 * objects, so each adapter keeps reading the list it was built with. Ticking a task in either task
 * list marks it complete in the database and reloads that list. Rating prompt timing lives in the
 * feedback_prefs_file_key preferences file, which is read when the view is created.
 */
package org.quatevo.com.lifeplannerpro.views.fragments.dashboard;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionHelper;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;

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
import org.quatevo.com.lifeplannerpro.database.dao.ChecklistDao;
import org.quatevo.com.lifeplannerpro.database.dao.TaskDao;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.ChecklistDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.TaskDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.UserDaoImpl;
import org.quatevo.com.lifeplannerpro.eventsbus.TaskEvent;
import org.quatevo.com.lifeplannerpro.model.Checklist;
import org.quatevo.com.lifeplannerpro.model.Task;
import org.quatevo.com.lifeplannerpro.model.fake.EduCard;
import org.quatevo.com.lifeplannerpro.model.sort.TaskComparator;
import org.quatevo.com.lifeplannerpro.settings.PlannerPreference;
import org.quatevo.com.lifeplannerpro.utils.DateTimeUtils;
import org.quatevo.com.lifeplannerpro.views.DailyTasksActivity;
import org.quatevo.com.lifeplannerpro.views.TasksListActivity;
import org.quatevo.com.lifeplannerpro.views.custom.SwappableRecyclerViewTouchListener;
import org.quatevo.com.lifeplannerpro.views.landing.MainDashboardActivity;

/**
 * Also serves as the checklist adapter's click listener, so taps on checklist cards arrive in
 * onProjectListClicked.
 */
public class DefaultDashboardFragment extends Fragment implements ProjectsAndListsAdapter.OnProjectListClickedListener {

    private static final String TAG = MainDashboardActivity.class.getSimpleName();
    private static final String CHANNEL_ID = "FACULTY_REMINDER_1012";
    /**
     * Backs todayAdapter. It is replaced with a new list only in onCreateView, before the adapter
     * is built, and is otherwise cleared and refilled in place.
     */
    private List<Task> taskList;
    RecyclerView overdueRecyclerView,todayTasksRecyclerView, educationCardRecyclerView,projectsListsRecyclerView;
    DashboardTaskAdapter overdueAdapter,todayAdapter;
    OnOverdueTaskClickedListener onOverdueTaskClickedListener;
    OnTodayTaskClickedListener onTodayTaskClickedListener;
    View overdueTasksNoDataLayout,todayTasksNoDataLayout,viewMoreTasks;
    ProjectsAndListsAdapter projectsAndListsAdapter;
    private List<Checklist> checklists = new ArrayList<>();
    private List<EduCard> eduCards = new ArrayList<>();
    /**
     * Backs overdueAdapter and holds at most three tasks after populateOverdueTaskList runs.
     */
    private List<Task> overdueTaskList = new ArrayList<>();
    EduCardsAdapter eduCardsAdapter;
    Button setPlanButton;
    private RapidFloatingActionLayout rfaLayout;
    private RapidFloatingActionButton rfaBtn;
    private RapidFloatingActionHelper rfabHelper;
    private AdView adView;

    SharedPreferences sharedPreferences;
    /**
     * Epoch milliseconds before which the recurring rating prompt stays hidden. It is read once in
     * onCreateView, so a value saved by a dialog button applies only the next time the view is
     * created. A missing key reads as 0, which is always in the past.
     */
    Long timeToNextPrompt;
    AlertDialog ratingsDialog;

    /**
     * Minimum whole hours since install before the recurring rating prompt can appear.
     */
    final int HOURS_SINCE_INSTALL_THRESHOLD = 1;
    /**
     * The dialog buttons pass this to TimeUnit.DAYS.toMillis, so each answer moves the next prompt
     * 24 days ahead.
     */
    final int HOURS_UNTIL_REPROMPT_THRESHOLD = 24;


    public DefaultDashboardFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.default_dashboard_fragment_layout, container, false);

        todayTasksRecyclerView = view.findViewById(R.id.todays_events_recycler_view);
        projectsListsRecyclerView = view.findViewById(R.id.projects_and_lists_recycler_view);
        overdueRecyclerView = view.findViewById(R.id.overdue_events_recycler_view);
        viewMoreTasks = view.findViewById(R.id.today_tasks_see_more);
        educationCardRecyclerView = view.findViewById(R.id.educard_recycler_view);
        todayTasksNoDataLayout = view.findViewById(R.id.today_tasks_no_data_layout);
        overdueTasksNoDataLayout = view.findViewById(R.id.overdue_tasks_no_data_layout);
        setPlanButton = view.findViewById(R.id.set_daily_plan_button);
        adView = view.findViewById(R.id.dashboard_banner_ad_view);

        onTodayTaskClickedListener = new OnTodayTaskClickedListener();
        onOverdueTaskClickedListener = new OnOverdueTaskClickedListener();

        taskList = new ArrayList<>();

        // Each task adapter gets its own click listener, and that listener indexes the same list
        // its adapter shows, so click positions match rows.
        todayAdapter = new DashboardTaskAdapter((AppCompatActivity) getActivity(),taskList
                , onTodayTaskClickedListener);
        overdueAdapter = new DashboardTaskAdapter((AppCompatActivity) getActivity(),overdueTaskList
                , onOverdueTaskClickedListener);
        eduCardsAdapter = new EduCardsAdapter(eduCards, (AppCompatActivity) getActivity());
        projectsAndListsAdapter = new ProjectsAndListsAdapter(checklists,getActivity(),this);

        todayTasksRecyclerView.setAdapter(todayAdapter);
        todayTasksRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL,false));

        projectsListsRecyclerView.setAdapter(projectsAndListsAdapter);
        projectsListsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL,false));

        overdueRecyclerView.setAdapter(overdueAdapter);
        overdueRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL,false));

        todayTasksRecyclerView.setNestedScrollingEnabled(false);
        projectsListsRecyclerView.setNestedScrollingEnabled(false);
        overdueRecyclerView.setNestedScrollingEnabled(false);

        viewMoreTasks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DailyTasksActivity.class);
                startActivity(intent);
            }
        });

        setPlanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MainDashboardActivity.class);
                // Opens a fresh MainDashboardActivity carrying 3 under
                // dashboard_frahment_index_key, then finishes the current activity.
                intent.putExtra("dashboard_frahment_index_key", 3);
                startActivity(intent);
                getActivity().finish();
            }
        });

        educationCardRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        educationCardRecyclerView.setAdapter(eduCardsAdapter);

        setInstructCardRecyclerViewSwipeListener(educationCardRecyclerView, eduCardsAdapter, eduCards);

        // Populate the instruction card
        eduCards.clear();
        // The onboarding card is added only until a swipe sets the completion preference, so a
        // dismissed card does not come back when the view is rebuilt.
        if(!PlannerPreference.getUserCardOnBoardingComplete(getActivity())) {
            eduCards.add(new EduCard());
        }

        sharedPreferences = getActivity().getSharedPreferences("feedback_prefs_file_key", Context.MODE_PRIVATE);
        // Reads the same file as sharedPreferences. The stored timestamp is copied here so that
        // showRatingDialogIfNecessary can compare it with the clock.
        timeToNextPrompt = getActivity().getSharedPreferences("feedback_prefs_file_key", Context.MODE_PRIVATE).getLong("ratings_review_timestamp_key", 0);

        // load banner ad
        loadBanner();

        // Load the tasks

        populateTaskList();
        // Counts are recomputed and written before populateChecklistsList reads the checklists, so
        // the cards show current totals.
        updateChecklistTaskNumbers();
        populateChecklistsList();

        populateOverdueTaskList();

        // Must run after timeToNextPrompt is loaded above, because its recurring check compares
        // against that value.
        showRatingDialogIfNecessary();

        // EventBus throws EventBusException when registration fails. It is logged so the view is
        // still returned. onDestroyView unregisters, so a rebuilt view registers afresh.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            Log.e(TAG, "onCreateView: "+e);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void loadBanner() {

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Only redraws both task lists from their current contents. It does not reload them from the
     * database.
     */
    @Subscribe
    public void onTaskEvent(TaskEvent taskEvent){
        todayAdapter.notifyDataSetChanged();
        overdueAdapter.notifyDataSetChanged();
    }


    /**
     * Gets the number of hours since install of the app.
     */
    private static long getHoursSinceInstalled(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = packageInfo.firstInstallTime;
            // Elapsed milliseconds, converted to whole hours, truncated, so 90 minutes after
            // install gives 1.
            long millisSinceInstalled = System.currentTimeMillis() - firstInstallTime;
            return TimeUnit.MILLISECONDS.toHours(millisSinceInstalled);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("MainActivity", e);
        }
        // Reached only when the package lookup fails. A result of 0 falls inside the two-hour
        // first-prompt window but is below HOURS_SINCE_INSTALL_THRESHOLD.
        return 0;
    }

    /**
     * Build an Intent to start the Play Store with this application, and launch it.
     */
    public void startPlayStore(Context context) {
        Uri playStoreUri = Uri.parse("market://details?id=" + context.getPackageName());
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, playStoreUri);
            context.startActivity(intent);

            // Only the first-launch branch of showRatingDialogIfNecessary sets ratingsDialog, so
            // it can be null here.
            if (ratingsDialog != null) {
                ratingsDialog.cancel();
            }
        } catch (ActivityNotFoundException e) {
            Log.w("MainActivity", e);
            Toast.makeText(context, R.string.RatingManager_whoops_the_play_store_app_does_not_appear_to_be_installed, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the rating dialog
     */
    private AlertDialog showRatingDialog() {
        // Despite its name, this only creates the dialog, and the caller shows it. All three
        // buttons save the same next-prompt time, and Rate now also opens the store.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.RatingManager_rate_this_app)
                .setMessage(R.string.RatingManager_if_you_enjoy_using_this_app_please_take_a_moment)
                .setPositiveButton(R.string.RatingManager_rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // set the time to next prompt
                        Long nextPromptTime = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(HOURS_UNTIL_REPROMPT_THRESHOLD);
                        sharedPreferences.edit().putLong("ratings_review_timestamp_key", nextPromptTime).apply();
                        startPlayStore(getActivity());
                    }
                })
                .setNegativeButton(R.string.RatingManager_no_thanks, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // set the time to next prompt
                        Long nextPromptTime = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(HOURS_UNTIL_REPROMPT_THRESHOLD);
                        sharedPreferences.edit().putLong("ratings_review_timestamp_key", nextPromptTime).apply();

                    }
                })
                .setNeutralButton(R.string.RatingManager_later, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // set the time to next prompt
                        Long nextPromptTime = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(HOURS_UNTIL_REPROMPT_THRESHOLD);
                        sharedPreferences.edit().putLong("ratings_review_timestamp_key", nextPromptTime).apply();
                    }
                }).create();
    }

    /**
     * Makes two independent checks, and in one call either, both or neither may show a dialog.
     */
    private void showRatingDialogIfNecessary() {
        SharedPreferences mPreferences = getActivity().getSharedPreferences("feedback_prefs_file_key", Context.MODE_PRIVATE);
        // Records that the first-launch prompt has been shown. It reads false when the flag has
        // never been written.
        boolean isUserFirstRating = mPreferences.getBoolean("user first rating preference", false);
        long numberOfHoursSinceInstalled = getHoursSinceInstalled(getActivity());
        long timeStampRef = timeToNextPrompt;

        // First-launch prompt: shown when no more than two whole hours have passed since install
        // and the flag is still unset. The flag is saved right after showing, so this branch fires
        // once per stored preferences.
        if(numberOfHoursSinceInstalled <= 2 && !isUserFirstRating && mPreferences != null){


                ratingsDialog = showRatingDialog();
                ratingsDialog.show();

                // On first show, set isUserFirstRating preference to true
                SharedPreferences.Editor editor = mPreferences.edit();
                editor.putBoolean("user first rating preference", true);
                editor.apply();

        }

        // Recurring prompt: shown when at least one hour has passed since install and the saved
        // next-prompt time has arrived. Example: an install three hours old with nothing stored
        // skips the first branch (3 > 2) and shows this one, since the time is compared with 0.
        // Between one and two hours with nothing stored, both branches are true.
        if ((numberOfHoursSinceInstalled >= HOURS_SINCE_INSTALL_THRESHOLD) && (System.currentTimeMillis() >= timeStampRef)) {

                showRatingDialog().show();
        }
    }

    /**
     * Updates the checklist items total tasks and completed tasks
     */
    private void updateChecklistTaskNumbers() {
        // update the task numbers
        ChecklistDao checklistDao = new ChecklistDaoImpl(getActivity());
        // get tasks related to the checklist

        TaskDao taskDao = new TaskDaoImpl(getActivity());

        List<Checklist> checklist = new ArrayList<>();

        // Works on a copy of the DAO results. Each checklist is then written back through
        // updateEntry with its recomputed counts.
        checklist.addAll(checklistDao.getAllEntries());

        for(Checklist c : checklist){
            List<Task> associatedTasks = taskDao.getByChecklistUuid(c.getUuid());
            int totalTasks = associatedTasks.size();
            // get the numbers of completed tasks
            int completedTasks = 0;
            for(Task task : associatedTasks){
                // Status 1 counts as done. Example: five linked tasks with two at status 1 give a
                // total of 5 and a complete count of 2.
                if(task.getCompletion_status() == 1){
                    completedTasks++;
                }
            }
            c.setTotalItems(totalTasks);
            c.setCompleteItems(completedTasks);

            checklistDao.updateEntry(c);
        }


    }


    /**
     * Refills the adapter's own list object rather than replacing it, so the adapter keeps showing
     * this list.
     */
    private void populateChecklistsList() {
        ChecklistDao checklistDao = new ChecklistDaoImpl(getActivity());

        List<Checklist> checklistList = checklistDao.getAllEntries();
        checklists.clear();
        checklists.addAll(checklistList);

        projectsAndListsAdapter.notifyDataSetChanged();
    }

    /**
     * Adds a swipe listener to the swappable recycler view
     */
    private void setInstructCardRecyclerViewSwipeListener(RecyclerView recyclerView, final EduCardsAdapter eduCardsAdapter, final List<EduCard> eduCards) {

        // Swipes in both directions are allowed, and either dismissal has the same effect.
        SwappableRecyclerViewTouchListener touchListener = new SwappableRecyclerViewTouchListener(recyclerView, new SwappableRecyclerViewTouchListener.SwipeListener() {
            @Override
            public boolean canSwipeLeft(int position) {
                return true;
            }

            @Override
            public boolean canSwipeRight(int position) {
                return true;
            }

            @Override
            public void onDismissedBySwipeLeft(RecyclerView recyclerView, int[] reverseSortedPositions) {
                showSuccessSnackbar();
                // The preference is saved before the removal so that the card is not added again
                // on the next onCreateView.
                PlannerPreference.setUserCardOnboardingComplete(getActivity(), true);
                // Index 0 is removed whatever positions are passed in, because the list only ever
                // holds the single onboarding card.
                eduCards.remove(0);
                eduCardsAdapter.notifyDataSetChanged();

            }

            @Override
            public void onDismissedBySwipeRight(RecyclerView recyclerView, int[] reverseSortedPositions) {
                showSuccessSnackbar();
                PlannerPreference.setUserCardOnboardingComplete(getActivity(), true);
                eduCards.remove(0);
                eduCardsAdapter.notifyDataSetChanged();

            }
        });
        recyclerView.addOnItemTouchListener(touchListener);
    }

    private void showSuccessSnackbar(){
        // Anchored to the host activity's main_drawer_layout, so the host layout must contain that
        // id.
        Snackbar snackbar = Snackbar.make(getActivity().findViewById(R.id.main_drawer_layout), getResources().getString(R.string.general_card_removed), Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    /**
     * Loads the tasks for the day into the adapter
     */
    private void populateTaskList(){

        TaskDao taskDao = new TaskDaoImpl(getActivity());

        List<Task> taskList = taskDao.getAllEntries();

        // start from an empty list so reloads do not duplicate entries
        this.taskList.clear();

        // Collects at most two unfinished tasks dated today, in the order the DAO returns them.
        // Both the counter check and the size check below stop the loop once two have been added.
        int counter = 0;
        for(Task task : taskList){
            // Completed tasks (status 1) are skipped and do not count toward the limit.
            if (task.getCompletion_status() != 1) {
                if (counter >= 2) {
                    break;
                }

                long tasksDateTimeLongValue = task.getTaskDateLong();

                Date tasksDate = new Date();
                tasksDate.setTime(tasksDateTimeLongValue);

                // The task date is stored as epoch milliseconds, and DateTimeUtils decides whether
                // it falls on today.
                boolean dateIsToday = DateTimeUtils.isToday(tasksDate);

                if (dateIsToday) {
                    // add the task to the list
                    Log.e(TAG, "populateTaskList: Task"+task.getTitle()+" - status"+task.getCompletion_status() );

                    this.taskList.add(task);
                    counter++;
                }
            }
            if(this.taskList.size() >= 2){
                break;
            }
        }

        // update the data
        todayAdapter.notifyDataSetChanged();

        // check if empty and set view state
        if(this.taskList.isEmpty()){
            viewMoreTasks.setVisibility(View.GONE);
            todayTasksNoDataLayout.setVisibility(View.VISIBLE);
        }else {
            viewMoreTasks.setVisibility(View.VISIBLE);
            todayTasksNoDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the overdue tasks into the adapter
     */
    private void populateOverdueTaskList(){

        TaskDao taskDao = new TaskDaoImpl(getActivity());

        // Takes tasks with completion status 0 and sorts them with TaskComparator before
        // filtering, so the first three dated before today are kept in that sorted order.
        List<Task> taskList = taskDao.getByCompletionStatus(0);

        // sort the tasks by date
        Collections.sort(taskList, new TaskComparator());

        // start from an empty list so reloads do not duplicate entries
        overdueTaskList.clear();

        for(Task task : taskList){
            // check if the task is completed
            if(task.getCompletion_status() == 1){
                // do not add to active tasks
            }else {
                long tasksDateTimeLongValue = task.getTaskDateLong();

                Date tasksDate = new Date();
                tasksDate.setTime(tasksDateTimeLongValue);

                boolean dateIsBeforeToday = DateTimeUtils.isBeforeToday(tasksDate);

                if (dateIsBeforeToday) {
                    // add the task to the list

                    overdueTaskList.add(task);

                }
            }
            // The cap is checked after every task, so the loop stops as soon as the third overdue
            // task is added.
            if(overdueTaskList.size() >= 3){
                break;
            }
        }

        // update the data
        overdueAdapter.notifyDataSetChanged();

        // check if empty and set view state
        if(overdueTaskList.isEmpty()){
            overdueTasksNoDataLayout.setVisibility(View.VISIBLE);
        }else {
            overdueTasksNoDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProjectListClicked(int position, CardView view) {
        // position comes from projectsAndListsAdapter, which renders this same checklists list.
        Checklist targetChecklist = checklists.get(position);
        if (targetChecklist != null){
            Intent intent = new Intent(getActivity(), TasksListActivity.class);
            intent.putExtra("checklist_uuid", targetChecklist.getUuid());
            intent.putExtra("checklist_title_key", targetChecklist.getTitle());
            // Opens the checklist screen with the checklist's uuid and title, then finishes the
            // host activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
            getActivity().finish();

            Log.e(TAG, "onChecklistClicked "+targetChecklist);
        }
    }

    /**
     * Listener Class to Handle Overdue Task Click
     */
    public class OnOverdueTaskClickedListener implements DashboardTaskAdapter.OnTaskClickedListener{
        @Override
        public void onTaskClicked(int position, CheckBox completeCheckBox) {// handles when the complete checkbox is
            // clicked
            Task task;

            TaskDao taskDao = new TaskDaoImpl(getActivity());
            // get the userName
            UserDaoImpl userDao = new UserDaoImpl(getActivity());

            // The registered user is dereferenced directly, so one must exist before a task can be
            // ticked.
            String username = userDao.getRegisteredUser().getUsername();

            // position comes from overdueAdapter, which renders overdueTaskList, so it indexes
            // that list.
            task = overdueTaskList.get(position);

            // update the status
            task.setCompletion_status(1);
            // update the recycler view
            overdueTaskList.remove(task);
            overdueAdapter.notifyDataSetChanged();
            taskDao.updateEntry(task);


            // The username fills the format placeholder in the completion message.
            Snackbar snackbar = Snackbar.make(getActivity().findViewById(R.id.main_drawer_layout), String.format(getResources().getString(R.string.general_task_completed), username), Snackbar.LENGTH_LONG);
            snackbar.show();

            populateOverdueTaskList();
        }
    }

    /**
     * Listener to handle when a task is clicked on the today events
     */
    public class OnTodayTaskClickedListener implements DashboardTaskAdapter.OnTaskClickedListener{
        @Override
        public void onTaskClicked(int position, CheckBox completeCheckBox) {// handles when the complete checkbox is
            // clicked
            Task task;

            TaskDao taskDao = new TaskDaoImpl(getActivity());
            // get the userName
            UserDaoImpl userDao = new UserDaoImpl(getActivity());

            String username = userDao.getRegisteredUser().getUsername();

            // Follows the same steps as the overdue listener, but on taskList, which todayAdapter
            // renders.
            task = taskList.get(position);

            // update the status
            task.setCompletion_status(1);
            // update the recycler view
            taskList.remove(task);
            todayAdapter.notifyDataSetChanged();

            taskDao.updateEntry(task);


            Snackbar snackbar = Snackbar.make(getActivity().findViewById(R.id.main_drawer_layout), String.format(getResources().getString(R.string.general_congratulations_s), username), Snackbar.LENGTH_LONG);
            snackbar.show();

            // The reload lets another unfinished task dated today take the freed slot, up to the
            // limit of two.
            populateTaskList();
        }
    }





}
