/*
 * Supplies odd-one-out colour levels. For levels 1 to 5, generate returns one tile of a distinct
 * colour followed by enough tiles of a base colour to fill a 6 by 8 grid, and a single correct
 * pick wins the round. The grid size is the same for every level, so only the colour pair changes
 * with the level.
 */
package app.palette;

import android.graphics.Color;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;

import java.util.ArrayList;

public final class ColorTileProvider implements BaseGridLayoutLevelGenerator {
    @Override
    public int getCorrectCountToWinRound(int i) {
        return 1;
    }

    @Override // app.game.levels.LevelDataSource
    public final RPairDouble getColumnsAndRows(int i) {
        // Every branch, including the default, returns 6 and 8, so any level number gives the same
        // 48-cell grid.
        switch (i) {
            case 1:
            case 2:
            case 3:
                return new RPairDouble(6, 8);
            case 4:
                return new RPairDouble(6, 8);
            case 5:
                return new RPairDouble(6, 8);
            default:
                return new RPairDouble(6, 8);
        }
    }

    @Override // app.game.levels.LevelDataSource
    public final ArrayList generate(int i) {
        // The cell count comes from level 1's size rather than from i: 6 * 8 = 48. This matches
        // every level only because all branches of getColumnsAndRows agree.
        int intValue = ((Integer) getColumnsAndRows(1).first).intValue() * ((Integer) getColumnsAndRows(1).second).intValue();
        ArrayList<RPairDouble> arrayList = new ArrayList<>();
        // One odd-coloured tile followed by tiles of the base colour
        switch (i) {
            case 1:
                // The distinct tile is always at index 0 and the list is not shuffled here; the
                // second component is 0 in every tile.
                arrayList.add(new RPairDouble(Integer.valueOf(Color.parseColor("#3f5b48")), 0));
                // Starting at 1 adds 47 base tiles, so the list holds exactly 48 entries with one
                // odd tile.
                for (int index = 1; index < intValue; index++) {
                    arrayList.add(new RPairDouble(Integer.valueOf(Color.parseColor("#364f3e")), 0));
                }
                break;
            case 2:
                arrayList.add(new RPairDouble(Integer.valueOf(Color.parseColor("#69654a")), 0));
                for (int index = 1; index < intValue; index++) {
                    arrayList.add(new RPairDouble(Integer.valueOf(Color.parseColor("#5b5840")), 0));
                }
                break;
            case 3:
                arrayList.add(new RPairDouble(Integer.valueOf(Color.parseColor("#3b3854")), 0));
                for (int index = 1; index < intValue; index++) {
                    arrayList.add(new RPairDouble(Integer.valueOf(Color.parseColor("#312e4a")), 0));
                }
                break;
            case 4:
                arrayList.add(new RPairDouble(Integer.valueOf(Color.parseColor("#794D90")), 0));
                for (int index = 1; index < intValue; index++) {
                    arrayList.add(new RPairDouble(Integer.valueOf(Color.parseColor("#73458B")), 0));
                }
                break;
            case 5:
                arrayList.add(new RPairDouble(Integer.valueOf(Color.parseColor("#a5992b")), 0));
                for (int index = 1; index < intValue; index++) {
                    arrayList.add(new RPairDouble(Integer.valueOf(Color.parseColor("#B3A62B")), 0));
                }
                break;
            default:
                // Levels outside 1 to 5 yield null rather than an empty list.
                return null;
        }
        return arrayList;
    }
}
