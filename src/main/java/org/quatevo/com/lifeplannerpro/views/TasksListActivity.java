/*
 * Shows the tasks of one checklist in four card sections (today, overdue, pending and complete)
 * and lets the user complete, reopen, rename, delete and restore them. onCreate reads the
 * checklist UUID from the launching intent, loads that checklist's tasks through TaskDao, sorts
 * them into four lists with populateTasks, and wraps each list in its own TasksAdapter. Click
 * listeners move a task between lists and save its new completion status. Long-click listeners
 * store the task in selectedTask and open a bottom sheet, whose rename, delete and archive actions
 * then act on that task. Swipes delete tasks directly, and EventBus task events received between
 * onStart and onStop refresh or rebuild the lists.
 */
package org.quatevo.com.lifeplannerpro.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.adapters.TasksAdapter;
import org.quatevo.com.lifeplannerpro.database.dao.TaskDao;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.TaskDaoImpl;
import org.quatevo.com.lifeplannerpro.eventsbus.TaskEvent;
import org.quatevo.com.lifeplannerpro.model.Task;
import org.quatevo.com.lifeplannerpro.model.sort.TaskComparator;
import org.quatevo.com.lifeplannerpro.utils.DateTimeUtils;
import org.quatevo.com.lifeplannerpro.utils.TextUtils;
import org.quatevo.com.lifeplannerpro.views.custom.SwappableRecyclerViewTouchListener;
import org.quatevo.com.lifeplannerpro.views.dialog.NewTaskDialog;
import org.quatevo.com.lifeplannerpro.views.landing.MainDashboardActivity;

/**
 * Holds the four task lists, their adapters and the bottom-sheet selection as shared state. Every
 * handler in the class edits the lists in place and then notifies the adapters.
 */
public class TasksListActivity extends AppCompatActivity {

    private static final String TAG = TasksListActivity.class.getSimpleName();

    Toolbar toolbar;
    FloatingActionButton floatingActionButton;

    RecyclerView completeTasksRecyclerView;
    RecyclerView pendingTasksRecyclerView;
    RecyclerView todaysTasksRecyclerView;
    RecyclerView overdueTasksRecyclerView;

    CardView pendingTasksCardView;
    CardView completeTasksCardView;
    CardView overdueTasksCardView;
    CardView todaysTasksCardView;

    /**
     * Each adapter is built over one of these exact list objects. Code must add, remove or clear
     * entries in place rather than assign a new list, or the adapter would keep showing the old
     * one.
     */
    List<Task> completeTaskList;
    List<Task> pendingTaskList;
    List<Task> overdueTaskList;
    List<Task> todaysTaskList;

    TasksAdapter completeTasksAdapter;
    TasksAdapter pendingTasksAdapter;
    TasksAdapter todaysTaskAdapter;
    TasksAdapter overdueTasksAdapter;

    LinearLayoutManager completeTaskRecyclerViewLayoutManager;
    LinearLayoutManager todaysTaskRecyclerViewLayoutManager;
    LinearLayoutManager overdueTaskRecyclerViewLayoutManager;
    LinearLayoutManager pendingTaskRecyclerViewLayoutManager;

    /**
     * Each section gets its own click and long-click listener pair, because a position passed to a
     * listener is an index into that section's list only.
     */
    OnCompleteTaskClickedListener onCompleteTaskClickedListener;
    OnCompleteTaskLongClickedListener onCompleteTaskLongClickedListener;

    OnPendingTaskClickedListener onPendingTaskClickedListener;
    OnPendingTaskLongClickedListener onPendingTaskLongClickedListener;
    Button createTaskButton;

    /**
     * Opened by a long click on a task and hidden by taps elsewhere. It stays expanded while one
     * of its actions is in use.
     */
    BottomSheetBehavior bottomSheetBehavior;
    LinearLayout bottom_sheet;
    TextView sheetTaskTitleTextView;
    View tasksListLayout;
    View noDataLayout;
    OnTodayTaskLongClickedListener onTodayTaskLongClickedListener;

    /**
     * Views inside the bottom sheet. The open view is made invisible whenever the sheet expands,
     * and backgroundView is shown behind the sheet while it is expanded.
     */
    View openActionsView;
    View renameActionsView;
    View deleteActionsView;
    View archiveActionsView;
    View backgroundView;
    ObjectMapper objectMapper;
    /**
     * The checklist title from the launching intent. It is used as the toolbar title, passed to
     * new-task dialogs, and sent again when the activity restarts itself after an undo.
     */
    String checklistTitle;
    TaskDao taskDao;
    View contentMainView;
    OnOverdueTaskLongClickedListener onOverdueTaskLongClickedListener;
    OnOverdueTaskClickedListener onOverdueTaskClickedListener;
    OnTodaysTaskClickedListener onTodaysTaskClickedListener;
    /**
     * Set only by the long-click listeners, and read by the sheet callback and the rename, delete
     * and archive actions. Until the first long click it is null.
     */
    Task selectedTask;
    /**
     * The checklist UUID from the intent. It filters which stored tasks load, both in onCreate and
     * on every create event.
     */
    String checklistUuid;

    /**
     * Wires the whole screen. The task lists are filled before the adapters are built over them,
     * and the empty-state check runs after loading so the first frame already shows the right
     * layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasks_list);

        // A LinearLayoutManager can be attached to only one RecyclerView at a time, so each of the
        // four lists gets its own instance.
        completeTaskRecyclerViewLayoutManager = new LinearLayoutManager(this);
        pendingTaskRecyclerViewLayoutManager = new LinearLayoutManager(this);
        overdueTaskRecyclerViewLayoutManager = new LinearLayoutManager(this);
        todaysTaskRecyclerViewLayoutManager = new LinearLayoutManager(this);

        toolbar = findViewById(R.id.task_list_toolbar);
        floatingActionButton = findViewById(R.id.add_list_fab);

        pendingTasksCardView = findViewById(R.id.pending_tasks_cardview);
        completeTasksCardView = findViewById(R.id.complete_tasks_cardview);
        overdueTasksCardView = findViewById(R.id.overdue_tasks_cardview);
        todaysTasksCardView = findViewById(R.id.todays_tasks_cardview);

        pendingTasksRecyclerView = findViewById(R.id.pending_tasks_recycler_view);
        completeTasksRecyclerView = findViewById(R.id.complete_tasks_recycler_view);
        overdueTasksRecyclerView = findViewById(R.id.overdue_tasks_recycler_view);
        todaysTasksRecyclerView = findViewById(R.id.todays_tasks_recycler_view);

        noDataLayout = findViewById(R.id.task_list_no_data_layout);
        tasksListLayout = findViewById(R.id.task_list_scrollview);
        createTaskButton = findViewById(R.id.no_data_create_task_button);
        bottom_sheet = findViewById(R.id.fragment_list_actions_bottom_sheet);
        backgroundView = findViewById(R.id.activity_task_list_view_background);
        contentMainView = findViewById(R.id.cards_container_view);
        sheetTaskTitleTextView = findViewById(R.id.fragment_list_actions_title_text_view);
        renameActionsView = findViewById(R.id.fragment_list_actions_rename);
        deleteActionsView = findViewById(R.id.fragment_list_actions_delete);
        archiveActionsView = findViewById(R.id.fragment_list_actions_archive);
        openActionsView = findViewById(R.id.fragment_list_actions_open);

        pendingTasksRecyclerView.setLayoutManager(completeTaskRecyclerViewLayoutManager);
        completeTasksRecyclerView.setLayoutManager(pendingTaskRecyclerViewLayoutManager);
        overdueTasksRecyclerView.setLayoutManager(overdueTaskRecyclerViewLayoutManager);
        todaysTasksRecyclerView.setLayoutManager(todaysTaskRecyclerViewLayoutManager);

        // Gives each category card a fixed background colour so the sections stay distinct.
        overdueTasksCardView.setCardBackgroundColor(getResources().getColor(R.color.colorAccent));
        pendingTasksCardView.setCardBackgroundColor(getResources().getColor(R.color.light_blue));
        completeTasksCardView.setCardBackgroundColor(getResources().getColor(R.color.light_gray));
        todaysTasksCardView.setCardBackgroundColor(getResources().getColor(R.color.orange));

        onCompleteTaskClickedListener = new OnCompleteTaskClickedListener();
        onOverdueTaskClickedListener = new OnOverdueTaskClickedListener();
        onPendingTaskClickedListener = new OnPendingTaskClickedListener();
        onTodaysTaskClickedListener = new OnTodaysTaskClickedListener();

        onCompleteTaskLongClickedListener = new OnCompleteTaskLongClickedListener();
        onOverdueTaskLongClickedListener = new OnOverdueTaskLongClickedListener();
        onPendingTaskLongClickedListener = new OnPendingTaskLongClickedListener();
        onTodayTaskLongClickedListener = new OnTodayTaskLongClickedListener();

        // A single DAO shared by the click listeners and the reload path. The delete paths create
        // their own local instances.
        taskDao = new TaskDaoImpl(this);

        toolbar.setTitleTextColor(getResources().getColor(android.R.color.black));

        objectMapper = new ObjectMapper();

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        completeTaskList = new ArrayList<>();
        pendingTaskList = new ArrayList<>();
        overdueTaskList = new ArrayList<>();
        todaysTaskList = new ArrayList<>();

        // Both extras are read here, and only the UUID is required.
        Intent incomingIntent = getIntent();

        if (incomingIntent != null){

            checklistUuid = incomingIntent.getStringExtra("checklist_uuid");
            checklistTitle = incomingIntent.getStringExtra("checklist_title_key");

            // Without a UUID, no tasks could be matched to a checklist, so the activity stops with
            // an AssertionError instead of showing an empty screen.
            if (checklistUuid==null){
                throw new AssertionError("Null Checklist UUID");
            }

            if (getSupportActionBar() != null) getSupportActionBar().setTitle(checklistTitle);
            // populateTasks appends to the four lists and sets each card's visibility, so it must
            // run before the adapters are created and the empty-state check below is made.
            List<Task> allTasks = getChecklistTasks(checklistUuid);
            populateTasks(allTasks);

        }

        // Each adapter gets its section's list plus that section's click and long-click listener.
        completeTasksAdapter = new TasksAdapter(this,completeTaskList,onCompleteTaskClickedListener,onCompleteTaskLongClickedListener);
        pendingTasksAdapter = new TasksAdapter(this,pendingTaskList,onPendingTaskClickedListener,onPendingTaskLongClickedListener);
        overdueTasksAdapter = new TasksAdapter(this,overdueTaskList,onOverdueTaskClickedListener,onOverdueTaskLongClickedListener);
        todaysTaskAdapter = new TasksAdapter(this,todaysTaskList,onTodaysTaskClickedListener,onTodayTaskLongClickedListener);

        completeTasksRecyclerView.setAdapter(completeTasksAdapter);
        pendingTasksRecyclerView.setAdapter(pendingTasksAdapter);
        overdueTasksRecyclerView.setAdapter(overdueTasksAdapter);
        todaysTasksRecyclerView.setAdapter(todaysTaskAdapter);


        // Each call passes the same list the adapter holds, so a swipe removes the row from the
        // data the adapter displays.
        setCompleteRecyclerViewSwipeListener(completeTasksRecyclerView,completeTasksAdapter,completeTaskList);
        setPendingRecyclerViewSwipeListener(pendingTasksRecyclerView,pendingTasksAdapter,pendingTaskList);
        setOverdueRecyclerViewSwipeListener(overdueTasksRecyclerView,overdueTasksAdapter,overdueTaskList);
        setTodaysRecyclerViewSwipeListener(todaysTasksRecyclerView,todaysTaskAdapter,todaysTaskList);

        // The floating button and the empty-state button both open the same new-task dialog for
        // this checklist.
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                createNewTask();

            }
        });
        createTaskButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                createNewTask();

            }
        });

        // Nested scrolling is turned off on each list, so the four lists do not scroll on their
        // own inside the enclosing layout.
        overdueTasksRecyclerView.setNestedScrollingEnabled(false);
        pendingTasksRecyclerView.setNestedScrollingEnabled(false);
        completeTasksRecyclerView.setNestedScrollingEnabled(false);
        todaysTasksRecyclerView.setNestedScrollingEnabled(false);

        // With no tasks in any of the four lists, the whole list area is swapped for the no-data
        // layout and its create button.
        if (pendingTaskList.isEmpty() && completeTaskList.isEmpty() && overdueTaskList.isEmpty() && todaysTaskList.isEmpty()){
            noDataLayout.setVisibility(View.VISIBLE);
            tasksListLayout.setVisibility(View.GONE);
        } else {
            tasksListLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }

        // The light status bar flag asks the system to draw dark status bar icons, to suit a light
        // toolbar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Behaviour Sheet Code
        bottomSheetBehavior = BottomSheetBehavior.from(bottom_sheet);
        // The sheet starts hidden, and only a long click on a task expands it.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // On expansion, the sheet dims the content and shows the selected task's title. A collapse
        // is turned straight into hidden, so the sheet never rests half-open.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int i) {

                switch (i){

                    case BottomSheetBehavior.STATE_EXPANDED:
                        openActionsView.setVisibility(View.INVISIBLE);
                        backgroundView.setVisibility(View.VISIBLE);
                        String taskTitle;
                        // If no task is selected, the title is left as it was. The visibility
                        // changes above have already been applied.
                        if (selectedTask == null) return;
                        taskTitle = selectedTask.getTitle();
                        sheetTaskTitleTextView.setText(taskTitle);
                        break;

                    // Every action handler collapses the sheet, so this step is what actually
                    // removes it from the screen.
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                        break;

                }

            }

            @Override
            public void onSlide(View view, float v) {

            }
        });

        // Taps on the content, each card and the toolbar all route here, so tapping anywhere
        // outside the sheet dismisses it.
        contentMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                controlBottomSheetCollapseState();

            }
        });

        todaysTasksCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                controlBottomSheetCollapseState();

            }
        });

        pendingTasksCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                controlBottomSheetCollapseState();

            }
        });

        completeTasksCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                controlBottomSheetCollapseState();

            }
        });
        overdueTasksCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                controlBottomSheetCollapseState();

            }
        });

        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                controlBottomSheetCollapseState();

            }
        });

        // Opens the same dialog used for new tasks, preloaded with selectedTask so it edits that
        // task. It reads selectedTask directly, so it relies on a long click having set it.
        renameActionsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                backgroundView.setVisibility(View.GONE);

                NewTaskDialog newTaskDialog = new NewTaskDialog(TasksListActivity.this,TasksListActivity.this,selectedTask.getChecklistUuid(),getApplicationContext().getResources().getString(R.string.app_name));
                newTaskDialog.setTask(selectedTask);
                newTaskDialog.show();

            }
        });

        // Asks for confirmation first. The removal itself runs in deleteTaskListItem only when the
        // positive button is pressed.
        deleteActionsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                // The title is the delete-list message formatted with the selected task's title.
                final AlertDialog.Builder deleteTaskDialog = new AlertDialog.Builder(TasksListActivity.this);
                deleteTaskDialog.setTitle(String.format(Locale.getDefault(),getString(R.string.general_delete_list_message),selectedTask.getTitle()));
                deleteTaskDialog.setPositiveButton(getResources().getString(R.string.general_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        deleteTaskListItem();

                    }
                });
                // The negative button does nothing itself. AlertDialog buttons dismiss the dialog
                // by default, so the task stays as it was.
                deleteTaskDialog.setNegativeButton(getResources().getString(R.string.general_checklist_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                AlertDialog alertDialog = deleteTaskDialog.create();
                alertDialog.show();

            }
        });

        // Shows the same confirmation title and buttons as the delete action, and confirming calls
        // deleteTaskListItem.
        archiveActionsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                final AlertDialog.Builder deleteTaskDialog = new AlertDialog.Builder(TasksListActivity.this);
                deleteTaskDialog.setTitle(String.format(Locale.getDefault(),getString(R.string.general_delete_list_message),selectedTask.getTitle()));
                deleteTaskDialog.setPositiveButton(getResources().getString(R.string.general_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        deleteTaskListItem();

                    }
                });
                deleteTaskDialog.setNegativeButton(getResources().getString(R.string.general_checklist_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                AlertDialog alertDialog = deleteTaskDialog.create();
                alertDialog.show();

            }
        });

    }

    /**
     * Deletes selectedTask from storage and from whichever list holds it, refreshes every section,
     * and offers an undo through a snackbar.
     */
    private void deleteTaskListItem() {

        // The dimming view is hidden before the null check, so it clears even when there is
        // nothing to delete.
        backgroundView.setVisibility(View.GONE);
        if (selectedTask == null) return;
        // Kept in a final local so the undo action restores this exact task, even if selectedTask
        // changes before the snackbar is tapped.
        final Task deletedTask = selectedTask;

        TaskDao taskDao = new TaskDaoImpl(this);
        taskDao.deleteEntry(selectedTask.getUuid());

        // The owning section is not tracked, so the task is removed from all four lists.
        // List.remove on a list that lacks it simply returns false.
        todaysTaskList.remove(selectedTask);
        completeTaskList.remove(selectedTask);
        overdueTaskList.remove(selectedTask);
        pendingTaskList.remove(selectedTask);

        // All four adapters are notified because the code does not know which list actually
        // shrank.
        todaysTaskAdapter.notifyDataSetChanged();
        completeTasksAdapter.notifyDataSetChanged();
        overdueTasksAdapter.notifyDataSetChanged();
        pendingTasksAdapter.notifyDataSetChanged();

        // Card visibility is updated first, then the whole-screen empty state. Deleting the last
        // task, for example, hides its card and then shows the no-data layout.
        updateTaskCategoryLabels();
        updateViewsIfNoDataExists();

        // The message text is written here directly, unlike the resource string used by
        // showUndoDeleteSnackbar.
        Snackbar snackbar = Snackbar
                .make(findViewById(R.id.all_tasks_list_parent_layout), "Task deleted", Snackbar.LENGTH_LONG);
        snackbar.setAction(getResources().getString(R.string.general_undo), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Undo acts on the task deleted here, even if another has been selected since. It
                // recreates the task as uncompleted and puts it in today's list whatever its date,
                // until the next reload re-sorts it.
                deletedTask.setCompletion_status(0);
                taskDao.create(deletedTask);
                todaysTaskList.add(deletedTask);

                todaysTaskAdapter.notifyDataSetChanged();
                completeTasksAdapter.notifyDataSetChanged();
                overdueTasksAdapter.notifyDataSetChanged();
                pendingTasksAdapter.notifyDataSetChanged();

                updateTaskCategoryLabels();
                updateViewsIfNoDataExists();

            }
        });
        snackbar.show();

    }

    /**
     * Acts only when the sheet is expanded. It hides the sheet directly and clears the dimming
     * view, and in any other state nothing changes.
     */
    private void controlBottomSheetCollapseState() {

        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED){
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            backgroundView.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the new-task dialog for the current checklist. The dialog gets this activity twice, as
     * context and as its second argument.
     */
    private void createNewTask() {

        if (checklistUuid == null && checklistUuid.equalsIgnoreCase("null")){
            throw new AssertionError("checklist uuid is null");
        }

        // The checklist title passed here is the one read from the intent.
        NewTaskDialog newTaskDialog = new NewTaskDialog(this,this,checklistUuid,checklistTitle);
        newTaskDialog.show();

    }

    /**
     * Registers this activity for EventBus events while it is visible. onStop unregisters it, so
     * events sent while it is stopped are not delivered here.
     */
    @Override
    protected void onStart() {
        super.onStart();

        Log.e(TAG, "onStart:");

        // A registration failure is only logged, so the screen still opens but will not react to
        // task events.
        try {

            EventBus.getDefault().register(this);

        } catch (EventBusException exception) {

            Log.e(TAG, "onStart: " + exception);

        }

    }

    /**
     * Unregistration comes before super.onStop, which keeps registration paired with the onStart
     * call.
     */
    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Handles the event types "update_task_event" and "create_task_event", and ignores any other
     * type apart from logging it.
     */
    @Subscribe
    public void onTaskEvent(TaskEvent taskEvent){

        Log.e(TAG, "onTaskEvent: " + taskEvent.getEventType());

        // Shows the task area when a create event arrives while the no-data layout is visible.
        if (noDataLayout.getVisibility() == View.VISIBLE && taskEvent.getEventType() == "create_task_event"){
            noDataLayout.setVisibility(View.GONE);
            tasksListLayout.setVisibility(View.VISIBLE);
        }

        // An update only redraws the four lists from the objects they already hold. Nothing is
        // reloaded from the DAO, and no task changes section.
        if (taskEvent.getEventType().equalsIgnoreCase("update_task_event")) {

            todaysTaskAdapter.notifyDataSetChanged();
            completeTasksAdapter.notifyDataSetChanged();
            overdueTasksAdapter.notifyDataSetChanged();
            pendingTasksAdapter.notifyDataSetChanged();

        } else if (taskEvent.getEventType().equalsIgnoreCase("create_task_event")) {

            // Clearing must come first, because populateTasks appends. Without it, every task
            // already shown would be listed twice.
            clearAllTasks();
            List<Task> taskList = getChecklistTasks(checklistUuid);
            populateTasks(taskList);

            todaysTaskAdapter.notifyDataSetChanged();
            completeTasksAdapter.notifyDataSetChanged();
            overdueTasksAdapter.notifyDataSetChanged();
            pendingTasksAdapter.notifyDataSetChanged();

            // Only card visibility is refreshed here, and updateViewsIfNoDataExists is not called
            // on this path.
            updateTaskCategoryLabels();

        }

        Log.e(TAG, "onTaskEvent: todays Tasks " + todaysTaskList);

    }

    /**
     * Switches between the list area and the no-data layout depending on whether all four lists
     * are empty. Callers run it after any change that can empty or refill the screen.
     */
    private void updateViewsIfNoDataExists() {

        if (todaysTaskList.isEmpty() && overdueTaskList.isEmpty() && completeTaskList.isEmpty() && pendingTaskList.isEmpty()){

            tasksListLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);


        }
        else {
            tasksListLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Empties all four lists in place and notifies the adapters, so nothing stale shows while the
     * lists reload.
     */
    private void clearAllTasks() {

        completeTaskList.clear();
        pendingTaskList.clear();
        todaysTaskList.clear();
        overdueTaskList.clear();

        completeTasksAdapter.notifyDataSetChanged();
        pendingTasksAdapter.notifyDataSetChanged();
        todaysTaskAdapter.notifyDataSetChanged();
        overdueTasksAdapter.notifyDataSetChanged();

    }

    /**
     * Sorts each task into sections by completion status and date, appending to the existing
     * lists. It then sets each card's visibility and sorts every list with TaskComparator.
     */
    private void populateTasks(List<Task> tasks) {

        Log.e(TAG, "populateTasks: " + tasks);
        Date date;

        // A task dated yesterday with status 0 first goes to pending through the third branch. The
        // overdue check below then adds it to overdue and removes it from pending, so it ends in
        // overdue only.
        for (Task task : tasks) {

            date = new Date();
            // The task's stored date in epoch milliseconds, turned into a Date for the
            // DateTimeUtils checks.
            date.setTime(task.getTaskDateLong());

            // Branch order matters: a completed task is filed as complete even when it is dated
            // today. A status other than 0 or 1 lands in today's list if dated today, and
            // otherwise in none of the first three branches.
            if (task.getCompletion_status() == 1) {

                completeTaskList.add(task);

            } else if (DateTimeUtils.isToday(date) && task.getCompletion_status() != 1) {

                todaysTaskList.add(task);

            } else if (task.getCompletion_status() == 0 && !DateTimeUtils.isToday(date)) {

                pendingTaskList.add(task);

            }

            // The isToday check keeps a task dated today out of the overdue list, whatever
            // isBeforeToday returns for it.
            boolean isOverdue = DateTimeUtils.isBeforeToday(date) && !DateTimeUtils.isToday(date);

            // Only status 0 counts, so a completed past task stays in the complete list.
            if (isOverdue && task.getCompletion_status() == 0) {

                overdueTaskList.add(task);

                // These removals undo the placement from the branches above. Only pending can
                // actually hold such a task, since complete needs status 1.
                completeTaskList.remove(task);
                pendingTaskList.remove(task);

            }


        }

        // Each card is shown only when its list has tasks. updateTaskCategoryLabels repeats this
        // logic after later edits.
        if (overdueTaskList.isEmpty()){

            overdueTasksCardView.setVisibility(View.GONE);

        } else {

            overdueTasksCardView.setVisibility(View.VISIBLE);

        }

        if (pendingTaskList.isEmpty()){

            pendingTasksCardView.setVisibility(View.GONE);

        } else {

            pendingTasksCardView.setVisibility(View.VISIBLE);

        }

        if (completeTaskList.isEmpty()){

            completeTasksCardView.setVisibility(View.GONE);

        } else {

            completeTasksCardView.setVisibility(View.VISIBLE);

        }

        if (todaysTaskList.isEmpty()){

            todaysTasksCardView.setVisibility(View.GONE);

        } else {

            todaysTasksCardView.setVisibility(View.VISIBLE);

        }

        // Sorting happens after visibility is set and before the adapters draw, so every list
        // starts in comparator order. Tasks moved later are appended and are not re-sorted.
        TaskComparator comparator = new TaskComparator();

        // List.sort exists only from API 24 (N), so older devices fall back to Collections.sort
        // with the same comparator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){

            completeTaskList.sort(comparator);
            pendingTaskList.sort(comparator);
            overdueTaskList.sort(comparator);
            todaysTaskList.sort(comparator);


        }else {

            Collections.sort(completeTaskList, comparator);
            Collections.sort(pendingTaskList, comparator);
            Collections.sort(overdueTaskList, comparator);
            Collections.sort(todaysTaskList, comparator);

        }

    }

    /**
     * Both swipe directions in the pending section delete the swiped tasks. Each deleted task gets
     * its own undo snackbar.
     */
    private void setPendingRecyclerViewSwipeListener(RecyclerView recyclerView, TasksAdapter tasksAdapter, List<Task> tasks) {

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

                // The positions arrive sorted high to low, so removing one never shifts the index
                // of one still to be handled. For [4, 1], index 4 is removed first and index 1
                // still points at the same task.
                for (int position : reverseSortedPositions){

                    // The tasks argument is this same pendingTaskList, so this lookup and the
                    // removal below hit the same entry.
                    Task task = pendingTaskList.get(position);
                    TaskDao taskDao = new TaskDaoImpl(TasksListActivity.this);
                    taskDao.deleteEntry(task.getUuid());
                    tasks.remove(position);
                    // The per-item notification animates the removal, and the full refresh after
                    // the loop rebinds every remaining row.
                    tasksAdapter.notifyItemRemoved(position);
                    // Only the last snackbar shown stays on screen, so with several swiped tasks
                    // only the last one can be undone.
                    showUndoDeleteSnackbar(task);

                }

                tasksAdapter.notifyDataSetChanged();

            }

            // Same handling as a left swipe.
            @Override
            public void onDismissedBySwipeRight(RecyclerView recyclerView, int[] reverseSortedPositions) {

                for (int position : reverseSortedPositions){

                    Task task = pendingTaskList.get(position);
                    TaskDao taskDao = new TaskDaoImpl(TasksListActivity.this);
                    taskDao.deleteEntry(task.getUuid());
                    tasks.remove(position);
                    tasksAdapter.notifyItemRemoved(position);
                    showUndoDeleteSnackbar(task);

                }

                tasksAdapter.notifyDataSetChanged();

            }
        });

        recyclerView.addOnItemTouchListener(touchListener);

    }

    /**
     * Gives today's section the same swipe-to-delete handling, indexing todaysTaskList.
     */
    private void setTodaysRecyclerViewSwipeListener(RecyclerView recyclerView, TasksAdapter tasksAdapter, List<Task> tasks) {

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

                for (int position : reverseSortedPositions){

                    Task task = todaysTaskList.get(position);
                    TaskDao taskDao = new TaskDaoImpl(TasksListActivity.this);
                    taskDao.deleteEntry(task.getUuid());
                    tasks.remove(position);
                    tasksAdapter.notifyItemRemoved(position);
                    showUndoDeleteSnackbar(task);

                }

                tasksAdapter.notifyDataSetChanged();

            }

            @Override
            public void onDismissedBySwipeRight(RecyclerView recyclerView, int[] reverseSortedPositions) {

                for (int position : reverseSortedPositions){

                    Task task = todaysTaskList.get(position);
                    TaskDao taskDao = new TaskDaoImpl(TasksListActivity.this);
                    taskDao.deleteEntry(task.getUuid());
                    tasks.remove(position);
                    tasksAdapter.notifyItemRemoved(position);
                    showUndoDeleteSnackbar(task);

                }

                tasksAdapter.notifyDataSetChanged();

            }
        });

        recyclerView.addOnItemTouchListener(touchListener);

    }


    /**
     * Gives the overdue section the same swipe-to-delete handling, indexing overdueTaskList.
     */
    private void setOverdueRecyclerViewSwipeListener(RecyclerView recyclerView, TasksAdapter tasksAdapter, List<Task> tasks) {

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

                for (int position : reverseSortedPositions){

                    Task task = overdueTaskList.get(position);
                    TaskDao taskDao = new TaskDaoImpl(TasksListActivity.this);
                    taskDao.deleteEntry(task.getUuid());
                    tasks.remove(position);
                    tasksAdapter.notifyItemRemoved(position);
                    showUndoDeleteSnackbar(task);

                }

                tasksAdapter.notifyDataSetChanged();

            }

            @Override
            public void onDismissedBySwipeRight(RecyclerView recyclerView, int[] reverseSortedPositions) {

                for (int position : reverseSortedPositions){

                    Task task = overdueTaskList.get(position);
                    TaskDao taskDao = new TaskDaoImpl(TasksListActivity.this);
                    taskDao.deleteEntry(task.getUuid());
                    tasks.remove(position);
                    tasksAdapter.notifyItemRemoved(position);
                    showUndoDeleteSnackbar(task);

                }

                tasksAdapter.notifyDataSetChanged();

            }
        });

        recyclerView.addOnItemTouchListener(touchListener);

    }

    /**
     * Gives the complete section the same swipe-to-delete handling, indexing completeTaskList.
     */
    private void setCompleteRecyclerViewSwipeListener(RecyclerView recyclerView, TasksAdapter tasksAdapter, List<Task> tasks) {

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

                for (int position : reverseSortedPositions){

                    Task task = completeTaskList.get(position);
                    TaskDao taskDao = new TaskDaoImpl(TasksListActivity.this);
                    taskDao.deleteEntry(task.getUuid());
                    tasks.remove(position);
                    tasksAdapter.notifyItemRemoved(position);
                    showUndoDeleteSnackbar(task);

                }

                tasksAdapter.notifyDataSetChanged();

            }

            @Override
            public void onDismissedBySwipeRight(RecyclerView recyclerView, int[] reverseSortedPositions) {

                for (int position : reverseSortedPositions){

                    Task task = completeTaskList.get(position);
                    TaskDao taskDao = new TaskDaoImpl(TasksListActivity.this);
                    taskDao.deleteEntry(task.getUuid());
                    tasks.remove(position);
                    tasksAdapter.notifyItemRemoved(position);
                    showUndoDeleteSnackbar(task);

                }

                tasksAdapter.notifyDataSetChanged();

            }
        });

        recyclerView.addOnItemTouchListener(touchListener);

    }

    /**
     * Offers undo for a swipe deletion. Undo writes the task back and then rebuilds the screen by
     * restarting the activity, instead of re-inserting the task into a list.
     */
    public void showUndoDeleteSnackbar(final Task task) {

        Snackbar snackbar = Snackbar
                .make(findViewById(R.id.all_tasks_list_parent_layout), getResources().getString(R.string.delete_gen), Snackbar.LENGTH_LONG);
        snackbar.setAction(getResources().getString(R.string.general_undo), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Implementation to undo delete action
                TaskDao taskDao = new TaskDaoImpl(TasksListActivity.this);
                // The task keeps its fields from before the delete, including its completion
                // status, so the reload files it in its old section.
                taskDao.create(task);

                // The restart uses the task's own checklist UUID and this screen's title. onCreate
                // then loads and sorts everything from storage again.
                Intent listIntent = new Intent(TasksListActivity.this, TasksListActivity.class);
                listIntent.putExtra("checklist_uuid", task.getChecklistUuid());
                listIntent.putExtra("checklist_title_key", checklistTitle);
                // FLAG_ACTIVITY_NEW_TASK is added to the restart intent, and finish() then closes
                // this instance so only the reloaded one remains.
                listIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(listIntent);
                finish();
            }
        });

        snackbar.show();

    }

    /**
     * Re-files a reopened task by its date alone: today's list if dated today, otherwise pending.
     * A past-dated task therefore goes to pending until the next full reload moves it to overdue.
     */
    public void arrangePendingTasks(Task task) {

        long timeStamp = task.getTaskDateLong();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);

        Date date = calendar.getTime();
        boolean isToday = DateTimeUtils.isToday(date);

        if (isToday) {

            todaysTaskList.add(task);

        } else {

            pendingTaskList.add(task);

        }

    }


    /**
     * Loads every stored task and keeps those whose checklist UUID matches, ignoring case. For
     * example, "ABC" matches "abc".
     */
    private List<Task> getChecklistTasks(String checklistUuid) {

        List<Task> tasks = new ArrayList<>();

        for (Task task : taskDao.getAllEntries()) {

            // Tasks with no checklist UUID are skipped before the comparison.
            if (task.getChecklistUuid() != null && task.getChecklistUuid().equalsIgnoreCase(checklistUuid)) {

                tasks.add(task);

            }

        }

        return tasks;

    }

    /**
     * The toolbar's up arrow returns to the dashboard. Other items go only to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){

            case android.R.id.home:
                returnToDashboard();
                break;

        }

        // super is still called after the home case has started the dashboard and finished this
        // activity.
        return super.onOptionsItemSelected(item);

    }

    /**
     * Shows each category card when its list has tasks and hides it when the list is empty. It is
     * called after every in-place move or delete.
     */
    private void updateTaskCategoryLabels() {

        if (pendingTaskList.isEmpty()){

            pendingTasksCardView.setVisibility(View.GONE);

        }
        if (completeTaskList.isEmpty()){

            completeTasksCardView.setVisibility(View.GONE);

        }

        if (overdueTaskList.isEmpty()){

            overdueTasksCardView.setVisibility(View.GONE);

        }

        if (todaysTaskList.isEmpty()){

            todaysTasksCardView.setVisibility(View.GONE);

        }

        if (!pendingTaskList.isEmpty()){

            pendingTasksCardView.setVisibility(View.VISIBLE);

        }

        if (!completeTaskList.isEmpty()){

            completeTasksCardView.setVisibility(View.VISIBLE);

        }

        if (!overdueTaskList.isEmpty()){

            overdueTasksCardView.setVisibility(View.VISIBLE);

        }

        if (!todaysTaskList.isEmpty()){

            todaysTasksCardView.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Restyles a row's checkbox at once, without waiting for the adapter to rebind it. Passing
     * false marks the task done, with strike-through, checked style and a checked box. Passing
     * true clears all three and sets white text.
     */
    private void updateTaskView(boolean isTaskCompleted, CheckBox checkBox) {

        if (!isTaskCompleted) {

            //Set task strikethrough view
            TextUtils.multiLineCheckboxStrikeThrough(checkBox,checkBox.getText().toString());
            checkBox.setTextAppearance(this, R.style.CheckBoxCheckedTheme);
            checkBox.setChecked(true);

        }else {

            TextUtils.undoMultiLineCheckboxStrikeThrough(checkBox,checkBox.getText().toString());
            checkBox.setTextAppearance(this, R.style.WhiteCheckBoxTheme);
            checkBox.setTextColor(getResources().getColor(android.R.color.white));
            checkBox.setChecked(false);
        }

    }

    /**
     * Tapping a completed task reopens it: status 0 is saved, and the task moves back to today or
     * pending by its date.
     */
    public class OnCompleteTaskClickedListener implements TasksAdapter.OnTaskClickedListener{

        @Override
        public void onTaskClicked(int position, CheckBox checkBox) {

            // A tap while the sheet is open only closes the sheet, so dismissing the menu never
            // toggles a task by accident.
            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED){

                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                backgroundView.setVisibility(View.GONE);
                return;

            }

            // Passing true removes the strike-through, since the task is being reopened.
            updateTaskView(true,checkBox);

            // The position is an index into this section's list. It is read before the list is
            // changed below.
            Task selected = completeTaskList.get(position);
            selected.setCompletion_status(0);
            taskDao.updateEntry(selected);

            // The pending card is shown even if the task goes to today's list.
            // updateTaskCategoryLabels then sets the final visibility of every card.
            pendingTasksCardView.setVisibility(View.VISIBLE);

            completeTaskList.remove(selected);

            arrangePendingTasks(selected);

            pendingTasksAdapter.notifyDataSetChanged();
            completeTasksAdapter.notifyDataSetChanged();
            todaysTaskAdapter.notifyDataSetChanged();
            overdueTasksAdapter.notifyDataSetChanged();

            updateTaskCategoryLabels();

            Log.e(TAG, "onTaskClicked: Task | " + selected);

        }
    }

    /**
     * Stores the long-pressed completed task as the sheet's target and expands the sheet. The
     * expanded callback then fills in its title.
     */
    public class OnCompleteTaskLongClickedListener implements TasksAdapter.OnTaskLongClicked{

        @Override
        public void onTaskLongClicked(int position) {

            selectedTask = completeTaskList.get(position);
            // Returns without opening the sheet when the list holds null at that position.
            if (selectedTask == null) return;
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        }
    }

    /**
     * Tapping a pending task completes it: status 1 is saved, and the task is moved to the end of
     * the complete list.
     */
    public class OnPendingTaskClickedListener implements TasksAdapter.OnTaskClickedListener{

        @Override
        public void onTaskClicked(int position, CheckBox checkBox) {

            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED){

                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                backgroundView.setVisibility(View.GONE);
                return;

            }

            updateTaskView(false,checkBox);

            Task selected = pendingTaskList.get(position);
            selected.setCompletion_status(1);
            taskDao.updateEntry(selected);

            completeTasksCardView.setVisibility(View.VISIBLE);

            pendingTaskList.remove(selected);
            completeTaskList.add(selected);

            pendingTasksAdapter.notifyDataSetChanged();
            completeTasksAdapter.notifyDataSetChanged();
            overdueTasksAdapter.notifyDataSetChanged();
            todaysTaskAdapter.notifyDataSetChanged();


            updateTaskCategoryLabels();

            Log.e(TAG, "onTaskClicked: Task | " + selected);

        }
    }

    /**
     * Makes the long-pressed pending task the target of the sheet's actions.
     */
    public class OnPendingTaskLongClickedListener implements TasksAdapter.OnTaskLongClicked{

        @Override
        public void onTaskLongClicked(int position) {

            selectedTask = pendingTaskList.get(position);
            if (selectedTask == null) return;
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        }
    }

    /**
     * Completes an overdue task. The status is saved before the checkbox is restyled, and the task
     * moves from overdue to the end of the complete list.
     */
    public class OnOverdueTaskClickedListener implements TasksAdapter.OnTaskClickedListener{

        @Override
        public void onTaskClicked(int position, CheckBox checkBox) {

            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED){

                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                backgroundView.setVisibility(View.GONE);
                return;

            }

            Task selected = overdueTaskList.get(position);
            selected.setCompletion_status(1);
            taskDao.updateEntry(selected);

            updateTaskView(false,checkBox);

            completeTasksCardView.setVisibility(View.VISIBLE);

            overdueTaskList.remove(selected);
            completeTaskList.add(selected);

            overdueTasksAdapter.notifyDataSetChanged();
            completeTasksAdapter.notifyDataSetChanged();
            todaysTaskAdapter.notifyDataSetChanged();
            pendingTasksAdapter.notifyDataSetChanged();

            updateTaskCategoryLabels();
            Log.e(TAG, "onTaskClicked: Task | " + selected);
        }
    }

    /**
     * Makes the long-pressed overdue task the target of the sheet's actions.
     */
    public class OnOverdueTaskLongClickedListener implements TasksAdapter.OnTaskLongClicked{

        @Override
        public void onTaskLongClicked(int position) {

            selectedTask = overdueTaskList.get(position);
            if (selectedTask == null) return;
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        }
    }

    /**
     * Completes a task from today's list, saving status 1 and moving it to the complete list.
     */
    public class OnTodaysTaskClickedListener implements TasksAdapter.OnTaskClickedListener{

        @Override
        public void onTaskClicked(int position, CheckBox checkBox) {

            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED){

                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                backgroundView.setVisibility(View.GONE);
                return;

            }

            Task selected = todaysTaskList.get(position);
            selected.setCompletion_status(1);
            taskDao.updateEntry(selected);
            updateTaskView(false,checkBox);

            completeTasksCardView.setVisibility(View.VISIBLE);

            // The task is also removed from the overdue list. Since the task was taken from
            // today's list, this call normally finds nothing there.
            overdueTaskList.remove(selected);
            todaysTaskList.remove(selected);
            completeTaskList.add(selected);

            overdueTasksAdapter.notifyDataSetChanged();
            completeTasksAdapter.notifyDataSetChanged();
            todaysTaskAdapter.notifyDataSetChanged();
            pendingTasksAdapter.notifyDataSetChanged();

            updateTaskCategoryLabels();
            Log.e(TAG, "onTaskClicked: Task | " + selected);
        }
    }

    /**
     * Makes the long-pressed task from today's list the target of the sheet's actions.
     */
    public class OnTodayTaskLongClickedListener implements TasksAdapter.OnTaskLongClicked{

        @Override
        public void onTaskLongClicked(int position) {

            selectedTask = todaysTaskList.get(position);
            if (selectedTask == null) return;
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        }
    }

    /**
     * Opens the dashboard with the value 2 under "dashboard_frahment_index_key", then finishes
     * this screen.
     */
    private void returnToDashboard(){

        Intent dashboardIntent = new Intent(TasksListActivity.this, MainDashboardActivity.class);
        dashboardIntent.putExtra("dashboard_frahment_index_key",2);
        startActivity(dashboardIntent);
        finish();

    }

    /**
     * super.onBackPressed runs first, and the dashboard is then started as well.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        returnToDashboard();

    }
}
