/*
 * Supplies choice tiles for a 3 by 3 grid in which exactly one tile is unpaired. For levels 1 to
 * 5, generate resolves five colour resource ids through ThemeResources, using a dark or light list
 * by theme, and shuffles them. It then appends copies of all but the first, giving nine tiles
 * where only the first has no match. One correct selection wins the round.
 */
package app.palette;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;
import app.ui.util.ThemeResources;

import java.util.ArrayList;
import java.util.Collections;

public final class ShuffledIconProvider implements BaseGridLayoutLevelGenerator {
    @Override
    public int getCorrectCountToWinRound(int i) {
        // One correct pick ends the round, matching the single unpaired tile that generate
        // produces.
        return 1;
    }

    @Override // BaseGridLayoutLevelGenerator
    public final RPairDouble getColumnsAndRows(int i) {
        // All branches return 3 and 3, so every level uses nine cells, which equals the 5 + 4
        // tiles generate builds.
        switch (i) {
            case 1:
            case 2:
                return new RPairDouble(3, 3);
            case 3:
                return new RPairDouble(3, 3);
            case 4:
                return new RPairDouble(3, 3);
            case 5:
                return new RPairDouble(3, 3);
            default:
                return new RPairDouble(3, 3);
        }
    }

    @Override // BaseGridLayoutLevelGenerator
    public final ArrayList generate(int i) {
        ArrayList<RPairDouble> arrayList = new ArrayList<>();
        // Levels 1 and 3 share a set, as do 2 and 4. Some ids also recur between sets, such as the
        // second and third ids of the first two dark lists.
        switch (i) {
            case 1:
            case 3:
                // The theme is read per call, so the same level can give different colours after a
                // theme switch; the second component of each tile is always 0.
                if (ThemeResources.INSTANCE.isDarkTheme()) {
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034188)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034161)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131035036)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131035066)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131035100)), 0));
                } else {
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034190)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034163)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131035038)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131035068)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131035102)), 0));
                }
                break;
            case 2:
            case 4:
                if (ThemeResources.INSTANCE.isDarkTheme()) {
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034313)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034161)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131035036)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131035077)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034301)), 0));
                } else {
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034315)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034163)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131035038)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131035079)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034303)), 0));
                }
                break;
            case 5:
                if (ThemeResources.INSTANCE.isDarkTheme()) {
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034172)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034145)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034363)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034225)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034245)), 0));
                } else {
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034174)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034147)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034365)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034227)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034247)), 0));
                }
                break;
            default:
                // Levels outside 1 to 5 return null before any shuffling.
                return null;
        }
        // Shuffling happens before duplication, so which id ends up unpaired is random. The copies
        // are not shuffled again, so positions 5 to 8 repeat positions 1 to 4 in the same order.
        Collections.shuffle(arrayList);
        // Duplicate every tile but the first so that the shuffled list fills the grid
        int size = arrayList.size();
        for (int index = 1; index < size; index++) {
            // Example: shuffled [A, B, C, D, E] becomes [A, B, C, D, E, B, C, D, E], nine tiles
            // with A alone. Each copy is the same RPairDouble object, not a new one.
            arrayList.add(arrayList.get(index));
        }
        return arrayList;
    }
}
