/*
 * Robolectric tests of the list, today-tasks and all-lists screens, each reached by the tap or
 * dashboard page that opens it. The helpers share one shape: `start` checks an intent's target and
 * builds that screen, and `next` pops the start a screen recorded. `titles` and `row` read the
 * laid-out rows, and the swipe, undo, save and confirm helpers act as a user would and then idle
 * the main looper. Tasks are seeded into list c1 with due times relative to one captured `now`.
 * The tests then assert both the rows shown and the stored rows.
 */
package org.quatevo.com.lifeplannerpro.views;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.ChecklistDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.TaskDaoImpl;
import org.quatevo.com.lifeplannerpro.model.Checklist;
import org.quatevo.com.lifeplannerpro.model.Task;
import org.quatevo.com.lifeplannerpro.views.dialog.NewChecklistDialog;
import org.quatevo.com.lifeplannerpro.views.dialog.TaskDialogsTest;
import org.quatevo.com.lifeplannerpro.views.landing.MainDashboardActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The task and list screens (jobs 10 to 12), each reached from the screen that opens it. */
@RunWith(RobolectricTestRunner.class)
public class TaskScreensTest {
    /**
     * One day in milliseconds: 24 * 3600 * 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance per test, so each test gets its own DAOs and its own `now`.
     */
    private final TaskDaoImpl tasks = new TaskDaoImpl(context);
    private final ChecklistDaoImpl lists = new ChecklistDaoImpl(context);
    /**
     * Captured once, so tasks seeded with now ± DAY fall on the intended side of today wherever
     * the test is when they are sorted.
     */
    private final long now = System.currentTimeMillis();

    /**
     * Every seeded task is filed under list c1. Status 0 is open and 1 is complete.
     */
    private void task(String uuid, String title, long date, int status) {
        tasks.create(new Task(uuid, "c1", title, 1, status, 0, null, null, date, null));
    }

    private static void idle() {
        // One second of looper time runs delayed posts such as item animations and snackbar
        // display.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Fails on a wrong target before building; a null intent fails through getComponent.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Pops the oldest recorded start, so each start must be read once and in order.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The page index chooses which dashboard fragment is shown.
     */
    private MainDashboardActivity dashboard(int page) {
        return start(MainDashboardActivity.class, new Intent(context, MainDashboardActivity.class)
                .putExtra(MainDashboardActivity.DASHBOARD_FRAGMENT_INDEX, page));
    }

    /** Opens list c1 as a user does: taps its card on the all-lists grid. */
    private TasksListActivity openList() {
        // The list has to exist before the grid is built, since the grid shows stored lists; its
        // first card is c1.
        lists.create(new Checklist("c1", "Home", "", "", 0, 0, "l1"));
        AllCheckListsActivity grid = start(AllCheckListsActivity.class, new Intent(context, AllCheckListsActivity.class));
        ((RecyclerView) grid.findViewById(R.id.all_checklists_recycler_view)).getChildAt(0).performClick();
        return start(TasksListActivity.class, next(grid));
    }

    /** The title of each row shown, "ad" for an ad row. */
    private static List<String> titles(Activity activity, int recyclerView) {
        // Only laid-out children are read, not the whole adapter, so the result is what is shown
        // on screen.
        RecyclerView rv = activity.findViewById(recyclerView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView title = rv.getChildAt(i).findViewById(R.id.item_month_events_title_text_view);
            // Task rows and list cards use different title ids. A child with neither title is
            // taken to be an ad row.
            if (title == null) title = rv.getChildAt(i).findViewById(R.id.item_fragment_list_title_text_view);
            titles.add(title == null ? "ad" : title.getText().toString());
        }
        return titles;
    }

    /**
     * Task row titles are CheckBoxes, so the click, check state and strike-through are all read
     * from this one view.
     */
    private static CheckBox row(Activity activity, int recyclerView, int index) {
        return ((RecyclerView) activity.findViewById(recyclerView)).getChildAt(index)
                .findViewById(R.id.item_month_events_title_text_view);
    }

    /** A task stored without times shows the time now on the 12-hour clock, e.g. "02:05 PM - 02:05 PM". */
    private static void assertShowsNow(Activity activity, int recyclerView) {
        // Matches 01 to 12 for the hour and 00 to 59 for the minutes, with AM or PM, for both ends
        // of the range.
        String time = "(0[1-9]|1[0-2]):[0-5][0-9] [AP]M";
        assertTrue(((TextView) ((RecyclerView) activity.findViewById(recyclerView)).getChildAt(0)
                .findViewById(R.id.item_month_events_time_text_view)).getText().toString().matches(time + " - " + time));
    }

    private static boolean struck(CheckBox checkBox) {
        CharSequence text = checkBox.getText();
        // True only when the text carries at least one StrikethroughSpan; plain text counts as not
        // struck.
        return text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), StrikethroughSpan.class).length > 0;
    }

    private static void swipeLeft(Activity activity, int recyclerView, int index) {
        RecyclerView rv = activity.findViewById(recyclerView);
        View row = rv.getChildAt(index);
        // Starts 5 px inside the row's right edge at mid-height.
        float x = row.getRight() - 5, y = (row.getTop() + row.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 20 ms apart, each carry the finger a tenth of the row width to the left. The
        // release at 220 ms is a full width left, enough to pass the swipe threshold.
        for (int i = 1; i <= 10; i++)
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x - row.getWidth() * i / 10f, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x - row.getWidth(), y, 0));
        idle();
    }

    /**
     * The first idle lets the snackbar appear before its action is tapped; the second lets the
     * restore run.
     */
    private static void undo(Activity activity) {
        idle();
        activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        idle();
    }

    private static void save(android.app.Dialog dialog, String title) {
        ((EditText) dialog.findViewById(R.id.task_name_edit_text)).setText(title);
        // The create label saves the dialog, for a new task or a rename alike.
        dialog.findViewById(R.id.new_task_create_label).performClick();
        idle();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the confirmed action finish before the next assertion.
        idle();
    }

    @Test
    public void listFilesTasksByDateAndStatusAddsAndGoesUpToLists() {
        // t1 is due now, t2 two days ago, t3 two days ahead, and t4 is done. Each should land in
        // its own section: today, overdue, pending and complete.
        task("t1", "Today", now, 0);
        task("t2", "Late", now - 2 * DAY, 0);
        task("t3", "Later", now + 2 * DAY, 0);
        task("t4", "Done", now - DAY, 1);
        TasksListActivity list = openList();
        assertEquals("Home", list.getSupportActionBar().getTitle());
        assertEquals(asList("Today"), titles(list, R.id.todays_tasks_recycler_view));
        assertEquals(asList("Late"), titles(list, R.id.overdue_tasks_recycler_view));
        assertEquals(asList("Later"), titles(list, R.id.pending_tasks_recycler_view));
        assertEquals(asList("Done"), titles(list, R.id.complete_tasks_recycler_view));
        // The seeded task has no start or end time, so its row shows the current time at both
        // ends.
        assertShowsNow(list, R.id.todays_tasks_recycler_view);

        list.findViewById(R.id.add_list_fab).performClick();
        android.app.Dialog add = ShadowDialog.getLatestDialog();
        // The add dialog shows its time fields and opens their pickers, as the shared dialog check
        // requires.
        TaskDialogsTest.assertTimesShowAndOpenPickers(add);
        save(add, "Shop");
        assertEquals(asList("Today", "Shop"), titles(list, R.id.todays_tasks_recycler_view));
        // After the four seeded tasks, the new task is expected at index 4 of c1's tasks.
        assertEquals("Shop", tasks.getByChecklistUuid("c1").get(4).getTitle());

        shadowOf(list).clickMenuItem(android.R.id.home);
        // Up returns to dashboard page 2 and finishes the list screen.
        assertEquals(2, next(list).getIntExtra(MainDashboardActivity.DASHBOARD_FRAGMENT_INDEX, 0));
        assertTrue(list.isFinishing());
    }

    @Test
    public void tapCompletesOpenTasksAndReopensDoneOnesWithMatchingCheck() {
        task("t1", "Today", now, 0);
        task("t2", "Late", now - 2 * DAY, 0);
        task("t3", "Later", now + 2 * DAY, 0);
        task("t4", "Done", now - DAY, 1);
        TasksListActivity list = openList();
        // The first row of each open section is ticked. The box checks and strikes at once, and
        // idling then moves the row.
        int[] open = {R.id.todays_tasks_recycler_view, R.id.overdue_tasks_recycler_view, R.id.pending_tasks_recycler_view};
        for (int recyclerView : open) {
            CheckBox checkBox = row(list, recyclerView, 0);
            checkBox.performClick();
            assertTrue(checkBox.isChecked());
            assertTrue(struck(checkBox));
            idle();
        }
        assertEquals(1, tasks.getEntry("t2").getCompletion_status());
        // Completed rows follow the one already done, in the order they were ticked.
        assertEquals(asList("Done", "Today", "Late", "Later"), titles(list, R.id.complete_tasks_recycler_view));
        CheckBox done = row(list, R.id.complete_tasks_recycler_view, 0);
        // Unticking a done task clears the check and the strike at once and stores status 0.
        done.performClick();
        assertFalse(done.isChecked());
        assertFalse(struck(done));
        assertEquals(0, tasks.getEntry("t4").getCompletion_status());
        idle();
        // Once reopened, t4 shows in the pending section, even though its date is a day ago.
        assertEquals(asList("Done"), titles(list, R.id.pending_tasks_recycler_view));
    }

    @Test
    public void sheetRenamesDeletesAndArchivesWithUndo() {
        task("t1", "Today", now, 0);
        task("t3", "Later", now + 2 * DAY, 0);
        TasksListActivity list = openList();
        // A long press opens the action sheet for that task, titled with its name.
        row(list, R.id.todays_tasks_recycler_view, 0).performLongClick();
        idle();
        assertEquals("Today", ((TextView) list.findViewById(R.id.fragment_list_actions_title_text_view)).getText().toString());
        list.findViewById(R.id.fragment_list_actions_rename).performClick();
        // Rename reuses the task dialog; saving stores the new title and updates the row.
        save(ShadowDialog.getLatestDialog(), "Call");
        assertEquals("Call", tasks.getEntry("t1").getTitle());
        assertEquals(asList("Call"), titles(list, R.id.todays_tasks_recycler_view));

        row(list, R.id.pending_tasks_recycler_view, 0).performLongClick();
        idle();
        list.findViewById(R.id.fragment_list_actions_delete).performClick();
        confirm();
        // A deleted task reads back as an entry whose uuid is null.
        assertNull(tasks.getEntry("t3").getUuid());
        // The pending card is hidden once its last row is gone.
        assertEquals(View.GONE, list.findViewById(R.id.pending_tasks_cardview).getVisibility());
        row(list, R.id.todays_tasks_recycler_view, 0).performLongClick();
        undo(list);
        assertEquals("Later", tasks.getEntry("t3").getTitle());
        // After undo, the restored task is expected in today's section beside "Call".
        assertEquals(asList("Call", "Later"), titles(list, R.id.todays_tasks_recycler_view));

        row(list, R.id.todays_tasks_recycler_view, 0).performLongClick();
        idle();
        list.findViewById(R.id.fragment_list_actions_archive).performClick();
        confirm();
        // Archive is confirmed the same way and likewise removes the stored row.
        assertNull(tasks.getEntry("t1").getUuid());
        assertEquals(asList("Later"), titles(list, R.id.todays_tasks_recycler_view));
    }

    @Test
    public void swipeDeletesATaskWithUndoAndBackGoesToLists() {
        task("t3", "Later", now + 2 * DAY, 0);
        TasksListActivity list = openList();
        swipeLeft(list, R.id.pending_tasks_recycler_view, 0);
        // A full left swipe deletes the task at once, with no confirm dialog.
        assertNull(tasks.getEntry("t3").getUuid());
        undo(list);
        assertEquals("Later", tasks.getEntry("t3").getTitle());
        // Undo restores the task and restarts the list screen, which then shows it again.
        TasksListActivity again = start(TasksListActivity.class, next(list));
        assertEquals(asList("Later"), titles(again, R.id.pending_tasks_recycler_view));
        again.onBackPressed();
        // Back, like Up, opens dashboard page 2.
        assertEquals(2, next(again).getIntExtra(MainDashboardActivity.DASHBOARD_FRAGMENT_INDEX, 0));
    }

    @Test
    public void todaysTasksListAddToggleSwipeWithUndoAndUp() {
        lists.create(new Checklist("c1", "Home", "", "", 0, 0, "l1"));
        task("t1", "Call", now, 0);
        task("t2", "Later", now + 2 * DAY, 0);
        // Page 0's "see more" link opens today's tasks.
        MainDashboardActivity home = dashboard(0);
        home.findViewById(R.id.today_tasks_see_more).performClick();
        DailyTasksActivity today = start(DailyTasksActivity.class, next(home));
        // Only the task due now shows; t2 is two days ahead.
        assertEquals(asList("Call"), titles(today, R.id.today_tasks_recycler_view));
        assertShowsNow(today, R.id.today_tasks_recycler_view);

        today.findViewById(R.id.add_daily_task_fab).performClick();
        save(ShadowDialog.getLatestDialog(), "Shop");
        assertEquals(asList("Call", "Shop"), titles(today, R.id.today_tasks_recycler_view));

        CheckBox call = row(today, R.id.today_tasks_recycler_view, 0);
        // Each tap toggles the stored status: one tap gives 1, the next gives 0.
        call.performClick();
        assertTrue(struck(call));
        assertEquals(1, tasks.getEntry("t1").getCompletion_status());
        call.performClick();
        assertFalse(struck(call));
        assertEquals(0, tasks.getEntry("t1").getCompletion_status());

        swipeLeft(today, R.id.today_tasks_recycler_view, 0);
        assertNull(tasks.getEntry("t1").getUuid());
        assertEquals(asList("Shop"), titles(today, R.id.today_tasks_recycler_view));
        undo(today);
        assertEquals("Call", tasks.getEntry("t1").getTitle());
        // Undo restores t1 and restarts the today screen.
        assertEquals(DailyTasksActivity.class.getName(), next(today).getComponent().getClassName());
        shadowOf(today).clickMenuItem(android.R.id.home);
        assertEquals(MainDashboardActivity.class.getName(), next(today).getComponent().getClassName());
    }

    @Test
    public void allListsGridSwipeDeletesWithUndoCreatesOpensAndGoesUp() {
        lists.create(new Checklist("c1", "Home", "", "", 0, 0, "l1"));
        lists.create(new Checklist("c2", "Work", "", "", 0, 0, "l2"));
        // Page 1's backlog button opens the all-lists grid.
        MainDashboardActivity todayPage = dashboard(1);
        todayPage.findViewById(R.id.view_backlog_task_button).performClick();
        AllCheckListsActivity all = start(AllCheckListsActivity.class, next(todayPage));
        assertEquals(asList("Home", "Work"), titles(all, R.id.all_checklists_recycler_view));

        // Swiping card 1 deletes list c2 from the store and from the grid.
        swipeLeft(all, R.id.all_checklists_recycler_view, 1);
        assertNull(lists.getEntry("c2").getUuid());
        assertEquals(asList("Home"), titles(all, R.id.all_checklists_recycler_view));
        undo(all);
        assertEquals("Work", lists.getEntry("c2").getTitle());
        assertEquals(AllCheckListsActivity.class.getName(), next(all).getComponent().getClassName());

        all.findViewById(R.id.add_checklist_fab).performClick();
        // The add button opens a NewChecklistDialog, which is dismissed so the grid can be tapped.
        assertTrue(ShadowDialog.getLatestDialog() instanceof NewChecklistDialog);
        ShadowDialog.getLatestDialog().dismiss();

        ((RecyclerView) all.findViewById(R.id.all_checklists_recycler_view)).getChildAt(0).performClick();
        Intent open = next(all);
        assertEquals(TasksListActivity.class.getName(), open.getComponent().getClassName());
        // A card passes the list's uuid and title as extras to the list screen.
        assertEquals("c1", open.getStringExtra("checklist_uuid"));
        assertEquals("Home", open.getStringExtra("checklist_title_key"));
        shadowOf(all).clickMenuItem(android.R.id.home);
        assertEquals(MainDashboardActivity.class.getName(), next(all).getComponent().getClassName());
    }

    @Test
    public void everyStoredTaskShowsWhileTheTodayPageKeepsAnAdInItsPlaceholder() {
        // Five open tasks due at now + 0 to 4 ms, all today and in that order.
        for (int i = 0; i < 5; i++)
            task("t" + i, "T" + i, now + i, 0);
        MainDashboardActivity todayPage = dashboard(1);
        // The today page places an ad row after the third task; the other screens show no ad.
        assertEquals(asList("T0", "T1", "T2", "ad", "T3", "T4"), titles(todayPage, R.id.today_tasks_recycler_view));
        todayPage.findViewById(R.id.today_tasks_see_more).performClick();
        DailyTasksActivity today = start(DailyTasksActivity.class, next(todayPage));
        assertEquals(asList("T0", "T1", "T2", "T3", "T4"), titles(today, R.id.today_tasks_recycler_view));
        // openList creates c1 here, after the tasks that are already filed under it.
        TasksListActivity list = openList();
        assertEquals(asList("T0", "T1", "T2", "T3", "T4"), titles(list, R.id.todays_tasks_recycler_view));
    }
}
