package app.memory.levels;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import net.selvovex.smarter.R;

import app.cardlist.CardAdapter;
import app.game.levels2.MemoryLevel14Game;
import app.palette.ClickHandler;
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

    /** The names CardAdapter binds (type 8): the item text (title) and the drag handle (image). */
    public final TextView textView;
    public final View handleView;

    public TitleCardViewHolder(CardAdapter mAdapter, View view) {
        super(view);
        this.adapter = mAdapter;
        ((CardView) view.findViewById(R.id.card)).setOnClickListener((ClickHandler) mAdapter.extra);
        this.imageView = (ImageView) view.findViewById(R.id.image);
        this.titleView = (TextView) view.findViewById(R.id.title);
        this.textView = titleView;
        this.handleView = imageView;
    }

    @Override
    public void bindAction() {
        CardAdapter cardAdapter = adapter;
        // Any Throwable from the refresh is swallowed, errors included, so the presenter is still
        // updated.
        try {
            cardAdapter.notifyDataSetChanged();
        } catch (Throwable t) {
            // a failed refresh does not stop the presenter update
        }
        // The adapter's handler must be the level's MemoryLevel14Game, or this cast throws.
        MemoryLevel14Game presenter = (MemoryLevel14Game) cardAdapter.handler;
        presenter.onPlayerInput(cardAdapter.items);
    }
}
