/*
 * Binds Person entries to rows with a name, a circular profile picture and a selection checkbox,
 * and reports taps on the row or its checkbox. The stored image URI string is parsed as JSON into
 * a java.io.File with Jackson, and Picasso loads that file into the image view. Persons without a
 * URI get the placeholder instead. The container and the checkbox both call the same onClick,
 * which hands the listener the position and the row's checkbox, so the checked state is left to
 * the caller.
 */
package org.quatevo.com.lifeplannerpro.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.model.Person;

public class PeopleAdapter extends RecyclerView.Adapter<PeopleAdapter.ViewHolder> {
    List<Person> personList;
    Context context;
    OnPersonClickedListener onPersonClickedListener;
    private static final String TAG = "PeopleAdapter";
    public PeopleAdapter(List<Person> personList, Context context, OnPersonClickedListener onPersonClickedListener) {
        this.personList = personList;
        this.context = context;
        this.onPersonClickedListener = onPersonClickedListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_people_layout, parent, false);
        return new ViewHolder(itemView, onPersonClickedListener);
    }

    @Override
    public void onBindViewHolder(@NonNull PeopleAdapter.ViewHolder holder, int position) {
        Person person = personList.get(position);
        // A missing id in item_people_layout leaves this field null. Only a log line is written,
        // and binding continues.
        if(holder.personNameTextView == null)
            Log.e(TAG, "onBindViewHolder: personNameTextView is null");
        if(person.getNames() != null)
        holder.personNameTextView.setText(person.getNames());

        //Set the picture unto the profile's image view
        if(person.getImageUri() != null){
            // A new ObjectMapper is created on each bind that has a picture.
            ObjectMapper objectMapper = new ObjectMapper();
            File profile_pic = null;
            try {
                // The value is parsed as JSON, so it must be a JSON value Jackson can turn into a
                // File, such as a quoted path string. An unquoted path fails with an IOException.
                profile_pic = objectMapper.readValue(person.getImageUri(), File.class);
            }catch (IOException e){
                e.printStackTrace();
                // On a parse failure, binding ends here and no Picasso request is made for this
                // row.
                return;
            }
            // Picasso loads asynchronously into the image view.
            Picasso.get().load(profile_pic).into(holder.profileImageView);
        } else {
            // A person without a picture gets the placeholder, not the recycled holder's photo.
            Picasso.get().load((File) null).placeholder(R.drawable.placeholder).into(holder.profileImageView);
        }
    }

    @Override
    public int getItemCount() {
        return personList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        OnPersonClickedListener onPersonClickedListener;
        TextView personNameTextView;
        CircleImageView profileImageView;
        CheckBox personSelectCheckbox;
        View parentContainer;
        public ViewHolder(@NonNull View itemView, OnPersonClickedListener onPersonClickedListener) {
            super(itemView);
            parentContainer = itemView.findViewById(R.id.item_people_container);
            personNameTextView = itemView.findViewById(R.id.item_people_name_text_view);
            personSelectCheckbox = itemView.findViewById(R.id.item_person_select_image_view);
            profileImageView = itemView.findViewById(R.id.people_image_view);
            this.onPersonClickedListener = onPersonClickedListener;
            parentContainer.setOnClickListener(this);
            // The checkbox shares the handler with the container, so a tap on either produces the
            // same callback.
            personSelectCheckbox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        // The checkbox passed is always this holder's, whichever view was tapped. The position may
        // be NO_POSITION (-1) during layout changes.
        onPersonClickedListener.onPersonClicked(getAdapterPosition(), personSelectCheckbox);
        }
    }
    public interface OnPersonClickedListener{
        /**
         * Implementers receive the row's checkbox so they can read or change its state.
         */
        void onPersonClicked(int position, CheckBox personSelectCheckbox);
    }
}
