package app.palette;

import app.game.levels.LevelDataSource;

/**
 * Level 807 gets its tiles and grid sizes from FixedIconProvider.
 */
public final class StandardMode extends BaseLevelFragment2 {
    @Override
    public final int getLevelId() {
        return 807;
    }

    @Override
    public final LevelDataSource getChoiceProvider() {
        return new FixedIconProvider();
    }
}
