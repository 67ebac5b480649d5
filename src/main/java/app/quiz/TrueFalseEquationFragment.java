/*
 * Binds the level with id 524, built on BaseTrueFalseLevelFragment, to MixedProblemGenerator,
 * returning a new instance from each getDependencies call.
 */
package app.quiz;

import androidx.annotation.NonNull;

import app.game.levels.AnswerChecker;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment;

public final class TrueFalseEquationFragment extends BaseTrueFalseLevelFragment {

    @NonNull
    @Override
    public AnswerChecker getDependencies() {
        return new MixedProblemGenerator();
    }

    @Override
    public int getLevelId() {
        return 524;
    }
}
