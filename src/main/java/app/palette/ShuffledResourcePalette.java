/*
 * Builds 15-swatch lists for a 3 × 5 grid in which one color appears once and seven appear twice.
 * generate picks eight theme colors by resource id through ThemeResources.getColor, from one set
 * for levels 1, 2 and 4 and another for levels 3 and 5, with ThemeResources.isDarkTheme() choosing
 * between dark-theme and light-theme ids. It shuffles the eight, then appends items 1 to 7 again,
 * giving 8 + 7 = 15, one per cell of the 3, 5 pair from getColumnsAndRows. Other levels get null;
 * getCorrectCountToWinRound returns 1 for any level.
 */
package app.palette;
import net.selvovex.smarter.R;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;
import app.ui.util.ThemeResources;

import java.util.ArrayList;
import java.util.Collections;

public final class ShuffledResourcePalette implements BaseGridLayoutLevelGenerator {

    @Override
    public RPairDouble getColumnsAndRows(int level) {
        // Every case and the default return 3, 5, whose product 15 matches the list length that
        // generate produces.
        switch (level) {
            case 1:
                return new RPairDouble(3, 5);
            case 2:
                return new RPairDouble(3, 5);
            case 3:
                return new RPairDouble(3, 5);
            case 4:
                return new RPairDouble(3, 5);
            case 5:
                return new RPairDouble(3, 5);
            default:
                return new RPairDouble(3, 5);
        }
    }

    @Override
    public ArrayList generate(int level) {
        switch (level) {
            // Levels 1, 2 and 4 fall through to one shared block, and levels 3 and 5 share the
            // block below.
            case 1:
            case 2:
            case 4: {
                ArrayList<RPairDouble> swatches = new ArrayList<>();
                // The theme is read on every call, so the same level yields different colors if
                // the theme changes between calls.
                if (ThemeResources.isDarkTheme()) {
                    swatches.add(new RPairDouble(ThemeResources.getColor(R.color.blue300), 0));
                    swatches.add(new RPairDouble(ThemeResources.getColor(R.color.blueA100), 0));
                    swatches.add(new RPairDouble(ThemeResources.getColor(R.color.green300), 0));
                    swatches.add(new RPairDouble(ThemeResources.getColor(R.color.green500), 0));
                    swatches.add(new RPairDouble(ThemeResources.getColor(R.color.red500), 0));
                    swatches.add(new RPairDouble(ThemeResources.getColor(R.color.redA100), 0));
                    swatches.add(new RPairDouble(ThemeResources.getColor(R.color.pink500), 0));
                    swatches.add(new RPairDouble(ThemeResources.getColor(R.color.deepPurple900), 0));
                } else {
                    swatches.add(new RPairDouble(ThemeResources.getColor(R.color.blue500), 0));
                    swatches.add(new RPairDouble(ThemeResources.getColor(R.color.blueA200), 0));
                    swatches.add(new RPairDouble(ThemeResources.getColor(R.color.green400), 0));
                    swatches.add(new RPairDouble(ThemeResources.getColor(R.color.green700), 0));
                    swatches.add(new RPairDouble(ThemeResources.getColor(R.color.red400), 0));
                    swatches.add(new RPairDouble(ThemeResources.getColor(R.color.redA200), 0));
                    swatches.add(new RPairDouble(ThemeResources.getColor(R.color.pink400), 0));
                    swatches.add(new RPairDouble(ThemeResources.getColor(R.color.deepPurple700), 0));
                }
                // Shuffling before duplicating decides which color is left single: whatever lands
                // at index 0 is never copied.
                Collections.shuffle(swatches);
                // s holds the size read once before the loop, 8, so the loop appends exactly seven
                // items and stops; reading swatches.size() on each pass would keep raising the
                // bound and the loop would never end.
                for (int i = 1, s=swatches.size(); i<s; i++) {
                    // The copies are the same RPairDouble objects and keep the shuffled order. The
                    // back half therefore repeats the front half minus its first item.
                    swatches.add(swatches.get(i));
                }
                return swatches;
            }
            case 3:
            case 5: {
                ArrayList<RPairDouble> swatches = new ArrayList<>();
                if (ThemeResources.isDarkTheme()) {
                    swatches.add(new RPairDouble(ThemeResources.getColor(R.color.orange500), 0));
                    swatches.add(new RPairDouble(ThemeResources.getColor(R.color.orangeA100), 0));
                    swatches.add(new RPairDouble(ThemeResources.getColor(R.color.cyan500), 0));
                    swatches.add(new RPairDouble(ThemeResources.getColor(R.color.cyanA500), 0));
                    swatches.add(new RPairDouble(ThemeResources.getColor(R.color.deepPurple100), 0));
                    swatches.add(new RPairDouble(ThemeResources.getColor(R.color.lightBlue500), 0));
                    swatches.add(new RPairDouble(ThemeResources.getColor(R.color.blueGrey500), 0));
                    swatches.add(new RPairDouble(ThemeResources.getColor(R.color.blueGrey700), 0));
                } else {
                    swatches.add(new RPairDouble(ThemeResources.getColor(R.color.orange400), 0));
                    swatches.add(new RPairDouble(ThemeResources.getColor(R.color.orangeA200), 0));
                    swatches.add(new RPairDouble(ThemeResources.getColor(R.color.cyan300), 0));
                    swatches.add(new RPairDouble(ThemeResources.getColor(R.color.cyanA700), 0));
                    swatches.add(new RPairDouble(ThemeResources.getColor(R.color.deepPurple300), 0));
                    swatches.add(new RPairDouble(ThemeResources.getColor(R.color.lightBlue700), 0));
                    swatches.add(new RPairDouble(ThemeResources.getColor(R.color.blueGrey700), 0));
                    swatches.add(new RPairDouble(ThemeResources.getColor(R.color.blueGrey900), 0));
                }
                // Same shuffle and append as above: 15 swatches, the item at index 0 appearing
                // once and the other seven twice, the repeats being the same objects.
                Collections.shuffle(swatches);
                for (int i = 1, s=swatches.size(); i<s; i++) {
                    swatches.add(swatches.get(i));
                }
                return swatches;
            }
            // Any level other than 1 to 5, such as 0 or 6, gets null.
            default:
                return null;
        }
    }

    @Override
    public int getCorrectCountToWinRound(int level) {
        // Each branch returns 1, matching the one color that is left without a copy.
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


}
