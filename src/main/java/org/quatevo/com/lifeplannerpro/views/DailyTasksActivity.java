/*
 * Lists only the tasks whose date falls on the current day, filtered from all database tasks into
 * the taskList field that the adapter, the swipe handler and the tap handler share by position.
 * Tapping a task flips its completion status between 0 and 1 in the database and restyles the
 * tapped checkbox. Swiping either way deletes the task and offers an undo snackbar that re-creates
 * it and restarts this screen. While started, the screen listens on the default EventBus for
 * TaskEvent, redrawing on an update event and reloading today's tasks on a create event. The FAB
 * opens NewTaskDialog, and Up returns to MainDashboardActivity.
 */
package org.quatevo.com.lifeplannerpro.views;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.adapters.DashboardTaskAdapter;
import org.quatevo.com.lifeplannerpro.database.dao.TaskDao;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.TaskDaoImpl;
import org.quatevo.com.lifeplannerpro.eventsbus.TaskEvent;
import org.quatevo.com.lifeplannerpro.model.Task;
import org.quatevo.com.lifeplannerpro.utils.DateTimeUtils;
import org.quatevo.com.lifeplannerpro.utils.TextUtils;
import org.quatevo.com.lifeplannerpro.views.custom.SwappableRecyclerViewTouchListener;
import org.quatevo.com.lifeplannerpro.views.dialog.NewTaskDialog;
import org.quatevo.com.lifeplannerpro.views.landing.MainDashboardActivity;

public class DailyTasksActivity extends AppCompatActivity implements DashboardTaskAdapter.OnTaskClickedListener {

    private static final String TAG = DailyTasksActivity.class.getSimpleName();

    //Declarations:
    Toolbar toolbar;
    RecyclerView tasksRecyclerView;
    FloatingActionButton fab;
    CardView tasksCardView;
    DashboardTaskAdapter tasksAdapter;
    /**
     * Holds only today's tasks, in database order; it is the same object the adapter renders, so
     * positions from the adapter index it directly.
     */
    List<Task> taskList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todays_tasks);

        //Initializing Views:
        toolbar = findViewById(R.id.today_task_list_toolbar);
        fab = findViewById(R.id.add_daily_task_fab);
        tasksCardView = findViewById(R.id.todays_tasks_cardview);
        tasksRecyclerView = findViewById(R.id.today_tasks_recycler_view);

        setSupportActionBar(toolbar);

        tasksCardView.setCardBackgroundColor(getResources().getColor(R.color.quantum_pink));
        tasksCardView.setRadius(6);
        tasksCardView.setCardElevation(4);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.general_todays_schedule));
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The list must exist before the adapter is built, because the adapter keeps this
        // reference and is only ever refreshed through notify calls.
        taskList = new ArrayList<>();
        tasksAdapter = new DashboardTaskAdapter(this, taskList, this);

        //SetUp RecyclerView:
        tasksRecyclerView.setAdapter(tasksAdapter);
        tasksRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        setRecyclerViewSwipeListener(tasksRecyclerView, tasksAdapter, taskList);
        tasksRecyclerView.setNestedScrollingEnabled(false);

        //SetUp Fab:
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createNewTask();
            }
        });

        //Light Status Bar:
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        //Populating TaskList:
        populateTaskList();
    }

    @Override
    protected void onStart() {
        super.onStart();

        try {
            // Events arrive only between this registration and the unregister in onStop. A
            // registration failure is logged rather than crashing.
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            Log.e(TAG, "onStart: " + e);
        }
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onTaskEvent(TaskEvent taskEvent) {
        // Event types are matched case-insensitively against these two strings. An update only
        // redraws the objects already held, while a create reloads from the database because the
        // new task is not yet in taskList. Any other type is ignored.
        if (taskEvent.getEventType().equalsIgnoreCase("update_task_event")) {
            tasksAdapter.notifyDataSetChanged();
        } else if (taskEvent.getEventType().equalsIgnoreCase("create_task_event")) {
            // Cleared first because populateTaskList only appends; without this, every task
            // already shown would appear twice.
            taskList.clear();
            tasksAdapter.notifyDataSetChanged();
            populateTaskList();
            tasksAdapter.notifyDataSetChanged();
        }
    }

    private void createNewTask() {
        // The activity is passed as both context and second argument, and the two trailing
        // arguments are null.
        NewTaskDialog newTaskDialog = new NewTaskDialog(this, this, null, null);
        newTaskDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(this, MainDashboardActivity.class));
            finish();
        }

        // Returns false for every item, including after handling Up, without delegating to the
        // superclass.
        return false;
    }

    /**
     * Reads every task from the database and appends only those that DateTimeUtils.isToday
     * accepts. The stored value is treated as epoch milliseconds, since Date.setTime expects that
     * unit.
     */
    private void populateTaskList() {

        TaskDao taskDao = new TaskDaoImpl(this);
        List<Task> tasks = taskDao.getAllEntries();

        for (Task task : tasks) {
            long taskDateLong = task.getTaskDateLong();

            Date taskDate = new Date();
            taskDate.setTime(taskDateLong);
            if (DateTimeUtils.isToday(taskDate)) {
                taskList.add(task);
            }
        }

        tasksAdapter.notifyDataSetChanged();
    }

    private void setRecyclerViewSwipeListener(RecyclerView recyclerView, DashboardTaskAdapter adapter, final List<Task> taskList) {
        recyclerView.addOnItemTouchListener(new SwappableRecyclerViewTouchListener(recyclerView, new SwappableRecyclerViewTouchListener.SwipeListener() {
            //Interface methods:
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
                // Positions come highest first, so each removal leaves the smaller indexes still
                // to be processed pointing at the same tasks: for [3, 0], index 3 goes before
                // index 0.
                for (int position : reverseSortedPositions) {
                    Task task = taskList.get(position);
                    new TaskDaoImpl(DailyTasksActivity.this).deleteEntry(task.getUuid());
                    taskList.remove(position);
                    adapter.notifyItemRemoved(position);
                    showUndoDeleteSnackbar(task);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDismissedBySwipeRight(RecyclerView recyclerView, int[] reverseSortedPositions) {
                // Same as a left swipe: the database row is deleted and an undo is offered, so
                // both directions are destructive here.
                for (int position : reverseSortedPositions) {
                    Task task = taskList.get(position);
                    new TaskDaoImpl(DailyTasksActivity.this).deleteEntry(task.getUuid());
                    taskList.remove(position);
                    adapter.notifyItemRemoved(position);
                    showUndoDeleteSnackbar(task);
                }
                adapter.notifyDataSetChanged();
            }
        }));

    }

    /**
     * Offers an undo for one deleted task, anchored to the screen's parent layout.
     */
    public void showUndoDeleteSnackbar(final Task task) {

        View currentView = findViewById(R.id.today_tasks_list_parent_layout);

        Snackbar snackbar = Snackbar.make(currentView, getResources().getString(R.string.delete_gen), Snackbar.LENGTH_LONG);
        snackbar.setAction(getResources().getString(R.string.general_undo), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-inserts the same task object, then replaces this screen with a fresh instance
                // whose onCreate filters today's tasks from the database again, so the restored
                // task reappears.
                new TaskDaoImpl(DailyTasksActivity.this).create(task);
                Intent intent = new Intent(DailyTasksActivity.this, DailyTasksActivity.class);
                DailyTasksActivity.this.startActivity(intent);
                finish();
            }
        });
        snackbar.show();
    }

    @Override
    public void onTaskClicked(int position, CheckBox taskCheckBox) {

        TaskDao taskDao = new TaskDaoImpl(this);
        Task task = taskList.get(position);

        // Captured before the toggle, so it describes the old state: a status of 1 becomes 0, and
        // any other value becomes 1.
        boolean isTaskCompleted = task.getCompletion_status() == 1;

        if (isTaskCompleted) {
            task.setCompletion_status(0);
            taskDao.updateEntry(task);
        } else {
            task.setCompletion_status(1);
            taskDao.updateEntry(task);
        }

        // Receives the pre-toggle state. For example, a task at 0 is saved as 1, and false is
        // passed here, which applies the strikethrough.
        updateTaskView(isTaskCompleted, taskCheckBox);

        Log.e(TAG, "onTaskClicked: Task | " + task);

    }

    private void updateTaskView(boolean isTaskCompleted, CheckBox taskCheckBox) {
        // False means the task has just become completed, so the checkbox text is struck through
        // and given the checked style. Otherwise the strike is removed and the white style and
        // colour are restored.
        if (!isTaskCompleted) {
            TextUtils.multiLineCheckboxStrikeThrough(taskCheckBox, taskCheckBox.getText().toString());
            taskCheckBox.setTextAppearance(this, R.style.CheckBoxCheckedTheme);
        } else {
            TextUtils.undoMultiLineCheckboxStrikeThrough(taskCheckBox, taskCheckBox.getText().toString());
            taskCheckBox.setTextAppearance(this, R.style.WhiteCheckBoxTheme);
            taskCheckBox.setTextColor(getResources().getColor(android.R.color.white));
        }
    }
}
