/*
 * Builds grids in which exactly one swatch differs: for each level 1 to 5, generate fills a 5 × 7
 * layout with one swatch of a first color followed by swatches of a second color, and returns null
 * for any other level. The cell count comes from getGridSize, which forwards to getColumnsAndRows.
 * getCorrectCountToWinRound returns 1 for every level.
 */
package app.palette;

import android.graphics.Color;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;

import java.util.ArrayList;

public final class MultiHuePalette implements BaseGridLayoutLevelGenerator {

    @Override
    public RPairDouble getColumnsAndRows(int level) {
        // All branches return 5, 7, so the layout does not depend on the level.
        switch (level) {
            case 1:
                return new RPairDouble(5, 7);
            case 2:
                return new RPairDouble(5, 7);
            case 3:
                return new RPairDouble(5, 7);
            case 4:
                return new RPairDouble(5, 7);
            case 5:
                return new RPairDouble(5, 7);
            default:
                return new RPairDouble(5, 7);
        }
    }

    @Override
    public ArrayList generate(int level) {
        switch (level) {
            case 1: {
                // The count is the pair's first value times its second: 5 × 7 = 35. Every case
                // reads the pair for level 1, which gives the same 35 because getColumnsAndRows
                // returns 5, 7 for all levels.
                int swatchCount = (Integer) getGridSize(1).first * (Integer) getGridSize(1).second;
                ArrayList<RPairDouble> swatches = new ArrayList<>();
                // The distinct color always sits at index 0 of the returned list; nothing in this
                // class shuffles it.
                swatches.add(new RPairDouble(Color.parseColor("#00695C"), 0));
                // Starting at 1 adds swatchCount - 1 further swatches, 34 of the second color, so
                // the list totals 35, one per cell.
                for (int i=1; i<swatchCount; i++) {
                    swatches.add(new RPairDouble(Color.parseColor("#00897B"), 0));
                }
                return swatches;
            }
            case 2: {
                int swatchCount = (Integer) getGridSize(1).first * (Integer) getGridSize(1).second;
                ArrayList<RPairDouble> swatches = new ArrayList<>();
                swatches.add(new RPairDouble(Color.parseColor("#6D4C41"), 0));
                for (int i=1; i<swatchCount; i++) {
                    swatches.add(new RPairDouble(Color.parseColor("#795548"), 0));
                }
                return swatches;
            }
            case 3: {
                int swatchCount = (Integer) getGridSize(1).first * (Integer) getGridSize(1).second;
                ArrayList<RPairDouble> swatches = new ArrayList<>();
                swatches.add(new RPairDouble(Color.parseColor("#9C27B0"), 0));
                for (int i=1; i<swatchCount; i++) {
                    swatches.add(new RPairDouble(Color.parseColor("#8E24AA"), 0));
                }
                return swatches;
            }
            case 4: {

                int swatchCount = (Integer) getGridSize(1).first * (Integer) getGridSize(1).second;
                ArrayList<RPairDouble> swatches = new ArrayList<>();
                swatches.add(new RPairDouble(Color.parseColor("#42f1f4"), 0));
                for (int i=1; i<swatchCount; i++) {
                    swatches.add(new RPairDouble(Color.parseColor("#5cdde0"), 0));
                }
                return swatches;
            }
            case 5: {
                int swatchCount = (Integer) getGridSize(1).first * (Integer) getGridSize(1).second;
                ArrayList<RPairDouble> swatches = new ArrayList<>();
                swatches.add(new RPairDouble(Color.parseColor("#ededed"), 0));
                for (int i=1; i<swatchCount; i++) {
                    swatches.add(new RPairDouble(Color.parseColor("#fcfcfc"), 0));
                }
                return swatches;
            }
            // Levels outside 1 to 5 get null, though getColumnsAndRows still returns a layout for
            // them.
            default:
                return null;
        }
    }

    @Override
    public int getCorrectCountToWinRound(int level) {
        // Returns 1 for every level, matching the single swatch that differs in each list.
        switch (level) {
            case 1: return 1;
            case 2: return 1;
            case 3: return 1;
            case 4: return 1;
            case 5: return 1;
            default:
                return 1;
        }
    }

    /** The old name of getColumnsAndRows, read by this class. */
    private RPairDouble getGridSize(int level) {
        return getColumnsAndRows(level);
    }
}
