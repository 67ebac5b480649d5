/*
 * Holds the views of one text card in a RecyclerView list. The constructor finds the card and its
 * title, and gives the card the adapter's shared click handler, so every row reports taps through
 * that one listener.
 */
package app.memory.levels;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.cardlist.CardAdapter;
import androidx.recyclerview.widget.RecyclerView;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public final CardView cardView;

    public final TextView titleView;

    /** The names CardAdapter binds (its course_item/card_level rows): the item text and the clickable card. */
    public final TextView textView;
    public final View containerView;

    public CardViewHolder(CardAdapter cardAdapter, View view) {
        super(view);
        CardView cardView = (CardView) view.findViewById(2131296865);
        this.cardView = cardView;
        // The adapter's handler must be a ClickHandler; any other type makes this cast throw
        // ClassCastException while the row is being built.
        cardView.setOnClickListener((ClickHandler) cardAdapter.handler);
        this.titleView = (TextView) view.findViewById(2131297287);
        this.textView = titleView;
        this.containerView = cardView;
    }
}
