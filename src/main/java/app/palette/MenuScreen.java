/*
 * Supplies BaseLevelFragment2 with the fixed level id 812 and a newly constructed
 * MaterialSwatchProvider on every getChoiceProvider call.
 */
package app.palette;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;

public final class MenuScreen extends BaseLevelFragment2 {
    @Override // app.palette.BaseLevelFragment2
    public final int getLevelId() {
        return 812;
    }

    @Override // app.palette.BaseLevelFragment2
    public final BaseGridLayoutLevelGenerator getChoiceProvider() {
        return new MaterialSwatchProvider();
    }
}
