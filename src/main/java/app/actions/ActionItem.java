package app.actions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.cardlist.CardAdapter;
import app.game.levels2.MemoryColorLevel;
import app.ui.action.ActionBindable;

import net.selvovex.smarter.R;

/**
 * One row of the colour-word list that level 604 (MemoryLevel4Fragment, CardAdapter type 14) lets
 * the player drag back into the memorized order: the word and the handle the drag starts from.
 * A tap on the card goes to the adapter's click handler (extra); a drop hands the new order to
 * the level.
 */
public final class ActionItem extends RecyclerView.ViewHolder implements ActionBindable {
    public final CardAdapter adapter;
    public final CardView cardView;
    public final ImageView handleView;
    public final TextView textView;

    public ActionItem(CardAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.cardView = (CardView) view.findViewById(R.id.cardView);
        this.cardView.setOnClickListener((View.OnClickListener) adapter.extra);
        this.handleView = (ImageView) view.findViewById(R.id.handle);
        this.textView = (TextView) view.findViewById(R.id.textView);
    }

    /**
     * The drop: the list is redrawn, then the level checks the order; a failed redraw does not
     * keep the order from being checked.
     */
    @Override
    public void bindAction() {
        CardAdapter adapter = this.adapter;
        try {
            adapter.notifyDataSetChanged();
        } catch (Throwable ignored) {
        }
        ((MemoryColorLevel) adapter.handler).onInputSequence(adapter.items);
    }
}
