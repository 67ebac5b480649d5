/*
 * Sets up card level 546 with three columns and forced large text, taking its weekday-counting
 * questions from MathQuestionGeneratorB.
 */
package app.quiz;

import app.level.ui.CardLevelFragment;
import app.game.levels.QuestionSource;

public final class MathLevelAdapterB extends CardLevelFragment {
    public MathLevelAdapterB() {
        forceLargeText = true;
    }

    @Override
    public final int getLevelId() {
        return 546;
    }

    @Override
    public final int getSpanCount() {
        return 3;
    }

    @Override
    public final QuestionSource createLevelRules() {
        return new MathQuestionGeneratorB();
    }


}
