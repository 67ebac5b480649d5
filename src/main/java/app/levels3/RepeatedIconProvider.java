/*
 * Fills a 4-by-4 grid with three entries of one id followed by thirteen of another. A round is won
 * after three correct picks, the same count as the first group.
 */
package app.levels3;

import java.util.ArrayList;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;

public final class RepeatedIconProvider implements BaseGridLayoutLevelGenerator {
    @Override
    public final ArrayList generate(int levelNumber) {
        ArrayList<RPairDouble> content = new ArrayList<>();

        RPairDouble gridSize = getColumnsAndRows(levelNumber);
        int totalItems = (Integer) gridSize.first * (Integer) gridSize.second;

        // These three lead the list in order, because nothing here shuffles it.
        for (int i = 0; i < 3; i++) {
            content.add(new RPairDouble(3, 2131166567));
        }

        // 16 - 3 = 13 filler entries, so the list length matches the 16 cells.
        for (int i = 0; i < totalItems - 3; i++) {
            content.add(new RPairDouble(3, 2131166710));
        }

        return content;
    }

    @Override
    public final int getCorrectCountToWinRound(int levelNumber) {
        return 3;
    }

    @Override
    public final RPairDouble getColumnsAndRows(int levelNumber) {
        // Each case, the default included, returns 4 and 4.
        switch (levelNumber) {
            case 1: {
                return new RPairDouble(4, 4);
            }
            case 2: {
                return new RPairDouble(4, 4);
            }
            case 3: {
                return new RPairDouble(4, 4);
            }
            case 4: {
                return new RPairDouble(4, 4);
            }
            case 5: {
                return new RPairDouble(4, 4);
            }
            default: {
                return new RPairDouble(4, 4);
            }
        }
    }
}
