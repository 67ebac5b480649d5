/*
 * Binds true-or-false level 502 to a new AdditionProblemSource, whose generate builds fifteen
 * addition cards.
 */
package app.quiz;

import app.game.levels.AnswerChecker;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment;

public final class TrueFalseAdditionLevelFragment extends BaseTrueFalseLevelFragment {

    @Override
    public final int getLevelId() {
        return 502;
    }

    @Override
    public final AnswerChecker getDependencies() {
        return new AdditionProblemSource();
    }
}
