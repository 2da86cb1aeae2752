/*
 * Feeds a RecyclerView from a list of Task objects that mixes real tasks with title-less
 * placeholders. getItemViewType decides for each position whether the row is a task card or an
 * AdView, and onCreateViewHolder builds the matching view. For a task row, onBindViewHolder looks
 * up the task's checklist through ChecklistDaoImpl, fills in the title, completion state, time
 * range and date, and sets a card tap that opens the task. Ad rows use the same ViewHolder class
 * as task rows, and NullPointerException catches in the holder and in the bind absorb the views an
 * ad row lacks.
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
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.ChecklistDaoImpl;
import org.quatevo.com.lifeplannerpro.model.Checklist;
import org.quatevo.com.lifeplannerpro.model.Task;
import org.quatevo.com.lifeplannerpro.utils.ColorTool;
import org.quatevo.com.lifeplannerpro.views.dialog.NewTaskDialog;

/**
 * Dashboard task rows with ad rows for placeholder tasks at fixed positions. Tapping a card opens
 * the task in NewTaskDialog, and ticking its box goes to the listener.
 */
public class DashboardTaskAdapter extends RecyclerView.Adapter<DashboardTaskAdapter.ViewHolder> {
    /**
     * Shared with the caller; getItemViewType, onBindViewHolder and getItemCount all index into
     * it.
     */
    List<Task> taskList;

    /**
     * Formats a task date as short weekday, short month name, two-digit day and four-digit year,
     * in the default locale because none is passed.
     */
    private SimpleDateFormat simpleDateFormat;
    OnTaskClickedListener onTaskClickedListener;

    AppCompatActivity context;

    /*
     * Ad unit id.
     * */
    private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    /**
     * The two view-type codes returned by getItemViewType only need to differ from each other.
     */
    private static final int AD_TYPE = 2007;
    private static final int CONTENT_TYPE = 3007;
    private static final String TAG = "DashboardTaskAdapter";


    public DashboardTaskAdapter(AppCompatActivity context, List<Task> taskList,
                                OnTaskClickedListener onTaskClickedListener) {
        this.context = context;
        this.taskList = taskList;
        this.onTaskClickedListener = onTaskClickedListener;

        try {
            simpleDateFormat = new SimpleDateFormat("EEE MMM dd, yyyy");
        } catch (Exception e) {
            simpleDateFormat = new SimpleDateFormat("EEE MMM dd, yyyy");
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An ad row gets an AdView built in code instead of an inflated layout, but it is still
        // wrapped in the same ViewHolder type.
        if (viewType == AD_TYPE) {
            AdView adView = new AdView(context);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE); // Set the ad size to MEDIUM_RECTANGLE
            adView.setAdUnitId(AD_UNIT_ID); // Set your ad unit ID

            // Set the layout parameters for the AdView
            float density = context.getResources().getDisplayMetrics().density;
            // MEDIUM_RECTANGLE is 250 dp tall, so multiplying by density gives pixels; at density
            // 2.0 the row is 500 px tall and fills the parent's width.
            int adHeight = Math.round(AdSize.MEDIUM_RECTANGLE.getHeight() * density);
            adView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    adHeight
            ));

            // Create an ad request and load the ad.
            AdRequest adRequest = new AdRequest.Builder().build();
            if (adRequest != null) {
                // The ad loads once, when the holder is created; rebinding the holder does not
                // request it again.
                adView.loadAd(adRequest);
            }

            return new ViewHolder(adView, onTaskClickedListener);

        }

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dashboard_tasks,
                parent, false);

        return new ViewHolder(v, onTaskClickedListener);
    }

    /**
     * Builds the current time as 12-hour hours, minutes and an AM/PM marker, zero-padded, so 9:05
     * in the morning gives "09:05 AM" and 14:05 gives "02:05 PM".
     */
    private String getTodayAM_PM() {

        // Get the system’s hours and minutes
        Calendar calendar = Calendar.getInstance();

        // Check if it is AM or PM
        boolean isAM = calendar.get(Calendar.AM_PM) == Calendar.AM;
        String amPm = isAM ? "AM" : "PM";
        // Make your string using String.format()
        String hours = String.format("%02d", calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR));
        String minutes = String.format("%02d", calendar.get(Calendar.MINUTE));

        // return string
        return String.format(context.getResources().getConfiguration().locale, "%s:%s %s", hours, minutes, amPm);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        try {
            // Reads the holder's current adapter position instead of the position argument.
            final Task task = taskList.get(holder.getAdapterPosition());
            // A task without a title is a placeholder, ad row or not, so the bind stops here and
            // never touches the holder's empty view fields.
            if (task.getTitle() == null) {
                return;
            }

            // A new DAO and a checklist query are made for each bound row.
            ChecklistDaoImpl checklistDao = new ChecklistDaoImpl(context);
            Checklist checklist = task.getChecklistUuid() == null ? null : checklistDao.getEntry(task.getChecklistUuid());
            if (checklist != null) {
                holder.projectNameTextView.setText(checklist.getTitle());
            } else {
                // A task with no checklist uuid, or whose checklist is not found, is labelled
                // "Important".
                holder.projectNameTextView.setText("Important");
            }

            // Only a completion status of exactly 1 counts as done; any other value unticks the
            // box, which also clears the state a recycled holder carried.
            holder.checkBox.setChecked(task.getCompletion_status() == 1);

            holder.checkBox.setText(task.getTitle());
            String startTime = task.getStartTime();
            // A missing start or end time falls back to the current clock time, so a task with
            // neither shows something like "09:05 AM - 09:05 AM".
            if (startTime == null)
                startTime = getTodayAM_PM();
            String endTime = task.getEndTime();
            if (endTime == null)
                endTime = getTodayAM_PM();
            holder.taskTimePeriodTextView.setText(String.format(context.getResources().getConfiguration().locale, "%s - %s", startTime, endTime));
            Date date = new Date();
            // getTaskDateLong is read as epoch milliseconds.
            date.setTime(task.getTaskDateLong());
            holder.taskDateTextView.setText(simpleDateFormat.format(date));

            // The listener is set again on every bind so that the dialog opens this row's task,
            // with its checklist uuid and the app name string.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewTaskDialog newTaskDialog = new NewTaskDialog(context, context,
                            task.getChecklistUuid(), context.getResources().getString(R.string.app_name));
                    newTaskDialog.setTask(task);
                    newTaskDialog.show();
                }
            });
        } catch (NullPointerException e) {
            // Any NullPointerException during the bind is logged, and the row keeps whatever
            // fields were set before it.
            Log.e(TAG, "onBindViewHolder: " + e);
        }
    }

    @Override
    public int getItemCount() {
        return taskList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A placeholder task (no title, as TodayFragment inserts) at adapter position 3, 9, 15, 27
        // or 36 becomes an ad row; a real task always shows.
        if (taskList.get(position).getTitle() != null) {
            return CONTENT_TYPE;
        } else if (position == 3) {
            return AD_TYPE;
        } else if (position == 9) {
            return AD_TYPE;
        } else if (position == 15) {
            return AD_TYPE;
        } else if (position == 27) {
            return AD_TYPE;
        } else if (position == 36) {
            return AD_TYPE;
        }
        return CONTENT_TYPE;
    }

    /**
     * Built for both task rows and ad rows; the checkbox gets the click handler, while the card's
     * tap is set per bind in onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView taskTimePeriodTextView, taskDateTextView, projectNameTextView;
        CheckBox checkBox;
        CardView cardView;
        OnTaskClickedListener onTaskClickedListener;

        public ViewHolder(@NonNull View itemView, OnTaskClickedListener onTaskClickedListener) {
            super(itemView);
            this.onTaskClickedListener = onTaskClickedListener;
            checkBox = itemView.findViewById(R.id.item_month_events_title_text_view);
            cardView = itemView.findViewById(R.id.task_parent_card_view);
            taskDateTextView = itemView.findViewById(R.id.item_month_events_date_label);
            taskTimePeriodTextView = itemView.findViewById(R.id.item_month_events_time_text_view);
            projectNameTextView = itemView.findViewById(R.id.project_name_textview);

            // In an AdView holder none of these ids exist, so checkBox is null and the call
            // throws; the catch lets ad holders still be created.
            try {
                checkBox.setOnClickListener(this);
                // The card colour is chosen once per holder, so it survives rebinding.
                cardView.setCardBackgroundColor(ColorTool.getRandomDarkColor());
            } catch (NullPointerException e) {
                Log.e(TAG, "ViewHolder: " + e);
            }
        }

        @Override
        public void onClick(View v) {
            // The checkbox is passed along so the listener can read or reset its checked state for
            // this position.
            onTaskClickedListener.onTaskClicked(getAdapterPosition(), checkBox);
        }
    }

    /**
     * Receives the adapter position of a checkbox tap together with the checkbox itself.
     */
    public interface OnTaskClickedListener {
        void onTaskClicked(int position, @NonNull CheckBox checkBox);
    }

}
