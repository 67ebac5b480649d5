package app.memory.levels;

import java.util.ArrayList;

import app.game.levels2.GridBuilder;
import net.selvovex.entities.levels.RPairDouble;
import app.ui.util.RandomUtils;
import app.ui.util.ThemeResources;

/**
 * Pairs the two theme colours with lists of values built by {@link GridBuilder}
 * plus one random value.
 */
public final class TileSetBuilder {

    /**
     * Index 0 holds the badge colour and index 1 the on-surface colour. The list is public and is
     * shared by every RPairDouble this builder returns.
     */
    public final ArrayList<Integer> limits;

    public TileSetBuilder() {
        // Theme colours are read once, at construction; later theme changes are not picked up.
        int background = ThemeResources.colorBadge;
        int foreground = ThemeResources.colorOnSurface;

        this.limits = new ArrayList<>();
        this.limits.add(background);
        this.limits.add(foreground);
    }

    /**
     * Two {@link GridBuilder#addGridRange} batches and one random value.
     *
     * @return {@link RPairDouble} of (theme colours, values)
     */
    public RPairDouble<ArrayList<Integer>, ArrayList<Integer>> buildGridPairA() {
        ArrayList<Integer> counts = new ArrayList<>();
        // Each batch uses the same 0 to 11 bounds. buildGridPairB differs only by adding one more
        // batch.
        GridBuilder.addGridRange(0, 11, 0, 11, counts);
        GridBuilder.addGridRange(0, 11, 0, 11, counts);
        // One extra value is drawn with the same bounds as the batches.
        counts.add(RandomUtils.nextInt(0, 11));
        return new RPairDouble<>(limits, counts);
    }

    /**
     * Three {@link GridBuilder#addGridRange} batches and one random value.
     *
     * @return {@link RPairDouble} of (theme colours, values)
     */
    public RPairDouble<ArrayList<Integer>, ArrayList<Integer>> buildGridPairB() {
        ArrayList<Integer> counts = new ArrayList<>();
        GridBuilder.addGridRange(0, 11, 0, 11, counts);
        GridBuilder.addGridRange(0, 11, 0, 11, counts);
        GridBuilder.addGridRange(0, 11, 0, 11, counts);
        counts.add(RandomUtils.nextInt(0, 11));
        return new RPairDouble<>(limits, counts);
    }
}
