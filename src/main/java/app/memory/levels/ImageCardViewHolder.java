package app.memory.levels;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import net.selvovex.smarter.R;

import app.cardlist.CardAdapter;
import app.game.levels2.ColorSequenceLevel;
import app.palette.ClickHandler2;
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

    /** The names CardAdapter binds (type 11): the card's picture (icon) and the drag handle (image). */
    public final ImageView imageView;
    public final View handleView;

    public ImageCardViewHolder(CardAdapter mAdapter, View view) {
        super(view);
        this.adapter = mAdapter;
        ((CardView) view.findViewById(R.id.card)).setOnClickListener((ClickHandler2) mAdapter.extra);
        this.thumbView = (ImageView) view.findViewById(R.id.image);
        this.iconView = (ImageView) view.findViewById(R.id.icon);
        this.imageView = iconView;
        this.handleView = thumbView;
    }

    @Override
    public void bindAction() {
        CardAdapter cardAdapter = adapter;
        // Any Throwable from the refresh is swallowed, errors included, so checkUserSequence still
        // runs.
        try {
            cardAdapter.notifyDataSetChanged();
        } catch (Throwable e) {
            // a failed refresh does not stop the presenter update
        }
        // The adapter's handler must be the level's ColorSequenceLevel, or this cast throws.
        ColorSequenceLevel presenter = (ColorSequenceLevel) cardAdapter.handler;
        presenter.checkUserSequence(cardAdapter.items);
    }
}
