package app.palette;

import app.game.levels.LevelDataSource;

/**
 * Theme 802. Each call to getChoiceProvider builds a new ResourceListProvider.
 */
public final class ThemeVariantA extends BaseLevelFragment2 {

    @Override
    public final int getThemeId() {
        return 802;
    }

    @Override
    public final LevelDataSource getChoiceProvider() {
        return new ResourceListProvider();
    }
}
