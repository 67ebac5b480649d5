/*
 * Holds the views of one image card in the list. The constructor finds the card and its image, and
 * gives the card the adapter's shared click handler.
 */
package app.memory.levels;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import app.cardlist.CardAdapter;
import app.palette.ActionClickListener;
import androidx.recyclerview.widget.RecyclerView;

public final class ImageCardViewHolder2 extends RecyclerView.ViewHolder {
    public final CardView cardView;

    public final ImageView imageView;

    /** The name CardAdapter binds (type 12): the clickable card. */
    public final View containerView;

    public ImageCardViewHolder2(CardAdapter cardAdapter, View view) {
        super(view);
        CardView cardView = (CardView) view.findViewById(2131296865);
        this.cardView = cardView;
        // Here the handler must be an ActionClickListener, not the ClickHandler that the text
        // holder casts to. A handler of any other type throws ClassCastException.
        cardView.setOnClickListener((ActionClickListener) cardAdapter.handler);
        this.imageView = (ImageView) view.findViewById(2131296837);
        this.containerView = cardView;
    }
}
