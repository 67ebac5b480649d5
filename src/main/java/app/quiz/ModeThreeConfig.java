/*
 * Configures card level 533 for single-player play with a span count of 6 and large text forced on
 * at construction; a MultiplicationBlankGenerator supplies its questions.
 */
package app.quiz;

import app.game.levels.QuestionSource;
import app.level.ui.CardLevelFragment;

public final class ModeThreeConfig extends CardLevelFragment {
    public ModeThreeConfig() {
        this.forceLargeText = true;
    }

    @Override
    public int getLevelId() {
        return 533;
    }

    @Override
    public int getSpanCount() {
        return 6;
    }

    @Override
    public QuestionSource createLevelRules() {
        return new MultiplicationBlankGenerator();
    }

    @Override
    public boolean isSinglePlayerMode() {
        return true;
    }
}
