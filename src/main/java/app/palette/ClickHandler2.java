package app.palette;

import android.view.View;

import app.game.levels.LevelPresenter;
import app.presenter.BasePresenter;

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
      // Every kind, and any value outside 0 to 6, ends in the same level tap, so kind does not
      // change the outcome.
      switch (this.kind) {
         case 0 -> levelTap(view);
         case 1 -> levelTap(view);
         case 2 -> levelTap(view);
         case 3 -> levelTap(view);
         case 4 -> levelTap(view);
         case 5 -> levelTap(view);
         case 6 -> levelTap(view);
         default -> levelTap(view);
      }
   }

   /**
    * A card tap is the level's own tap (the clean adapters' presenter.onViewClicked()): each level
    * fragment's onClick calls that presenter step (skip the memorize phase, or only the click
    * feedback), and the presenter's view is that fragment.
    */
   private void levelTap(View view) {
      BasePresenter presenter = (BasePresenter) target;
      ((View.OnClickListener) presenter.getView()).onClick(view);
   }
}
