package app.palette;

import android.view.View;

import app.multiplayer.memory.ShuffleLevel;

/**
 * Card click of the multiplayer memorize-the-colours screens (ShuffleLevel, CardAdapter's ShuffleLevel constructor):
 * the twin of ActionClickListener, which does the same for the single-player RandomOrderLevel. Every variant asks the
 * level to advance out of the memorize phase.
 */
public final class ItemClickHandler implements View.OnClickListener {
   public final int variant;
   public final ShuffleLevel handler;

   public ItemClickHandler(ShuffleLevel handler, int variant) {
      this.variant = variant;
      this.handler = handler;
   }

   @Override
   public void onClick(View view) {
      this.handler.tryAdvance();
   }
}
