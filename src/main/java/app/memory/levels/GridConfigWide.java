/*
 * Sets up choice level 636. Its choices come from a new AltIconProvider on each request.
 */
package app.memory.levels;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;

public final class GridConfigWide extends BaseChoiceLevelFragment {
    @Override
	public final int getLevelId() {
        return 636;
    }

    @Override
	public final int getGridSize() {
        // A daily level gets the smaller size of 3, and any other run gets 5.
        return isDailyLevel() ? 3 : 5;
    }

    @Override
	public final BaseGridLayoutLevelGenerator createChoiceGenerator() {
        return new AltIconProvider();
    }
}
