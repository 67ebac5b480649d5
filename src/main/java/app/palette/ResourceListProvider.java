/*
 * Supplies fixed, theme-aware color choices for five levels of a grid game. Each level maps to
 * four (color, 0) pairs resolved through ThemeResources, laid out on a 2 by 2 grid, with one
 * correct pick needed per round. Levels 1 and 3 share a set, levels 2 and 4 share another, and
 * level 5 mixes ids from both. The theme is read on each generate call, so the result follows
 * whichever theme is in force at that moment.
 */
package app.palette;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;
import app.ui.util.ThemeResources;

import java.util.ArrayList;

public final class ResourceListProvider implements BaseGridLayoutLevelGenerator {

    /**
     * Returns a raw list whose elements are RPairDouble, so callers must cast them; levels outside
     * 1 to 5 fall to the default branch and get null.
     */
    @Override
    public final ArrayList generate(int level) {
        ArrayList result = null;
        switch (level) {
            case 1:
            case 3: {
                // Four entries fill exactly the four cells from getColumnsAndRows, and their order
                // is fixed because nothing here shuffles.
                ArrayList<RPairDouble<Integer, Integer>> items = new ArrayList<>();
                // The dark and light sets differ only in their first two ids; 2131034363 and
                // 2131034366 are used in both themes.
                if (ThemeResources.isDarkTheme()) {
                    RPairDouble intPair = new RPairDouble(ThemeResources.getColor2R(2131034297), 0);
                    items.add(intPair);
                    intPair = new RPairDouble(ThemeResources.getColor2R(2131034302), 0);
                    items.add(intPair);
                    intPair = new RPairDouble(ThemeResources.getColor2R(2131034363), 0);
                    items.add(intPair);
                    intPair = new RPairDouble(ThemeResources.getColor2R(2131034366), 0);
                    items.add(intPair);
                } else {
                    RPairDouble intPair = new RPairDouble(ThemeResources.getColor2R(2131034300), 0);
                    items.add(intPair);
                    intPair = new RPairDouble(ThemeResources.getColor2R(2131034304), 0);
                    items.add(intPair);
                    intPair = new RPairDouble(ThemeResources.getColor2R(2131034363), 0);
                    items.add(intPair);
                    intPair = new RPairDouble(ThemeResources.getColor2R(2131034366), 0);
                    items.add(intPair);
                }
                result = items;
                break;
            }
            case 2:
            case 4: {
                ArrayList<RPairDouble<Integer, Integer>> items = new ArrayList<>();
                // Only 2131034174 is shared between the dark and light sets here; the other three
                // ids differ.
                if (ThemeResources.isDarkTheme()) {
                    RPairDouble intPair = new RPairDouble(ThemeResources.getColor2R(2131034168), 0);
                    items.add(intPair);
                    intPair = new RPairDouble(ThemeResources.getColor2R(2131034174), 0);
                    items.add(intPair);
                    intPair = new RPairDouble(ThemeResources.getColor2R(2131034312), 0);
                    items.add(intPair);
                    intPair = new RPairDouble(ThemeResources.getColor2R(2131034315), 0);
                    items.add(intPair);
                } else {
                    RPairDouble intPair = new RPairDouble(ThemeResources.getColor2R(2131034169), 0);
                    items.add(intPair);
                    intPair = new RPairDouble(ThemeResources.getColor2R(2131034174), 0);
                    items.add(intPair);
                    intPair = new RPairDouble(ThemeResources.getColor2R(2131034314), 0);
                    items.add(intPair);
                    intPair = new RPairDouble(ThemeResources.getColor2R(2131034316), 0);
                    items.add(intPair);
                }
                result = items;
                break;
            }
            case 5: {
                // Level 5 reuses ids from the two sets above: dark takes 2131034363 and 2131034366
                // from levels 1 and 3, plus 2131034168 and 2131034312 from levels 2 and 4.
                ArrayList<RPairDouble<Integer, Integer>> items = new ArrayList<>();
                if (ThemeResources.isDarkTheme()) {
                    RPairDouble intPair = new RPairDouble(ThemeResources.getColor2R(2131034363), 0);
                    items.add(intPair);
                    intPair = new RPairDouble(ThemeResources.getColor2R(2131034366), 0);
                    items.add(intPair);
                    intPair = new RPairDouble(ThemeResources.getColor2R(2131034168), 0);
                    items.add(intPair);
                    intPair = new RPairDouble(ThemeResources.getColor2R(2131034312), 0);
                    items.add(intPair);
                } else {
                    RPairDouble intPair = new RPairDouble(ThemeResources.getColor2R(2131034304), 0);
                    items.add(intPair);
                    intPair = new RPairDouble(ThemeResources.getColor2R(2131034174), 0);
                    items.add(intPair);
                    intPair = new RPairDouble(ThemeResources.getColor2R(2131034316), 0);
                    items.add(intPair);
                    intPair = new RPairDouble(ThemeResources.getColor2R(2131034363), 0);
                    items.add(intPair);
                }
                result = items;
                break;
            }
            default:
                break;
        }
        return result;
    }

    /**
     * Every level, unknown ones included, gets 2 by 2, so a level such as 6 still gets a grid even
     * though generate returns null for it.
     */
    @Override
    public final RPairDouble getColumnsAndRows(int level) {
        switch (level) {
            case 1:
                return new RPairDouble<>(2, 2);
            case 2:
                return new RPairDouble<>(2, 2);
            case 3:
                return new RPairDouble<>(2, 2);
            case 4:
                return new RPairDouble<>(2, 2);
            case 5:
                return new RPairDouble<>(2, 2);
            default:
                return new RPairDouble<>(2, 2);
        }
    }

    /**
     * One correct choice wins a round at any level, and the parameter is unused.
     */
    @Override
    public final int getCorrectCountToWinRound(int level) {
        return 1;
    }
}
