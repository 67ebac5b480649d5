/*
 * Level 126 true/false double screen that takes its questions from a new TrueFalseQuestionProvider
 * and sets mode 1 on its presenter after the base setup.
 */
package app.levels3;

import app.game.levels.TrueFalseLevelPresenter;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseDoubleLevelFragment;

public final class TrueFalseDoubleLevel extends BaseTrueFalseDoubleLevelFragment {
    @Override
    public final int getLevelId() {
        return 126;
    }

    @Override
    public final QuestionProvider provideBaseTrueFalseLevelGenerator() {
        return new TrueFalseQuestionProvider();
    }

    @Override
    public final void injectDependencies() {
        // Order matters here: the mode goes to whatever presenter getPresenter returns once the
        // base call has finished.
        super.injectDependencies();
        ((TrueFalseLevelPresenter) this.getPresenter()).setModeValue(1);
    }
}
