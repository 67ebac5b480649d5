package app.palette;

import android.view.View;

import app.game.levels2.RandomOrderLevel;

public final class ActionClickListener implements View.OnClickListener {
   public final int variant;
   public final RandomOrderLevel handler;

   /**
    * The variant does not change the outcome. Every case, default included, calls onTouchReleased on
    * the handler.
    */
   public void onClick(View view) {
      switch (this.variant) {
         case 0:
            this.handler.onTouchReleased();
            break;
         case 1:
            this.handler.onTouchReleased();
            break;
         default:
            this.handler.onTouchReleased();
      }
   }

   public ActionClickListener(RandomOrderLevel handler, int variant) {
      this.variant = variant;
      this.handler = handler;
   }
}
