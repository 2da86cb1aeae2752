/*
 * Shows the tasks whose due date falls on today in a card list, and lets the user create,
 * complete, delete and restore them. onCreateView wires the views and fills the list that is
 * shared by the adapter and the swipe listener. Every change writes through a TaskDao first and
 * then refreshes the view. Between onStart and onStop the fragment is registered on the default
 * EventBus, so a task event reloads or redraws the list. Deleting by swipe deletes the row at once
 * and offers an undo snackbar.
 */
package org.quatevo.com.lifeplannerpro.views.fragments.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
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
import org.quatevo.com.lifeplannerpro.views.AllCheckListsActivity;
import org.quatevo.com.lifeplannerpro.views.DailyTasksActivity;
import org.quatevo.com.lifeplannerpro.views.custom.SwappableRecyclerViewTouchListener;
import org.quatevo.com.lifeplannerpro.views.dialog.NewTaskDialog;

public class TodayFragment extends Fragment implements DashboardTaskAdapter.OnTaskClickedListener{

    CardView tasksCardView;
    RecyclerView tasksRecyclerView;
    /**
     * One list instance, created in onCreateView, backs the adapter and the swipe callbacks, so it
     * is only ever cleared and appended to, never reassigned. It can hold empty placeholder Task
     * objects as well as real tasks.
     */
    List<Task> taskList;
    DashboardTaskAdapter tasksAdapter;
    FloatingActionButton fab;
    View noDataLayoutView;
    Button createTaskButton;
    Button viewPendinButton;

    private static final String TAG = DailyTasksActivity.class.getSimpleName();

    public TodayFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_today, container, false);

        //Cards and recyclerviews
        fab = rootView.findViewById(R.id.add_daily_task_fab);
        tasksCardView = rootView.findViewById(R.id.todays_tasks_cardview);
        tasksRecyclerView = rootView.findViewById(R.id.today_tasks_recycler_view);
        noDataLayoutView = rootView.findViewById(R.id.today_task_list_no_data_layout);
        createTaskButton = rootView.findViewById(R.id.no_data_create_task_button);
        viewPendinButton = rootView.findViewById(R.id.view_backlog_task_button);

        //set Card View
        tasksCardView.setCardBackgroundColor(getResources().getColor(R.color.quantum_pink));
        tasksCardView.setRadius(6);
        tasksCardView.setCardElevation(4);

        // A fresh list here means populateTaskList, which only appends, starts from empty on each
        // view creation.
        taskList = new ArrayList<>();
        tasksAdapter = new DashboardTaskAdapter((AppCompatActivity) getActivity(), taskList, this);
        tasksRecyclerView.setAdapter(tasksAdapter);
        tasksRecyclerView.setLayoutManager(new LinearLayoutManager (getActivity(), OrientationHelper. VERTICAL ,false));
        // The swipe listener gets the same adapter and list, so positions it reports map straight
        // to taskList indexes.
        setRecyclerViewSwipeListener(tasksRecyclerView,tasksAdapter,taskList);

        // With nested scrolling off, the list moves with its scrolling parent instead of scrolling
        // on its own.
        tasksRecyclerView.setNestedScrollingEnabled(false);


        // The floating button and the empty-state button both open the same new-task dialog.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createNewTask();
            }
        });

        createTaskButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createNewTask();
            }
        });

        viewPendinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing the host activity after starting the checklist screen leaves it off
                // the back stack.
                Intent intent = new Intent(getActivity(), AllCheckListsActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });


        // This runs after the adapter is attached, so its notify call redraws the rows and the
        // empty-state layout gets its first visibility.
        populateTaskList();
        return rootView;
    }

    private void createNewTask() {
        new NewTaskDialog(getActivity(), (AppCompatActivity) getActivity(), null, null).show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is paired with unregistration in onStop, so events arrive only while
        // the fragment is started. A failure to register is logged instead of thrown.
        try {
            EventBus.getDefault().register(this);
        }catch (EventBusException e){
            Log.e(TAG, "onStart: " + e);
        }
    }

    @Subscribe
    public void onTaskEvent(TaskEvent taskEvent){
        Log.e(TAG, "onTaskEvent: " + taskEvent);
        // An update event only redraws the current rows and does not reload from storage. A create
        // event rebuilds the list from the DAO so the new task shows up.
        if (taskEvent.getEventType().equalsIgnoreCase("update_task_event")) {
            tasksAdapter.notifyDataSetChanged();
        }else if (taskEvent.getEventType().equalsIgnoreCase("create_task_event")) {
            // The list is cleared first because populateTaskList appends to whatever taskList
            // already holds.
            taskList.clear();
            tasksAdapter.notifyDataSetChanged();
            populateTaskList();
            tasksAdapter.notifyDataSetChanged();
        }
    }

    private void populateTaskList() {
        Task t = null;
        TaskDao taskDao = new TaskDaoImpl(getActivity());
        // All stored tasks are read and filtered here by due date. The DAO is not asked for
        // today's tasks only.
        List<Task> allTasks = taskDao.getAllEntries();
        long dueDateMili;
        for(int i=0; i<allTasks.size(); i++){

            t = allTasks.get(i);

            dueDateMili = t.getTaskDateLong();

            // The stored due time is in milliseconds, so it is wrapped in a Date for the today
            // check.
            Date date = new Date();
            date.setTime(dueDateMili);
            //only today's tasks
            if (DateTimeUtils.isToday(date)) {
                // at fixed list sizes an empty placeholder task is inserted before the task
                if (taskList.size() == 3){
                    int x = taskList.size() + 1;
                    taskList.add(new Task());
                    taskList.add(x,t);
                }
                else if (taskList.size() == 9){
                    int x = taskList.size() + 1;
                    taskList.add(new Task());
                    taskList.add(x,t);
                }
                else if (taskList.size() == 15){
                    int x = taskList.size() + 1;
                    taskList.add(new Task());
                    taskList.add(x,t);
                }
                else if (taskList.size() == 27){
                    int x = taskList.size() + 1;
                    taskList.add(new Task());
                    taskList.add(x,t);
                }
                else if (taskList.size() == 36){
                    int x = taskList.size() + 1;
                    taskList.add(new Task());
                    taskList.add(x,t);
                }else {
                    // At any other size the task is appended with no placeholder.
                    taskList.add(t);
                }
            }
        }


        tasksAdapter.notifyDataSetChanged();

        // When noDataLayoutView is null the adapter has still been notified, and only the
        // empty-state toggle is skipped.
        if (noDataLayoutView == null){
            return;
        }
        // Placeholders count as entries, but one is only added together with a real task, so the
        // list is empty only when no task is due today.
        if (taskList.isEmpty()){
            noDataLayoutView.setVisibility(View.VISIBLE);
        }else {
            noDataLayoutView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onStop() {
        super.onStop();

        try {
            EventBus.getDefault().unregister(this);
        }catch (EventBusException e){
            Log.e(TAG, "onStop: " + e);
        }
    }


    /** +---------------------------------------------------------------+
     * |                     Task RecyclerView                       |
     *  +---------------------------------------------------------------+*/

    private void setRecyclerViewSwipeListener(RecyclerView taskRecyclerView, final DashboardTaskAdapter dailyTaskAdapter, final List<Task> taskList) {
        SwappableRecyclerViewTouchListener swipeRecycleTouchListener = new SwappableRecyclerViewTouchListener(taskRecyclerView,
                new SwappableRecyclerViewTouchListener.SwipeListener() {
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
                        // Positions come in descending order, so removing the higher index first
                        // keeps the lower indexes in the same array valid.
                        for (int position : reverseSortedPositions) {
                            Task t = taskList.get(position);
                            TaskDao taskDao = new TaskDaoImpl(getActivity());
                            // The row is deleted from storage before it leaves the list, so the
                            // undo action must re-create it from the captured Task.
                            taskDao.deleteEntry(t.getUuid());
                            taskList.remove(position);
                            dailyTaskAdapter.notifyItemRemoved(position);

                            // Each dismissed task gets its own undo snackbar holding that Task
                            // object.
                            showUndoDeleteSnackbar(t);
                        }
                        dailyTaskAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onDismissedBySwipeRight(RecyclerView recyclerView, int[] reverseSortedPositions) {
                        // A right swipe does exactly what a left swipe does: it deletes the task
                        // and offers undo.
                        for (int position : reverseSortedPositions) {
                            Task t = taskList.get(position);
                            TaskDao taskDao = new TaskDaoImpl(getActivity());
                            taskDao.deleteEntry(t.getUuid());
                            taskList.remove(position);
                            dailyTaskAdapter.notifyItemRemoved(position);

                            showUndoDeleteSnackbar(t);
                        }
                        dailyTaskAdapter.notifyDataSetChanged();
                    }
                });

        taskRecyclerView.addOnItemTouchListener(swipeRecycleTouchListener);

    }

    public void showUndoDeleteSnackbar(final Task t) {
        // The snackbar is anchored to a view looked up in the fragment's root, so this call needs
        // the fragment view to exist.
        Snackbar snackbar = Snackbar.make(getView().findViewById(R.id.today_tasks_list_parent_layout), getResources().getString(R.string.delete_gen), Snackbar.LENGTH_LONG);
        snackbar.setAction(getResources().getString(R.string.general_undo), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undo writes the task back to storage and then restarts DailyTasksActivity and
                // finishes the current one. The task is not put back into taskList; the restarted
                // screen reloads it instead.
                TaskDao taskDao1 = new TaskDaoImpl(getActivity());
                taskDao1.create(t);
                Intent intent = new Intent(getActivity(), DailyTasksActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });

        snackbar.show();
    }

    @Override
    public void onTaskClicked(int position, CheckBox cb) {
        TaskDao taskDao = new TaskDaoImpl(getActivity());
        // The position indexes taskList directly, so it must match the adapter position,
        // placeholders included.
        Task t = taskList.get(position);

        boolean isTaskDone = false;

        // Only status 1 counts as done, and it is set back to 0. Any other value counts as not
        // done and is set to 1.
        if (t.getCompletion_status() == 1){
            isTaskDone = true;
        }

        if(isTaskDone){
            t.setCompletion_status(0);
            taskDao.updateEntry(t);
        }else{
            t.setCompletion_status(1);
            taskDao.updateEntry(t);
        }

        // The state from before the toggle is passed on, so false here means the task has just
        // been completed.
        updateTaskView(isTaskDone, cb);

        Log.e(TAG, "onTaskClicked: Task | " + t);
    }
    private void updateTaskView(boolean done, CheckBox cb){
        // A task that has just been completed gets strike-through text and the checked style. A
        // task that has been reopened loses the strike-through and goes back to white text.
        if(!done) {
            TextUtils.multiLineCheckboxStrikeThrough(cb, cb.getText().toString());
            cb.setTextAppearance(getActivity(), R.style.CheckBoxCheckedTheme);
        }else{
            TextUtils.undoMultiLineCheckboxStrikeThrough(cb, cb.getText().toString());
            cb.setTextAppearance(getActivity(), R.style.WhiteCheckBoxTheme);
            cb.setTextColor(getResources().getColor(android.R.color.white));
        }
    }
}
