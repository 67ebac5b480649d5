/*
 * Lays out a 3-by-4 grid of twelve entries in which only the first differs from the rest, and a
 * single correct pick wins a round.
 */
package app.levels3;

import java.util.ArrayList;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;

public final class PatternLevelProvider implements BaseGridLayoutLevelGenerator {
    @Override
    public final ArrayList generate(int levelNumber) {
        ArrayList<RPairDouble> content = new ArrayList<>();
        RPairDouble grid = getColumnsAndRows(levelNumber);
        int total = (Integer) grid.first * (Integer) grid.second;

        // The odd entry always sits at index 0, because nothing here shuffles the list.
        content.add(new RPairDouble(1, 2131166710));

        // total - 1 fills the other 11 cells, so the list size equals the grid's 12 cells.
        for (int i = 0; i < total - 1; i++) {
            content.add(new RPairDouble(1, 2131166567));
        }

        return content;
    }

    @Override
    public final int getCorrectCountToWinRound(int levelNumber) {
        return 1;
    }

    @Override
    public final RPairDouble getColumnsAndRows(int levelNumber) {
        // Every case, the default included, returns 3 and 4.
        switch (levelNumber) {
            case 1: {
                return new RPairDouble(3, 4);
            }
            case 2: {
                return new RPairDouble(3, 4);
            }
            case 3: {
                return new RPairDouble(3, 4);
            }
            case 4: {
                return new RPairDouble(3, 4);
            }
            case 5: {
                return new RPairDouble(3, 4);
            }
            default: {
                return new RPairDouble(3, 4);
            }
        }
    }
}
