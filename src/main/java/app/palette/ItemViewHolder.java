package app.palette;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import app.cardlist.CardAdapter;
import app.game.levels.LevelPresenter;
import app.ui.action.ActionBindable;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder implements ActionBindable {
   public final CardAdapter controller;
   public final ImageView imageView;
   public final CardView cardView;

   /**
    * Both the card and the root view get the adapter's listener, so a tap anywhere on the item
    * reaches it. adapter.extra must be a ClickHandler2 or the cast throws.
    */
   public ItemViewHolder(CardAdapter adapter, View view) {
      super(view);
      this.controller = adapter;
      this.cardView = view.findViewById(2131296865);
      this.imageView = view.findViewById(2131296809);
      this.cardView.setOnClickListener((ClickHandler2) adapter.extra);
      view.setOnClickListener((ClickHandler2) adapter.extra);
   }

   @Override
   public final void bindAction() {
      CardAdapter adapter = this.controller;

      // a failed reload is ignored; the presenter is still notified
      try {
         adapter.reload();
      } catch (Throwable ignored) {
      }

      ((LevelPresenter) adapter.handler).notifyChanged(adapter.items);
   }
}
