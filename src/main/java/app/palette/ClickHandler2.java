package app.palette;

import android.view.View;

import app.game.levels.LevelPresenter;

public final class ClickHandler2 implements View.OnClickListener {

   public final int kind;
   public final LevelPresenter target;

   public ClickHandler2(LevelPresenter target, int kind) {
      super();
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      // Every kind, and any value outside 0 to 6, ends in the same target.act() call, so kind does
      // not change the outcome.
      switch (this.kind) {
         case 0 -> target.act();
         case 1 -> target.act();
         case 2 -> target.act();
         case 3 -> target.act();
         case 4 -> target.act();
         case 5 -> target.act();
         case 6 -> target.act();
         default -> target.act();
      }
   }
}
