/*
 * Configures card level 528 for single-player play with a seven-column span, large text and
 * SumGameModel rules, then puts its presenter into mode 1.
 */
package app.quiz;

import app.game.base2.AbstractLevelPresenter;
import app.game.levels.LevelContract;
import app.game.levels.QuestionSource;
import app.level.ui.CardLevelFragment;

public final class SequenceLevelFragment extends CardLevelFragment {

    public SequenceLevelFragment() {
        this.forceLargeText = true;
    }

    @Override
    public final int getLevelId() {
        return 528;
    }

    @Override
    public final int getSpanCount() {
        return 7;
    }

    @Override
    public final boolean isSinglePlayerMode() {
        return true;
    }

    @Override
    public final QuestionSource createLevelRules() {
        return new SumGameModel();
    }

    @Override
    public final void injectDependencies() {
        super.injectDependencies();
        // The presenter is read only after super.injectDependencies runs; the cast throws
        // ClassCastException if it is not an AbstractLevelPresenter.
        LevelContract levelContract = (LevelContract) this.getPresenter();
        ((AbstractLevelPresenter) levelContract).setModeValue(1);
    }
}
