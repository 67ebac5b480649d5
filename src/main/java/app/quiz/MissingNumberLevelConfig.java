/*
 * Sets up the card level with id 506: the constructor forces large text, questions come from a new
 * MissingNumberSource, cards use a span count of 7, and the level reports itself as single player.
 */
package app.quiz;

import androidx.annotation.NonNull;

import app.game.levels.QuestionSource;
import app.level.ui.CardLevelFragment;

public final class MissingNumberLevelConfig extends CardLevelFragment {
    public MissingNumberLevelConfig() {
        forceLargeText = true;
    }

    @Override
    public int getLevelId() {
        return 506;
    }


    @Override
    public int getSpanCount() {
        return 7;
    }

    @NonNull
    @Override
    public QuestionSource createLevelRules() {
        return new MissingNumberSource();
    }

    @Override
    public boolean isSinglePlayerMode() {
        return true;
    }

}
