/*
 * Supplies the level id 816 and, on each getChoiceProvider call, a new MaterialPalette as the
 * swatch generator.
 */
package app.palette;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;

public final class MaterialConfig extends BaseLevelFragment2 {

    @Override
    public final int getLevelId() {
        return 816;
    }

    @Override
    public final BaseGridLayoutLevelGenerator getChoiceProvider() {
        return new MaterialPalette();
    }



}
