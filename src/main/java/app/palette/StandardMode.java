/*
 * Level mode 807 whose choice tiles come from FixedIconProvider, with a new provider created on
 * each getChoiceProvider call.
 */
package app.palette;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;

public final class StandardMode extends BaseLevelFragment2 {
    @Override
    public final int getLevelId() {
        return 807;
    }

    @Override
    public final BaseGridLayoutLevelGenerator getChoiceProvider() {
        return new FixedIconProvider();
    }
}
