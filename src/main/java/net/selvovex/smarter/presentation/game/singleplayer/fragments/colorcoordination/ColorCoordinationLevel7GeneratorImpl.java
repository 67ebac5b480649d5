/*
 * Supplies the cell contents for five rounds of a colour grid game. generate maps a round number
 * from 1 to 5 to a fresh list of six pairs, and each pair holds a colour resolved through the
 * RColor singleton together with 0. Each list-building method asks RColor at call time whether the
 * current screen uses a dark theme, then picks one of two hard-coded resource sets, so a theme
 * change between calls changes the result. getColumnsAndRows and getCorrectCountToWinRound ignore
 * their argument: they give a fixed two-by-three layout (six cells for the six entries) and a win
 * count of 1.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RColor;

/**
 * Holds no fields, so one instance can serve any number of calls, and each call builds a new
 * ArrayList that belongs to the caller.
 */
public class ColorCoordinationLevel7GeneratorImpl implements BaseGridLayoutLevelGenerator {

    public ColorCoordinationLevel7GeneratorImpl() {

    }

    @Override
    public List<RPairDouble<Integer, Integer>> generate(int level) {
        // Only the values 1 through 5 have a case. Any other value, including 0 or 6, falls out of
        // the switch and reaches the null return, so callers must stay in that range or handle
        // null.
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
     * Builds six pairs in a fixed order, with no shuffling here. The two theme branches use
     * different shades of the same six colour names, for example red_400 when dark and red_500
     * when light. The second component of every pair is 0.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel1() {
        List<RPairDouble<Integer, Integer>> numbers = new ArrayList<>();
        RColor rColor = RColor.INSTANCE;

        if (rColor.isCurrentScreenDarkTheme()) {
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.red_400), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.purple_500), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.brown_400), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.indigo_600), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.amber_700), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.lime_700), 0));
        } else {
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.red_500), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.purple_700), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.brown_800), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.indigo_800), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.amber_900), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.lime_900), 0));
        }

        return numbers;
    }

    /**
     * Unlike round 1, three entries (blue_grey_500, green_600 and purple_600) are the same
     * resource in both themes, and only the other three switch shade.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel2() {
        List<RPairDouble<Integer, Integer>> numbers = new ArrayList<>();
        RColor rColor = RColor.INSTANCE;

        if (rColor.isCurrentScreenDarkTheme()) {
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.blue_grey_500), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.indigo_500), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.orange_300), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.green_600), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.cyan_200), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.purple_600), 0));
        } else {
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.blue_grey_500), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.indigo_700), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.orange_700), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.green_600), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.cyan_800), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.purple_600), 0));
        }

        return numbers;
    }

    /**
     * Returns the same entries in the same order as generateLevel1, so rounds 1 and 3 present
     * identical colours; editing one method without the other makes them diverge.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel3() {
        List<RPairDouble<Integer, Integer>> numbers = new ArrayList<>();
        RColor rColor = RColor.INSTANCE;

        if (rColor.isCurrentScreenDarkTheme()) {
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.red_400), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.purple_500), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.brown_400), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.indigo_600), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.amber_700), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.lime_700), 0));
        } else {
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.red_500), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.purple_700), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.brown_800), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.indigo_800), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.amber_900), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.lime_900), 0));
        }

        return numbers;
    }

    /**
     * Holds the same entries in the same order as generateLevel2, so rounds 2 and 4 present
     * identical colours and must be edited together to stay that way.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel4() {
        List<RPairDouble<Integer, Integer>> numbers = new ArrayList<>();
        RColor rColor = RColor.INSTANCE;

        if (rColor.isCurrentScreenDarkTheme()) {
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.blue_grey_500), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.indigo_500), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.orange_300), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.green_600), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.cyan_200), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.purple_600), 0));
        } else {
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.blue_grey_500), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.indigo_700), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.orange_700), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.green_600), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.cyan_800), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.purple_600), 0));
        }

        return numbers;
    }

    /**
     * Uses two resources for each of three colour names (lime, deep_orange, amber), placed next to
     * each other in the list. lime_900 appears in both theme branches, while the other five
     * entries change with the theme.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel5() {
        List<RPairDouble<Integer, Integer>> numbers = new ArrayList<>();
        RColor rColor = RColor.INSTANCE;

        if (rColor.isCurrentScreenDarkTheme()) {
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.lime_300), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.lime_900), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.deep_orange_300), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.deep_orange_600), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.amber_200), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.amber_600), 0));
        } else {
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.lime_600), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.lime_900), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.deep_orange_500), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.deep_orange_900), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.amber_500), 0));
            numbers.add(new RPairDouble<>(rColor.getColor(R.color.amber_900), 0));
        }
        return numbers;
    }

    /**
     * Ignores level and returns a new pair of 2 and 3 on every call. 2 × 3 = 6 equals the six
     * entries that every generate list holds, so the list lengths and these counts have to change
     * together.
     */
    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int level) {
        return new RPairDouble<>(2, 3);
    }

    /**
     * Constant 1 for every level, including levels for which generate returns null.
     */
    @Override
    public int getCorrectCountToWinRound(int level) {
        return 1;
    }
}
