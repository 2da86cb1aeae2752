/*
 * Shows Checklist entries as colored dashboard cards with their titles, and reports a card tap
 * with its position and card view. The constructor replaces the field's initial empty ArrayList
 * with the caller's list, so counts and titles come from the caller's list from then on. Holders
 * look up several status and count views, but binding writes only the title. Coloring and click
 * handling both depend on the card view being found in the layout.
 */
package org.quatevo.com.lifeplannerpro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.model.Checklist;
import org.quatevo.com.lifeplannerpro.utils.ColorTool;

public class ProjectsAndListsAdapter extends RecyclerView.Adapter<ProjectsAndListsAdapter.ViewHolder> {
    /**
     * The initial empty list is replaced by the constructor argument.
     */
    List<Checklist> checklists = new ArrayList<>();
    Context context;
    OnProjectListClickedListener onProjectListClickedListener;
    private static final String TAG = ProjectsAndListsAdapter.class.getSimpleName();
    public ProjectsAndListsAdapter(List<Checklist> checklists, Context context, OnProjectListClickedListener onProjectListClickedListener) {
        this.checklists = checklists;
        this.context = context;
        this.onProjectListClickedListener = onProjectListClickedListener;
    }

    @NonNull
    @Override
    public ProjectsAndListsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dashboard_list_layout, parent, false);
        return new ProjectsAndListsAdapter.ViewHolder(itemView, onProjectListClickedListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ProjectsAndListsAdapter.ViewHolder holder, int position) {
        Checklist checklist = checklists.get(position);
        // Only the title is bound per row. The other text views keep what the layout gives them.
        holder.checklistTitleTextView.setText(checklist.getTitle());
    }

    @Override
    public int getItemCount() {
        return checklists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView checklistTitleTextView, statusTextView, totalTasksTextView, tasksLeftTextView, pendingItemsTextView;
        ImageView editCardImageView;
        CardView parentCardView;
        OnProjectListClickedListener onChecklistClickedListener;
        public ViewHolder(@NonNull View itemView, OnProjectListClickedListener onChecklistClickedListener) {
            super(itemView);
            parentCardView = itemView.findViewById(R.id.item_checklist_parent_container);
            checklistTitleTextView = itemView.findViewById(R.id.item_list_title_text_view);
            statusTextView = itemView.findViewById(R.id.item_list_status_text_view);
            totalTasksTextView = itemView.findViewById(R.id.item_list_total_tasks_text_view);
            tasksLeftTextView = itemView.findViewById(R.id.item_list_left_tasks_text_view);
            editCardImageView = itemView.findViewById(R.id.item_list_edit_list_image_view);

            this.onChecklistClickedListener = onChecklistClickedListener;
            // findViewById returns null when the layout lacks this id. The check keeps the
            // constructor from failing, and in that case the card gets neither a color nor a click
            // handler.
            if(parentCardView != null){
                //set the card view's background color
                parentCardView.setCardBackgroundColor(ColorTool.getRandomDarkColor());
                // The color is picked once per holder, so rebinding a recycled card to another
                // checklist keeps its color.
                parentCardView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
        // Calls the adapter's listener field, which is the same instance the holder was given, and
        // passes the card view. The position may be NO_POSITION (-1) during changes.
        onProjectListClickedListener.onProjectListClicked(getAdapterPosition(), parentCardView);
        }
    }

    public interface OnProjectListClickedListener{
        /**
         * cardView is the tapped row's card.
         */
        void onProjectListClicked(int position, CardView cardView);
    }
}
