package app.memory.levels;

import app.game.levels.LevelDataSource;

public class CardGameLevelB extends ColorCardLevelFragment {
    @Override
    public final int getFragmentId() {
        return 649;
    }

    @Override
    public final LevelDataSource createChoiceGenerator() {
        // SmallIconSetProvider gives level 1 nine icons on 3x3 and levels 2 and 3 twelve icons on
        // 3x4.
        return new SmallIconSetProvider();
    }
}
