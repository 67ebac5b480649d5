package app.memory.levels;

import app.game.levels.LevelDataSource;

public final class GridConfigNarrow extends BaseChoiceLevelFragment {
    @Override
	public final int getLayoutId() {
        return 602;
    }

    @Override
	public final int getColumnCount() {
        // Always a single column, whatever the level state, unlike GridConfigWide.
        return 1;
    }

    @Override
	public final LevelDataSource createItemProvider() {
        return new ResourceListProvider();
    }
}
