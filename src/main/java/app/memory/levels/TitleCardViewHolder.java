package app.memory.levels;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import net.selvovex.smarter.R;

import app.cardlist.CardAdapter;
import app.game.levels.LevelPresenter;
import app.palette.ClickHandler2;
import app.ui.action.ActionBindable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Card holder with an image and a title. Binding refreshes the adapter and then passes its items
 * to the presenter.
 */
public final class TitleCardViewHolder extends RecyclerView.ViewHolder implements ActionBindable {
    public final ImageView imageView;
    public final TextView titleView;
    public final CardAdapter adapter;

    public TitleCardViewHolder(CardAdapter mAdapter, View view) {
        super(view);
        this.adapter = mAdapter;
        ((CardView) view.findViewById(R.id.card)).setOnClickListener((ClickHandler2) mAdapter.clickHandler);
        this.imageView = (ImageView) view.findViewById(R.id.image);
        this.titleView = (TextView) view.findViewById(R.id.title);
    }

    @Override
    public void bindAction() {
        CardAdapter cardAdapter = adapter;
        // Any Throwable from the refresh is swallowed, errors included, so the presenter is still
        // updated.
        try {
            cardAdapter.notifyCardsChanged();
        } catch (Throwable t) {
            // a failed refresh does not stop the presenter update
        }
        // The adapter's clickListener must be a LevelPresenter, or this cast throws.
        LevelPresenter presenter = (LevelPresenter) cardAdapter.clickListener;
        presenter.onItemsUpdated(cardAdapter.items);
    }
}
