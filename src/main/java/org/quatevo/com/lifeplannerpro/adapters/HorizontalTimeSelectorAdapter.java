/*
 * Shows a row of TimeEntry values, coloring selected entries with the accent color and the rest
 * dark gray, and reports a tap with its position and text view. Selection is held in the TimeEntry
 * objects, not in the adapter. A caller changes isSelected on the entries and notifies the
 * adapter, and the next bind repaints the colors. Each holder gets the shared listener when it is
 * created.
 */
package org.quatevo.com.lifeplannerpro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.model.TimeEntry;

public class HorizontalTimeSelectorAdapter extends RecyclerView.Adapter<HorizontalTimeSelectorAdapter.ViewHolder> {
    /**
     * The caller's list. Each entry's isSelected decides its text color at bind time.
     */
    private List<TimeEntry> timeEntryList;
    private Context context;
    private OnTimeEntryClickListener onTimeEntryClickListener;

    public HorizontalTimeSelectorAdapter(Context context, List<TimeEntry> timeEntries, OnTimeEntryClickListener onTimeEntryClickListener) {
        this.context = context;
       this.timeEntryList = timeEntries;
       this.onTimeEntryClickListener = onTimeEntryClickListener;
    }

    @NonNull
    @Override
    public HorizontalTimeSelectorAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_entry_layout, parent, false);
        return new HorizontalTimeSelectorAdapter.ViewHolder(itemView, onTimeEntryClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalTimeSelectorAdapter.ViewHolder holder, int position) {
       TimeEntry timeEntry = timeEntryList.get(position);
       holder.timeEntryTextView.setText(timeEntry.getDisplayValue());
        // Both branches set a color, so a recycled holder that showed a selected entry does not
        // carry the accent onto an unselected one. For example, entries with isSelected true then
        // false get accent then gray.
        if(timeEntry.isSelected()){
            // The color is resolved from the adapter's context through Resources.getColor(int).
            holder.timeEntryTextView.setTextColor(context.getResources().getColor(R.color.colorAccent));
        }
        else{
            holder.timeEntryTextView.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
        }
    }

    @Override
    public int getItemCount() {
        return timeEntryList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
          TextView timeEntryTextView;
          OnTimeEntryClickListener onTimeEntryClickListener;

        public ViewHolder(@NonNull View itemView, OnTimeEntryClickListener onTimeEntryClickListener) {
            super(itemView);
            timeEntryTextView = itemView.findViewById(R.id.time_entry_textview);
            this.onTimeEntryClickListener = onTimeEntryClickListener;
            // Only the text view is clickable, not the whole item.
            timeEntryTextView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        // Hands back the text view so the caller can restyle the tapped entry directly. The
        // position may be NO_POSITION (-1) while the row is changing.
        onTimeEntryClickListener.onClickListener(getAdapterPosition(), timeEntryTextView);
        }
    }

    public interface OnTimeEntryClickListener{
        /**
         * position indexes the list the adapter was built with.
         */
        void onClickListener(int position, TextView timeTextView);
    }
}
