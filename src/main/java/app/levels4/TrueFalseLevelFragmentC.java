/*
 * Binds level id 410 to the true/false fragment and returns a new ColorPairQuestionSet each time
 * getDependencies is called.
 */
package app.levels4;

import app.game.levels.AnswerChecker;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment;

public final class TrueFalseLevelFragmentC extends BaseTrueFalseLevelFragment {
   @Override
   public final int getLevelId() {
      return 410;
   }

   @Override
   public final AnswerChecker getDependencies() {
      return new ColorPairQuestionSet();
   }
}
