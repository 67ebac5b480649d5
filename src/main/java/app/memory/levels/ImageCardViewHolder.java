package app.memory.levels;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import net.selvovex.smarter.R;

import app.cardlist.CardAdapter;
import app.game.levels.LevelPresenter;
import app.palette.ClickHandler;
import app.ui.action.ActionBindable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Card holder with a thumbnail and an icon. Binding refreshes the adapter and then passes its
 * items to the presenter.
 */
public final class ImageCardViewHolder extends RecyclerView.ViewHolder implements ActionBindable {
    public final ImageView thumbView;
    public final ImageView iconView;
    public final CardAdapter adapter;

    public ImageCardViewHolder(CardAdapter mAdapter, View view) {
        super(view);
        this.adapter = mAdapter;
        ((CardView) view.findViewById(R.id.card)).setOnClickListener((ClickHandler) mAdapter.clickHandler);
        this.thumbView = (ImageView) view.findViewById(R.id.image);
        this.iconView = (ImageView) view.findViewById(R.id.icon);
    }

    @Override
    public void bindAction() {
        CardAdapter cardAdapter = adapter;
        // Any Throwable from the refresh is swallowed, errors included, so onItemsUpdated still
        // runs.
        try {
            cardAdapter.notifyCardsChanged();
        } catch (Throwable e) {
            // a failed refresh does not stop the presenter update
        }
        // The adapter's clickListener must be a LevelPresenter, or this cast throws.
        LevelPresenter presenter = (LevelPresenter) cardAdapter.clickListener;
        presenter.onItemsUpdated(cardAdapter.items);
    }
}
