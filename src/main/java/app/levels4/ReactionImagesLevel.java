/*
 * Sets up a card level with large text, the card layout, a three-column grid and a start delay of
 * 1. Its questions come from NumberRoundProvider.
 */
package app.levels4;

import app.game.levels.QuestionSource;
import net.selvovex.smarter.R;
import app.level.ui.CardLevelFragment;

public final class ReactionImagesLevel extends CardLevelFragment {

    {
        // Set in an instance initializer, so every instance is constructed with large text turned
        // on.
        forceLargeText = true;
    }

    @Override
    public final QuestionSource createLevelRules() {
        return new NumberRoundProvider();
    }

    @Override
    public final int getLevelId() {
        return 438;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_card_level;
    }

    @Override
    public final long getStartDelay() {
        return 1;
    }

    @Override
    public final int getSpanCount() {
        return 3;
    }
}
