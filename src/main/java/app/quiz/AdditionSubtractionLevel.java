/*
 * A single-player card level, id 537, with large text and a five-column grid, that builds a new
 * SumDifferenceQuestionSource each time createLevelRules is called.
 */
package app.quiz;

import app.game.levels.QuestionSource;
import app.level.ui.CardLevelFragment;

public final class AdditionSubtractionLevel extends CardLevelFragment {
    public AdditionSubtractionLevel() {
        this.forceLargeText = true;
    }

    @Override
    public int getSpanCount() {
        return 5;
    }

    @Override
    public QuestionSource createLevelRules() {
        return new SumDifferenceQuestionSource();
    }

    @Override
    public boolean isSinglePlayerMode() {
        return true;
    }

    @Override
    public int getLevelId() {
        return 537;
    }
}
