package app.levels2;

import app.game.levels.LevelDataSource;

public final class Level35Config extends GridLevelFragment {
    @Override
    public final int getLevelNumber() {
        return 35;
    }

    /**
     * Returns a new generator on every call, so no grid state is shared.
     */
    @Override
    public final LevelDataSource createChoiceGenerator() {
        return new Level35Generator();
    }
}
