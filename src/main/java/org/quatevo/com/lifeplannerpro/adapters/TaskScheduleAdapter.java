/*
 * Shows task schedules as a tappable list in which at most one schedule is highlighted when
 * selection starts out on one entry or none, though more than one can be highlighted when several
 * are already flagged. onCreateViewHolder inflates a row layout, and the ViewHolder looks up its
 * container, icon and name views once. onBindViewHolder fills those views from the TaskSchedule at
 * the position and paints the row from the model's selected flag. A click changes the flags on the
 * shared list and rebinds every row, so the row colours always follow the models.
 */
package org.quatevo.com.lifeplannerpro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.model.TaskSchedule;

public class TaskScheduleAdapter extends RecyclerView.Adapter<TaskScheduleAdapter.ViewHolder> {

    /**
     * Used only to fetch drawables and colours while binding.
     */
    Context context;
    /**
     * Owned by the caller and read by index. Clicks write the selected flag back into these same
     * objects.
     */
    List<TaskSchedule> taskScheduleList;

    public TaskScheduleAdapter(Context context, List<TaskSchedule> taskScheduleList){
        this.context = context;
        this.taskScheduleList = taskScheduleList;
    }

    @NonNull
    @Override
    public TaskScheduleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_task_schedule_layout,parent,false);
        return new TaskScheduleAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskScheduleAdapter.ViewHolder holder, int position) {
        TaskSchedule taskSchedule = taskScheduleList.get(position);
        holder.scheduleNameTextView.setText(taskSchedule.getName());
        // The icon set here is always replaced by one of the bell drawables below, so the icon
        // that shows depends only on the selected flag.
        holder.scheduleIcon.setImageResource(taskSchedule.getImage_resource_id());

        // A click selects this schedule alone and rebinds the rows, which paint from isSelected.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The match is by object identity. Only this exact instance is selected, and an
                // equal but separate object stays unselected.
                for (TaskSchedule schedule : taskScheduleList) schedule.setSelected(schedule == taskSchedule);
                // Every row is rebound, not just this one, so the row that was selected before can
                // repaint as unselected.
                notifyDataSetChanged();
            }
        });

        // Selected rows get the bell_selected icon, white text and the selected background. All
        // others get bell_unselected, black text and the gray background, so a recycled row never
        // keeps the old look.
        if(taskSchedule.isSelected()){
            holder.scheduleIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.bell_selected));
            holder.scheduleNameTextView.setTextColor(context.getResources().getColor(android.R.color.white));
            holder.parentLayout.setBackground(context.getResources().getDrawable(R.drawable.curved_background_selected));
        } else {
            holder.scheduleIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.bell_unselected));
            holder.scheduleNameTextView.setTextColor(context.getResources().getColor(android.R.color.black));
            holder.parentLayout.setBackground(context.getResources().getDrawable(R.drawable.curved_gray_background));
        }
    }

    @Override
    public int getItemCount() {
        return taskScheduleList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout parentLayout;
        ImageView scheduleIcon;
        TextView scheduleNameTextView;

        public ViewHolder(View itemView) {
            super(itemView);

            parentLayout = itemView.findViewById(R.id.item_task_schedule_container);
            scheduleIcon = itemView.findViewById(R.id.item_task_schedule_image_view);
            scheduleNameTextView = itemView.findViewById(R.id.item_task_schedule_name);
        }
    }


}
