/*
 * Binds level id 427 to the true/false fragment and returns a new ShapePairQuestionSet each time
 * getDependencies is called.
 */
package app.levels4;

import app.game.levels.AnswerChecker;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment;

public final class TrueFalseLevelFragmentB extends BaseTrueFalseLevelFragment {
   @Override
   public final int getLevelId() {
      return 427;
   }

   @Override
   public final AnswerChecker getDependencies() {
      return new ShapePairQuestionSet();
   }
}
