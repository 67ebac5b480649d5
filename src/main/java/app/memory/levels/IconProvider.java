/*
 * Supplies grid level layouts: generate picks one of three 16-entry lists by level, each entry
 * pairing 0 with an integer constant. getColumnsAndRows returns 4 and 4 for every level, a 16-cell
 * grid that matches each list's size. buildIconPairs holds the default list, used for level 3,
 * level 5 and any other value. Level 1 builds an identical list inline, and levels 2 and 4 build
 * their own lists. getCorrectCountToWinRound returns 1 for every level.
 */
package app.memory.levels;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;
import java.util.ArrayList;

public final class IconProvider implements BaseGridLayoutLevelGenerator {
    /**
     * Static, so the default list can be built without an instance. Each call returns a new list
     * of 16 pairs whose second elements step by one through a consecutive range of constants.
     */
    public static ArrayList buildIconPairs() {
        ArrayList<RPairDouble> icons = new ArrayList<>();
        // Every pair shares this one boxed zero as its first element.
        Integer zero = Integer.valueOf(0);
        icons.add(new RPairDouble(zero, Integer.valueOf(2131165401)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131165402)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131165403)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131165404)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131165405)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131165406)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131165407)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131165408)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131165409)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131165410)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131165411)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131165412)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131165413)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131165414)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131165415)));
        icons.add(new RPairDouble(zero, Integer.valueOf(2131165416)));
        return icons;
    }

    @Override
    public ArrayList generate(int i) {
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    // Level 4 shares its first 14 entries with level 2 and differs only in the
                    // last two, which are two constants also found in the default list.
                    if (i == 4) {
                        // A new list is built on each call, so callers own the result.
                        ArrayList<RPairDouble> icons4 = new ArrayList<>();
                        Integer zero4 = Integer.valueOf(0);
                        icons4.add(new RPairDouble(zero4, Integer.valueOf(2131165466)));
                        icons4.add(new RPairDouble(zero4, Integer.valueOf(2131165506)));
                        icons4.add(new RPairDouble(zero4, Integer.valueOf(2131165516)));
                        icons4.add(new RPairDouble(zero4, Integer.valueOf(2131165518)));
                        icons4.add(new RPairDouble(zero4, Integer.valueOf(2131165584)));
                        icons4.add(new RPairDouble(zero4, Integer.valueOf(2131165652)));
                        icons4.add(new RPairDouble(zero4, Integer.valueOf(2131165672)));
                        icons4.add(new RPairDouble(zero4, Integer.valueOf(2131165684)));
                        icons4.add(new RPairDouble(zero4, Integer.valueOf(2131165967)));
                        icons4.add(new RPairDouble(zero4, Integer.valueOf(2131165971)));
                        icons4.add(new RPairDouble(zero4, Integer.valueOf(2131166024)));
                        icons4.add(new RPairDouble(zero4, Integer.valueOf(2131166139)));
                        icons4.add(new RPairDouble(zero4, Integer.valueOf(2131166570)));
                        icons4.add(new RPairDouble(zero4, Integer.valueOf(2131166703)));
                        icons4.add(new RPairDouble(zero4, Integer.valueOf(2131165407)));
                        icons4.add(new RPairDouble(zero4, Integer.valueOf(2131165408)));
                        return icons4;
                    }
                    // Both branches return the default list, so level 5 and any level above it get
                    // the same result.
                    if (i != 5) {
                        return buildIconPairs();
                    }
                    return buildIconPairs();
                }
                return buildIconPairs();
            }
            // Level 2 list: the same 14 leading entries as level 4, then two constants from the
            // default list, placed in the reverse of their order there.
            ArrayList<RPairDouble> icons2 = new ArrayList<>();
            Integer zero2 = Integer.valueOf(0);
            icons2.add(new RPairDouble(zero2, Integer.valueOf(2131165466)));
            icons2.add(new RPairDouble(zero2, Integer.valueOf(2131165506)));
            icons2.add(new RPairDouble(zero2, Integer.valueOf(2131165516)));
            icons2.add(new RPairDouble(zero2, Integer.valueOf(2131165518)));
            icons2.add(new RPairDouble(zero2, Integer.valueOf(2131165584)));
            icons2.add(new RPairDouble(zero2, Integer.valueOf(2131165652)));
            icons2.add(new RPairDouble(zero2, Integer.valueOf(2131165672)));
            icons2.add(new RPairDouble(zero2, Integer.valueOf(2131165684)));
            icons2.add(new RPairDouble(zero2, Integer.valueOf(2131165967)));
            icons2.add(new RPairDouble(zero2, Integer.valueOf(2131165971)));
            icons2.add(new RPairDouble(zero2, Integer.valueOf(2131166024)));
            icons2.add(new RPairDouble(zero2, Integer.valueOf(2131166139)));
            icons2.add(new RPairDouble(zero2, Integer.valueOf(2131166570)));
            icons2.add(new RPairDouble(zero2, Integer.valueOf(2131166703)));
            icons2.add(new RPairDouble(zero2, Integer.valueOf(2131165415)));
            icons2.add(new RPairDouble(zero2, Integer.valueOf(2131165414)));
            return icons2;
        }
        // Level 1 list, entry for entry the same as what buildIconPairs returns.
        ArrayList<RPairDouble> icons1 = new ArrayList<>();
        Integer zero1 = Integer.valueOf(0);
        icons1.add(new RPairDouble(zero1, Integer.valueOf(2131165401)));
        icons1.add(new RPairDouble(zero1, Integer.valueOf(2131165402)));
        icons1.add(new RPairDouble(zero1, Integer.valueOf(2131165403)));
        icons1.add(new RPairDouble(zero1, Integer.valueOf(2131165404)));
        icons1.add(new RPairDouble(zero1, Integer.valueOf(2131165405)));
        icons1.add(new RPairDouble(zero1, Integer.valueOf(2131165406)));
        icons1.add(new RPairDouble(zero1, Integer.valueOf(2131165407)));
        icons1.add(new RPairDouble(zero1, Integer.valueOf(2131165408)));
        icons1.add(new RPairDouble(zero1, Integer.valueOf(2131165409)));
        icons1.add(new RPairDouble(zero1, Integer.valueOf(2131165410)));
        icons1.add(new RPairDouble(zero1, Integer.valueOf(2131165411)));
        icons1.add(new RPairDouble(zero1, Integer.valueOf(2131165412)));
        icons1.add(new RPairDouble(zero1, Integer.valueOf(2131165413)));
        icons1.add(new RPairDouble(zero1, Integer.valueOf(2131165414)));
        icons1.add(new RPairDouble(zero1, Integer.valueOf(2131165415)));
        icons1.add(new RPairDouble(zero1, Integer.valueOf(2131165416)));
        return icons1;
    }

    @Override
    public RPairDouble getColumnsAndRows(int i) {
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            return new RPairDouble(4, 4);
                        }
                        return new RPairDouble(4, 4);
                    }
                    return new RPairDouble(4, 4);
                }
                return new RPairDouble(4, 4);
            }
            return new RPairDouble(4, 4);
        }
        return new RPairDouble(4, 4);
    }

    @Override
    public int getCorrectCountToWinRound(int i) {
        return 1;
    }
}
