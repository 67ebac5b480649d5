/*
 * Sets up choice level 602 with grid size 1. Each request for a generator returns a new
 * ResourceListProvider.
 */
package app.memory.levels;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;

public final class GridConfigNarrow extends BaseChoiceLevelFragment {
    @Override
	public final int getLevelId() {
        return 602;
    }

    @Override
	public final int getGridSize() {
        return 1;
    }

    @Override
	public final BaseGridLayoutLevelGenerator createChoiceGenerator() {
        return new ResourceListProvider();
    }
}
