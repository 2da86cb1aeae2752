/*
 * Lists time zones by title and country and reports taps back to a listener by position.
 * onCreateViewHolder inflates each row, and the ViewHolder looks up its views and attaches its
 * click handler once. onBindViewHolder only sets the two texts, so a recycled row keeps its single
 * listener. The caller keeps the list and maps the reported position back into it.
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
import org.quatevo.com.lifeplannerpro.model.TimeZone;

public class TimeZoneAdapter extends RecyclerView.Adapter<TimeZoneAdapter.ViewHolder> {

    /**
     * Read by index in bind and by size in getItemCount, so the caller must notify the adapter
     * after it changes the list.
     */
    List<TimeZone> timeZones;
    Context context;
    OnTimeZoneClickedListener onTimeZoneClickedListener;

    /**
     * The context is stored but not used by any method here.
     */
    public TimeZoneAdapter(List<TimeZone> timeZones,Context context,OnTimeZoneClickedListener onTimeZoneClickedListener){
        this.timeZones = timeZones;
        this.context = context;
        this.onTimeZoneClickedListener = onTimeZoneClickedListener;
    }

    public interface OnTimeZoneClickedListener {
        void onTimeZoneClicked(int position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_time_zone_layout,parent,false);

        return new ViewHolder(view,onTimeZoneClickedListener);
    }

    @Override
    public void onBindViewHolder(@NonNull TimeZoneAdapter.ViewHolder holder, int position) {

        TimeZone timeZone = timeZones.get(position);

        holder.timeZoneTitleTextView.setText(timeZone.getTitle());
        holder.countryTextView.setText(timeZone.getCountry());
    }

    @Override
    public int getItemCount() {
        return this.timeZones.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View parentView;
        TextView timeZoneTitleTextView;
        TextView countryTextView;
        OnTimeZoneClickedListener onTimeZoneClickedListener;

        public ViewHolder(@NonNull View itemView,OnTimeZoneClickedListener onTimeZoneClickedListener) {
            super(itemView);

            // The click target is the container view from the row layout, not the whole item view.
            parentView = itemView.findViewById(R.id.item_time_zone_select_container);
            timeZoneTitleTextView = itemView.findViewById(R.id.item_time_zone_title_text_view);
            countryTextView = itemView.findViewById(R.id.item_time_zone_country_text_view);
            this.onTimeZoneClickedListener = onTimeZoneClickedListener;

            // The handler is attached at creation, so binding adds no listeners however often a
            // row is reused.
            parentView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, so it stays correct after items move. It is
            // RecyclerView.NO_POSITION if the row has no current adapter position.
            onTimeZoneClickedListener.onTimeZoneClicked(getAdapterPosition());
        }
    }
}
