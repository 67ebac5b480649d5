package app.palette;

import android.view.View;

import androidx.cardview.widget.CardView;

import app.R;
import app.cardlist.CardAdapter;
import app.ui.grid.BaseViewHolder;

public final class CardViewHolder2 extends BaseViewHolder {
   public final CardView cardView;

   /**
    * The adapter's clickListener must be an ActionClickListener, or the cast throws
    * ClassCastException. The layout also needs an R.id.cardview view.
    */
   public CardViewHolder2(CardAdapter adapter, View view) {
      super(view);
      View found = view.findViewById(R.id.cardview);
      this.cardView = (CardView)found;
      ActionClickListener listener = (ActionClickListener)adapter.clickListener;
      found = this.cardView;
      found.setOnClickListener(listener);
   }
}
