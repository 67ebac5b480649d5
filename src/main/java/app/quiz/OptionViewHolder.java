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
import net.selvovex.smarter.R;

public final class OptionViewHolder extends RecyclerView.ViewHolder implements ActionBindable {
    public final CardAdapter presenter;


    public final ImageView imageView;
    public final TextView textView;

    public OptionViewHolder(CardAdapter presenter, View itemView) {
        super(itemView);
        this.presenter = presenter;
        CardView cv1 = itemView.findViewById(R.id.option1);
        // Only the option1 card gets a listener; presenter.recyclerView must implement
        // ClickHandler2 or this cast throws.
        cv1.setOnClickListener((ClickHandler2) presenter.recyclerView);

        imageView = itemView.findViewById(R.id.symbol);
        textView = itemView.findViewById(R.id.text);
    }

    @Override
    public void bindAction() {
        // The selection is cleared before the answer is passed on, and presenter.clickListener
        // must be a LevelPresenter.
        try {
            presenter.resetSelection();
        } catch (Throwable ignored) {
            // a failed reset does not keep the answer from being handled
        }
        ((LevelPresenter) presenter.clickListener).handleAnswer(presenter.items);
    }
}
