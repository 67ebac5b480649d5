/*
 * Configures colour-match level 647 with a grid size of 2 on the daily level and 3 otherwise,
 * taking its cards from CardSetProvider.
 */
package app.memory.levels;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;

public final class CardGameLevelA extends ColorMatchLevelFragment {
    @Override
    public final int getGridSize() {
        return isDailyLevel() ? 2 : 3;
    }

    @Override
    public final int getLevelId() {
        return 647;
    }

    @Override
    public final BaseGridLayoutLevelGenerator createChoiceGenerator() {
        return new CardSetProvider();
    }
}
