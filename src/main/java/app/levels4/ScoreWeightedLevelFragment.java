/*
 * Configures a card level with id 434, span count 3, a fixed layout resource, a start delay of 1,
 * and a new ColorImageRoundProvider on each createLevelRules call.
 */
package app.levels4;

import app.game.levels.QuestionSource;
import app.level.ui.CardLevelFragment;

public final class ScoreWeightedLevelFragment extends CardLevelFragment {
   public ScoreWeightedLevelFragment() {
      // Set in the constructor, before any lifecycle callback of the base fragment can run.
      this.forceLargeText = true;
   }

   @Override
   public final long getStartDelay() {
      return 1L;
   }

   @Override
   public final int getLevelId() {
      return 434;
   }

   @Override
   public final int getSpanCount() {
      return 3;
   }

   @Override
   public final QuestionSource createLevelRules() {
      return new ColorImageRoundProvider();
   }

   @Override
   public final int getLayoutResId() {
      return 2131492942;
   }
}
