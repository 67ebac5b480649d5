package app.quiz;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.cardlist.CardAdapter;
import app.game.levels.LevelPresenter;
import app.palette.ClickHandler2;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.action.ActionBindable;

import net.selvovex.smarter.R;

public final class CardViewHolder extends RecyclerView.ViewHolder implements ActionBindable {
    public final TextView titleView;
    public final ImageView imageView;
    public final CardAdapter presenter;

    public CardViewHolder(CardAdapter presenter, View item) {
        super(item);
        this.presenter = presenter;
        // Clicks are attached to the mcv_item card rather than the root item view.
        CardView mcvItem = (CardView) item.findViewById(R.id.mcv_item);
        mcvItem.setOnClickListener((ClickHandler2) presenter.clickHandler);
        imageView = (ImageView) item.findViewById(R.id.image);
        titleView = (TextView) item.findViewById(R.id.text_view);

    }

    @Override
    public final void bindAction() {
        CardAdapter p = presenter;
        // A failing refresh is swallowed so the listener is still told about the current items.
        try {
            p.refresh();
        } catch (Throwable ignored){}
        ((LevelPresenter) p.clickListener).onItemsChanged(p.items);
    }
}
