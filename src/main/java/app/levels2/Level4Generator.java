/*
 * Builds the contents of a fixed grid sized 3 by 4, ignoring the level argument. Cell i from 1 to
 * 12 is paired with the value 4i − 3. Winning a round requires all 12 cells to be answered
 * correctly.
 */
package app.levels2;

import java.util.ArrayList;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;

public final class Level4Generator implements BaseGridLayoutLevelGenerator {
    @Override
    public final ArrayList generate(int level) {
        ArrayList grid = new ArrayList<>();
        RPairDouble dims = getColumnsAndRows(level);
        // The boxed sizes 3 and 4 are unboxed and multiplied, giving 12 cells.
        int totalItems = (((Integer) dims.first).intValue() * ((Integer) dims.second).intValue());
        for (int i = 1; i < totalItems + 1; i++) {
            // Example: i = 1 gives 1, i = 2 gives 5, and i = 12 gives 45, so the values rise in
            // steps of 4.
            grid.add(new RPairDouble(Integer.valueOf(i), Integer.valueOf((i * 4) - 3)));
        }
        return grid;
    }

    /**
     * Always returns 12, so every cell must be right to win.
     */
    @Override
    public final int getCorrectCountToWinRound(int level) {
        RPairDouble dims = getColumnsAndRows(level);
        return ((Integer) dims.first).intValue() * ((Integer) dims.second).intValue();
    }

    @Override
    public final RPairDouble getColumnsAndRows(int level) {
        return new RPairDouble(Integer.valueOf(3), Integer.valueOf(4));
    }
}
