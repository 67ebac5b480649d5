/*
 * Holds a two-entry list of theme colors, badge then on-surface, read once in the constructor.
 * buildPair pairs it with a new list filled by two GridBuilder.addGridRange calls and one
 * RandomUtils.randomInt(0, 8) value.
 */
package app.memory.levels;

import net.selvovex.entities.levels.RPairDouble;
import app.game.levels2.GridBuilder;
import app.ui.util.RandomUtils;
import app.ui.util.ThemeResources;
import java.util.ArrayList;

public final class StepConfig {

    public final ArrayList<Integer> items;

    public StepConfig() {
        int v = ThemeResources.colorBadge;
        int v2 = ThemeResources.colorOnSurface;
        this.items = new ArrayList<>();
        this.items.add(Integer.valueOf(v));
        this.items.add(Integer.valueOf(v2));
    }

    public final RPairDouble<ArrayList<Integer>, ArrayList<Integer>> buildPair() {
        ArrayList<Integer> list = new ArrayList<>();
        GridBuilder.addGridRange(0, 8, 0, 8, list);
        GridBuilder.addGridRange(0, 8, 0, 8, list);
        list.add(Integer.valueOf(RandomUtils.randomInt(0, 8)));
        // Every call returns the same items list, so any change a caller makes to it shows up in
        // later pairs.
        return new RPairDouble<>(this.items, list);
    }
}
