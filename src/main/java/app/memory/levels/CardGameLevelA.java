package app.memory.levels;

import app.game.levels.LevelDataSource;

public final class CardGameLevelA extends ColorMatchLevelFragment {
    @Override
    public final int getGridSize() {
        // The grid size drops from 3 to 2 once level state is set.
        return isLevelStateSet() ? 2 : 3;
    }

    @Override
    public final int getFragmentId() {
        return 647;
    }

    @Override
    public final LevelDataSource createChoiceGenerator() {
        return new CardSetProvider();
    }
}
