/*
 * Builds a randomized nine-entry color list per level for a grid level generator: five
 * theme-dependent colors are resolved from color resources, shuffled, and entries 1 to 4 are
 * appended again, so one color appears once and four appear twice. Levels 2 and 4 share one set of
 * resources and levels 1, 3 and 5 share another, and ThemeResources.isDarkTheme() is checked on
 * each call. getColumnsAndRows returns 3 and 3 for every level, whose product 9 equals the list
 * length, and getCorrectCountToWinRound is 1 for every level.
 */
package app.palette;
import net.selvovex.smarter.R;

import java.util.ArrayList;
import java.util.Collections;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;
import app.ui.util.ThemeResources;

/**
 * Stateless; the only varying input besides the theme is the default random source used by
 * Collections.shuffle, so repeated calls for one level usually return different orders.
 */
public final class ShuffledPaletteSource implements BaseGridLayoutLevelGenerator {
    @Override
    public ArrayList generate(int level) {
        ArrayList<RPairDouble> paletteSources = null;
        switch (level) {
            case 2:
            case 4:
                paletteSources = new ArrayList<RPairDouble>();
                // The theme is read per call; the dark and light sets here share only the
                // light_green resource, and both hold five entries before duplication.
                if (ThemeResources.isDarkTheme()) {
                    // getColor2 is given an R.color resource ID, and its result becomes the first
                    // value of each pair, with 0 as the second.
                    paletteSources.add(new RPairDouble(ThemeResources.getColor2(R.color.green_dark), 0));
                    paletteSources.add(new RPairDouble(ThemeResources.getColor2(R.color.light_green), 0));
                    paletteSources.add(new RPairDouble(ThemeResources.getColor2(R.color.light_blue_dark), 0));
                    paletteSources.add(new RPairDouble(ThemeResources.getColor2(R.color.indigo_dark), 0));
                    paletteSources.add(new RPairDouble(ThemeResources.getColor2(R.color.grey_dark), 0));
                } else {
                    paletteSources.add(new RPairDouble(ThemeResources.getColor2(R.color.light_green), 0));
                    paletteSources.add(new RPairDouble(ThemeResources.getColor2(R.color.lime_light), 0));
                    paletteSources.add(new RPairDouble(ThemeResources.getColor2(R.color.light_blue_light), 0));
                    paletteSources.add(new RPairDouble(ThemeResources.getColor2(R.color.indigo_light), 0));
                    paletteSources.add(new RPairDouble(ThemeResources.getColor2(R.color.grey_light), 0));
                }
                // Shuffling before the loop makes the single, unduplicated color a random one of
                // the five; duplicating first would always leave the first-added resource as the
                // single one. The list is not shuffled again afterwards, so entries 5 to 8 repeat
                // entries 1 to 4 in the same order.
                Collections.shuffle(paletteSources);
                // Every color except the first one after shuffling appears twice
                for (int i = 1, n = paletteSources.size(); i < n; i++) {
                    // n is read once before the loop; reading size() on each pass would grow with
                    // every add and the loop would never end. Example: [A,B,C,D,E] becomes
                    // [A,B,C,D,E,B,C,D,E], nine entries. The repeats are the same RPairDouble objects,
                    // not copies.
                    paletteSources.add(paletteSources.get(i));
                }
                break;


            // Levels 1, 3 and 5 use a second resource set whose dark and light lists have no
            // resource in common, followed by the same shuffle-and-duplicate steps.
            case 1:
            case 3:
            case 5:
                paletteSources = new ArrayList<RPairDouble>();
                if (ThemeResources.isDarkTheme()) {
                    paletteSources.add(new RPairDouble(ThemeResources.getColor2(R.color.blue_dark), 0));
                    paletteSources.add(new RPairDouble(ThemeResources.getColor2(R.color.blue_grey_dark), 0));
                    paletteSources.add(new RPairDouble(ThemeResources.getColor2(R.color.teal_dark), 0));
                    paletteSources.add(new RPairDouble(ThemeResources.getColor2(R.color.blue_darker_dark), 0));
                    paletteSources.add(new RPairDouble(ThemeResources.getColor2(R.color.grey_darker_dark), 0));
                } else {
                    paletteSources.add(new RPairDouble(ThemeResources.getColor2(R.color.blue_grey_light), 0));
                    paletteSources.add(new RPairDouble(ThemeResources.getColor2(R.color.cyan_light), 0));
                    paletteSources.add(new RPairDouble(ThemeResources.getColor2(R.color.deep_purple_light), 0));
                    paletteSources.add(new RPairDouble(ThemeResources.getColor2(R.color.deep_orange_light), 0));
                    paletteSources.add(new RPairDouble(ThemeResources.getColor2(R.color.brown_light), 0));
                }

                // As for levels 2 and 4, the first entry after shuffling stays single and the
                // bound n = 5 gives 5 + 4 = 9 entries.
                Collections.shuffle(paletteSources);
                for (int i = 1, n = paletteSources.size(); i < n; i++) {
                    paletteSources.add(paletteSources.get(i));
                }
                break;

            // Out-of-range levels, including 0 and negatives, return null.
            default:
                return null;

        }
        return paletteSources;
    }

    /**
     * 1 for every level, even those for which generate returns null.
     */
    @Override
    public int getCorrectCountToWinRound(int level) {
        return 1;
    }

    /**
     * Every branch, default included, returns a new pair of 3 and 3, so the level has no effect on
     * the result.
     */
    @Override
    public RPairDouble getColumnsAndRows(int level) {
        switch (level) {
            case 1:
                return new RPairDouble(3, 3);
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
}
