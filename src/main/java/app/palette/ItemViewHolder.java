package app.palette;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import app.cardlist.CardAdapter;
import app.game.levels.LevelPresenter;
import app.game.levels.ColorCoordinationLevel20FragmentListener;
import app.ui.action.ActionBindable;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder implements ActionBindable {
   public final CardAdapter controller;
   public final ImageView imageView;
   public final CardView cardView;
   /** The drag handle CardAdapter's touch handler starts drags from (type 1): the card's image. */
   public final View handleView;

   /**
    * Both the card and the root view get the adapter's listener, so a tap anywhere on the item
    * reaches it. adapter.extra must be a ClickHandler2 or the cast throws.
    */
   public ItemViewHolder(CardAdapter adapter, View view) {
      super(view);
      this.controller = adapter;
      this.cardView = view.findViewById(2131296865);
      this.imageView = view.findViewById(2131296809);
      this.handleView = this.imageView;
      this.cardView.setOnClickListener((ClickHandler2) adapter.extra);
      view.setOnClickListener((ClickHandler2) adapter.extra);
   }

   @Override
   public final void bindAction() {
      CardAdapter adapter = this.controller;

      // a failed redraw is ignored; the presenter is still notified
      try {
         adapter.notifyDataSetChanged();
      } catch (Throwable ignored) {
      }

      // The drop: level 820 (ColorSequenceLevel) checks the new order.
      ((ColorCoordinationLevel20FragmentListener) adapter.handler).onSequenceInput(adapter.items);
   }
}
