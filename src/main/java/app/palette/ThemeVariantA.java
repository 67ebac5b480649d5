/*
 * Pairs level id 802 with a new ResourceListProvider, which supplies fixed 2 by 2 theme color
 * choices.
 */
package app.palette;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;

public final class ThemeVariantA extends BaseLevelFragment2 {

    @Override
    public final int getLevelId() {
        return 802;
    }

    @Override
    public final BaseGridLayoutLevelGenerator getChoiceProvider() {
        return new ResourceListProvider();
    }
}
