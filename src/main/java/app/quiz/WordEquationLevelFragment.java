/*
 * Sets up single-player card level 529 with four columns and large text, taking fill-in-the-blank
 * questions from a new FillBlankQuestionSource each time createLevelRules is called.
 */
package app.quiz;

import app.game.levels.QuestionSource;
import app.level.ui.CardLevelFragment;

public final class WordEquationLevelFragment extends CardLevelFragment {

    public WordEquationLevelFragment() {
        this.forceLargeText = true;
    }

    @Override
    public final int getLevelId() {
        return 529;
    }

    @Override
    public final int getSpanCount() {
        return 4;
    }

    @Override
    public final boolean isSinglePlayerMode() {
        return true;
    }

    @Override
    public final QuestionSource createLevelRules() {
        return new FillBlankQuestionSource();
    }
}
