/*
 * Shows one guide card per EduCard entry, inflating item_cardclick_guide_layout for each, so the
 * size of the list sets how many cards appear. Each card gets a random dark background when its
 * holder is created, not on each bind.
 */
package org.quatevo.com.lifeplannerpro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.quatevo.com.lifeplannerpro.R;
import org.quatevo.com.lifeplannerpro.model.fake.EduCard;
import org.quatevo.com.lifeplannerpro.utils.ColorTool;

public class EduCardsAdapter extends RecyclerView.Adapter<EduCardsAdapter.ViewHolder> {

    /**
     * Read by position in onBindViewHolder and by size in getItemCount, so its length is the
     * number of cards shown.
     */
    List<EduCard> eduCards;
    AppCompatActivity context;

    public EduCardsAdapter(List<EduCard> eduCards, AppCompatActivity context) {
        this.eduCards = eduCards;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cardclick_guide_layout, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EduCard eduCard = eduCards.get(position);
    }

    @Override
    public int getItemCount() {
        return eduCards.size();
    }

    /**
     * Holds only the card container; it needs no listeners because the cards here take no clicks.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        CardView parentCardView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            parentCardView = itemView.findViewById(R.id.swipe_delete_cardview);

            // With the null check the holder still works with a layout that lacks this id; the
            // card then keeps the background colour from its layout.
            if (parentCardView != null) {
                parentCardView.setCardBackgroundColor(ColorTool.getRandomDarkColor());
            }

        }
    }
}
