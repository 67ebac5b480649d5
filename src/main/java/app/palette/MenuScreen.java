package app.palette;

import app.game.levels.LevelDataSource;

public final class MenuScreen extends BaseLevelFragment2 {
    @Override // app.palette.BaseLevelFragment2
    public final int getScreenId() {
        return 812;
    }

    @Override // app.palette.BaseLevelFragment2
    public final LevelDataSource getChoiceProvider() {
        return new MaterialSwatchProvider();
    }
}
