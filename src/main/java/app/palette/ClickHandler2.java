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
      // Every kind, and any value outside 0 to 6, ends in the same click feedback, so kind does not
      // change the outcome.
      switch (this.kind) {
         case 0 -> feedback();
         case 1 -> feedback();
         case 2 -> feedback();
         case 3 -> feedback();
         case 4 -> feedback();
         case 5 -> feedback();
         case 6 -> feedback();
         default -> feedback();
      }
   }

   /**
    * A card tap gives the click feedback (the clean adapters' presenter.onViewClicked()); the level
    * presenters are BasePresenters, whose observeCoins/observeProfile are that pair.
    */
   private void feedback() {
      BasePresenter presenter = (BasePresenter) target;
      presenter.observeCoins();
      presenter.observeProfile();
   }
}
