/*
 * Shows every stored checklist in a two-column grid and lets the user open, rename, delete or
 * archive one. The fragment keeps one list, checklists, that the adapter reads. Each change edits
 * that list and then notifies the adapter, while the DAO writes the same change to storage. A tap
 * opens the checklist's task screen, a long press selects it and expands a bottom sheet of
 * actions, and a left swipe deletes it with an undo snackbar. From view creation until the view is
 * destroyed the fragment listens for ChecklistEvent on EventBus and refreshes the grid when one
 * arrives.
 */
package org.quatevo.com.lifeplannerpro.views.fragments.dashboard;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.adapters.AllListsAdapter;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.ChecklistDaoImpl;
import org.quatevo.com.lifeplannerpro.eventsbus.ChecklistEvent;
import org.quatevo.com.lifeplannerpro.model.Checklist;
import org.quatevo.com.lifeplannerpro.views.TasksListActivity;
import org.quatevo.com.lifeplannerpro.views.custom.SwappableRecyclerViewTouchListener;
import org.quatevo.com.lifeplannerpro.views.dialog.NewChecklistDialog;

public class ListsFragment extends Fragment implements AllListsAdapter.OnChecklistClickedListener,
        AllListsAdapter.OnChecklistLongClikedListener{

    private static final String TAG = ListsFragment.class.getSimpleName();
    /**
     * Created once per view with no checklist and reused by every tap of the add button; rename
     * builds its own dialog carrying the selected checklist instead.
     */
    NewChecklistDialog newChecklistDialog;

    /**
     * Shared with the adapter by reference, so edits here appear on screen only after one of the
     * adapter's notify calls.
     */
    List<Checklist> checklists = new ArrayList<>();
    RecyclerView checklistRecyclerView;
    AllListsAdapter checklistsAdapter;
    FloatingActionButton addChecklistFab;

    LinearLayout actions_bottom_sheet;
    BottomSheetBehavior listActionsBottomSheetBehavior;
    LinearLayoutManager linearLayoutManager;
    LinearLayout contentMainView;

    //Bottom sheet view definitions
    TextView listTitleTextView;
    View coverBackground;
    View renameActionsView;
    View openActionsView;
    View deleteActionsView;
    View archiveActionsView;
    /**
     * Both are set by a long press. selectedListItem goes back to -1 whenever the sheet hides, but
     * selectedList is only replaced by the next long press.
     */
    Checklist selectedList = null;
    int selectedListItem = -1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lists, container, false);

        //Find the view definitions
        checklistRecyclerView = view.findViewById(R.id.all_checklists_recycler_view);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        // Only this two-column grid is set on the RecyclerView; the LinearLayoutManager above is
        // just kept in a field.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        checklistRecyclerView.setLayoutManager(layoutManager);

        addChecklistFab = view.findViewById(R.id.add_checklist_fab);
        actions_bottom_sheet = view.findViewById(R.id.fragment_list_actions_bottom_sheet);
        listActionsBottomSheetBehavior = BottomSheetBehavior.from(actions_bottom_sheet);
        contentMainView  = view.findViewById(R.id.fragment_all_checklist_layout);



        //Bind bottom-sheet elements
        listTitleTextView = view.findViewById(R.id.fragment_list_actions_title_text_view);
        coverBackground = view.findViewById(R.id.fragment_list_view_background);
        renameActionsView = view.findViewById(R.id.fragment_list_actions_rename);
        deleteActionsView = view.findViewById(R.id.fragment_list_actions_delete);
        archiveActionsView = view.findViewById(R.id.fragment_list_actions_archive);
        openActionsView = view.findViewById(R.id.fragment_list_actions_open);

        //Instantiate the New List dialog
        newChecklistDialog = new NewChecklistDialog((AppCompatActivity) getActivity(), null);

        //Get all the checklists present
        ChecklistDaoImpl checklistDao = new ChecklistDaoImpl(getActivity());
        // The field outlives the view, so clearing it before copying keeps a rebuilt view from
        // showing every checklist twice.
        List<Checklist> checklistList = checklistDao.getAllEntries();
        checklists.clear();
        for (Checklist list : checklistList){
            checklists.add(list);
        }

        // The fragment passes itself as both listeners the adapter takes, so taps reach
        // onChecklistClicked and long presses reach onChecklistLongClicked.
        checklistsAdapter = new AllListsAdapter(checklists, (AppCompatActivity) getActivity(), this, this);
        checklistRecyclerView.setAdapter(checklistsAdapter);

        setRecyclerViewSwipeListener(checklistRecyclerView, checklistsAdapter, checklists);

        //Set the events to the view elements
        addChecklistFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newChecklistDialog.setCancelable(true);
                newChecklistDialog.show();
            }
        });

        // Registering throws EventBusException on failure; logging it lets view creation continue.
        // onDestroyView unregisters, so a rebuilt view registers afresh.
        try{
            EventBus.getDefault().register(ListsFragment.this);
        }catch (EventBusException e){
            Log.e(TAG, "onCreateView: " + e);
        }

        //Set the actions bottom-sheet closed state by default
        listActionsBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // The callback keeps the sheet two-state: a collapse is turned straight into a hide. The
        // action handlers close the sheet by asking for STATE_COLLAPSED and so end up hidden, with
        // the cover gone and selectedListItem back at -1.
        listActionsBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                switch (newState){
                    case BottomSheetBehavior.STATE_EXPANDED:
                        coverBackground.setVisibility(View.VISIBLE);
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        coverBackground.setVisibility(View.GONE);
                        selectedListItem = -1;
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        listActionsBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                        coverBackground.setVisibility(View.GONE);
                        selectedListItem = -1;
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View view, float v) {

            }
        });

        openActionsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 means no selection is active, as after the sheet was hidden; opening needs a
                // real position to index checklists.
                if (selectedListItem == -1) return;
                openChecklistDetailed(selectedListItem);
            }
        });

        renameActionsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedList == null) return;
                NewChecklistDialog newChecklistDialog = new NewChecklistDialog((AppCompatActivity) getActivity(),
                        selectedList);
                newChecklistDialog.show();
                // Collapsing here ends in the hidden state through the callback, so the sheet
                // closes behind the rename dialog.
                listActionsBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });

        deleteActionsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the sheet first resets selectedListItem but leaves selectedList, which
                // the dialog title and deleteCheckListItem still read.
                listActionsBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                // The message resource is a format string that takes the list title as its
                // argument.
                dialogBuilder.setTitle(String.format(Locale.getDefault(), getString(R.string.general_delete_list_message),
                        selectedList.getTitle()));
                dialogBuilder.setPositiveButton(getResources().getString(R.string.general_confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                deleteCheckListItem();
                            }
                        });
                dialogBuilder.setNegativeButton(getResources().getString(R.string.general_checklist_cancel),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                AlertDialog deleteDialog = dialogBuilder.create();
                deleteDialog.show();

            }
        });

        archiveActionsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listActionsBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                dialogBuilder.setTitle(String.format(Locale.getDefault(), getString(R.string.general_archive_list_message),
                        selectedList.getTitle()));
                dialogBuilder.setPositiveButton(getResources().getString(R.string.general_confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Confirming here runs deleteCheckListItem, the same step as the
                                // delete action, so the checklist leaves storage and the grid.
                                deleteCheckListItem();
                            }
                        });
                dialogBuilder.setNegativeButton(getResources().getString(R.string.general_checklist_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                AlertDialog deleteDialog = dialogBuilder.create();
                deleteDialog.show();

            }
        });


        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops the handlers below, which call getView(), from running after
        // the view is gone.
        EventBus.getDefault().unregister(ListsFragment.this);
        super.onDestroyView();
    }

    /**
     * Removes selectedList from storage by its uuid, then from the shared list by object match,
     * then refreshes the grid. Nothing happens when no checklist was ever long-pressed. Unlike a
     * left swipe, this path offers no undo.
     */
    private void deleteCheckListItem() {
        if (selectedList == null) return;
        ChecklistDaoImpl checklistDaoImpl = new ChecklistDaoImpl(getActivity());
        checklistDaoImpl.deleteEntry(selectedList.getUuid());
        checklists.remove(selectedList);
        checklistsAdapter.notifyDataSetChanged();
        Snackbar.make(getView(), String.format(Locale.getDefault(), "'%s' list deleted",
                selectedList.getTitle()), Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Both handlers take ChecklistEvent, so EventBus calls each of them for every such event. This
     * one also shows a snackbar on the fragment's view.
     */
    @Subscribe
    public void onChecklistUpdateEvent(ChecklistEvent checklistEvent){
        checklistsAdapter.notifyDataSetChanged();
        Snackbar.make(getView(), getActivity().getApplicationContext().getResources().getString(R.string.general_created_update_checklist_text), Snackbar.LENGTH_LONG).show();
    }

    @Subscribe
    public void onCheckListEvent(ChecklistEvent checklistEvent){
        // Only redraws what checklists already holds; the list is not reloaded from the DAO here.
        checklistsAdapter.notifyDataSetChanged();
    }

    private void setRecyclerViewSwipeListener(RecyclerView listRecyclerView, AllListsAdapter allListsAdapter,
                                              List<Checklist> checklists){
        // Every card can be swiped either way. The listener hands back the dismissed positions
        // sorted in reverse.
        SwappableRecyclerViewTouchListener listViewSwiper = new SwappableRecyclerViewTouchListener(listRecyclerView,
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
                        // Going from the highest position down keeps lower indexes valid. For
                        // positions {3, 1}, removing 3 leaves index 1 in place, whereas removing 1
                        // first would shift the card at 3 down to 2.
                        for (int position : reverseSortedPositions) {
                            Checklist checklist = checklists.get(position);
                            //Delete the checklist on swipe
                            ChecklistDaoImpl checklistDao = new ChecklistDaoImpl(getActivity());
                            checklistDao.deleteEntry(checklist.getUuid());
                            // The int overload removes by index, not by object.
                            checklists.remove(position);
                            allListsAdapter.notifyItemRemoved(position);
                            // One snackbar per deleted card; each keeps its own Checklist so undo
                            // can recreate it.
                            showUndoDeleteSnackbar(checklist);
                        }
                        allListsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onDismissedBySwipeRight(RecyclerView recyclerView, int[] reverseSortedPositions) {
                        for (int position : reverseSortedPositions) {
                            // A right swipe takes the card out of the list and the grid only. No
                            // DAO call is made, so the checklist comes back the next time the view
                            // loads from storage.
                            checklists.remove(position);
                            allListsAdapter.notifyItemRemoved(position);
                        }
                        allListsAdapter.notifyDataSetChanged();
                    }
                });

        listRecyclerView.addOnItemTouchListener(listViewSwiper);
    }

    /**
     * Undo writes the removed checklist back through the DAO and appends it to the end of the
     * shared list, so a restored card shows in the last position rather than where it was.
     */
    public void showUndoDeleteSnackbar(Checklist checklist){
        Snackbar undoSnackbar = Snackbar.make(getView().findViewById(R.id.fragment_all_checklist_layout),
                getResources().getString(R.string.checklist_deleted_message), Snackbar.LENGTH_LONG);
        undoSnackbar.setAction(getResources().getString(R.string.general_undo), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChecklistDaoImpl checklistDao = new ChecklistDaoImpl(getActivity());
                checklistDao.create(checklist);
                checklists.add(checklist);
                checklistsAdapter.notifyDataSetChanged();
            }
        });
        undoSnackbar.show();
    }

    @Override
    public void onChecklistClicked(int position) {
        // While the action sheet is open, a tap on the grid only closes it instead of opening a
        // list.
        if (listActionsBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED){
            listActionsBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            return;
        }
        Checklist openedChecklist = openChecklistDetailed(position);
        Log.e(TAG, "onChecklistClicked " + openedChecklist);

    }

    /**
     * Sends the checklist's uuid and title as extras and starts the task screen as a new task. It
     * then finishes the host activity, so that activity is no longer on the back stack. The
     * position must index checklists, or get throws IndexOutOfBoundsException.
     */
    private Checklist openChecklistDetailed(int position) {
        Checklist clickedChecklist = checklists.get(position);
        Intent checklistIntent = new Intent(getActivity(), TasksListActivity.class);
        checklistIntent.putExtra("checklist_uuid", clickedChecklist.getUuid());
        checklistIntent.putExtra("checklist_title_key", clickedChecklist.getTitle());
        checklistIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(checklistIntent);
        getActivity().finish();
        return clickedChecklist;
    }

    @Override
    public void onChecklistLongClicked(int position) {
        coverBackground.setVisibility(View.VISIBLE);
        // The selection is stored before the sheet expands. The null check below only skips
        // setting the title, after the sheet is already open.
        selectedList = checklists.get(position);
        selectedListItem = position;
        listActionsBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        if (selectedList == null){
            return;
        }
        listTitleTextView.setText(selectedList.getTitle());
    }
}
