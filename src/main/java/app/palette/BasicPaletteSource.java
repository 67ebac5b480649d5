/*
 * Supplies per-level color lists for a grid level generator: generate builds a new list of six
 * entries for levels 1 to 5 and returns null for any other level, while getCorrectCountToWinRound
 * and getColumnsAndRows return the same fixed values for every level. Levels 1 and 2 choose
 * between two lists by calling ThemeResources.isDarkTheme() on each call, so the result follows
 * the theme in effect when generate runs, not when the object was made. Each entry pairs a color
 * int parsed with Color.parseColor with a second value of 0.
 */
package app.palette;

import android.graphics.Color;

import java.util.ArrayList;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;
import app.ui.util.ThemeResources;

/**
 * Holds no fields, so one instance can serve any number of calls; each generate call returns a
 * fresh list the caller may modify without affecting later calls.
 */
public final class BasicPaletteSource implements BaseGridLayoutLevelGenerator {
    @Override
    public ArrayList generate(int level) {
        // Stays null only if no case assigns it; every listed case assigns it before break, and
        // default returns early.
        ArrayList<RPairDouble> paletteSources = null;
        switch (level) {
            case 1:
                paletteSources = new ArrayList<RPairDouble>();
                // The two branches share five colors: the dark list is the light list shifted one
                // place earlier, so dark adds one extra entry at the start and light adds one at
                // the end, and both end with six entries.
                if (ThemeResources.isDarkTheme()) {
                    // Color.parseColor turns "#rrggbb" into an opaque ARGB int; a malformed string
                    // would throw IllegalArgumentException when this line runs, not at compile
                    // time.
                    paletteSources.add(new RPairDouble(Color.parseColor("#cfd8dc"), 0));
                    paletteSources.add(new RPairDouble(Color.parseColor("#b0bec5"), 0));
                    paletteSources.add(new RPairDouble(Color.parseColor("#90a4ae"), 0));
                    paletteSources.add(new RPairDouble(Color.parseColor("#78909c"), 0));
                    paletteSources.add(new RPairDouble(Color.parseColor("#607d8b"), 0));
                    paletteSources.add(new RPairDouble(Color.parseColor("#546e7a"), 0));
                } else {
                    paletteSources.add(new RPairDouble(Color.parseColor("#b0bec5"), 0));
                    paletteSources.add(new RPairDouble(Color.parseColor("#90a4ae"), 0));
                    paletteSources.add(new RPairDouble(Color.parseColor("#78909c"), 0));
                    paletteSources.add(new RPairDouble(Color.parseColor("#607d8b"), 0));
                    paletteSources.add(new RPairDouble(Color.parseColor("#546e7a"), 0));
                    paletteSources.add(new RPairDouble(Color.parseColor("#455a64"), 0));
                }
                break;
            case 2:
                paletteSources = new ArrayList<RPairDouble>();
                // Same shift-by-one relation between the dark and light lists as level 1, again
                // six entries each.
                if (ThemeResources.isDarkTheme()) {
                    paletteSources.add(new RPairDouble(Color.parseColor("#ffccbc"), 0));
                    paletteSources.add(new RPairDouble(Color.parseColor("#ffab91"), 0));
                    paletteSources.add(new RPairDouble(Color.parseColor("#ff8a65"), 0));
                    paletteSources.add(new RPairDouble(Color.parseColor("#ff7043"), 0));
                    paletteSources.add(new RPairDouble(Color.parseColor("#ff5722"), 0));
                    paletteSources.add(new RPairDouble(Color.parseColor("#f4511e"), 0));
                } else {
                    paletteSources.add(new RPairDouble(Color.parseColor("#ffab91"), 0));
                    paletteSources.add(new RPairDouble(Color.parseColor("#ff8a65"), 0));
                    paletteSources.add(new RPairDouble(Color.parseColor("#ff7043"), 0));
                    paletteSources.add(new RPairDouble(Color.parseColor("#ff5722"), 0));
                    paletteSources.add(new RPairDouble(Color.parseColor("#f4511e"), 0));
                    paletteSources.add(new RPairDouble(Color.parseColor("#e64a19"), 0));
                }
                break;
            // Levels 3 to 5 ignore the theme and always return the same six colors in the same
            // order.
            case 3:
                paletteSources = new ArrayList<RPairDouble>();
                paletteSources.add(new RPairDouble(Color.parseColor("#e1bee7"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#ce93d8"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#ba68c8"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#ab47bc"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#9c27b0"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#8e24aa"), 0));
                break;
            case 4:
                paletteSources = new ArrayList<RPairDouble>();
                paletteSources.add(new RPairDouble(Color.parseColor("#a5d6a7"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#81c784"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#66bb6a"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#4caf50"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#43a047"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#388e3c"), 0));
                break;
            case 5:
                paletteSources = new ArrayList<RPairDouble>();

                paletteSources.add(new RPairDouble(Color.parseColor("#ffcdd2"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#ef9a9a"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#e57373"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#ef5350"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#f44336"), 0));
                paletteSources.add(new RPairDouble(Color.parseColor("#e53935"), 0));
                break;
            // Any level outside 1 to 5, including 0 and negatives, returns null rather than an
            // empty list.
            default:
                return null;

        }
        return paletteSources;
    }

    /**
     * Returns 1 for any level, including levels for which generate returns null.
     */
    @Override
    public int getCorrectCountToWinRound(int level) {
        return 1;
    }

    /**
     * Ignores level and allocates a new pair per call: 2 and 3, whose product 6 equals the six
     * entries generate returns for each of levels 1 to 5.
     */
    @Override
    public RPairDouble getColumnsAndRows(int level) {
        return new RPairDouble(2,3);
    }
}
