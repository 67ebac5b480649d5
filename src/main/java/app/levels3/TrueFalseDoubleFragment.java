/*
 * Configures double true/false level 116. It takes its questions from TrueFalseItemProvider and
 * sets the presenter's mode value to 1 after the superclass injection.
 */
package app.levels3;

import app.game.levels.TrueFalseLevelPresenter;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseDoubleLevelFragment;

public final class TrueFalseDoubleFragment extends BaseTrueFalseDoubleLevelFragment {

    @Override
    public final int getLevelId() {
        return 116;
    }

    @Override
    public final QuestionProvider provideBaseTrueFalseLevelGenerator() {
        return new TrueFalseItemProvider();
    }



    @Override
    public final void injectDependencies() {
        // The cast requires the presenter to be a TrueFalseLevelPresenter.
        super.injectDependencies();
        ((TrueFalseLevelPresenter) getPresenter()).setModeValue(1);
    }
}
