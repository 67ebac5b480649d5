/*
 * Builds a board pair. Its first list holds ThemeResources.colorCardBack and colorOnSurface and is
 * shared by every result of this instance. Its second list is new on each call.
 */
package app.memory.levels;

import java.util.ArrayList;
import java.util.List;

import app.game.levels2.GridBuilder;
import net.selvovex.entities.levels.RPairDouble;
import app.ui.util.RandomUtils;
import app.ui.util.ThemeResources;

public final class SparseBoardGenerator {

    public final ArrayList<Integer> fixedCells = new ArrayList<>();

    public SparseBoardGenerator() {
        ThemeResources.INSTANCE.getClass();
        this.fixedCells.add(Integer.valueOf(ThemeResources.colorCardBack));
        this.fixedCells.add(Integer.valueOf(ThemeResources.colorOnSurface));
    }

    public final RPairDouble<ArrayList<Integer>, ArrayList<Integer>> createSparseLevel() {
        ArrayList<Integer> values = new ArrayList<>();
        GridBuilder.addGridRange(0, 7, 0, 7, values);
        GridBuilder.addGridRange(0, 7, 0, 7, values);
        values.add(Integer.valueOf(RandomUtils.randomInRange(0, 7)));
        // Appends the same steps as RandomBoardGenerator.createDoubleRandomLevel: two grid ranges,
        // then one random value.
        return new RPairDouble<>(fixedCells, values);
    }
}
