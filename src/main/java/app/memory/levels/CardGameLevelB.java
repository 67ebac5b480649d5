/*
 * Configures colour-card level 649, whose choices come from SmallIconSetProvider; everything else
 * is inherited.
 */
package app.memory.levels;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;

public class CardGameLevelB extends ColorCardLevelFragment {
    @Override
    public final int getLevelId() {
        return 649;
    }

    @Override
    public final BaseGridLayoutLevelGenerator createChoiceGenerator() {
        return new SmallIconSetProvider();
    }
}
