/*
 * Shows the persons picked so far as small cards with their names, and reports a tap on any card
 * by position. The constructor swaps the field's initial empty list for the caller's list, so the
 * caller adds or removes persons there and notifies the adapter. A null entry in that list still
 * counts as a row but binds no text. The whole item view is clickable, and every holder shares the
 * one listener.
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

import java.util.ArrayList;
import java.util.List;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.model.Person;

public class SelectedPersonsAdapter extends RecyclerView.Adapter<SelectedPersonsAdapter.ViewHolder> {
    /**
     * The initial empty list is replaced by the constructor argument.
     */
    List<Person> selectedPersonsList = new ArrayList<>();
    Context context;
    OnPersonClickedListener onPersonClickedListener;

    public SelectedPersonsAdapter(List<Person> selectedPersonsList, Context context, OnPersonClickedListener onPersonClickedListener) {
        this.selectedPersonsList = selectedPersonsList;
        this.context = context;
        this.onPersonClickedListener = onPersonClickedListener;
    }

    @NonNull
    @Override
    public SelectedPersonsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_selected_view, parent, false);
        return new SelectedPersonsAdapter.ViewHolder(itemView, onPersonClickedListener);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedPersonsAdapter.ViewHolder holder, int position) {
        Person person = selectedPersonsList.get(position);
        // A null person returns before setText, yet the row still takes up a position.
        if(person == null)
            return;
        holder.personNameTextView.setText(person.getNames());
    }

    @Override
    public int getItemCount() {
        return selectedPersonsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView personNameTextView;
        CardView parentCardView;
        OnPersonClickedListener onPersonClickedListener;
        public ViewHolder(@NonNull View itemView, OnPersonClickedListener onPersonClickedListener) {
            super(itemView);
            parentCardView = itemView.findViewById(R.id.item_person_selected_parent_conteiner);
            personNameTextView = itemView.findViewById(R.id.item_selected_person_name);
            this.onPersonClickedListener = onPersonClickedListener;
            // The root item view takes the tap, so touching anywhere on the card reports it.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is called without a null check, so one must be supplied. The position
            // may be NO_POSITION (-1) while rows change.
            onPersonClickedListener.onPersonClicked(getAdapterPosition());
        }
    }

    public interface OnPersonClickedListener{
        /**
         * position indexes the list the adapter was built with.
         */
        void onPersonClicked(int position);
    }
}
