/*
 * Builds the contents of a fixed 3 by 3 grid, ignoring the level argument. Each cell i from 1 to 9
 * is paired with the value 6i − 2. Winning a round requires as many correct answers as there are
 * cells.
 */
package app.levels2;

import java.util.ArrayList;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;

public final class Level35Generator implements BaseGridLayoutLevelGenerator {
    @Override
    public final ArrayList generate(int level) {
        ArrayList grid = new ArrayList<>();
        RPairDouble dims = getColumnsAndRows(level);
        // The pair holds boxed Integers, so each side is unboxed before multiplying: 3 × 3 gives
        // 9.
        int totalItems = (((Integer) dims.first).intValue() * ((Integer) dims.second).intValue());
        for (int i = 1; i < totalItems + 1; i++) {
            // Example: i = 1 gives 4, i = 2 gives 10, and i = 9 gives 52, so the values rise in
            // steps of 6.
            Integer value = Integer.valueOf((i * 6) - 2);
            grid.add(new RPairDouble(Integer.valueOf(i), value));
        }
        return grid;
    }

    /**
     * Every cell must be answered: the result is always 9, whatever the level.
     */
    @Override
    public final int getCorrectCountToWinRound(int level) {
        RPairDouble dims = getColumnsAndRows(level);
        return ((Integer) dims.first).intValue() * ((Integer) dims.second).intValue();
    }

    /**
     * The ints are autoboxed to Integer, which the casts in the other methods rely on.
     */
    @Override
    public final RPairDouble getColumnsAndRows(int level) {
        return new RPairDouble(3, 3);
    }
}
