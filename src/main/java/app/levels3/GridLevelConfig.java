/*
 * Configures the level 128 card screen with large text forced on, a start delay of 5, a span count
 * of 3 and single-player mode, and takes its questions from a new SquareGridLevel.
 */
package app.levels3;

import app.game.levels.QuestionSource;
import app.level.ui.CardLevelFragment;

public final class GridLevelConfig extends CardLevelFragment {
    {
        this.forceLargeText = true;
    }

    @Override
    public final long getStartDelay() {
        return 5L;
    }

    @Override
    public final int getLevelId() {
        return 128;
    }

    @Override
    public final int getSpanCount() {
        return 3;
    }

    @Override
    public final QuestionSource createLevelRules() {
        return new SquareGridLevel();
    }

    @Override
    public final boolean isSinglePlayerMode() {
        return true;
    }
}
