/*
 * Supplies choice tiles for a six-cell grid of 2 by 3, with one correct pick per round. For levels
 * 1 to 5, generate resolves six colour resource ids through ThemeResources, using one list of ids
 * when the dark theme is active and another otherwise. Levels 1 and 3 share a set, as do levels 2
 * and 4, and level 5 has its own. The tiles are returned in a fixed order, with no shuffling here.
 */
package app.palette;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;
import app.ui.util.ThemeResources;

import java.util.ArrayList;

public final class FixedIconProvider implements BaseGridLayoutLevelGenerator {
    @Override
    public int getCorrectCountToWinRound(int i) {
        // Every level is won by a single correct selection, whatever i is.
        return 1;
    }

    @Override // app.game.levels.LevelDataSource
    public final RPairDouble getColumnsAndRows(int i) {
        // The grid is 2 by 3 for every level, which is why each branch of generate adds exactly
        // six tiles.
        return new RPairDouble(2, 3);
    }

    @Override // app.game.levels.LevelDataSource
    public final ArrayList generate(int i) {
        // Each call builds a new list, so the returned tiles are not shared between calls.
        ArrayList<RPairDouble> arrayList = new ArrayList<>();
        // Cases fall through in pairs, so level 3 gives the same tiles as level 1 and level 4 the
        // same as level 2.
        switch (i) {
            case 1:
            case 3:
                // The theme is read at the time of the call, so a theme change between calls
                // yields a different colour set for the same level.
                if (ThemeResources.INSTANCE.isDarkTheme()) {
                    // Each resource id is passed straight to getColor2 and the resolved colour is
                    // boxed as the first component; the second component is always 0.
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131035074)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131035065)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034185)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034328)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034146)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034364)), 0));
                } else {
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131035076)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131035067)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034190)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034330)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034148)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034366)), 0));
                }
                break;
            case 2:
            case 4:
                if (ThemeResources.INSTANCE.isDarkTheme()) {
                    // Some ids, namely the first, fourth and sixth here, appear in both the dark
                    // and the light list, so those tiles keep one colour across themes.
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034171)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034327)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131035032)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034301)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034220)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131035066)), 0));
                } else {
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034171)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034329)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131035037)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034301)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034227)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131035066)), 0));
                }
                break;
            case 5:
                if (ThemeResources.INSTANCE.isDarkTheme()) {
                    // Ids can also repeat across levels and themes: the second id in both level 5
                    // lists is also the last id of the level 1 and 3 light list.
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034359)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034366)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034231)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034235)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034140)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034145)), 0));
                } else {
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034363)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034366)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034234)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034238)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034144)), 0));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.INSTANCE.getColor2(2131034148)), 0));
                }
                break;
            default:
                // Levels outside 1 to 5 yield null, not an empty list, so callers must check
                // before using the result.
                return null;
        }
        return arrayList;
    }
}
