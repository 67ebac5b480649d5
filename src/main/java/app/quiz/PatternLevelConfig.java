/*
 * Sets up the card level with id 507, whose questions come from a new QuestionGenerator. The level
 * forces large text, turns hints off, reports 1 extra second, lays cards out with a span count of
 * 5 and runs single player.
 */
package app.quiz;

import androidx.annotation.NonNull;

import app.game.levels.QuestionSource;
import app.level.ui.CardLevelFragment;

public final class PatternLevelConfig extends CardLevelFragment {
    public PatternLevelConfig() {
        forceLargeText = true;
    }

    @Override
    public int getLevelId() {
        return 507;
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
        return 5;
    }

    @NonNull
    @Override
    public QuestionSource createLevelRules() {
        return new QuestionGenerator();
    }

    @Override
    public boolean isSinglePlayerMode() {
        return true;
    }


}
