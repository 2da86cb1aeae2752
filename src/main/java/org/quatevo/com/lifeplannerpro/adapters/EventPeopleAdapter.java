/*
 * Binds a list of Person objects to rows that show each person's names, and passes taps back to
 * the caller as a row position. The adapter keeps the caller's list reference, so the row count
 * and contents follow that list, and the caller must notify the adapter after changing it. Each
 * holder is created with the same listener, and a null listener leaves rows without a click
 * handler.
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
import org.quatevo.com.lifeplannerpro.model.Person;

public class EventPeopleAdapter extends RecyclerView.Adapter<EventPeopleAdapter.ViewHolder> {
    /**
     * Backing data: element i is shown in row i, and the list's size is the row count.
     */
    private List<Person> personList;
    private Context context;
    /**
     * May be null. It is handed to each holder, which then does not attach a click handler.
     */
    private OnEventPeopleClickedListener eventPeopleClickedListener;

    public EventPeopleAdapter(Context context, List<Person> people, OnEventPeopleClickedListener eventPeopleClickedListener) {
      this.context = context;
      this.personList = people;
      this.eventPeopleClickedListener = eventPeopleClickedListener;
    }

    @NonNull
    @Override
    public EventPeopleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout's params resolve against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_people_layout, parent, false);
        return new EventPeopleAdapter.ViewHolder(itemView, eventPeopleClickedListener);
    }

    @Override
    public void onBindViewHolder(@NonNull EventPeopleAdapter.ViewHolder holder, int position) {
        // RecyclerView supplies a position in 0..getItemCount()-1. Only the names text is
        // rewritten on rebind.
        Person person = personList.get(position);
        holder.personTitleTextView.setText(person.getNames());
    }

    @Override
    public int getItemCount() {
        return personList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView personTitleTextView;
        View parentContainerView;
        OnEventPeopleClickedListener onEventPeopleClickedListener;

        public ViewHolder(@NonNull View itemView, OnEventPeopleClickedListener eventPeopleClickedListener) {
            super(itemView);
            parentContainerView = itemView.findViewById(R.id.item_event_people_container_view);
            personTitleTextView = itemView.findViewById(R.id.item_event_people_title_text_view);
            this.onEventPeopleClickedListener = eventPeopleClickedListener;
            // A row answers taps only where a listener was given; the details screen passes none.
            if (eventPeopleClickedListener != null)
                itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the holder's current adapter position. RecyclerView returns NO_POSITION (-1)
            // while the row is pending removal or rebinding, and that value reaches the listener
            // unchanged.
            onEventPeopleClickedListener.onEventPersonClicked(getAdapterPosition());
        }
    }

    /**
     * The int passed is an index into the same list the adapter was built with.
     */
    public interface OnEventPeopleClickedListener{
        void onEventPersonClicked(int position);
    }



}
