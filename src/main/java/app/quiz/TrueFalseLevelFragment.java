/*
 * True/false level that reports a fixed id. It hands the base fragment a new
 * TrueFalseQuestionGenerator as its source of statements and answers.
 */
package app.quiz;

import app.game.levels.AnswerChecker;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment;

public final class TrueFalseLevelFragment extends BaseTrueFalseLevelFragment {

    @Override
    public final int getLevelId() {

        return 512;
    }

    @Override
    public final AnswerChecker getDependencies() {
        // A new generator per call, so its compactText reflects FontUtils.isRtl at that moment.
        return new TrueFalseQuestionGenerator();
    }
}
