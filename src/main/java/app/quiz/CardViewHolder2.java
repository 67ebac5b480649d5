package app.quiz;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.ui.action.ActionBindable;
import app.cardlist.CardAdapter;
import app.game.levels.LevelPresenter;
import app.palette.ClickHandler2;
import app.game.level2.MathLevel25Presenter;
import net.selvovex.smarter.R;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The card tap is routed to the adapter's click handler (extra), which must be a
 * View.OnClickListener or the constructor's cast fails.
 */
public final class CardViewHolder2 extends RecyclerView.ViewHolder implements ActionBindable {
    public final CardAdapter presenter;
    public final ImageView imageView;
    public final TextView label;
    /** The names CardAdapter binds: the item text and the drag handle (the action image). */
    public final TextView textView;
    public final View handleView;

    public CardViewHolder2(CardAdapter cardAdapter, View view) {
        super(view);
        presenter = cardAdapter;
        ((CardView) view.findViewById(R.id.cardView)).setOnClickListener((View.OnClickListener) cardAdapter.extra);
        imageView = (ImageView) view.findViewById(R.id.btnAction);
        label = (TextView) view.findViewById(R.id.tvLabel);
        textView = label;
        handleView = imageView;
    }

    /**
     * Any failure in the redraw is swallowed so that the adapter's items are still submitted.
     * The adapter's handler must be the level 525 presenter.
     */
    @Override
    public void bindAction() {
        CardAdapter cardAdapter = this.presenter;
        try {
            cardAdapter.notifyDataSetChanged();
        } catch (Throwable th) {
        }
        // The drop: level 525 checks the new order.
        ((MathLevel25Presenter) cardAdapter.handler).verifyAnswers(cardAdapter.items);
    }
}
