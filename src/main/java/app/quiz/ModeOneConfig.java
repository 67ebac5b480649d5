/*
 * Configures card level 531 for single-player play with a span count of 5 and large text forced on
 * at construction; a LargeNumberQuestionSource supplies its questions.
 */
package app.quiz;

import app.game.levels.QuestionSource;
import app.level.ui.CardLevelFragment;

public final class ModeOneConfig extends CardLevelFragment {
    public ModeOneConfig() {
        this.forceLargeText = true;
    }

    @Override
    public int getLevelId() {
        return 531;
    }

    @Override
    public int getSpanCount() {
        return 5;
    }

    @Override
    public QuestionSource createLevelRules() {
        return new LargeNumberQuestionSource();
    }

    @Override
    public boolean isSinglePlayerMode() {
        return true;
    }
}
