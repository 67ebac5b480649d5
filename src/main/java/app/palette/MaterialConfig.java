package app.palette;

import app.game.levels.LevelDataSource;

public final class MaterialConfig extends BaseLevelFragment2 {

    @Override
    public final int getTotalSize() {
        return 816;
    }

    @Override
    public final LevelDataSource getChoiceProvider() {
        // A new MaterialPalette is built on every call, and none is cached.
        return new MaterialPalette();
    }



}
