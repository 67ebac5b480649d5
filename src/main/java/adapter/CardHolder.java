package adapter;

import android.view.View;

import androidx.cardview.widget.CardView;

import app.cardlist.ActionClickListener;
import app.cardlist.CardAdapter;
import app.ui.grid.BaseViewHolder;

public final class CardHolder extends BaseViewHolder {

    public final CardView cardView;

    public CardHolder(CardAdapter cardAdapter, View view) {
        super(view);
        cardView = view.findViewById(R.id.cardView);
        // Throws ClassCastException if the adapter's clickListener is not an ActionClickListener.
        cardView.setOnClickListener((ActionClickListener) cardAdapter.clickListener);
    }

}
