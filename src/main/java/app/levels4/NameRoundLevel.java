/*
 * Sets up a card level with large text, the card layout and a two-column grid. Its questions come
 * from NameSentenceRoundProvider, and it uses a start delay of 5.
 */
package app.levels4;

import app.game.levels.QuestionSource;
import net.selvovex.smarter.R;
import app.level.ui.CardLevelFragment;

public final class NameRoundLevel extends CardLevelFragment {

    {
        // Set in an instance initializer, so every instance is built with large text turned on.
        forceLargeText = true;
    }

    @Override
    public final QuestionSource createLevelRules() {
        return new NameSentenceRoundProvider();
    }

    @Override
    public final int getLevelId() {
        return 416;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_card_level;
    }

    @Override
    public final long getStartDelay() {
        return 5;
    }

    @Override
    public final int getSpanCount() {
        return 2;
    }
}
