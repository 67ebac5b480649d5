/*
 * Supplies the color tiles for five levels of a 3 by 3 grid. generate picks a per-level builder,
 * and each builder returns nine entries whose first value is an ARGB color int and whose second
 * value is always 0. Levels 1 to 4 choose between two resource palettes depending on whether
 * RColor reports the current screen as dark themed, and they resolve each resource id through
 * RColor. Level 5 parses fixed hex strings instead, so it looks the same in both themes.
 * getColumnsAndRows always answers 3 by 3, which is why every list holds exactly nine entries, one
 * per cell.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RColor;

public class ColorCoordinationLevel1GeneratorImpl implements BaseGridLayoutLevelGenerator {

    /**
     * Dispatches on the level number, and only 1 through 5 have palettes. Each call builds a fresh
     * ArrayList, so the caller may change the returned list without affecting later calls.
     */
    @Override
    public List<RPairDouble<Integer,Integer>> generate(int currentLevel) {

        switch(currentLevel) {
            case 1:
                return generateLevel1();

            case 2:
                return generateLevel2();

            case 3:
                return generateLevel3();

            case 4:
                return generateLevel4();

            case 5:
                return generateLevel5();

        }
        // Any level outside 1 to 5, including 0 or a negative number, yields null rather than an
        // empty list, so callers must check before reading the colors.
        return null;
    }

    /**
     * Red level. Entries are added in a fixed order, so the list comes back in the same order on
     * every call made under the same theme.
     */
    private List<RPairDouble<Integer,Integer>> generateLevel1() {

        List<RPairDouble<Integer,Integer>> colors = new ArrayList<>();

        // The theme is read each time the list is generated, so a list built before a theme change
        // keeps the old palette until generate is called again.
        if(RColor.INSTANCE.isCurrentScreenDarkTheme()) {
            // The dark palette repeats shades: red_400 appears three times and red_500 twice, so
            // six distinct resource ids fill the nine cells.
            colors.add(new RPairDouble<>(getColor(R.color.red_100), 0));
            colors.add(new RPairDouble<>(getColor(R.color.red_500), 0));
            colors.add(new RPairDouble<>(getColor(R.color.red_400), 0));
            colors.add(new RPairDouble<>(getColor(R.color.red_600), 0));
            colors.add(new RPairDouble<>(getColor(R.color.red_300), 0));
            colors.add(new RPairDouble<>(getColor(R.color.red_200), 0));
            colors.add(new RPairDouble<>(getColor(R.color.red_400), 0));
            colors.add(new RPairDouble<>(getColor(R.color.red_400), 0));
            colors.add(new RPairDouble<>(getColor(R.color.red_500), 0));
        } else {
            // The light palette uses nine distinct ids: six red shades from 200 to 800 and three
            // pink ones.
            colors.add(new RPairDouble<>(getColor(R.color.red_200), 0));
            colors.add(new RPairDouble<>(getColor(R.color.red_400), 0));
            colors.add(new RPairDouble<>(getColor(R.color.red_500), 0));
            colors.add(new RPairDouble<>(getColor(R.color.red_600), 0));
            colors.add(new RPairDouble<>(getColor(R.color.red_700), 0));
            colors.add(new RPairDouble<>(getColor(R.color.red_800), 0));
            colors.add(new RPairDouble<>(getColor(R.color.pink_500), 0));
            colors.add(new RPairDouble<>(getColor(R.color.pink_600), 0));
            colors.add(new RPairDouble<>(getColor(R.color.pink_700), 0));
        }
        return colors;
    }

    /**
     * Blue level, built the same way as level 1 but with its own dark and light palettes.
     */
    private List<RPairDouble<Integer,Integer>> generateLevel2() {

        List<RPairDouble<Integer,Integer>> colors = new ArrayList<>();

        if(RColor.INSTANCE.isCurrentScreenDarkTheme()) {
            // The dark shades follow the same index pattern as level 1, with blue_400 three times
            // and blue_500 twice.
            colors.add(new RPairDouble<>(getColor(R.color.blue_100), 0));
            colors.add(new RPairDouble<>(getColor(R.color.blue_500), 0));
            colors.add(new RPairDouble<>(getColor(R.color.blue_400), 0));
            colors.add(new RPairDouble<>(getColor(R.color.blue_600), 0));
            colors.add(new RPairDouble<>(getColor(R.color.blue_300), 0));
            colors.add(new RPairDouble<>(getColor(R.color.blue_200), 0));
            colors.add(new RPairDouble<>(getColor(R.color.blue_400), 0));
            colors.add(new RPairDouble<>(getColor(R.color.blue_400), 0));
            colors.add(new RPairDouble<>(getColor(R.color.blue_500), 0));
        } else {
            // In the light palette blue_600 and light_blue_800 each appear twice, which leaves
            // seven distinct ids for nine cells.
            colors.add(new RPairDouble<>(getColor(R.color.light_blue_300), 0));
            colors.add(new RPairDouble<>(getColor(R.color.light_blue_800), 0));
            colors.add(new RPairDouble<>(getColor(R.color.blue_600), 0));
            colors.add(new RPairDouble<>(getColor(R.color.blue_600), 0));
            colors.add(new RPairDouble<>(getColor(R.color.blue_700), 0));
            colors.add(new RPairDouble<>(getColor(R.color.blue_800), 0));
            colors.add(new RPairDouble<>(getColor(R.color.light_blue_800), 0));
            colors.add(new RPairDouble<>(getColor(R.color.light_blue_600), 0));
            colors.add(new RPairDouble<>(getColor(R.color.light_blue_700), 0));
        }
        return colors;
    }

    /**
     * Orange level. Its dark branch follows the same repeat pattern as levels 1 and 2.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel3() {

        List<RPairDouble<Integer,Integer>> colors = new ArrayList<>();

        if(RColor.INSTANCE.isCurrentScreenDarkTheme()) {
            colors.add(new RPairDouble<>(getColor(R.color.orange_100), 0));
            colors.add(new RPairDouble<>(getColor(R.color.orange_500), 0));
            colors.add(new RPairDouble<>(getColor(R.color.orange_400), 0));
            colors.add(new RPairDouble<>(getColor(R.color.orange_600), 0));
            colors.add(new RPairDouble<>(getColor(R.color.orange_300), 0));
            colors.add(new RPairDouble<>(getColor(R.color.orange_200), 0));
            colors.add(new RPairDouble<>(getColor(R.color.orange_400), 0));
            colors.add(new RPairDouble<>(getColor(R.color.orange_400), 0));
            colors.add(new RPairDouble<>(getColor(R.color.orange_500), 0));
        } else {
            // The light palette repeats orange 500, 600 and 700 at the end, so six distinct
            // shades, from 200 to 800, cover the nine cells.
            colors.add(new RPairDouble<>(getColor(R.color.orange_200), 0));
            colors.add(new RPairDouble<>(getColor(R.color.orange_400), 0));
            colors.add(new RPairDouble<>(getColor(R.color.orange_500), 0));
            colors.add(new RPairDouble<>(getColor(R.color.orange_600), 0));
            colors.add(new RPairDouble<>(getColor(R.color.orange_700), 0));
            colors.add(new RPairDouble<>(getColor(R.color.orange_800), 0));
            colors.add(new RPairDouble<>(getColor(R.color.orange_500), 0));
            colors.add(new RPairDouble<>(getColor(R.color.orange_600), 0));
            colors.add(new RPairDouble<>(getColor(R.color.orange_700), 0));
        }
        return colors;
    }

    /**
     * Indigo level, identical in shape to level 3 with indigo shades in place of orange, in both
     * branches.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel4() {

        List<RPairDouble<Integer,Integer>> colors = new ArrayList<>();

        if(RColor.INSTANCE.isCurrentScreenDarkTheme()) {
            colors.add(new RPairDouble<>(getColor(R.color.indigo_100), 0));
            colors.add(new RPairDouble<>(getColor(R.color.indigo_500), 0));
            colors.add(new RPairDouble<>(getColor(R.color.indigo_400), 0));
            colors.add(new RPairDouble<>(getColor(R.color.indigo_600), 0));
            colors.add(new RPairDouble<>(getColor(R.color.indigo_300), 0));
            colors.add(new RPairDouble<>(getColor(R.color.indigo_200), 0));
            colors.add(new RPairDouble<>(getColor(R.color.indigo_400), 0));
            colors.add(new RPairDouble<>(getColor(R.color.indigo_400), 0));
            colors.add(new RPairDouble<>(getColor(R.color.indigo_500), 0));
        } else {
            colors.add(new RPairDouble<>(getColor(R.color.indigo_200), 0));
            colors.add(new RPairDouble<>(getColor(R.color.indigo_400), 0));
            colors.add(new RPairDouble<>(getColor(R.color.indigo_500), 0));
            colors.add(new RPairDouble<>(getColor(R.color.indigo_600), 0));
            colors.add(new RPairDouble<>(getColor(R.color.indigo_700), 0));
            colors.add(new RPairDouble<>(getColor(R.color.indigo_800), 0));
            colors.add(new RPairDouble<>(getColor(R.color.indigo_500), 0));
            colors.add(new RPairDouble<>(getColor(R.color.indigo_600), 0));
            colors.add(new RPairDouble<>(getColor(R.color.indigo_700), 0));
        }
        return colors;
    }

    /**
     * Unlike levels 1 to 4, this level ignores the theme and parses nine literal hex strings with
     * Color.parseColor. That call returns the packed ARGB int and throws IllegalArgumentException
     * on a malformed string.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel5() {

        List<RPairDouble<Integer,Integer>> colors = new ArrayList<>();

        colors.add(new RPairDouble<>(Color.parseColor("#BEBEBE"), 0));
        colors.add(new RPairDouble<>(Color.parseColor("#adabab"), 0));
        colors.add(new RPairDouble<>(Color.parseColor("#B1B1B1"), 0));
        colors.add(new RPairDouble<>(Color.parseColor("#B0B0B0"), 0));
        colors.add(new RPairDouble<>(Color.parseColor("#ADADAD"), 0));
        colors.add(new RPairDouble<>(Color.parseColor("#A7A7A7"), 0));
        colors.add(new RPairDouble<>(Color.parseColor("#A5A5A5"), 0));
        colors.add(new RPairDouble<>(Color.parseColor("#A3A3A3"), 0));
        colors.add(new RPairDouble<>(Color.parseColor("#878787"), 0));
        return colors;
    }

    /**
     * Resolves a color resource id to its int value through RColor, which keeps every palette
     * lookup going through one place.
     */
    private int getColor(int color) {
        return RColor.INSTANCE.getColor(color);
    }

    /**
     * Every level is won after one correct result, whatever level number is passed.
     */
    @Override
    public int getCorrectCountToWinRound(int currentLevel) {
        return 1;
    }

    /**
     * All five rounds, and any other value, map to 3 by 3, giving 9 cells to match the nine
     * entries in each generated list. Changing a size here needs matching changes to the palettes.
     */
    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int currentRound) {

        switch(currentRound) {
            case 1:
                return new RPairDouble<>(3, 3);

            case 2:
                return new RPairDouble<>(3, 3);

            case 3:
                return new RPairDouble<>(3, 3);

            case 4:
                return new RPairDouble<>(3, 3);

            case 5:
                return new RPairDouble<>(3, 3);
        }

        return new RPairDouble<>(3, 3);
    }
}
