/*
 * Binds a list of Task objects to rows and mixes in ad rows for untitled placeholder tasks.
 * getItemViewType picks ad or content for each position, and onCreateViewHolder either builds a
 * sized AdView that starts loading or inflates the task layout. onBindViewHolder fills the
 * checkbox, time range and date from the task, and uses the current clock for any missing time.
 * Clicks and long clicks on the card, checkbox, date and time views all go through the ViewHolder
 * to the two listeners with the row's adapter position.
 */
package org.quatevo.com.lifeplannerpro.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.model.Task;
import org.quatevo.com.lifeplannerpro.utils.ColorTool;

/**
 * Lists tasks and shows a medium-rectangle ad row for a placeholder task at a few fixed positions.
 */
public class TasksAdapter extends RecyclerView.Adapter<TasksAdapter.ViewHolder> {

    /**
     * The activity provides resources and the configuration locale, and it is the context for new
     * AdView instances.
     */
    AppCompatActivity context;
    List<Task> taskList;
    OnTaskClickedListener onTaskClickedListener;
    OnTaskLongClicked onTaskLongClicked;

    /**
     * The pattern gives weekday, abbreviated month, two-digit day and four-digit year. One
     * instance is shared by every bind.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE MMM dd, yyyy");

    private static final String TAG = "TasksAdapter";

    public TasksAdapter(AppCompatActivity context, List<Task> taskList,OnTaskClickedListener onTaskClickedListener,
                        OnTaskLongClicked onTaskLongClicked){
        this.context = context;
        this.taskList = taskList;
        this.onTaskClickedListener = onTaskClickedListener;
        this.onTaskLongClicked = onTaskLongClicked;
    }

    public interface OnTaskClickedListener {
        /**
         * The row's checkbox is passed along with the position so the caller can read or change
         * its checked state.
         */
        void onTaskClicked(int position, CheckBox checkBox);
    }

    public interface OnTaskLongClicked {
        void onTaskLongClicked(int position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // This view type only comes from getItemViewType for an untitled task at one of the chosen
        // positions.
        if(viewType == AD_TYPE){
            AdView adView = new AdView(context);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId(AD_UNIT_ID);
            // Convert ad height to pixels
            float density = context.getResources().getDisplayMetrics().density;
            // MEDIUM_RECTANGLE is 250 dp tall, so at a density of 2.0 the row is 500 px high.
            int ad_screen_height = Math.round(AdSize.MEDIUM_RECTANGLE.getHeight() * density);


            // The row is full width with a fixed pixel height, so it keeps the ad's space before
            // the ad arrives.
            AbsListView.LayoutParams params =
                    new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,ad_screen_height);
            adView.setLayoutParams(params);

            //Add ad request
            AdRequest adRequest = new AdRequest.Builder().build();

            if(adRequest != null){
                // The ad loads once, when the holder is created. Binding never reloads it, so a
                // recycled ad holder keeps its loaded ad.
                adView.loadAd(adRequest);
            }
            // Ad holders use the same constructor, so its view lookups and listener setup run
            // against the AdView.
            return new ViewHolder(adView,onTaskClickedListener,onTaskLongClicked);
        }
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_task_layout,parent,false);
        return new ViewHolder(view,onTaskClickedListener,onTaskLongClicked);
    }

    /**
     * Builds a time string from the current clock on the 12-hour clock, zero-padded, with an AM/PM
     * marker. At 14:05 this gives "02:05 PM".
     */
    private String getTodayAM_PM(){

        Calendar calendar = Calendar.getInstance();

        // Calendar.HOUR runs from 0 to 11, so 0 becomes 12. At 00:30 the hour reads 12, giving
        // "12:30 AM".
        int hour_of_day = calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR);

        boolean isAM;

        if(calendar.get(Calendar.AM_PM) == Calendar.AM){
            isAM = true;
        } else {
            isAM = false;
        }

        String am_pm = (isAM) ? "AM" : "PM";
        // Both parts are zero-padded to two digits, so 9 becomes "09".
        String hour_of_day_string = String.format("%02d", hour_of_day);
        String minutes_string = String.format("%02d", calendar.get(Calendar.MINUTE));

        return String.format(context.getResources().getConfiguration().locale,
                "%s:%s %s",hour_of_day_string,minutes_string,am_pm);
    }

    @Override
    public int getItemViewType(int position) {
        // Only a placeholder task (no title) at positions 3, 9, 15, 27 or 36 gets an ad row, so
        // every real task shows. The count still comes from the task list size.
        if(taskList.get(position).getTitle() != null){
            return CONTENT_TYPE;
        } else if(position == 3){
            return AD_TYPE;
        } else if(position == 9){
            return AD_TYPE;
        } else if(position == 15){
            return AD_TYPE;
        } else if(position == 27){
            return AD_TYPE;
        } else if(position == 36){
            return AD_TYPE;
        } else {
            return CONTENT_TYPE;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Task task;

        try {
            // The holder's adapter position is read, not the position parameter.
            task = taskList.get(holder.getAdapterPosition());

            // Only a completion status of 1 shows as checked. Any other value clears the box,
            // which a recycled row needs.
            holder.checkBox.setChecked((task.getCompletion_status() == 1) ? true : false);
            holder.checkBox.setText(task.getTitle());

            String startTimeString;
            String endTimeString;

            // A task with neither time set shows the same current clock time on both ends, such as
            // "02:05 PM - 02:05 PM".
            if(task.getStartTime() == null){
                // set the start time to current deafult time
                startTimeString = getTodayAM_PM();
            } else {
                startTimeString = task.getStartTime();
            }

            if(task.getEndTime() == null){
                // set the end time to the current default time
                endTimeString = getTodayAM_PM();
            } else {
                endTimeString = task.getEndTime();
            }

            holder.taskTimePeriodTextView.setText(String.format(context.getResources()
                    .getConfiguration().locale,"%s - %s",startTimeString,endTimeString));

            // Date
            Date date = new Date();
            // The task date is read as epoch milliseconds, which is what Date.setTime expects.
            date.setTime(task.getTaskDateLong());
            holder.taskDateTextView.setText(simpleDateFormat.format(date));

        } catch (NullPointerException err) {
            // A NullPointerException partway through is logged, and the fields not yet set keep
            // the values from the row's previous binding.
            Log.e(TAG, "onBindViewHolder: " + err );
        }


    }

    @Override
    public int getItemCount() {
        return taskList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {
        CheckBox checkBox;
        TextView taskTimePeriodTextView;
        TextView taskDateTextView;
        OnTaskClickedListener onTaskClickedListener;
        OnTaskLongClicked onTaskLongClicked;
        /**
         * The card gets a background colour once, in the constructor, and is the main click
         * target.
         */
        CardView cardView;

        public ViewHolder(@NonNull View itemView,OnTaskClickedListener onTaskClickedListener,
                          OnTaskLongClicked onTaskLongClicked) {
            super(itemView);

            //Initialize UI elements
            this.onTaskClickedListener = onTaskClickedListener;
            checkBox = itemView.findViewById(R.id.item_month_events_title_text_view);
            cardView = itemView.findViewById(R.id.task_parent_card_view);
            taskDateTextView = itemView.findViewById(R.id.item_month_events_date_label);
            taskTimePeriodTextView = itemView.findViewById(R.id.item_month_events_time_text_view);
            this.onTaskLongClicked = onTaskLongClicked;

            // All four views share the same handlers, so a tap anywhere on the row reports the
            // same position.
            try{
                //Set click listener
                cardView.setOnClickListener(this);
                cardView.setOnLongClickListener(this);

                checkBox.setOnClickListener(this);
                checkBox.setOnLongClickListener(this);

                taskDateTextView.setOnClickListener(this);
                taskDateTextView.setOnLongClickListener(this);

                taskTimePeriodTextView.setOnClickListener(this);
                taskTimePeriodTextView.setOnLongClickListener(this);

                // The colour is picked once per holder, not per task, so it stays with the row
                // view across rebinding to different tasks.
                cardView.setCardBackgroundColor(ColorTool.getRandomDarkColor());
            } catch (Exception err) {
                // Any exception in the setup above is logged, and listeners attached before it
                // stay in place.
                Log.e(TAG, "ViewHolder: " + err );
            }


        }

        @Override
        public void onClick(View view) {
            // This holder's own checkbox is passed back so the caller acts on the row that was
            // tapped.
            onTaskClickedListener.onTaskClicked(getAdapterPosition(),checkBox);
        }

        @Override
        public boolean onLongClick(View view) {
            onTaskLongClicked.onTaskLongClicked(getAdapterPosition());
            // Returning true consumes the long press, so no click fires after it.
            return true;
        }
    }


    // Ads definitions
    private static final int AD_TYPE = 2007;
    private static final int CONTENT_TYPE = 3007;

    // ID for the ad unit:
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
}
