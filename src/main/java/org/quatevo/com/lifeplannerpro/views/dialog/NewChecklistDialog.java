/*
 * Collects a checklist's name, description and optional deadline, then either saves a new
 * checklist or updates an existing one. The constructor fixes which checklist is used, and
 * onCreate decides the mode: a checklist whose UUID is set and non-empty puts the dialog in edit
 * mode and pre-fills the fields. Tapping the create label checks the name, then calls
 * createNewChecklistEntry or updateChecklistEntry. The first stores the checklist, opens
 * TasksListActivity for it and finishes the hosting activity; the second saves the changes and
 * posts a serialized ChecklistEvent on the default EventBus. The deadline is kept as the text
 * shown in dueDateTextView.
 */
package org.quatevo.com.lifeplannerpro.views.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.greenrobot.event.EventBus;

import java.util.UUID;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.database.dao.ChecklistDao;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.ChecklistDaoImpl;
import org.quatevo.com.lifeplannerpro.eventsbus.ChecklistEvent;
import org.quatevo.com.lifeplannerpro.firebase.FirebaseEvents;
import org.quatevo.com.lifeplannerpro.logging.FabricEventLogging;
import org.quatevo.com.lifeplannerpro.model.Checklist;
import org.quatevo.com.lifeplannerpro.views.TasksListActivity;

public class NewChecklistDialog extends Dialog {

    private static final String TAG = NewChecklistDialog.class.getSimpleName();
    EditText checklistNameEditText, checklistDescriptionEditText;
    Switch addDeadlineSwitch;
    TextView createLable;
    TextView dueDateTextView;
    ObjectMapper objectMapper;
    DatePickerDialogFragment deadlineDatePicker;
    boolean isInEditMode;
    Checklist checklist;
    public static final String CHECKLIST_UPDATE_EVENT = "checklist_update_event";
    public static final String CHECKLIST_CREATE_EVENT = "checklist_create_event";
    String checklistSerialized;
    /**
     * Kept as AppCompatActivity rather than Context because the code needs its support fragment
     * manager for the date picker and calls startActivity and finish on it.
     */
    AppCompatActivity context;

    public NewChecklistDialog(AppCompatActivity context,Checklist checklist) {
        super(context);
        this.context = context;
        // A null argument becomes an empty Checklist with no UUID, which onCreate treats as create
        // mode.
        if(checklist != null) {
            this.checklist = checklist;
        } else{
            this.checklist = new Checklist();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_checklist);
        setCancelable(true);

        checklistNameEditText = findViewById(R.id.new_checklist_name_edit_text);
        checklistDescriptionEditText = findViewById(R.id.new_checklist_description_edit_text);
        addDeadlineSwitch = findViewById(R.id.add_deadline_switch);
        createLable = findViewById(R.id.new_checklist_create_label);
        dueDateTextView = findViewById(R.id.due_date_text_view);


        // The picker receives dueDateTextView; saving reads the deadline from that view's text,
        // not from the picker.
        deadlineDatePicker = new DatePickerDialogFragment(context,dueDateTextView);

        // Edit mode depends only on the UUID. A checklist passed in with a null or empty UUID is
        // handled as a new one and gets fresh UUIDs on save.
        if(checklist != null  &&  checklist.getUuid() != null &&  !checklist.getUuid().isEmpty() ) {
            checklistNameEditText.setText(checklist.getTitle());
            checklistDescriptionEditText.setText(checklist.getDescription());
            dueDateTextView.setText(checklist.getDeadline_date());
            createLable.setText(context.getString(R.string.general_checklist_update));
            isInEditMode = true;
        }

        addDeadlineSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Turning the switch on opens the date picker; turning it off dismisses it and
                // clears the date, so no deadline is saved.
                if (isChecked) {
                    deadlineDatePicker.show(context.getSupportFragmentManager(), "tag");
                }
                else if(!isChecked) {
                    deadlineDatePicker.dismiss();
                    dueDateTextView.setText("");
                }
            }
        });



        /*onclick on create label*/
        createLable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    /*check if edit text is empty or not*/
                if(checklistNameEditText.getText().toString().isEmpty()) {
                    checklistNameEditText.setError("...");
                    checklistNameEditText.requestFocus();
                } else {

                    /*checklist edit entry and new checklist entry manage*/
                    if (!isInEditMode) {
                        createNewChecklistEntry();
                    } else if (isInEditMode) {
                        updateChecklistEntry();
                    }
                }
            }
        });


        // Created last in onCreate; it is only used by updateChecklistEntry, which runs after a
        // tap, so it exists by then.
        objectMapper = new ObjectMapper();

    }

    private void updateChecklistEntry() {
        ChecklistDao checklistDao = new ChecklistDaoImpl(context);

        // This guard repeats the click handler's mode check; if it fails, nothing is saved and the
        // dialog stays open.
        if(checklist != null  &&  isInEditMode ) {
            checklist.setTitle(checklistNameEditText.getText().toString());
            checklist.setDescription(checklistDescriptionEditText.getText().toString());
            // With the switch turned off this is an empty string, so removing the deadline saves
            // an empty deadline instead of keeping the old one.
            checklist.setDeadline_date(dueDateTextView.getText().toString());
            checklistDao.updateEntry(checklist);

            // Serializes after the DAO update so the posted JSON carries the edited fields. On
            // failure, checklistSerialized keeps its earlier value (null if none), and the event
            // is still posted.
            serializedChecklist();

            ChecklistEvent checklistEvent = new ChecklistEvent();
            checklistEvent.setEventType(CHECKLIST_UPDATE_EVENT);
            checklistEvent.setChecklistSerialized(checklistSerialized);
            EventBus.getDefault().post(checklistEvent);
            this.dismiss();
        }
    }

    private void serializedChecklist() {
        try {
            checklistSerialized = objectMapper.writeValueAsString(checklist);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    private void createNewChecklistEntry() {
        ChecklistDao checklistDao = new ChecklistDaoImpl(context);

        checklist.setTitle(checklistNameEditText.getText().toString());
        checklist.setUuid(UUID.randomUUID().toString());
        // The task list gets its own random UUID, separate from the checklist UUID set just above.
        checklist.setTaskListUuid(UUID.randomUUID().toString());
        checklist.setDescription(checklistDescriptionEditText.getText().toString());
        // A new checklist starts with no items, so both counters begin at zero.
        checklist.setTotalItems(0);
        checklist.setCompleteItems(0);
        // Empty when no date was picked or the switch was turned off.
        checklist.setDeadline_date(dueDateTextView.getText().toString());
        checklistDao.create(checklist);
        Toast.makeText(context,context.getResources().getString(R.string.general_created_checklist_new_text),Toast.LENGTH_SHORT).show();
        Log.e(TAG, "onClick: " + checklist);
        FabricEventLogging.logCreateListAction(checklist.getTitle());
        Intent tasksListIntent = new Intent(context, TasksListActivity.class);
        tasksListIntent.putExtra("checklist_uuid", checklist.getUuid());
        tasksListIntent.putExtra("checklist_title_key", checklist.getTitle());
        // Opens the task list for the new checklist, passing its UUID and title as extras. The
        // activity hosting this dialog is finished right after, so going back does not return to
        // it.
        context.startActivity(tasksListIntent);
        context.finish();
        // Runs after finish(), which only marks the activity for closing, so context is still
        // usable here and for the dismiss below.
        FirebaseEvents.logEvents(context,"New Checklist", " " + checklist.toString());
        this.dismiss();
    }

}
