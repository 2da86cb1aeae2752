/*
 * Collects a task's title, start and end times and date in a dialog, then either saves a new task
 * or updates the one given to setTask, and posts a TaskEvent on the default EventBus so other
 * screens can refresh. The constructor builds the six schedule entries for the horizontal list.
 * onCreate binds the views, fills them from the task in edit mode, and wires click handlers that
 * open the time and date pickers. The nested date picker writes into the static taskDate and
 * taskDateTextView fields, which the save paths read back. Those statics are shared by every
 * instance, so the picker always updates whichever dialog set them last.
 */
package org.quatevo.com.lifeplannerpro.views.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.adapters.TaskScheduleAdapter;
import org.quatevo.com.lifeplannerpro.database.dao.ChecklistDao;
import org.quatevo.com.lifeplannerpro.database.dao.TaskDao;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.ChecklistDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.TaskDaoImpl;
import org.quatevo.com.lifeplannerpro.eventsbus.TaskEvent;
import org.quatevo.com.lifeplannerpro.firebase.FirebaseEvents;
import org.quatevo.com.lifeplannerpro.logging.FabricEventLogging;
import org.quatevo.com.lifeplannerpro.model.Checklist;
import org.quatevo.com.lifeplannerpro.model.Task;
import org.quatevo.com.lifeplannerpro.model.TaskSchedule;
import org.quatevo.com.lifeplannerpro.utils.DateTimeUtils;
import org.quatevo.com.lifeplannerpro.views.DailyTasksActivity;
import org.quatevo.com.lifeplannerpro.views.landing.MainDashboardActivity;

public class NewTaskDialog extends Dialog {
    private static final String TAG = NewTaskDialog.class.getSimpleName();
    /**
     * Set by each constructor. The nested picker uses it to build its DatePickerDialog and read
     * the locale, and the save paths compare its class's simple name to pick a branch.
     */
    public static AppCompatActivity activity;
    public static TextView taskDateTextView;
    /**
     * Null until the user picks a date. createTask then falls back to the current time, and
     * updateExistingTask keeps the task's stored date.
     */
    public static Date taskDate;
    TextView titleLabelTextView;
    EditText taskNameEditText;
    TextView submitTaskLabel;
    LinearLayoutManager linearLayoutManager;
    RecyclerView scheduleRecyclerView;
    TextView fromTextView;
    TextView toTextView;
    AppCompatSpinner projectSpinner;
    List<TaskSchedule> taskScheduleList;
    TaskScheduleAdapter taskScheduleAdapter;
    Context context;
    /**
     * Set only by setTask. It chooses updateExistingTask over createTask and keeps the project
     * spinner hidden.
     */
    boolean inEditMode;
    Task task;
    Boolean todaysTasksActivity;
    ReminderDatePickerDialog reminderDatePickerDialog;
    SpinnerAdapter spinnerAdapter;
    /**
     * The same pattern is used in onDateSet, so a picked date looks the same as the default label.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE MMM dd, yyyy");
    /**
     * When non-null, new tasks go straight to this checklist and the spinner choice is ignored.
     */
    String checklistUuid;
    String checklistTitle;

    public NewTaskDialog(Context context, AppCompatActivity activity,String checklistUuid,String checklistTitle){
        super(context);
        this.context = context;
        this.activity = activity;
        this.checklistUuid = checklistUuid;
        this.checklistTitle = checklistTitle;
        // a date picked in an earlier dialog must not carry over
        taskDate = null;
        taskScheduleList = new ArrayList<>();

        // Every entry starts unselected with the same bell icon and a fresh random id, so ids
        // differ between dialog instances.
        taskScheduleList.add(new TaskSchedule(UUID.randomUUID().toString(),context.getResources().getString(R.string.general_this_morning_text),R.drawable.bell_unselected,false));
        taskScheduleList.add(new TaskSchedule(UUID.randomUUID().toString(),context.getResources().getString(R.string.general_later_today_text),R.drawable.bell_unselected,false));
        taskScheduleList.add(new TaskSchedule(UUID.randomUUID().toString(),context.getResources().getString(R.string.general_midday_today_text),R.drawable.bell_unselected,false));
        taskScheduleList.add(new TaskSchedule(UUID.randomUUID().toString(),context.getResources().getString(R.string.general_this_evening_text),R.drawable.bell_unselected,false));
        taskScheduleList.add(new TaskSchedule(UUID.randomUUID().toString(),context.getResources().getString(R.string.general_tommorow_morning_text),R.drawable.bell_unselected,false));
        taskScheduleList.add(new TaskSchedule(UUID.randomUUID().toString(),context.getResources().getString(R.string.general_someday_text),R.drawable.bell_unselected,false));
    }
    /**
     * Call this before the dialog is first shown, because onCreate reads inEditMode and task only
     * once when it builds the views.
     */
    public void setTask(Task task){
        this.task = task;
        inEditMode = true;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_task_layout);
        setCancelable(true);
        taskNameEditText = findViewById(R.id.task_name_edit_text);
        submitTaskLabel = findViewById(R.id.new_task_create_label);
        titleLabelTextView = findViewById(R.id.task_create_title_text_view);
        scheduleRecyclerView = findViewById(R.id.when_labels_recycler_view);
        fromTextView = findViewById(R.id.from_text_view);
        toTextView = findViewById(R.id.to_text_view);
        taskDateTextView = findViewById(R.id.item_month_events_date_label);
        projectSpinner = findViewById(R.id.project_select_spinner);
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        scheduleRecyclerView.setLayoutManager(linearLayoutManager);
        // Defaults for a new task run from now to 30 minutes later; for example, opening at 09:10
        // gives a to value for 09:40.
        fromTextView.setText(DateTimeUtils.getTimeAM_PM(Calendar.getInstance(),context));
        toTextView.setText(DateTimeUtils.getTimeAM_PM(DateTimeUtils.getMinutesFromNow(Calendar.getInstance(),30),context));
        if(inEditMode){
            if(task!=null){
               titleLabelTextView.setText(context.getString(R.string.general_update_task));
                String startTime = task.getStartTime();
                String endTime = task.getEndTime();
                // A missing stored start or end falls back to the current time, so an edited task
                // can show the same from and to time.
                if(startTime == null){
                   startTime = DateTimeUtils.getTimeAM_PM(Calendar.getInstance(),context);
               }
                if(endTime == null){
                    endTime = DateTimeUtils.getTimeAM_PM(Calendar.getInstance(),context);
                }
                taskNameEditText.setText(task.getTitle());
                submitTaskLabel.setText(context.getResources().getString(R.string.general_checklist_update));
                fromTextView.setText(startTime);
                toTextView.setText(endTime);
            }
        }
        taskScheduleAdapter = new TaskScheduleAdapter(context,taskScheduleList);
        scheduleRecyclerView.setAdapter(taskScheduleAdapter);
        submitTaskLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a truly empty title is rejected; a title of spaces passes this check and is
                // saved.
                if(taskNameEditText.getText().toString().isEmpty()){
                    taskNameEditText.setError("...");
                    taskNameEditText.requestFocus();
                }else{
                   if(inEditMode){
                       updateExistingTask(task);
                   }else{
                       createTask();
                   }
                }
            }
        });
        fromTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker writes its formatted time straight into this label, and the save
                // paths store the label text as it stands.
                new TimePickerDialogFragment(context,fromTextView).show(activity.getSupportFragmentManager(), null);
            }
        });
        toTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TimePickerDialogFragment(context,toTextView).show(activity.getSupportFragmentManager(), null);
            }
        });
        taskDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reminderDatePickerDialog = new ReminderDatePickerDialog();
                // The picker holds no reference to this dialog; it reaches the date label and
                // taskDate through the static fields.
                reminderDatePickerDialog.show(activity.getSupportFragmentManager(),"dae-tag");
            }
        });
        // Keyed on task rather than inEditMode: a set task shows its stored date, otherwise
        // today's date is shown.
        if(task!=null){
            Date date = DateTimeUtils.parseDateLong(task.getTaskDateLong());
            taskDateTextView.setText(simpleDateFormat.format(date));
        }else{
            Calendar calendar = Calendar.getInstance();
            String dateString = simpleDateFormat.format(calendar.getTime());
            taskDateTextView.setText(dateString);
        }
        // The spinner gets an adapter only when creating from MainDashboardActivity, matched by
        // simple class name ignoring case. Elsewhere getSelectedItem returns null, which
        // createTask handles.
        if(!inEditMode ){
            if(activity.getClass().getSimpleName().equalsIgnoreCase(MainDashboardActivity.class.getSimpleName())){
                projectSpinner.setVisibility(View.VISIBLE);
                spinnerAdapter = new ArrayAdapter<>(context,android.R.layout.simple_spinner_dropdown_item,getProjectNames());
                projectSpinner.setAdapter(spinnerAdapter);
            }
        }
    }

    /**
     * Copies the edited fields onto the given task and writes it back, changing the date only if
     * one was picked. Every branch below shows the same long toast and posts update_task_event, so
     * listeners cannot tell which screen the update came from.
     */
    private void updateExistingTask(Task task) {
        TaskDao taskDao  = new TaskDaoImpl(context);
        task.setTitle(taskNameEditText.getText().toString());
        task.setStartTime(fromTextView.getText().toString());
        task.setEndTime(toTextView.getText().toString());
        if(taskDate!=null){
            task.setTaskDateLong(taskDate.getTime());
        }
        taskDao.updateEntry(task);
        dismiss();
        if(activity.getClass().getSimpleName().equalsIgnoreCase(MainDashboardActivity.class.getSimpleName())){
            Toast.makeText(context, context.getResources().getString(R.string.general_task_updated_text), Toast.LENGTH_LONG).show();
            TaskEvent event = new TaskEvent();
            event.setEventType("update_task_event");
            EventBus.getDefault().post(event);
            dismiss();
        }else if(activity.getClass().getSimpleName().equalsIgnoreCase(DailyTasksActivity.class.getSimpleName())){
            Toast.makeText(context, context.getResources().getString(R.string.general_task_updated_text), Toast.LENGTH_LONG).show();
            TaskEvent event = new TaskEvent();
            event.setEventType("update_task_event");
            EventBus.getDefault().post(event);
            dismiss();
        }else{
            TaskEvent event = new TaskEvent();
            event.setEventType("update_task_event");
            EventBus.getDefault().post(event);
            Toast.makeText(context, context.getResources().getString(R.string.general_task_updated_text), Toast.LENGTH_LONG).show();

            dismiss();
        }
    }

    /**
     * The spinner holds these names, and createTask maps the chosen one back with getByTitle, so a
     * name must identify its checklist.
     */
    private String[] getProjectNames() {
        ChecklistDao checklistDao = new ChecklistDaoImpl(context);
        return checklistDao.getAllChecklistNames();
    }

    /**
     * Resolves the checklist in this order: the uuid passed to the constructor, then the spinner
     * title, then the first entry from getAllEntries. If there are no checklists, it is left
     * unset.
     */
    private void createTask(){
        TaskDao taskDao = new TaskDaoImpl(context);
        Task task = new Task();

        if(checklistUuid!=null){
            task.setChecklistUuid(checklistUuid);
        }else{
            String checklistName = (String) projectSpinner.getSelectedItem();
            ChecklistDao checklistDao = new ChecklistDaoImpl(context);
            // Guards against the null that the spinner returns when it has no adapter.
            Checklist checklist = checklistName == null ? null : checklistDao.getByTitle(checklistName);
            if(checklist!=null && checklist.getUuid()!=null){
                task.setChecklistUuid(checklist.getUuid());

            }else{
                List<Checklist> checklists = checklistDao.getAllEntries();
                if(!checklists.isEmpty()){

                    task.setChecklistUuid(checklists.get(0).getUuid());
                }
            }
        }
        task.setUuid(UUID.randomUUID().toString());
        task.setTitle(taskNameEditText.getText().toString());
        task.setCompletion_status(0);
        task.setPriority(1);
        task.setStartTime(fromTextView.getText().toString());
        task.setEndTime(toTextView.getText().toString());

        if(taskDate!=null){
            task.setTaskDateLong(taskDate.getTime());
        }else{
            // With no date picked, the task is stamped with the current time in epoch
            // milliseconds.
            task.setTaskDateLong(Calendar.getInstance().getTime().getTime());
        }

        taskDao.create(task);
        Toast.makeText(context, context.getResources().getString(R.string.general_task_created_text), Toast.LENGTH_SHORT).show();
        FabricEventLogging.logCreateTaskEvent(task.getTitle());
        // The dialog stays open so another task can be added. Only the title is cleared; the from,
        // to and picked date carry over to the next task.
        titleLabelTextView.setText(context.getResources().getString(R.string.general_created_another_task_text));
        taskNameEditText.setHint(context.getResources().getString(R.string.also_want_to_text));
        taskNameEditText.setText("");

        TaskEvent event = new TaskEvent();
        event.setEventType("create_task_event");
        EventBus.getDefault().post(event);
        // Logs the task's toString with a leading space as the event detail.
        FirebaseEvents.logEvents(context,"New Task"," "+task.toString());
    }

    /**
     * A static nested class with a no-arg constructor so the fragment manager can recreate it. Its
     * callbacks read and write the outer class's static fields.
     */
    public static class ReminderDatePickerDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        public ReminderDatePickerDialog(){

        }
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Always opens on today, not on the date currently shown in the label.
            final Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(activity,this,year,month,day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE MMM dd, yyyy");
            Calendar calendar = Calendar.getInstance();
            // DatePicker months are zero-based like Calendar.MONTH, so no shift is needed. The
            // hour and minute stay at the current time, so taskDate keeps the time of day it was
            // picked.
            calendar.set(Calendar.MONTH,month);
            calendar.set(Calendar.YEAR,year);
            calendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);

            taskDate = calendar.getTime();
            // The "%s" format passes the formatted date through unchanged; only the locale
            // argument is supplied.
            taskDateTextView.setText(String.format((activity.getResources().getConfiguration()).locale,"%s",simpleDateFormat.format(calendar.getTime())));
        }
    }
}
