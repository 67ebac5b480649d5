/*
 * Pairs level id 810 with a fresh FilterItemProvider as its choice source, creating a new one on
 * every call.
 */
package app.palette;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;

public final class ThemeVariantB extends BaseLevelFragment2 {

    @Override
    public final int getLevelId() {
        return 810;
    }

    @Override
    public final BaseGridLayoutLevelGenerator getChoiceProvider() {
        return new FilterItemProvider();
    }
}
