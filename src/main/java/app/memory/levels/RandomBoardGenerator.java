/*
 * Builds board descriptions as RPairDouble values. The first element is a list of two theme colors
 * shared by the instance. The second is a fresh list made from appended grid ranges and random
 * numbers. The three creators differ only in how many grid ranges and random values they append.
 */
package app.memory.levels;

import java.util.ArrayList;
import java.util.List;

import app.game.levels2.GridBuilder;
import net.selvovex.entities.levels.RPairDouble;
import app.ui.util.RandomUtils;
import app.ui.util.ThemeResources;

public final class RandomBoardGenerator {

    /**
     * The same list object goes into every RPairDouble this instance returns, so changing it changes
     * all of them.
     */
    public final ArrayList<Integer> fixedCells = new ArrayList<>();

    public RandomBoardGenerator() {
        ThemeResources.INSTANCE.getClass();
        // fixedCells holds colorBadge at index 0 and colorOnSurface at index 1, both read once
        // when the generator is built.
        this.fixedCells.add(Integer.valueOf(ThemeResources.colorBadge));
        this.fixedCells.add(Integer.valueOf(ThemeResources.colorOnSurface));
    }

    public final RPairDouble<List<Integer>, List<Integer>> createRandomLevel() {
        // A new list on every call, unlike fixedCells, so callers can change it without affecting
        // other results.
        List<Integer> values = new ArrayList<>();
        GridBuilder.addGridRange(0, 7, 0, 7, values);
        values.add(Integer.valueOf(RandomUtils.randomInRange(0, 7)));
        values.add(Integer.valueOf(RandomUtils.randomInRange(0, 7)));
        return new RPairDouble<>(fixedCells, values);
    }

    public final RPairDouble<List<Integer>, List<Integer>> createDoubleRandomLevel() {
        List<Integer> values = new ArrayList<>();
        GridBuilder.addGridRange(0, 7, 0, 7, values);
        GridBuilder.addGridRange(0, 7, 0, 7, values);
        // One grid range more than createRandomLevel and one random value fewer.
        values.add(Integer.valueOf(RandomUtils.randomInRange(0, 7)));
        return new RPairDouble<>(fixedCells, values);
    }

    public final RPairDouble<List<Integer>, List<Integer>> createTripleRandomLevel() {
        List<Integer> values = new ArrayList<>();
        GridBuilder.addGridRange(0, 7, 0, 7, values);
        GridBuilder.addGridRange(0, 7, 0, 7, values);
        values.add(Integer.valueOf(RandomUtils.randomInRange(0, 7)));
        // The same as createDoubleRandomLevel plus one more random value.
        values.add(Integer.valueOf(RandomUtils.randomInRange(0, 7)));
        return new RPairDouble<>(fixedCells, values);
    }
}
