/*
 * Shows every saved checklist in a two-column grid. The list is loaded once from the database in
 * onCreate into the checklists field, which the adapter, the swipe handler and the click handler
 * all index by adapter position. Swiping left deletes a checklist from the database and offers an
 * undo snackbar that re-creates it and starts a fresh instance of this screen. Swiping right
 * removes the card only from the in-memory list. Tapping a card opens TasksListActivity for that
 * checklist. While started, the screen listens on the default EventBus for ChecklistEvent to
 * redraw the grid, and both Up and back go to MainDashboardActivity and finish this screen.
 */
package org.quatevo.com.lifeplannerpro.views;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.adapters.AllListsAdapter;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.ChecklistDaoImpl;
import org.quatevo.com.lifeplannerpro.eventsbus.ChecklistEvent;
import org.quatevo.com.lifeplannerpro.model.Checklist;
import org.quatevo.com.lifeplannerpro.views.custom.SwappableRecyclerViewTouchListener;
import org.quatevo.com.lifeplannerpro.views.dialog.NewChecklistDialog;
import org.quatevo.com.lifeplannerpro.views.landing.MainDashboardActivity;

public class AllCheckListsActivity extends AppCompatActivity implements AllListsAdapter.OnChecklistClickedListener {

    private static final String TAG = AllCheckListsActivity.class.getSimpleName();

    //Declarations:
    Toolbar toolbar;
    RecyclerView checklistRecyclerView;
    LinearLayoutManager linearLayoutManager;
    FloatingActionButton addChecklistFab;
    NewChecklistDialog newChecklistDialog;
    /**
     * Shared backing list: the adapter, the swipe listener and onChecklistClicked all read it by
     * the same position, so every removal must be followed by the matching adapter notification to
     * keep them in step.
     */
    List<Checklist> checklists = new ArrayList<>();
    AllListsAdapter checklistsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_checklists);

        //Initializations:
        toolbar = findViewById(R.id.all_checklists_toolbar);
        checklistRecyclerView = findViewById(R.id.all_checklists_recycler_view);
        linearLayoutManager =new LinearLayoutManager(this);
        // A two-column grid, so positions run left to right, row by row; the adapter position is
        // still a plain index into checklists.
        checklistRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        addChecklistFab = findViewById(R.id.add_checklist_fab);
        // Created once and reused, so each FAB tap shows the same dialog instance again.
        newChecklistDialog = new NewChecklistDialog(this, null);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.general_my_list_text));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        //Fetching checklist List from DB:
        ChecklistDaoImpl checklistDao = new ChecklistDaoImpl(this);
        List<Checklist> checklistList = checklistDao.getAllEntries();

        //Populating Checklists:
        for (Checklist checklist : checklistList) {
            checklists.add(checklist);
        }

        // The adapter receives the list object itself, so later in-place removals in the swipe
        // handler show up once the adapter is notified.
        checklistsAdapter = new AllListsAdapter(checklists, this, this, new AllListsAdapter.OnChecklistLongClikedListener() {
            @Override
            public void onChecklistLongClicked(int position) {

            }
        });

        //SetUp the View:
        checklistRecyclerView.setAdapter(checklistsAdapter);
        setRecyclerViewSwipeListener(checklistRecyclerView, checklistsAdapter, checklists);

        //Floating Action Button Setup:
        addChecklistFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newChecklistDialog.setCancelable(true);
                newChecklistDialog.show();
            }
        });

        //Light StatusBar:
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Events are delivered only between this registration and the unregister in onStop. A
        // registration failure is logged instead of crashing the screen.
        try {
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

    /*Subscriber object to listen to checklist events from different components of the codebase :
    Refreshes the checklist view        */
    @Subscribe
    public void onCheckListEvent(ChecklistEvent checklistEvent) {
        // Redraws from the current in-memory list without querying the database, so only changes
        // already applied to the checklists objects become visible.
        checklistsAdapter.notifyDataSetChanged();
    }

    /**
     * Attaches a swipe-to-dismiss touch listener that allows both directions on every position and
     * mutates the given list, which is the same object the adapter shows.
     */
    private void setRecyclerViewSwipeListener(RecyclerView recyclerView, AllListsAdapter adapter, final List<Checklist> checklistList) {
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
                // Positions arrive highest first, so removing one never shifts the indexes still
                // to come: for [4, 1], index 4 is removed first and index 1 still names the same
                // checklist.
                for (int position : reverseSortedPositions) {
                    Checklist checklist = checklists.get(position);
                    new ChecklistDaoImpl(AllCheckListsActivity.this).deleteEntry(checklist.getUuid());
                    checklistList.remove(position);
                    adapter.notifyItemRemoved(position);
                    // Called once for each dismissed checklist, passing the removed object so the
                    // undo can re-insert exactly that entry.
                    showUndoDeleteSnackbar(checklist);
                }
                // Full refresh after the per-item removals, so the remaining grid cells rebind to
                // their new positions.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDismissedBySwipeRight(RecyclerView recyclerView, int[] reverseSortedPositions) {
                // Removes from the list and the view only; the database row is kept, so the
                // checklist reappears the next time onCreate loads all entries.
                for (int position : reverseSortedPositions) {
                    checklistList.remove(position);
                    adapter.notifyItemRemoved(position);
                }
                adapter.notifyDataSetChanged();

            }
        }));

    }


    /**
     * Offers a long-lived undo for one deleted checklist, anchored to the screen's root layout.
     */
    public void showUndoDeleteSnackbar(final Checklist checklist) {

        View currentView = findViewById(R.id.fragment_all_checklist_layout);

        Snackbar snackbar = Snackbar.make(currentView, getResources().getString(R.string.checklist_deleted_message), Snackbar.LENGTH_LONG);
        snackbar.setAction(getResources().getString(R.string.general_undo), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-inserts the same checklist object, then starts a new instance of this screen
                // whose onCreate reloads everything from the database, including the restored
                // entry; this instance is not finished here.
                new ChecklistDaoImpl(AllCheckListsActivity.this).create(checklist);
                Intent intent = new Intent(AllCheckListsActivity.this, AllCheckListsActivity.class);
                startActivity(intent);
            }
        });
        snackbar.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up navigates explicitly to the dashboard and closes this screen, instead of relying
            // on a parent activity declaration.
            startActivity(new Intent(this, MainDashboardActivity.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onChecklistClicked(int position) {

        // The position comes from the adapter and indexes the same checklists list that the
        // adapter displays.
        Checklist checklist = this.checklists.get(position);

        Intent intent = new Intent(this, TasksListActivity.class);
        // The receiving screen gets the checklist's uuid and title under these two string keys, so
        // both keys must match what TasksListActivity reads.
        intent.putExtra("checklist_uuid", checklist.getUuid());
        intent.putExtra("checklist_title_key", checklist.getTitle());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
        finish();

        Log.e(TAG, "onChecklistClicked " + checklist);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the dashboard is started explicitly, so back always
        // lands there.
        super.onBackPressed();

        startActivity(new Intent(this, MainDashboardActivity.class));
        finish();
    }
}
