package app.quiz;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.cardlist.CardAdapter;
import app.game.levels.LevelPresenter;
import app.palette.ClickHandler2;
import app.game.level2.ColorSequenceLevel;
import app.multiplayer.levels.MultiplayerMathLevel22Presenter;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.action.ActionBindable;

import net.selvovex.smarter.R;

public final class CardViewHolder extends RecyclerView.ViewHolder implements ActionBindable {
    public final TextView titleView;
    public final ImageView imageView;
    public final CardAdapter presenter;
    /** The names CardAdapter binds: the item text and the drag handle (the card's image). */
    public final TextView textView;
    public final View handleView;

    public CardViewHolder(CardAdapter presenter, View item) {
        super(item);
        this.presenter = presenter;
        // Clicks are attached to the mcv_item card rather than the root item view.
        CardView mcvItem = (CardView) item.findViewById(R.id.mcv_item);
        mcvItem.setOnClickListener((View.OnClickListener) presenter.extra);
        imageView = (ImageView) item.findViewById(R.id.image);
        titleView = (TextView) item.findViewById(R.id.text_view);
        textView = titleView;
        handleView = imageView;

    }

    @Override
    public final void bindAction() {
        CardAdapter p = presenter;
        // A failing redraw is swallowed so the level is still told about the current items.
        try {
            p.notifyDataSetChanged();
        } catch (Throwable ignored){}
        // The drop: the level checks the new order (single player 522 or its multiplayer twin).
        if (p.handler instanceof ColorSequenceLevel) {
            ((ColorSequenceLevel) p.handler).onSequenceProgress(p.items);
        } else {
            ((MultiplayerMathLevel22Presenter) p.handler).onDragEnded(p.items);
        }
    }
}
