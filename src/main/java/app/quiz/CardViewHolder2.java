package app.quiz;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.ui.action.ActionBindable;
import app.cardlist.CardAdapter;
import app.game.levels.LevelPresenter;
import app.palette.ClickHandler2;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The card tap is routed to the adapter's recyclerView, so that view must be a ClickHandler2 or
 * the constructor's cast fails.
 */
public final class CardViewHolder2 extends RecyclerView.ViewHolder implements ActionBindable {
    public final CardAdapter presenter;
    public final ImageView imageView;
    public final TextView label;

    public CardViewHolder2(CardAdapter cardAdapter, View view) {
        super(view);
        presenter = cardAdapter;
        ((CardView) view.findViewById(R.id.cardView)).setOnClickListener((ClickHandler2) cardAdapter.recyclerView);
        imageView = (ImageView) view.findViewById(R.id.btnAction);
        label = (TextView) view.findViewById(R.id.tvLabel);
    }

    /**
     * Any failure in resetSelection is swallowed so that the adapter's items are still submitted.
     * The click listener must be a LevelPresenter.
     */
    @Override
    public void bindAction() {
        CardAdapter cardAdapter = this.presenter;
        try {
            cardAdapter.resetSelection();
        } catch (Throwable th) {
        }
        ((LevelPresenter) cardAdapter.clickListener).submitAnswer(cardAdapter.items);
    }
}
