/*
 * Lists Reminder entries by title and reports a tap on a row's container as a cancel request,
 * passing the position and that container view. Every holder gets the one listener when it is
 * created. Binding only updates the title, so the click wiring is set once per holder and reused
 * across rows. The list is the caller's own reference, so the caller must change that list and
 * notify the adapter to remove a reminder.
 */
package org.quatevo.com.lifeplannerpro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.model.Reminder;

public class EventRemindersAdapter extends RecyclerView.Adapter<EventRemindersAdapter.ViewHolder> {
    /**
     * The caller's list. Row count and titles are read from it on every bind.
     */
    List<Reminder> reminderList;
    Context context;
    /**
     * Handed to each holder and called there without a null check, so a listener must be given
     * whenever rows can be tapped.
     */
    OnReminderCancelClickedListener cancelClickedListener;


    public EventRemindersAdapter(List<Reminder> reminderList, Context context, OnReminderCancelClickedListener cancelClickedListener) {
        this.reminderList = reminderList;
        this.context = context;
        this.cancelClickedListener = cancelClickedListener;
    }

    @NonNull
    @Override
    public EventRemindersAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_reminder, parent, false);
        // Every holder shares this same listener instance.
        return new EventRemindersAdapter.ViewHolder(itemView, cancelClickedListener);
    }

    @Override
    public void onBindViewHolder(@NonNull EventRemindersAdapter.ViewHolder holder, int position) {
        Reminder reminder = reminderList.get(position);
        // Only the title is rebound. The click handler set in the holder stays correct because it
        // reads the position at tap time.
        holder.reminderItemTitle.setText(reminder.getTitle());
    }

    @Override
    public int getItemCount() {
        return reminderList.size();
    }

    public interface OnReminderCancelClickedListener{
        /**
         * Receives the row position and the row's container view, which is the same view that
         * carries the click handler.
         */
        void onReminderCaceled(int position, View itemView);
    }

     public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
         View itemViewContainer;
         TextView reminderItemTitle;
         ImageView reminderCancelButton;
         OnReminderCancelClickedListener cancelClickedListener;
        public ViewHolder(@NonNull View itemView, OnReminderCancelClickedListener cancelClickedListener) {
            super(itemView);
            itemViewContainer = itemView.findViewById(R.id.item_reminder_view_container);
            reminderItemTitle = itemView.findViewById(R.id.item_reminder_entry_text_view);
            reminderCancelButton = itemView.findViewById(R.id.item_reminder_cancel_button);
            this.cancelClickedListener = cancelClickedListener;
            // The whole container takes the tap, so a touch anywhere on the row reaches onClick.
            itemViewContainer.setOnClickListener(this);
        }

         @Override
         public void onClick(View itemView) {
             // The stored container is passed rather than the clicked argument, and both are the
             // same view because only the container is wired. The position may be NO_POSITION (-1)
             // during layout changes.
             cancelClickedListener.onReminderCaceled(getAdapterPosition(), itemViewContainer);
         }
     }
}
