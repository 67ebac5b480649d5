/*
 * Builds the colour palettes for a four-tile colour-matching board, with five levels. Each level's
 * palette depends on whether the current screen uses a dark theme. generate picks a per-level
 * builder, getColumnsAndRows always reports a 2 by 2 grid, and getCorrectCountToWinRound always
 * reports 1. Every palette entry pairs a resolved colour resource with 0 as its second value. Each
 * palette holds exactly four entries, so it fills the grid one entry per cell.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RColor;

public class ColorCoordinationLevel2GeneratorImpl implements BaseGridLayoutLevelGenerator {

    /**
     * Sends levels 1 to 5 to their builders; any other level falls through the switch and returns
     * null.
     */
    @Override
    public List<RPairDouble<Integer, Integer>> generate(int level) {
        switch (level) {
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

        return null;
    }

    /**
     * Asks RColor for the theme on every call, so the palette matches the theme at call time
     * rather than at construction. Four entries fill the 2 by 2 grid.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel1() {
        List<RPairDouble<Integer, Integer>> colorList = new ArrayList<>();

        // The dark-theme branch swaps the green resources (green_300 and green_700 instead of
        // green_500 and green_900). Both branches share the two lime entries.
        if (RColor.INSTANCE.isCurrentScreenDarkTheme()) {
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_300), 0));
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_700), 0));
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.lime_600), 0));
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.lime_900), 0));
        } else {
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_500), 0));
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_900), 0));
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.lime_600), 0));
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.lime_900), 0));
        }
        return colorList;
    }

    /**
     * Same four-entry layout as level 1, drawing on the blue-grey and grey resources. Only
     * blue_grey_800 is shared between the two theme branches.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel2() {
        List<RPairDouble<Integer, Integer>> colorList = new ArrayList<>();

        if (RColor.INSTANCE.isCurrentScreenDarkTheme()) {
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.blue_grey_300), 0));
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.blue_grey_800), 0));
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.grey_500), 0));
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.grey_800), 0));
        } else {
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.blue_grey_400), 0));
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.blue_grey_800), 0));
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.grey_700), 0));
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.grey_900), 0));
        }
        return colorList;
    }

    /**
     * Resolves exactly the same resources, in the same order, as generateLevel1 for both themes.
     * Editing one builder does not change the other.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel3() {
        List<RPairDouble<Integer, Integer>> colorList = new ArrayList<>();
        if (RColor.INSTANCE.isCurrentScreenDarkTheme()) {
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_300), 0));
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_700), 0));
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.lime_600), 0));
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.lime_900), 0));
        } else {
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_500), 0));
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_900), 0));
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.lime_600), 0));
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.lime_900), 0));
        }
        return colorList;
    }

    /**
     * Resolves exactly the same resources, in the same order, as generateLevel2 for both themes,
     * so levels 2 and 4 show identical palettes.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel4() {
        List<RPairDouble<Integer, Integer>> colorList = new ArrayList<>();

        if (RColor.INSTANCE.isCurrentScreenDarkTheme()) {
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.blue_grey_300), 0));
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.blue_grey_800), 0));
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.grey_500), 0));
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.grey_800), 0));
        } else {
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.blue_grey_400), 0));
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.blue_grey_800), 0));
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.grey_700), 0));
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.grey_900), 0));
        }

        return colorList;
    }

    /**
     * Mixes the green-lime family with the grey families in a single palette. The two theme
     * branches share only lime_600, which sits first in the dark list and last in the light list.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel5() {
        List<RPairDouble<Integer, Integer>> colorList = new ArrayList<>();

        if (RColor.INSTANCE.isCurrentScreenDarkTheme()) {
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.lime_600), 0));
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.lime_900), 0));
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.blue_grey_300), 0));
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.grey_500), 0));
        } else {
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_900), 0));
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.blue_grey_800), 0));
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.grey_900), 0));
            colorList.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.lime_600), 0));
        }
        return colorList;
    }

    /**
     * Every case, including the fallback for unknown levels, yields the pair (2, 2). That is 2 × 2
     * = 4 cells, which matches the four entries each builder adds. A builder that adds a fifth
     * entry would no longer match this grid.
     */
    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int level) {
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
        }
        return new RPairDouble<>(2, 2);
    }

    /**
     * Ignores the level and always returns 1.
     */
    @Override
    public int getCorrectCountToWinRound(int level) {
        return 1;
    }
}
