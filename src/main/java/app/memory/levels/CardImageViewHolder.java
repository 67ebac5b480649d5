/*
 * Holds one card item's views for CardAdapter; the constructor finds the card and the icon in the
 * item view and routes card clicks to the adapter's handler.
 */
package app.memory.levels;

import android.view.View;
import android.widget.ImageView;

import net.selvovex.smarter.R;

import app.cardlist.CardAdapter;
import app.palette.ActionClickListener;
import androidx.recyclerview.widget.RecyclerView;

public final class CardImageViewHolder extends RecyclerView.ViewHolder {

    public final ImageView imageView;
    public final androidx.cardview.widget.CardView cardView;

    /** The name CardAdapter binds (type 10): the clickable card. */
    public final View containerView;

    public CardImageViewHolder(CardAdapter adapter, View view) {
        super(view);
        this.cardView = view.findViewById(R.id.card);
        // Throws ClassCastException if the adapter's handler is not an ActionClickListener.
        this.cardView.setOnClickListener((ActionClickListener) adapter.handler);
        this.imageView = view.findViewById(R.id.icon);
        this.containerView = cardView;
    }
}
