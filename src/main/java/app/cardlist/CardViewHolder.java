/*
 * Holds the card and image views of one card_image row for the adapter's type 0. On creation it
 * sends card clicks to the adapter's handler, which must be this package's ActionClickListener or
 * the cast throws.
 */
package app.cardlist;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import androidx.recyclerview.widget.RecyclerView;

import net.selvovex.smarter.R;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public final CardView cardView;
    public final ImageView imageView;

    public CardViewHolder(CardAdapter adapter, View view) {
        super(view);
        this.cardView = (CardView) view.findViewById(R.id.cardview);
        this.cardView.setOnClickListener((ActionClickListener) adapter.handler);
        this.imageView = (ImageView) view.findViewById(R.id.image_view);
    }
}
