/*
 * Sets up the card level with id 504, whose questions come from a new ProblemGenerator. The level
 * forces large text, turns hints off, reports 1 extra second, lays cards out with a span count of
 * 3 and runs single player.
 */
package app.quiz;

import androidx.annotation.NonNull;

import app.game.levels.QuestionSource;
import app.level.ui.CardLevelFragment;

public final class PuzzleLevelConfig extends CardLevelFragment {
    public PuzzleLevelConfig() {
        forceLargeText = true;
    }

    @Override
    public int getLevelId() {
        return 504;
    }

    @Override
    public boolean isHintEnabled() {
        return false;
    }

    @Override
    public int getExtraSeconds() {
        return 1;
    }

    @Override
    public int getSpanCount() {
        return 3;
    }

    @NonNull
    @Override
    public QuestionSource createLevelRules() {
        return new ProblemGenerator();
    }

    @Override
    public boolean isSinglePlayerMode() {
        return true;
    }
}
