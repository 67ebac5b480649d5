package app.palette;

import app.game.levels.LevelDataSource;

/**
 * Theme 810. Each call to getChoiceProvider builds a new FilterItemProvider.
 */
public final class ThemeVariantB extends BaseLevelFragment2 {

    @Override
    public final int getThemeId() {
        return 810;
    }

    @Override
    public final LevelDataSource getChoiceProvider() {
        return new FilterItemProvider();
    }
}
