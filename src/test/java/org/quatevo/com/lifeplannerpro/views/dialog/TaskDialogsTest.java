/*
 * Drives the task and checklist dialogs under Robolectric through the screens that open them, then
 * reads the results back from the DAOs and from the rows on screen. Each test seeds the same two
 * lists and one task through start, clicks views, and drains the main looper with idle so posted
 * work and dialogs settle before it asserts. ShadowDialog.getLatestDialog is the only handle on
 * the dialog a click just opened. Order matters because a picker opened later becomes the latest
 * dialog in place of the form, so the tests keep their own reference to the form dialog.
 */
package org.quatevo.com.lifeplannerpro.views.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.ChecklistDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.TaskDaoImpl;
import org.quatevo.com.lifeplannerpro.model.Checklist;
import org.quatevo.com.lifeplannerpro.model.Task;
import org.quatevo.com.lifeplannerpro.views.AllCheckListsActivity;
import org.quatevo.com.lifeplannerpro.views.DailyTasksActivity;
import org.quatevo.com.lifeplannerpro.views.TasksListActivity;
import org.quatevo.com.lifeplannerpro.views.landing.MainDashboardActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** NewTaskDialog and NewChecklistDialog (jobs 13 and 14), opened from the screens that host them. */
@RunWith(RobolectricTestRunner.class)
public class TaskDialogsTest {
    /**
     * Application context shared by both DAOs and the intents, so rows stored here are the rows
     * the activities under test read.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final TaskDaoImpl tasks = new TaskDaoImpl(context);
    private final ChecklistDaoImpl lists = new ChecklistDaoImpl(context);

    /**
     * Advances the main looper's clock by one second and runs every task due in that window, so
     * delayed posts complete as well as immediate ones.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Stores lists Home and Work and task Call, then opens the screen. */
    private <T extends Activity> T start(Class<T> type, int page) {
        // The first list has a deadline string and the second an empty one; the rename test checks
        // that the first list keeps its deadline after a rename.
        lists.create(new Checklist("c1", "Home", "", "Sat Jan 09, 2027", 0, 0, "l1"));
        lists.create(new Checklist("c2", "Work", "", "", 0, 0, "l2"));
        // Task t1 belongs to list c1 and is dated now, so it is the first row of today's list in
        // the edit step and c1's first entry, which puts a new c1 task at index 1.
        tasks.create(new Task("t1", "c1", "Call", 1, 0, 0, null, null, System.currentTimeMillis(), null));
        // setup drives create, start and resume so views are laid out before any click; the page
        // extra chooses which dashboard page opens.
        T activity = Robolectric.buildActivity(type, new Intent(context, type)
                .putExtra(MainDashboardActivity.DASHBOARD_FRAGMENT_INDEX, page)).setup().get();
        idle();
        return activity;
    }

    /** Clicks view and gives back the picker it opens. */
    private static Dialog picker(View view) {
        // Returns whatever dialog is latest after the click, so a click that opens nothing hands
        // back the previous dialog and the caller's cast fails.
        view.performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Both picker types extend android.app.AlertDialog, so one positive-button press works for
     * either; the idle lets the listener write its value into the form.
     */
    private static void ok(Dialog dialog) {
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Fails with a ClassCastException or NullPointerException if the id is absent from the dialog
     * or is not a TextView.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The From and To fields of a shown task dialog have room on screen, and each opens its time picker. */
    public static void assertTimesShowAndOpenPickers(Dialog dialog) {
        // Idles first so a layout pass has run, since a width read before layout is zero and the
        // check would fail even for a visible field.
        idle();
        // Each picker is dismissed before the next field is clicked, so only one picker is open at
        // a time.
        for (int id : new int[] {R.id.from_text_view, R.id.to_text_view}) {
            assertTrue(dialog.findViewById(id).getWidth() > 0);
            Dialog timePicker = picker(dialog.findViewById(id));
            assertTrue(timePicker instanceof TimePickerDialog);
            timePicker.dismiss();
        }
    }

    /**
     * getChildAt counts attached child views, not adapter positions, so the index only reaches
     * rows currently laid out on screen.
     */
    private static View row(Activity activity, int recyclerView, int index) {
        return ((RecyclerView) activity.findViewById(recyclerView)).getChildAt(index);
    }

    @Test
    public void newTaskTakesTitleTimesDateAndListOnTheTodayPageAndEditsATask() {
        // Page 1 is the page holding add_daily_task_fab and today_tasks_recycler_view.
        MainDashboardActivity dashboard = start(MainDashboardActivity.class, 1);
        dashboard.findViewById(R.id.add_daily_task_fab).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTimesShowAndOpenPickers(dialog);
        Spinner spinner = dialog.findViewById(R.id.project_select_spinner);
        // The two entries are the two seeded lists; position 1 is Work (c2), which is where the
        // new task is looked up afterwards.
        assertEquals(2, spinner.getCount());
        spinner.setSelection(1);
        ((EditText) dialog.findViewById(R.id.task_name_edit_text)).setText("Shop");
        // From is set to 9:30 and stored as the 12-hour string "09:30 AM"; To is left alone, so it
        // is compared with whatever the field shows rather than a fixed value.
        TimePickerDialog from = (TimePickerDialog) picker(dialog.findViewById(R.id.from_text_view));
        from.updateTime(9, 30);
        ok(from);
        // Tomorrow rather than today proves the date picker's choice is used; the comparison is at
        // day precision through yyyyMMdd because the stored long may carry a time of day.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        DatePickerDialog date = (DatePickerDialog) picker(dialog.findViewById(R.id.item_month_events_date_label));
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        ok(date);
        dialog.findViewById(R.id.new_task_create_label).performClick();
        idle();

        // c2 started with no tasks, so index 0 is the task just created.
        Task shop = tasks.getByChecklistUuid("c2").get(0);
        assertEquals("Shop", shop.getTitle());
        assertEquals("09:30 AM", shop.getStartTime());
        assertEquals(text(dialog, R.id.to_text_view), shop.getEndTime());
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        assertEquals(day.format(tomorrow.getTime()), day.format(shop.getTaskDateLong()));
        assertEquals("Task created", ShadowToast.getTextOfLatestToast());
        // The form is dismissed so the next latest dialog is the edit dialog opened by the row
        // click.
        dialog.dismiss();

        // Row 0 is Call (t1); the click opens the same dialog filled in, and the create label then
        // saves over t1 instead of adding a task.
        row(dashboard, R.id.today_tasks_recycler_view, 0).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("Call", text(edit, R.id.task_name_edit_text));
        ((EditText) edit.findViewById(R.id.task_name_edit_text)).setText("Call mum");
        edit.findViewById(R.id.new_task_create_label).performClick();
        idle();
        assertEquals("Call mum", tasks.getEntry("t1").getTitle());
        assertEquals("Task updated", ShadowToast.getTextOfLatestToast());
        // Reading the row confirms the list refreshes after the update, not only the store.
        assertEquals("Call mum", ((TextView) row(dashboard, R.id.today_tasks_recycler_view, 0)
                .findViewById(R.id.item_month_events_title_text_view)).getText().toString());
    }

    @Test
    public void newTaskFromTodaysTasksIsFiledUnderTheFirstStoredList() {
        // No list is chosen, so the task goes to the first stored list c1, at index 1 behind Call;
        // there is no idle before the check, so the save has to happen within the click.
        DailyTasksActivity today = start(DailyTasksActivity.class, 0);
        today.findViewById(R.id.add_daily_task_fab).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.task_name_edit_text)).setText("Shop");
        dialog.findViewById(R.id.new_task_create_label).performClick();
        assertEquals("Shop", tasks.getByChecklistUuid("c1").get(1).getTitle());
    }

    @Test
    public void newChecklistNeedsANameSavesAndOpensItAndRenamesOnTheListsPage() {
        // Page 2 lists all checklists; a long press on row 0 (Home) brings up the rename action.
        MainDashboardActivity dashboard = start(MainDashboardActivity.class, 2);
        row(dashboard, R.id.all_checklists_recycler_view, 0).performLongClick();
        idle();
        dashboard.findViewById(R.id.fragment_list_actions_rename).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        // Rename reuses the new-checklist dialog prefilled with the title; saving changes the
        // title only, and the seeded deadline stays.
        assertEquals("Home", text(rename, R.id.new_checklist_name_edit_text));
        ((EditText) rename.findViewById(R.id.new_checklist_name_edit_text)).setText("House");
        rename.findViewById(R.id.new_checklist_create_label).performClick();
        idle();
        assertEquals("House", lists.getEntry("c1").getTitle());
        assertEquals("Sat Jan 09, 2027", lists.getEntry("c1").getDeadline_date());
        assertEquals("House", ((TextView) row(dashboard, R.id.all_checklists_recycler_view, 0)
                .findViewById(R.id.item_fragment_list_title_text_view)).getText().toString());

        dashboard.findViewById(R.id.add_checklist_fab).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.new_checklist_name_edit_text);
        // Saving with an empty name sets an error on the field and stores nothing, so the count
        // stays at the two seeded lists.
        dialog.findViewById(R.id.new_checklist_create_label).performClick();
        assertNotNull(name.getError());
        assertEquals(2, lists.getAllEntries().size());
        name.setText("Trip");
        ((EditText) dialog.findViewById(R.id.new_checklist_description_edit_text)).setText("Beach");
        // The deadline switch opens a date picker whose OK fills the due date; the next click
        // turns the deadline off and empties the text, and the third click opens the picker again,
        // so the last picked date is the one saved.
        ok(picker(dialog.findViewById(R.id.add_deadline_switch)));
        dialog.findViewById(R.id.add_deadline_switch).performClick();
        assertEquals("", text(dialog, R.id.due_date_text_view));
        ok(picker(dialog.findViewById(R.id.add_deadline_switch)));
        String deadline = text(dialog, R.id.due_date_text_view);
        // Saving a new list starts TasksListActivity with the list's uuid and title as extras and
        // finishes the dashboard.
        dialog.findViewById(R.id.new_checklist_create_label).performClick();

        Checklist trip = lists.getByTitle("Trip");
        assertEquals("Beach", trip.getDescription());
        assertEquals(deadline, trip.getDeadline_date());
        assertFalse(deadline.isEmpty());
        Intent open = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(TasksListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(trip.getUuid(), open.getStringExtra("checklist_uuid"));
        assertEquals("Trip", open.getStringExtra("checklist_title_key"));
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void whenRowsSelectOneAtATimeAndPickersShownDuringARotationClose() {
        // Built through a controller, with no seeding and no page extra, so the same screen can be
        // recreated later in the test.
        ActivityController<DailyTasksActivity> today = Robolectric.buildActivity(DailyTasksActivity.class).setup();
        today.get().findViewById(R.id.add_daily_task_fab).performClick();
        Dialog task = ShadowDialog.getLatestDialog();
        idle();
        // The when rows act as a single choice: the clicked row's label turns white and the others
        // black, so picking row 1 after row 0 turns row 0 back to black.
        RecyclerView when = task.findViewById(R.id.when_labels_recycler_view);
        for (int picked = 0; picked < 2; picked++) {
            when.getChildAt(picked).performClick();
            idle();
            for (int i = 0; i < 2; i++)
                assertEquals(i == picked ? Color.WHITE : Color.BLACK,
                        ((TextView) when.getChildAt(i).findViewById(R.id.item_task_schedule_name)).getCurrentTextColor());
        }
        // A time picker is left open before recreate; an empty fragment list afterwards shows that
        // nothing from the dialogs comes back with the new activity.
        picker(task.findViewById(R.id.from_text_view));
        today.recreate();
        idle();
        assertTrue(today.get().getSupportFragmentManager().getFragments().isEmpty());

        ActivityController<AllCheckListsActivity> all = Robolectric.buildActivity(AllCheckListsActivity.class).setup();
        all.get().findViewById(R.id.add_checklist_fab).performClick();
        // The same check for the checklist dialog, with its deadline date picker left open.
        picker(ShadowDialog.getLatestDialog().findViewById(R.id.add_deadline_switch));
        all.recreate();
        idle();
        assertTrue(all.get().getSupportFragmentManager().getFragments().isEmpty());
    }
}
