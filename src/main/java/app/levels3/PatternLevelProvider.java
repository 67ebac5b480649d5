package app.levels3;

import java.util.ArrayList;

import app.game.levels.LevelDataSource;
import app.levels6.IntPair;

/**
 * Builds a single-group grid where one item stands apart from all the others.
 */
public final class PatternLevelProvider implements LevelDataSource {
    @Override
    public final ArrayList buildLevel(int levelNumber) {
        ArrayList<IntPair> content = new ArrayList<>();
        IntPair grid = getGridSize(levelNumber);
        // Every level uses a 3 by 4 grid, so total is 12.
        int total = (Integer) grid.first * (Integer) grid.second;

        // The single distinct id always goes first; 11 copies of the other id follow.
        content.add(new IntPair(1, 2131166710));

        for (int i = 0; i < total - 1; i++) {
            content.add(new IntPair(1, 2131166567));
        }

        return content;
    }

    @Override
    public final int getGroupSize(int levelNumber) {
        return 1;
    }

    @Override
    public final IntPair getGridSize(int levelNumber) {
        // All levels, including unknown numbers, get the same 3 by 4 grid.
        switch (levelNumber) {
            case 1: {
                return new IntPair(3, 4);
            }
            case 2: {
                return new IntPair(3, 4);
            }
            case 3: {
                return new IntPair(3, 4);
            }
            case 4: {
                return new IntPair(3, 4);
            }
            case 5: {
                return new IntPair(3, 4);
            }
            default: {
                return new IntPair(3, 4);
            }
        }
    }
}
