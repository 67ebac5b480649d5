/*
 * Wraps one list row, finds its CardView by R.id.cardview and points that card's clicks at the
 * adapter's handler, cast to ActionClickListener.
 */
package app.palette;

import android.view.View;

import androidx.cardview.widget.CardView;

import net.selvovex.smarter.R;
import app.cardlist.CardAdapter;
import androidx.recyclerview.widget.RecyclerView;

public final class CardViewHolder2 extends RecyclerView.ViewHolder {
   public final CardView cardView;

   public CardViewHolder2(CardAdapter adapter, View view) {
      super(view);
      View found = view.findViewById(R.id.cardview);
      this.cardView = (CardView)found;
      // The cast runs once per holder, so a handler of any other type fails here with
      // ClassCastException.
      ActionClickListener listener = (ActionClickListener)adapter.handler;
      found = this.cardView;
      found.setOnClickListener(listener);
   }
}
