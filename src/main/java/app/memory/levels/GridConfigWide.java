package app.memory.levels;

import app.game.levels.LevelDataSource;

public final class GridConfigWide extends BaseChoiceLevelFragment {
    @Override
	public final int getLayoutId() {
        return 636;
    }

    @Override
	public final int getColumnCount() {
        // Three columns once level state is set, five before that.
        return isLevelStateSet() ? 3 : 5;
    }

    @Override
	public final LevelDataSource createItemProvider() {
        return new AltIconProvider();
    }
}
