/*
 * Binds the level with id 505, built on BaseTrueFalseLevelFragment, to
 * ArithmeticQuestionGenerator, returning a new generator from each getDependencies call.
 */
package app.quiz;

import androidx.annotation.NonNull;

import app.game.levels.AnswerChecker;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment;

public final class TrueFalseArithmeticFragment extends BaseTrueFalseLevelFragment {

    @NonNull
    @Override
    public AnswerChecker getDependencies() {
        return new ArithmeticQuestionGenerator();
    }

    @Override
    public int getLevelId() {
        return 505;
    }
}
