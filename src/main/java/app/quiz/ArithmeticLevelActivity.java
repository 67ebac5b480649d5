/*
 * Defines level 501 as a single-player card level. A new SumSeriesGenerator supplies its
 * questions, the cards sit in a span-2 grid, and the base class's large-text flag is set when the
 * object is built.
 */
package app.quiz;

import app.game.levels.QuestionSource;
import app.level.ui.CardLevelFragment;

public final class ArithmeticLevelActivity extends CardLevelFragment {

    public ArithmeticLevelActivity() {
        super.forceLargeText = true;
    }

    @Override
    public final int getLevelId() {
        return 501;
    }

    @Override
    public final int getSpanCount() {
        return 2;
    }

    @Override
    public final QuestionSource createLevelRules() {
        return new SumSeriesGenerator();
    }

    @Override
    public final boolean isSinglePlayerMode() {
        return true;
    }
}
