package org.quatevo.com.lifeplannerpro.views.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.ChecklistDaoImpl;
import org.quatevo.com.lifeplannerpro.model.Checklist;
import org.quatevo.com.lifeplannerpro.views.AllCheckListsActivity;
import org.quatevo.com.lifeplannerpro.views.TasksListActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwappableRecyclerViewTouchListenerTest {

    /** Two lists swiped left, the second before the first has slid out, are the two deleted; a tap still opens a list. */
    @Test
    public void swipesDeleteTheSwipedListsAndTapsReachTheRows() {
        ChecklistDaoImpl dao = new ChecklistDaoImpl(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 4; i++)
            dao.create(new Checklist("c" + i, "List " + i, null, null, 0, 0, "l" + i));
        AllCheckListsActivity activity = Robolectric.buildActivity(AllCheckListsActivity.class).setup().get();
        RecyclerView recyclerView = activity.findViewById(R.id.all_checklists_recycler_view);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);

        // Two columns: positions 0 and 2 are the left column, swiped one after the other.
        gesture(recyclerView, recyclerView.findViewHolderForAdapterPosition(0).itemView, -300);
        gesture(recyclerView, recyclerView.findViewHolderForAdapterPosition(2).itemView, -300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(2, dao.getAllEntries().size());
        assertEquals("c1", dao.getAllEntries().get(0).getUuid());
        assertEquals("c3", dao.getAllEntries().get(1).getUuid());
        assertEquals(2, recyclerView.getAdapter().getItemCount());

        recyclerView.layout(0, 0, 480, 800);
        gesture(recyclerView, recyclerView.findViewHolderForAdapterPosition(1).itemView, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TasksListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c3", next.getStringExtra("checklist_uuid"));
    }

    /** Touches a row at its centre, moves the finger dx sideways in steps and lets go. */
    private static void gesture(RecyclerView recyclerView, View row, float dx) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 5 && dx != 0; step++)
            recyclerView.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE, x + dx * step / 5, y, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x + dx, y, 0));
    }
}
