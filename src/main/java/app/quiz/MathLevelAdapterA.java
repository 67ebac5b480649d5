/*
 * Sets up card level 545 with three columns and forced large text, taking its day-of-week
 * questions from MathQuestionGeneratorA.
 */
package app.quiz;

import app.level.ui.CardLevelFragment;
import app.game.levels.QuestionSource;

public final class MathLevelAdapterA extends CardLevelFragment {
    public MathLevelAdapterA() {
        forceLargeText = true;
    }

    @Override
    public final int getLevelId() {
        return 545;
    }

    @Override
    public final int getSpanCount() {
        return 3;
    }

    @Override
    public final QuestionSource createLevelRules() {
        return new MathQuestionGeneratorA();
    }

}
