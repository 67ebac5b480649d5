package app.palette;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import app.cardlist.CardAdapter;

import app.game.levels.LevelPresenter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.action.ActionBindable;

import net.selvovex.smarter.R;

public final class CardViewHolder extends RecyclerView.ViewHolder implements ActionBindable {
    public final CardView cardView;
    public final ImageView dataImage;
    public final CardAdapter adapter;

    /**
     * The card and the root view share the adapter's click listener, which must be a ClickHandler,
     * so a tap on either reaches the same handler.
     */
    public CardViewHolder(CardAdapter cardAdapter, View view) {
        super(view);
        this.adapter = cardAdapter;
        View cardViewById = view.findViewById(R.id.pageIndicator);
        this.cardView = (CardView) cardViewById;
        View imageViewById = view.findViewById(R.id.pageIndicatorContainer);
        this.dataImage = (ImageView) imageViewById;
        this.cardView.setOnClickListener((ClickHandler) cardAdapter.extra);
        view.setOnClickListener((ClickHandler) cardAdapter.extra);
    }

    @Override // app.ui.action.ActionBindable
    public final void bindAction() {
        CardAdapter cardAdapter = this.adapter;
        // A failure in release is swallowed so the presenter is still told that this card was
        // recycled.
        try {
            cardAdapter.release();
        } catch (Throwable ignored) {
        }
        ((LevelPresenter) cardAdapter.handler).onCardRecycled(cardAdapter.items);
    }
}
