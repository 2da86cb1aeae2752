/*
 * Robolectric tests that drive MainActivity against the app database and preferences, which both
 * tests reach through the application context. The first test stores a user, a list and two tasks,
 * then starts the dashboard and checks its today and overdue lists. It then completes a task by
 * tapping it, opens each drawer item and a list card, and checks every resulting start with
 * `started`. Last, it counts the receivers registered for the notifications action to pin down
 * when that receiver is dropped. The second test dismisses the rating dialog, opens both floating
 * menu items and swipes the tip card away. It then checks that a new dashboard shows neither the
 * tips nor the rating dialog.
 */
package org.quatevo.com.lifeplannerpro.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.background.broadcast.NotificationsReceiver;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.ChecklistDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.TaskDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.UserDaoImpl;
import org.quatevo.com.lifeplannerpro.model.Checklist;
import org.quatevo.com.lifeplannerpro.model.Task;
import org.quatevo.com.lifeplannerpro.model.User;
import org.quatevo.com.lifeplannerpro.settings.PlannerPreference;
import org.quatevo.com.lifeplannerpro.views.events.EventActivity;
import org.quatevo.com.lifeplannerpro.views.landing.MainDashboardActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 21: the legacy dashboard, from the database to its lists, floating menu, drawer, tip card and rating dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Every DAO and preference write below goes through this application context, so a dashboard
     * built afterwards reads the same rows.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The screen the activity started, which the manifest must declare. */
    private static Intent started(Activity activity, Class<?> screen) {
        // Robolectric pops the oldest recorded start here, so each action must be checked by its
        // own `started` call and in order; one unchecked start would shift every later check. A
        // null result means nothing started, and the next line then fails.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // resolveActivity returns null for a component the manifest does not declare, so the
        // assertion fails for a screen that is missing from the manifest.
        assertNotNull(activity.getPackageManager().resolveActivity(intent, 0));
        return intent;
    }

    @Test
    public void legacyDashboard() {
        // The username set here is what the snackbar greeting is expected to contain after a task
        // is completed.
        User user = new User();
        user.setUuid("u1");
        user.setUsername("Ann");
        new UserDaoImpl(context).create(user);
        // Marks u1 as the registered user, which the dashboard reads when it looks up whose name
        // to show.
        PlannerPreference.setRegisteredUserUuid(context, "u1");
        new ChecklistDaoImpl(context).create(new Checklist("c1", "Home", "chores", "Mon", 0, 0, "l1"));
        TaskDaoImpl taskDao = new TaskDaoImpl(context);
        // Both tasks are open (status 0) and filed under c1; t1 is due now, so it lands in today's
        // list.
        taskDao.create(new Task("t1", "c1", "Shop", 1, 0, 0, null, null, System.currentTimeMillis(), null));
        // 3 * 86400000 ms is three days, so t2 is due three days ago and lands in the overdue
        // list.
        taskDao.create(new Task("t2", "c1", "Mail", 1, 0, 0, null, null, System.currentTimeMillis() - 3 * 86400000L, null));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Runs work the activity posted to the main looper, so the adapters hold their rows before
        // they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView today = activity.findViewById(R.id.todays_events_recycler_view);
        RecyclerView overdue = activity.findViewById(R.id.overdue_events_recycler_view);
        RecyclerView lists = activity.findViewById(R.id.projects_and_lists_recycler_view);
        assertEquals(1, today.getAdapter().getItemCount());
        assertEquals(1, overdue.getAdapter().getItemCount());
        // The stored total for c1 is expected to match the two tasks filed under it.
        assertEquals(2, new ChecklistDaoImpl(context).getEntry("c1").getTotalItems());

        // Tapping the title of the first today row completes t1; after idling, the row has left
        // today's list and a snackbar has been shown.
        today.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_month_events_title_text_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, taskDao.getEntry("t1").getCompletion_status());
        assertEquals(0, today.getAdapter().getItemCount());
        TextView snackbar = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        // The expected text keeps the space after the name.
        assertEquals("Congratulations ! Ann ", snackbar.getText().toString());

        NavigationView drawer = activity.findViewById(R.id.main_drawer_nav_view);
        // performIdentifierAction runs the drawer item's handler as a tap would, without opening
        // the drawer.
        drawer.getMenu().performIdentifierAction(R.id.home_menu, 0);
        started(activity, MainActivity.class);
        drawer.getMenu().performIdentifierAction(R.id.add_checklist_menu, 0);
        started(activity, AllCheckListsActivity.class);
        drawer.getMenu().performIdentifierAction(R.id.add_schedule_menu, 0);
        started(activity, EventActivity.class);
        lists.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_checklist_parent_container).performClick();
        // The list card passes the tapped list's uuid under the "checklist_uuid" extra.
        assertEquals("c1", started(activity, TasksListActivity.class).getStringExtra("checklist_uuid"));
        drawer.getMenu().performIdentifierAction(R.id.settings_menu, 0);
        // Settings opens the tabbed dashboard at page 4; the default of 0 makes a missing extra
        // fail the check.
        assertEquals(4, started(activity, MainDashboardActivity.class).getIntExtra(MainDashboardActivity.DASHBOARD_FRAGMENT_INDEX, 0));

        Intent alarm = new Intent(NotificationsReceiver.INTENT_ACTION);
        // Baseline taken while only the first dashboard exists. With a baseline of N, the count is
        // expected to be N after the second dashboard starts and the first one stops, and N - 1
        // once both are destroyed.
        int receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(alarm).size();
        // The home item starts a second dashboard over this one, which stops.
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        // Stopping alone must not lower the count below the baseline.
        controller.pause().stop();
        assertEquals(receivers, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(alarm).size());
        second.pause().stop().destroy();
        controller.destroy();
        assertEquals(receivers - 1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(alarm).size());
    }

    @Test
    public void floatingMenuTipCardAndRating() {
        // A fresh database per test means this start shows the rating dialog once the looper is
        // idled.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rating.isShowing());
        // The neutral button dismisses the dialog, so later taps reach the activity beneath it.
        rating.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();

        ((ViewGroup) activity.findViewById(R.id.educard_recycler_view).getParent()).getChildAt(0).performClick();
        // The first child of the tip list's parent opens the schedule form when tapped.
        started(activity, EventsFormActivity.class);
        ViewGroup fabLayout = activity.findViewById(R.id.activity_main_rfal);
        // Each pass opens the floating menu again, because the tap on a menu item closes it.
        for (int item = 0; item < 2; item++) {
            activity.findViewById(R.id.activity_main_rfab).performClick();
            // The opened menu is added as the last child of the layout. Pass 0 taps child 0 of row
            // 0, which opens all lists; pass 1 taps child 1 of row 1, which opens the schedule
            // form.
            ViewGroup menu = (ViewGroup) fabLayout.getChildAt(fabLayout.getChildCount() - 1);
            ((ViewGroup) menu.getChildAt(item)).getChildAt(item).performClick();
            started(activity, item == 0 ? AllCheckListsActivity.class : EventsFormActivity.class);
        }

        RecyclerView cards = activity.findViewById(R.id.educard_recycler_view);
        // The touch starts 5 px below the top of the first card, so it hits that card.
        float y = cards.getChildAt(0).getY() + 5;
        long t = SystemClock.uptimeMillis();
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Ten moves of 80 px each, 10 ms apart, take x from 10 to 810. This is far and fast enough
        // to count as a swipe.
        for (int i = 1; i <= 10; i++) {
            cards.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10 + i * 80, y, 0));
        }
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 810, y, 0));
        // One second lets the swipe-out animation and the removal of the card finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, cards.getAdapter().getItemCount());

        // A new dashboard must keep the card dismissed.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.educard_recycler_view)).getAdapter().getItemCount());
        // Had a new rating dialog been shown, it would be the latest and would be showing. So
        // `false` here means the earlier dialog is still the latest and no new prompt appeared.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
