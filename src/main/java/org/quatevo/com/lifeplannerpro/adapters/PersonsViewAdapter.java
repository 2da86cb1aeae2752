/*
 * Displays a read-only list of Person entries, one card per person showing their names. There is
 * no click listener, so rows report nothing back. The caller's list is held by reference and read
 * on every bind and every count.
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

import java.util.List;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.model.Person;

public class PersonsViewAdapter extends RecyclerView.Adapter<PersonsViewAdapter.ViewHolder> {
    /**
     * Row i shows element i, and the list's size is the row count.
     */
    private List<Person> personList;
    private Context context;

    public PersonsViewAdapter(List<Person> persons, Context context) {
        this.context = context;
        this.personList = persons;
    }

    @NonNull
    @Override
    public PersonsViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_layout, parent, false);
        return new PersonsViewAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PersonsViewAdapter.ViewHolder holder, int position) {
        Person person = personList.get(position);
        // Only the name text changes from row to row.
        holder.nameLabelTextView.setText(person.getNames());
    }

    @Override
    public int getItemCount() {
        return personList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        CardView parentViewCardView;
        TextView nameLabelTextView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameLabelTextView = itemView.findViewById(R.id.item_person_name_textview);
            parentViewCardView = itemView.findViewById(R.id.item_person_cardview);
        }
    }
}
