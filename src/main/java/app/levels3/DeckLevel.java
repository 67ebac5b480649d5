/*
 * Configures card level 118 with a three-column grid, a start delay of 5 and large text forced on.
 * Each createLevelRules call supplies a new DigitGridLevel as its question source.
 */
package app.levels3;

import app.game.levels.QuestionSource;
import app.level.ui.CardLevelFragment;

public final class DeckLevel extends CardLevelFragment {
    {
        this.forceLargeText = true;
    }

    @Override
    public final int getLevelId() {
        return 118;
    }

    @Override
    public final int getSpanCount() {
        return 3;
    }

    @Override
    public final long getStartDelay() {
        return 5L;
    }

    @Override
    public final QuestionSource createLevelRules() {
        return new DigitGridLevel();
    }
}
