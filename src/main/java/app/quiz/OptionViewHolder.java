package app.quiz;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.ui.action.ActionBindable;
import app.cardlist.CardAdapter;
import app.game.levels.LevelPresenter;
import app.palette.ClickHandler2;
import app.game.level2.MathLevel10Presenter;
import app.multiplayer.levels.MultiplayerMathLevel10Presenter;
import androidx.recyclerview.widget.RecyclerView;
import net.selvovex.smarter.R;

public final class OptionViewHolder extends RecyclerView.ViewHolder implements ActionBindable {
    public final CardAdapter presenter;


    public final ImageView imageView;
    public final TextView textView;
    /** The drag handle CardAdapter's touch handler starts drags from: the option's symbol. */
    public final View handleView;

    public OptionViewHolder(CardAdapter presenter, View itemView) {
        super(itemView);
        this.presenter = presenter;
        CardView cv1 = itemView.findViewById(R.id.option1);
        // Only the option1 card gets a listener: the adapter's click handler (extra).
        cv1.setOnClickListener((View.OnClickListener) presenter.extra);

        imageView = itemView.findViewById(R.id.symbol);
        textView = itemView.findViewById(R.id.text);
        handleView = imageView;
    }

    @Override
    public void bindAction() {
        // The list is redrawn before the new order is passed on to the level.
        try {
            presenter.notifyDataSetChanged();
        } catch (Throwable ignored) {
            // a failed redraw does not keep the answer from being handled
        }
        // The drop: the level checks the new order (single player 510 or its multiplayer twin).
        if (presenter.handler instanceof MathLevel10Presenter) {
            ((MathLevel10Presenter) presenter.handler).onDragEnded(presenter.items);
        } else {
            ((MultiplayerMathLevel10Presenter) presenter.handler).onDragEnded(presenter.items);
        }
    }
}
