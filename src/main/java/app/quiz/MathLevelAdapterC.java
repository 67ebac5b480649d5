/*
 * Sets up card level 523 as a single-player level with six columns and forced large text, taking
 * its questions from PuzzleQuestionSource.
 */
package app.quiz;

import app.level.ui.CardLevelFragment;
import app.game.levels.QuestionSource;

public final class MathLevelAdapterC extends CardLevelFragment {
    public MathLevelAdapterC() {
        forceLargeText = true;
    }

    @Override
    public final boolean isSinglePlayerMode() {
        return true;
    }

    @Override
    public final int getLevelId() {
        return 523;
    }

    @Override
    public final int getSpanCount() {
        return 6;
    }

    @Override
    public final QuestionSource createLevelRules() {
        return new PuzzleQuestionSource();
    }

}
