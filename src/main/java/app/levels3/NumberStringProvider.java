/*
 * Fills a 5-by-7 text grid with distinct numbers drawn at random from a range that depends on the
 * level. A single correct pick wins a round. The prompt is a string formatted with the level
 * number, and getColumnsAndRows sizes the grid that generate fills.
 */
package app.levels3;

import java.util.ArrayList;
import java.util.Collections;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTextGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;
import app.ui.util.StringResources;

public final class NumberStringProvider implements BaseTextGridLayoutLevelGenerator {
    @Override
    public final ArrayList generate(int levelNumber) {
        ArrayList<String> content = new ArrayList<>();
        ArrayList<String> pool = new ArrayList<>();

        RPairDouble gridSize = getColumnsAndRows(levelNumber);
        // 5 × 7 gives 35 cells for every level.
        int total = (Integer) gridSize.first * (Integer) gridSize.second;

        // The pools hold 89 values (10 to 98), 99 (100 to 198), 100 (300 to 399), 100 (600 to 699)
        // or 99 (900 to 998). Each holds at least 35, so the copy loop below never runs past the
        // end of the pool.
        if (levelNumber == 1) {
            for (int i = 10; i < 99; i++) {
                pool.add(String.valueOf(i));
            }
        } else if (levelNumber == 2) {
            for (int i = 100; i < 199; i++) {
                pool.add(String.valueOf(i));
            }
        } else if (levelNumber == 3) {
            for (int i = 300; i < 400; i++) {
                pool.add(String.valueOf(i));
            }
        } else if (levelNumber == 4) {
            for (int i = 600; i < 700; i++) {
                pool.add(String.valueOf(i));
            }
        } else {
            for (int i = 900; i < 999; i++) {
                pool.add(String.valueOf(i));
            }
        }

        // Shuffling and then taking a prefix yields 35 distinct numbers in random order.
        Collections.shuffle(pool);

        for (int i = 0; i < total; i++) {
            content.add(pool.get(i));
        }

        return content;
    }

    @Override
    public final int getCorrectCountToWinRound(int levelNumber) {
        return 1;
    }

    @Override
    public final RPairDouble getColumnsAndRows(int levelNumber) {
        // Every case, the default included, returns 5 and 7.
        switch (levelNumber) {
            case 1: {
                return new RPairDouble(5, 7);
            }
            case 2: {
                return new RPairDouble(5, 7);
            }
            case 3: {
                return new RPairDouble(5, 7);
            }
            case 4: {
                return new RPairDouble(5, 7);
            }
            case 5: {
                return new RPairDouble(5, 7);
            }
            default: {
                return new RPairDouble(5, 7);
            }
        }
    }

    @Override
    public final String getAskText(int levelNumber) {
        return StringResources.getFormattedString(2131820936, String.valueOf(levelNumber));
    }
}
