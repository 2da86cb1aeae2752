/*
 * Binds a list of Checklist objects to RecyclerView cards, one card per checklist, each showing
 * its title, an open status, its item total and a pending count. The adapter passes the two
 * listeners it got at construction into every ViewHolder it creates. The holder wires those
 * listeners to its card, so a tap or a long press reports the adapter position back to the caller.
 * The list is kept by reference, not copied, so the caller must notify the adapter after changing
 * it. Card colours come from ColorTool when a holder is created, so a recycled holder keeps its
 * colour when it is rebound to another checklist.
 */
package org.quatevo.com.lifeplannerpro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.model.Checklist;
import org.quatevo.com.lifeplannerpro.utils.ColorTool;

public class AllListsAdapter extends RecyclerView.Adapter<AllListsAdapter.ViewHolder> {
    /**
     * Shared with the caller; getItemCount and onBindViewHolder read it on every layout pass.
     */
    List<Checklist> checklists;
    AppCompatActivity context;
    OnChecklistClickedListener onChecklistClickedListener;
    OnChecklistLongClikedListener onChecklistLongClikedListener;

    public AllListsAdapter(List<Checklist> checklists, AppCompatActivity context,
                           OnChecklistClickedListener onChecklistClickedListener,
                           OnChecklistLongClikedListener onChecklistLongClikedListener) {
        this.checklists = checklists;
        this.context = context;
        this.onChecklistClickedListener = onChecklistClickedListener;
        this.onChecklistLongClikedListener = onChecklistLongClikedListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_list_layout,
                parent, false);
        return new ViewHolder(v, onChecklistClickedListener, onChecklistLongClikedListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position indexes straight into checklists, so it relies on getItemCount having
        // reported the current list size.
        Checklist checklist = checklists.get(position);
        int totalTasks = getTotalTasks(checklist);
        int pendingTasks = getPendingTasks(position);

        holder.totalTasksTextView.setText(String.format(Locale.getDefault(), "%d", totalTasks));
        holder.tasksLeftTextView.setText(String.format(Locale.getDefault(), "%d", pendingTasks));

        // A count below 1 overwrites the number just written with "#", so a checklist with 0 items
        // shows "#" instead of "0".
        if (totalTasks < 1) {
            holder.totalTasksTextView.setText(String.format(Locale.getDefault(), "#"));
        }
        if (pendingTasks < 1) {
            holder.tasksLeftTextView.setText(String.format(Locale.getDefault(), "#"));
        }

        holder.checklistTitleTextView.setText(checklist.getTitle());
        // Every row gets the same status string resource, whatever the checklist holds.
        holder.statusTextView.setText(context.getResources().getString(R.string.general_open));
    }

    private int getTotalTasks(Checklist checklist) {
        return checklist.getTotalItems();
    }

    private int getPendingTasks(int position) {
        //TODO: Return the total number of pending tasks for the clicked checklist
        return 0;
    }

    @Override
    public int getItemCount() {
        return checklists.size();
    }

    /**
     * Holds the card's views and acts as both its click and long-click handler, forwarding each
     * gesture to the matching listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {
        CardView parentCardView;
        TextView checklistTitleTextView, statusTextView, totalTasksTextView, tasksLeftTextView;
        OnChecklistClickedListener onChecklistClickedListener;
        OnChecklistLongClikedListener onChecklistLongClikedListener;

        public ViewHolder(@NonNull View itemView, OnChecklistClickedListener onChecklistClickedListener,
                          OnChecklistLongClikedListener onChecklistLongClikedListener) {
            super(itemView);

            parentCardView = itemView.findViewById(R.id.item_fragment_list_parent_container);
            checklistTitleTextView = itemView.findViewById(R.id.item_fragment_list_title_text_view);
            statusTextView = itemView.findViewById(R.id.item_fragment_list_status_text_view);
            totalTasksTextView = itemView.findViewById(R.id.item_fragment_list_total_tasks_text_view);
            tasksLeftTextView = itemView.findViewById(R.id.item_fragment_list_left_tasks_text_view);

            this.onChecklistClickedListener = onChecklistClickedListener;
            this.onChecklistLongClikedListener = onChecklistLongClikedListener;

            parentCardView.setOnClickListener(this);
            parentCardView.setOnLongClickListener(this);
            // The colour is set in the constructor rather than in onBindViewHolder, so it changes
            // only when RecyclerView creates a new holder.
            parentCardView.setCardBackgroundColor(ColorTool.getRandomDarkColor());
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a removal is still
            // pending in layout, and the listener receives that value unchanged.
            onChecklistClickedListener.onChecklistClicked(getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            onChecklistLongClikedListener.onChecklistLongClicked(getAdapterPosition());
            // Returning true consumes the long press, so the card's ordinary click does not also
            // fire for the same gesture.
            return true;
        }
    }

    /**
     * Receives the adapter position of the tapped card, which callers can use to index the same
     * list the adapter shows.
     */
    public interface OnChecklistClickedListener {
        void onChecklistClicked(int position);
    }

    public interface OnChecklistLongClikedListener {
        void onChecklistLongClicked(int position);
    }


}
