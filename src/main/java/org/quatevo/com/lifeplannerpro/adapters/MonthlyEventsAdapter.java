/*
 * Turns a list of Event objects into month-view cards showing the title, start-end time, weekday,
 * day of month and a full date label, and reports card taps by position. Each bind loads the
 * event's start timestamp into a Calendar in the default time zone. The weekday name, the day
 * number and the formatted label are all derived from that one Calendar. Card background colors
 * are picked when a holder is created, not per event. Every holder shares the one click listener
 * supplied to the constructor.
 */
package org.quatevo.com.lifeplannerpro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.model.events.Event;
import org.quatevo.com.lifeplannerpro.utils.ColorTool;
import org.quatevo.com.lifeplannerpro.utils.DateTimeUtils;

public class MonthlyEventsAdapter extends RecyclerView.Adapter<MonthlyEventsAdapter.ViewHolder> {
    /**
     * Entries may be null. Such positions are still counted by getItemCount, but nothing is bound
     * for them.
     */
    List<Event> eventList;
    Context context;
    OnEventClickedListener onEventClickedListener;

    public MonthlyEventsAdapter(List<Event> eventList, Context context, OnEventClickedListener onEventClickedListener) {
        this.eventList = eventList;
        this.context = context;
        this.onEventClickedListener = onEventClickedListener;
    }

    @NonNull
    @Override
    public MonthlyEventsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_month_layout, parent, false);
        return new MonthlyEventsAdapter.ViewHolder(itemView, onEventClickedListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        Event event = eventList.get(position);
        // A null entry returns before any text is set on the holder.
        if(event == null){
            return;
        }
        // The start date is epoch milliseconds, read in the default time zone by
        // Calendar.getInstance().
        long start_date = event.getStartDate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(start_date);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.DAY_OF_WEEK runs from 1 (SUNDAY) to 7 (SATURDAY), and that number is what
        // getDayofWeek receives.
        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
        String dayOfWeekString = DateTimeUtils.getDayofWeek(day_of_week);
        // A new formatter is built on each bind. The pattern gives abbreviated weekday and month
        // names in the device locale, a two-digit day and a four-digit year.
        String dateLabel = new SimpleDateFormat("EEE MMM dd, yyyy", Locale.getDefault()).format(calendar.getTime());

        //Display the associated views
        viewHolder.eventTitleTextView.setText(event.getTitle());
        // Start and end times are used as stored strings. For example, "09:00" and "10:30" give
        // "09:00 - 10:30".
        viewHolder.eventTimeTextView.setText(String.format(Locale.ENGLISH, "%s - %s", event.getStartTime(), event.getEndTime()));
        viewHolder.eventDayOfWeekTitleTextView.setText(dayOfWeekString.toUpperCase());
        // %d with Locale.ENGLISH prints ASCII digits without padding, so day 5 shows as "5" while
        // the date label above shows "05".
        viewHolder.eventDateTextView.setText(String.format(Locale.ENGLISH, "%d", dayOfMonth));
        viewHolder.eventDateLabelTextView.setText(dateLabel);
    }

    @Override
    public int getItemCount() {
        return eventList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView eventTitleTextView, eventTimeTextView, eventDateTextView, eventDayOfWeekTitleTextView, eventDateLabelTextView;
        CardView parentCardView;
        OnEventClickedListener onEventClickedListener;
        View parentContainerView;
        public ViewHolder(@NonNull View itemView, OnEventClickedListener onEventClickedListener) {
            super(itemView);
            // The card's background is set once in this constructor from
            // ColorTool.getRandomDarkColor(), so a recycled card keeps its color when rebound to
            // another event.
            parentCardView = itemView.findViewById(R.id.item_month_events_parent_card_view);
            eventDateTextView = itemView.findViewById(R.id.item_month_events_date_text_view);
            eventDayOfWeekTitleTextView = itemView.findViewById(R.id.item_month_events_day_of_week_title_textView);
            eventTitleTextView = itemView.findViewById(R.id.item_month_events_title_text_view);
            eventTimeTextView = itemView.findViewById(R.id.item_month_events_time_text_view);
            eventDateLabelTextView = itemView.findViewById(R.id.item_month_events_date_label);
            parentContainerView = itemView.findViewById(R.id.item_events_parent_container);

            //set the card view's background color
            parentCardView.setCardBackgroundColor(ColorTool.getRandomDarkColor());
            this.onEventClickedListener = onEventClickedListener;
            // Taps are taken on the inner container view, not on the card or the root.
            parentContainerView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        // The position may be NO_POSITION (-1) while the row is being removed or rebound.
        onEventClickedListener.onEventClicked(getAdapterPosition());
        }
    }

    public  interface OnEventClickedListener{
        /**
         * position indexes the event list the adapter was built with.
         */
        void onEventClicked(int position);
    }
}
