/*
 * Holds one RecyclerView row, finding its CardView once and sending taps on it to the adapter's
 * single shared handler.
 */
package adapter;

import android.view.View;

import androidx.cardview.widget.CardView;

import app.cardlist.ActionClickListener;
import app.cardlist.CardAdapter;
import androidx.recyclerview.widget.RecyclerView;
import net.selvovex.smarter.R;

public final class CardHolder extends RecyclerView.ViewHolder {

    public final CardView cardView;

    public CardHolder(CardAdapter cardAdapter, View view) {
        super(view);
        // The row layout must contain R.id.cardView; if it does not, this lookup gives null and
        // the next line throws.
        cardView = view.findViewById(R.id.cardView);
        // Throws ClassCastException if the adapter's handler is not an ActionClickListener.
        cardView.setOnClickListener((ActionClickListener) cardAdapter.handler);
    }

}
