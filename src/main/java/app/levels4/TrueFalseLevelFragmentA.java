/*
 * Binds level id 426 to the true/false fragment and returns a new TrueFalseQuestionProvider each
 * time getDependencies is called.
 */
package app.levels4;

import app.game.levels.AnswerChecker;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment;

public final class TrueFalseLevelFragmentA extends BaseTrueFalseLevelFragment {
   @Override
   public final int getLevelId() {
      return 426;
   }

   @Override
   public final AnswerChecker getDependencies() {
      return new TrueFalseQuestionProvider();
   }
}
