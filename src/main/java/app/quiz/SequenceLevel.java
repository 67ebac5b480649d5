/*
 * A single-player card level, id 515, with large text, a seven-column grid and 1 returned from
 * getExtraSeconds. It takes a new QuestionProvider as its rules each time createLevelRules is
 * called.
 */
package app.quiz;

import app.game.levels.QuestionSource;
import app.level.ui.CardLevelFragment;

public final class SequenceLevel extends CardLevelFragment {
    public SequenceLevel() {
        this.forceLargeText = true;
    }

    @Override
    public int getExtraSeconds() {
        return 1;
    }

    @Override
    public int getSpanCount() {
        return 7;
    }

    @Override
    public QuestionSource createLevelRules() {
        return new QuestionProvider();
    }

    @Override
    public boolean isSinglePlayerMode() {
        return true;
    }

    @Override
    public int getLevelId() {
        return 515;
    }
}
