package app.palette;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import app.cardlist.CardAdapter;

import app.game.levels.LevelPresenter;
import app.game.levels.ColorOrderListener;
import app.multiplayer.colors.MultiplayerColorLevelLogic;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.action.ActionBindable;

import net.selvovex.smarter.R;

public final class CardViewHolder extends RecyclerView.ViewHolder implements ActionBindable {
    public final CardView cardView;
    public final ImageView dataImage;
    public final CardAdapter adapter;
    /** The drag handle CardAdapter's touch handler starts drags from (type 4): the card's image. */
    public final View handleView;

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
        this.handleView = this.dataImage;
        this.cardView.setOnClickListener((ClickHandler) cardAdapter.extra);
        view.setOnClickListener((ClickHandler) cardAdapter.extra);
    }

    @Override // app.ui.action.ActionBindable
    public final void bindAction() {
        CardAdapter cardAdapter = this.adapter;
        // A failure in the redraw is swallowed so the level is still told the new order of the
        // cards.
        try {
            cardAdapter.notifyDataSetChanged();
        } catch (Throwable ignored) {
        }
        // The drop: level 805 checks the new order (single player or its multiplayer twin).
        if (cardAdapter.handler instanceof ColorOrderListener) {
            ((ColorOrderListener) cardAdapter.handler).checkSolution(cardAdapter.items);
        } else {
            ((MultiplayerColorLevelLogic) cardAdapter.handler).onColorsChanged(cardAdapter.items);
        }
    }
}
