/*
 * Exercises MainDashboardActivity and its five pages (home, today, lists, events and settings) by
 * building the activity on a chosen page index. Tests tap menus, rows and buttons, swipe list rows
 * with synthetic touch streams, then read the DAOs, preferences, scheduled alarms, snackbar text
 * and started intents. A setup step registers a user and two checklists so every page has data,
 * and each task is filed under checklist c1. The helpers keep the order the framework needs: idle
 * the main looper after a build or tap, and lay out a RecyclerView before asking for a row. Later
 * tests leave pages and come back to check that lists are not filled twice and that pages leave
 * the EventBus when their views go.
 */
package org.quatevo.com.lifeplannerpro.views.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.PicassoProvider;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.ChecklistDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.EventDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.TaskDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.UserDaoImpl;
import org.quatevo.com.lifeplannerpro.model.Checklist;
import org.quatevo.com.lifeplannerpro.model.Task;
import org.quatevo.com.lifeplannerpro.model.User;
import org.quatevo.com.lifeplannerpro.model.events.Event;
import org.quatevo.com.lifeplannerpro.settings.PlannerPreference;
import org.quatevo.com.lifeplannerpro.utils.TextUtils;
import org.quatevo.com.lifeplannerpro.views.AllCheckListsActivity;
import org.quatevo.com.lifeplannerpro.views.DailyTasksActivity;
import org.quatevo.com.lifeplannerpro.views.TasksListActivity;
import org.quatevo.com.lifeplannerpro.views.dialog.NewTaskDialog;
import org.quatevo.com.lifeplannerpro.views.dialog.TaskDialogsTest;
import org.quatevo.com.lifeplannerpro.views.events.EventDetailedActivity;
import org.quatevo.com.lifeplannerpro.views.events.EventsFormActivity;
import org.quatevo.com.lifeplannerpro.views.fragments.dashboard.DefaultDashboardFragment;
import org.quatevo.com.lifeplannerpro.views.fragments.dashboard.EventsFragment;
import org.quatevo.com.lifeplannerpro.views.fragments.dashboard.ListsFragment;
import org.quatevo.com.lifeplannerpro.views.fragments.dashboard.SettingsFragment;
import org.quatevo.com.lifeplannerpro.views.fragments.dashboard.TodayFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 4 to 9: the dashboard shell and its five pages, from the dashboard as the user opens it. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * Menu views in pager order: tapping MENUS[i] must show page i, which the shell test checks
     * for every index.
     */
    private static final int[] MENUS = {R.id.dashboard_home_menu_view, R.id.dashboard_today_menu_view,
            R.id.dashboard_lists_menu_view, R.id.dashboard_events_menu_view, R.id.dashboard_settings_menu_view};
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void registerUser() {
        User user = new User();
        user.setUuid("u1");
        user.setUsername("Ada");
        user.setEmail("ada@example.org");
        new UserDaoImpl(context).create(user);
        PlannerPreference.setRegisteredUserUuid(context, "u1");
        new ChecklistDaoImpl(context).create(new Checklist("c1", "Home", "chores", "", 0, 0, "l1"));
        new ChecklistDaoImpl(context).create(new Checklist("c2", "Work", "", "", 0, 0, "l2"));
    }

    private static MainDashboardActivity dashboard(int page) {
        // Builds the activity from an intent naming the page index, then idles so pending fragment
        // and pager work finishes first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainDashboardActivity.class)
                .putExtra(MainDashboardActivity.DASHBOARD_FRAGMENT_INDEX, page);
        MainDashboardActivity activity = Robolectric.buildActivity(MainDashboardActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Fragment> T page(MainDashboardActivity activity, Class<T> type) {
        // Returns the first fragment of the class the FragmentManager holds. A page the pager has
        // let go of is absent, so asking for it throws.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment)) return type.cast(fragment);
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(Fragment page, int id) {
        RecyclerView recyclerView = page.getView().findViewById(id);
        // A height spec of 0 is UNSPECIFIED with size 0, so the list may take the height of all
        // its rows. Each row is laid out, and row() can reach any position.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        recyclerView.layout(0, 0, 480, recyclerView.getMeasuredHeight());
        return recyclerView;
    }

    private static View row(RecyclerView recyclerView, int position) {
        // Valid only after list() has laid the list out; otherwise the holder is null.
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void swipe(RecyclerView recyclerView, int position, float dx) {
        // Sends a down at the row's centre, then five moves of dx/5 each 20 ms apart, then an up
        // at dx after 120 ms. With dx -400 that is 80 px left per step; a negative dx swipes left
        // and a positive one right.
        View row = row(recyclerView, position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++)
            recyclerView.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 5, y, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x + dx, y, 0));
        // Advances the main looper a full second so the swipe animation and the adapter's removal
        // have run before the caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String snackbar(Activity activity) {
        // Idles first so a pending snackbar is in the view tree. Returns null when none is shown.
        idle();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private static void clickSnackbarAction(Activity activity) {
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        idle();
    }

    private static String started(Activity activity) {
        // Consumes the next started intent and returns its class name; throws if nothing was
        // started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static Task task(String uuid, String title, long date) {
        // Stores a task under checklist c1 with the given due date. The other constructor values
        // are the same for every test.
        Task task = new Task(uuid, "c1", title, 1, 0, 0, "09:00 AM", "10:00 AM", date, null);
        new TaskDaoImpl(RuntimeEnvironment.getApplication()).create(task);
        return task;
    }

    private static long yesterday() {
        // 86,400,000 ms is 24 hours, so a task due at this time falls in the overdue list rather
        // than today's.
        return System.currentTimeMillis() - 86_400_000L;
    }

    @Test
    public void shellOpensTheNamedPageSwitchesPagesAndSchedulesTheAlarmsOnce() {
        // Times are raw millis and are written before the first build, which must schedule an
        // alarm at 2000.
        PlannerPreference.setUserWakeUpTime(context, 1000);
        PlannerPreference.setUserDayReviewTime(context, 2000);
        MainDashboardActivity activity = dashboard(3);
        ViewPager pager = activity.findViewById(R.id.main_activity_view_pager);
        assertEquals(3, pager.getCurrentItem());
        // The sequence visits every index and jumps in both directions.
        for (int page : new int[] {0, 4, 1, 3, 2, 0}) {
            activity.findViewById(MENUS[page]).performClick();
            idle();
            assertEquals(page, pager.getCurrentItem());
        }
        assertTrue(alarmTimes().contains(2000L));

        // New times after the first build must produce no new alarms when the dashboard is built
        // again, so scheduling happens only once.
        PlannerPreference.setUserWakeUpTime(context, 3000);
        PlannerPreference.setUserDayReviewTime(context, 4000);
        dashboard(0);
        assertFalse(alarmTimes().contains(3000L) || alarmTimes().contains(4000L));
    }

    private List<Long> alarmTimes() {
        // Trigger times of every alarm the shadow alarm manager currently holds.
        List<Long> times = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm
                : shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms())
            times.add(alarm.getTriggerAtMs());
        return times;
    }

    @Test
    public void homeTicksTasksAndReachesItsTargets() {
        // t1 falls in today's list and t2 in the overdue list.
        task("t1", "Shop", System.currentTimeMillis());
        task("t2", "Mail", yesterday());
        MainDashboardActivity activity = dashboard(0);
        // Opening home first shows a rating prompt, and its negative button closes it before the
        // page is used.
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        ((AlertDialog) rating).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        DefaultDashboardFragment home = page(activity, DefaultDashboardFragment.class);
        // A positive height shows the banner view was laid out, not just inflated.
        assertTrue(home.getView().findViewById(R.id.dashboard_banner_ad_view).getHeight() > 0);

        RecyclerView today = list(home, R.id.todays_events_recycler_view);
        // Tapping a row opens the task dialog filled with that task.
        row(today, 0).performClick();
        NewTaskDialog edit = (NewTaskDialog) ShadowDialog.getLatestDialog();
        assertEquals("Shop", ((EditText) edit.findViewById(R.id.task_name_edit_text)).getText().toString());
        TaskDialogsTest.assertTimesShowAndOpenPickers(edit);
        edit.dismiss();
        // Tapping the title instead marks the task done and shows the congratulation, built from
        // the same format string and the username.
        row(today, 0).findViewById(R.id.item_month_events_title_text_view).performClick();
        assertEquals(1, new TaskDaoImpl(context).getEntry("t1").getCompletion_status());
        assertEquals(String.format(context.getString(R.string.general_congratulations_s), "Ada"), snackbar(activity));
        row(list(home, R.id.overdue_events_recycler_view), 0).findViewById(R.id.item_month_events_title_text_view)
                .performClick();
        assertEquals(1, new TaskDaoImpl(context).getEntry("t2").getCompletion_status());

        // A rebuilt home with another task due must not open a second rating prompt, so the latest
        // dialog stays the one seen before.
        task("t3", "Cook", System.currentTimeMillis());
        Dialog shown = ShadowDialog.getLatestDialog();
        activity = dashboard(0);
        assertSame(shown, ShadowDialog.getLatestDialog());
        home = page(activity, DefaultDashboardFragment.class);
        home.getView().findViewById(R.id.today_tasks_see_more).performClick();
        assertEquals(DailyTasksActivity.class.getName(), started(activity));
        // The daily plan button reopens the dashboard; the intent extra defaults to 0, so 3 proves
        // it names the events page.
        home.getView().findViewById(R.id.set_daily_plan_button).performClick();
        Intent plan = shadowOf(activity).getNextStartedActivity();
        assertEquals(3, plan.getIntExtra(MainDashboardActivity.DASHBOARD_FRAGMENT_INDEX, 0));
        // Row 1 of the projects list is the second checklist, c2, passed on under checklist_uuid.
        row(list(home, R.id.projects_and_lists_recycler_view), 1).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(TasksListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("c2", open.getStringExtra("checklist_uuid"));
    }

    @Test
    public void tipCardSwipedAwayStaysAway() {
        MainDashboardActivity activity = dashboard(0);
        DefaultDashboardFragment home = page(activity, DefaultDashboardFragment.class);
        RecyclerView cards = list(home, R.id.educard_recycler_view);
        // One tip card at first. A left swipe removes it from the adapter and shows the
        // card-removed snackbar.
        assertEquals(1, cards.getAdapter().getItemCount());
        swipe(cards, 0, -400);
        assertEquals(0, cards.getAdapter().getItemCount());
        assertEquals(context.getString(R.string.general_card_removed), snackbar(activity));

        // A new dashboard must still show no card, so the removal outlives the activity instance.
        home = page(dashboard(0), DefaultDashboardFragment.class);
        assertEquals(0, list(home, R.id.educard_recycler_view).getAdapter().getItemCount());
    }

    @Test
    public void todayAddsTogglesDeletesAndUndoes() {
        task("t1", "Shop", System.currentTimeMillis());
        MainDashboardActivity activity = dashboard(1);
        TodayFragment today = page(activity, TodayFragment.class);
        // The FAB dialog adds Cook beside the stored Shop. Idling before dismiss lets the list
        // refresh, giving two rows.
        today.getView().findViewById(R.id.add_daily_task_fab).performClick();
        NewTaskDialog add = (NewTaskDialog) ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.task_name_edit_text)).setText("Cook");
        add.findViewById(R.id.new_task_create_label).performClick();
        idle();
        add.dismiss();
        RecyclerView tasks = list(today, R.id.today_tasks_recycler_view);
        assertEquals(2, tasks.getAdapter().getItemCount());

        // Each title tap flips completion, from 0 to 1 and back.
        row(tasks, 0).findViewById(R.id.item_month_events_title_text_view).performClick();
        assertEquals(1, new TaskDaoImpl(context).getEntry("t1").getCompletion_status());
        row(tasks, 0).findViewById(R.id.item_month_events_title_text_view).performClick();
        assertEquals(0, new TaskDaoImpl(context).getEntry("t1").getCompletion_status());

        // A left swipe deletes t1 from storage, after which getEntry returns an entry with a null
        // uuid. The snackbar action restores the row with its title.
        swipe(tasks, 0, -400);
        assertEquals(1, tasks.getAdapter().getItemCount());
        assertNull(new TaskDaoImpl(context).getEntry("t1").getUuid());
        clickSnackbarAction(activity);
        assertEquals("Shop", new TaskDaoImpl(context).getEntry("t1").getTitle());
        // After the undo, the next started intent is DailyTasksActivity.
        assertEquals(DailyTasksActivity.class.getName(), started(activity));

        today.getView().findViewById(R.id.view_backlog_task_button).performClick();
        assertEquals(AllCheckListsActivity.class.getName(), started(activity));

        // With both checklists deleted, adding a task must still work, and Nap appears at position
        // 2, after Shop and Cook.
        new ChecklistDaoImpl(context).deleteEntry("c1");
        new ChecklistDaoImpl(context).deleteEntry("c2");
        today.getView().findViewById(R.id.add_daily_task_fab).performClick();
        add = (NewTaskDialog) ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.task_name_edit_text)).setText("Nap");
        add.findViewById(R.id.new_task_create_label).performClick();
        idle();
        add.dismiss();
        tasks = list(today, R.id.today_tasks_recycler_view);
        assertEquals("Nap", ((TextView) row(tasks, 2).findViewById(R.id.item_month_events_title_text_view)).getText());
    }

    @Test
    public void listsOpenDeleteArchiveAndUndo() {
        // Two more checklists bring the grid to four.
        new ChecklistDaoImpl(context).create(new Checklist("c3", "Trips", "", "", 0, 0, "l3"));
        new ChecklistDaoImpl(context).create(new Checklist("c4", "Books", "", "", 0, 0, "l4"));
        MainDashboardActivity activity = dashboard(2);
        ListsFragment lists = page(activity, ListsFragment.class);
        RecyclerView grid = list(lists, R.id.all_checklists_recycler_view);
        assertEquals(4, grid.getAdapter().getItemCount());

        row(grid, 0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(TasksListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("c1", open.getStringExtra("checklist_uuid"));

        // A long press opens the actions panel titled with the pressed list.
        row(grid, 0).performLongClick();
        assertEquals("Home", ((TextView) lists.getView().findViewById(R.id.fragment_list_actions_title_text_view)).getText());

        // Delete, then archive, each on row 0 and each confirmed through the positive button of
        // the appcompat dialog. The grid is laid out again after each so row 0 is current.
        for (int action : new int[] {R.id.fragment_list_actions_delete, R.id.fragment_list_actions_archive}) {
            row(grid, 0).performLongClick();
            lists.getView().findViewById(action).performClick();
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                    .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            grid = list(lists, R.id.all_checklists_recycler_view);
        }
        // Both the grid and getAllEntries drop from four to two, so the archived list is left out
        // of both.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(2, new ChecklistDaoImpl(context).getAllEntries().size());

        // A left swipe deletes c3, now at row 0. The undo restores it, and neither step starts an
        // activity.
        swipe(grid, 0, -300);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertNull(new ChecklistDaoImpl(context).getEntry("c3").getUuid());
        clickSnackbarAction(activity);
        assertEquals("Trips", new ChecklistDaoImpl(context).getEntry("c3").getTitle());
        assertNull(shadowOf(activity).getNextStartedActivity());
        grid = list(lists, R.id.all_checklists_recycler_view);
        assertEquals(2, grid.getAdapter().getItemCount());

        // A right swipe takes the row off the grid but keeps the store at two, unlike the left
        // swipe.
        swipe(grid, 0, 300);
        assertEquals(1, list(lists, R.id.all_checklists_recycler_view).getAdapter().getItemCount());
        assertEquals(2, new ChecklistDaoImpl(context).getAllEntries().size());
    }

    @Test
    public void eventsShowThisMonthAndOpenTheFormAndTheDetails() {
        Event event = new Event();
        event.setUuid("e1");
        event.setTitle("Dentist");
        event.setStartDate(System.currentTimeMillis());
        new EventDaoImpl(context).create(event);
        MainDashboardActivity activity = dashboard(3);
        EventsFragment events = page(activity, EventsFragment.class);
        int month = Calendar.getInstance().get(Calendar.MONTH);
        TabLayout tabs = events.getView().findViewById(R.id.events_dashboard_tab_layout);
        // Twelve month tabs, with the current month selected; Calendar.MONTH is zero-based like
        // the tab positions.
        assertEquals(12, tabs.getTabCount());
        assertEquals(month, tabs.getSelectedTabPosition());

        Fragment monthPage = monthPage(events, month);
        RecyclerView monthEvents = list(monthPage, R.id.event_month_recycler_view);
        // The event created now is the one row of the current month page. Tapping it passes the
        // event, serialised, to the details screen.
        assertEquals(1, monthEvents.getAdapter().getItemCount());
        row(monthEvents, 0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventDetailedActivity.class.getName(), details.getComponent().getClassName());
        assertTrue(details.getStringExtra("serialized_event_data").contains("Dentist"));

        // The page's floating action button is found by type, and tapping it opens the form.
        findFab(monthPage.getView()).performClick();
        assertEquals(EventsFormActivity.class.getName(), started(activity));
    }

    private static Fragment monthPage(EventsFragment events, int month) {
        // The fragment the month pager's adapter holds or creates for the given position.
        ViewPager months = events.getView().findViewById(R.id.events_dashboard_view_pager);
        return (Fragment) months.getAdapter().instantiateItem(months, month);
    }

    private static View findFab(View view) {
        // Depth-first search of the view tree; returns the first FloatingActionButton or null.
        if (view instanceof FloatingActionButton) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View fab = findFab(((ViewGroup) view).getChildAt(i));
            if (fab != null) return fab;
        }
        return null;
    }

    @Test
    public void settingsShowTheUserAndTheTakenPhotoOnly() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // FileProvider keeps each authority's roots in a static cache; each test has its own files folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Granting the camera permission up front lets the photo tap go straight to the capture
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Wake-up at 07:05 today. The label must match TextUtils' formatting of those hour and
        // minute values.
        Calendar wake = Calendar.getInstance();
        wake.set(Calendar.HOUR_OF_DAY, 7);
        wake.set(Calendar.MINUTE, 5);
        PlannerPreference.setUserWakeUpTime(context, wake.getTimeInMillis());
        MainDashboardActivity activity = dashboard(4);
        View settings = page(activity, SettingsFragment.class).getView();
        assertEquals("Ada", ((TextView) settings.findViewById(R.id.setting_user_name_text_view)).getText());
        assertEquals("ada@example.org", ((TextView) settings.findViewById(R.id.setting_email_text_view)).getText());
        assertEquals(TextUtils.formart_AM_PM_Time(7, 5),
                ((TextView) activity.findViewById(R.id.settings_wake_up_time_text_view)).getText().toString());

        View placeholder = settings.findViewById(R.id.settings_add_photo_image_view);
        placeholder.performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A cancelled capture keeps the placeholder visible and stores no profile URI.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertNull(PlannerPreference.getUserProfileUriPref(context));

        placeholder.performClick();
        camera = shadowOf(activity).getNextStartedActivity();
        // A successful capture with a null data intent hides the placeholder, shows the round
        // image and stores a URI naming planner_profile.png.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(View.GONE, placeholder.getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.settings_profile_circle_imageview).getVisibility());
        assertTrue(PlannerPreference.getUserProfileUriPref(context).contains("planner_profile.png"));
    }

    @Test
    public void pagesShowEverythingOnceAfterThePagerRebuildsThem() {
        task("t1", "Shop", System.currentTimeMillis());
        MainDashboardActivity activity = dashboard(0);
        // Visits settings, home and lists twice each, so the pages are left and rebuilt.
        goTo(activity, 4, 0, 2, 4, 0, 2);
        // After rebuilding, each list keeps its single-pass count: two checklists, one year in the
        // spinner, and one tip card and one task on home. A page that appended on every view
        // creation would show more.
        assertEquals(2, list(page(activity, ListsFragment.class), R.id.all_checklists_recycler_view)
                .getAdapter().getItemCount());
        Spinner years = page(activity, EventsFragment.class).getView().findViewById(R.id.events_year_spinner);
        assertEquals(1, years.getAdapter().getCount());
        goTo(activity, 0);
        DefaultDashboardFragment home = page(activity, DefaultDashboardFragment.class);
        assertEquals(2, list(home, R.id.projects_and_lists_recycler_view).getAdapter().getItemCount());
        assertEquals(1, list(home, R.id.educard_recycler_view).getAdapter().getItemCount());
        assertEquals(1, list(home, R.id.todays_events_recycler_view).getAdapter().getItemCount());
    }

    @Test
    public void menuFollowsThePageTheUserSwipesTo() {
        MainDashboardActivity activity = dashboard(0);
        ViewPager pager = activity.findViewById(R.id.main_activity_view_pager);
        // A drag starting near the right edge and moving five sixths of the width to x=10 flips
        // the pager one page forward, to index 1.
        float y = pager.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, pager.getWidth() - 10, y, 0));
        for (int i = 1; i <= 5; i++)
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE,
                    pager.getWidth() - 10 - pager.getWidth() * i / 6f, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, pager.getCurrentItem());
        // The today menu title turns holo red, and home's title does not keep that colour.
        int red = context.getColor(android.R.color.holo_red_light);
        assertEquals(red, ((TextView) activity.findViewById(R.id.today_dashboard_text_view)).getCurrentTextColor());
        assertFalse(red == ((TextView) activity.findViewById(R.id.home_menu_title_text_view)).getCurrentTextColor());
    }

    @Test
    public void pagesLeaveTheEventBusWhenTheirViewsGo() {
        MainDashboardActivity activity = dashboard(0);
        DefaultDashboardFragment home = page(activity, DefaultDashboardFragment.class);
        // Two pages away, home's view is gone, and it must have unregistered.
        goTo(activity, 1, 2);
        assertFalse(EventBus.getDefault().isRegistered(home));
        ListsFragment lists = page(activity, ListsFragment.class);
        goTo(activity, 3, 4);
        assertFalse(EventBus.getDefault().isRegistered(lists));
        SettingsFragment settings = page(activity, SettingsFragment.class);
        // Settings is the page on screen, so it is still registered.
        assertTrue(EventBus.getDefault().isRegistered(settings));
        // Going back unregisters settings and registers home again once its view returns.
        goTo(activity, 3, 2, 1);
        assertFalse(EventBus.getDefault().isRegistered(settings));
        assertTrue(EventBus.getDefault().isRegistered(home));
    }

    /** Taps the menu of each page in turn; one page at a time, the pager lets go of the pages left behind. */
    private static void goTo(MainDashboardActivity activity, int... pages) {
        for (int page : pages) {
            activity.findViewById(MENUS[page]).performClick();
            // Idling after each tap lets the pager settle before the next one.
            idle();
        }
    }

    @Test
    public void monthPagesShowEachEventOnceAfterTheirViewsAreRebuilt() {
        Calendar day = Calendar.getInstance();
        // Day 15 exists in every month, so setting MONTH cannot roll the date over; from day 31,
        // setting a 30-day month would land in the next month.
        day.set(Calendar.DAY_OF_MONTH, 15);
        for (int month = 0; month < 12; month++) {
            day.set(Calendar.MONTH, month);
            Event event = new Event();
            event.setUuid("e" + month);
            event.setTitle("Event " + month);
            event.setStartDate(day.getTimeInMillis());
            new EventDaoImpl(context).create(event);
        }
        MainDashboardActivity activity = dashboard(3);
        // The events fragment must be the same instance after the user leaves and returns.
        EventsFragment before = page(activity, EventsFragment.class);
        goTo(activity, 2, 1, 2, 3);
        EventsFragment events = page(activity, EventsFragment.class);
        assertSame(before, events);
        ViewPager months = events.getView().findViewById(R.id.events_dashboard_view_pager);
        // The current month page's view must sit inside the month pager and list its one event.
        Fragment thisMonth = monthPage(events, Calendar.getInstance().get(Calendar.MONTH));
        assertSame(months, thisMonth.getView().getParent());
        assertEquals(1, list(thisMonth, R.id.event_month_recycler_view).getAdapter().getItemCount());

        FragmentManager manager = activity.getSupportFragmentManager();
        // Each month fragment from getItem is added to the activity content, detached and attached
        // again, which destroys and recreates its view. The list must still show one event, not
        // two.
        for (int month = 0; month < 12; month++) {
            Fragment monthPage = ((FragmentStatePagerAdapter) months.getAdapter()).getItem(month);
            manager.beginTransaction().add(android.R.id.content, monthPage).commitNow();
            manager.beginTransaction().detach(monthPage).commitNow();
            manager.beginTransaction().attach(monthPage).commitNow();
            assertEquals(1, list(monthPage, R.id.event_month_recycler_view).getAdapter().getItemCount());
        }
    }
}
