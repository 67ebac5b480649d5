/*
 * Supplies five odd-one-out color rounds on a 3 by 3 grid. Each round picks five color ints, from
 * the 800 resource set when isCurrentScreenDarkTheme is false and the 600 set when it is true, and
 * shuffles them. It then appends a second copy of every color except the one that landed first,
 * giving 9 pairs whose second value is 0. The once-only color therefore always sits at index 0,
 * while which color it is changes from call to call. getCorrectCountToWinRound asks for one
 * correct pick each round; rounds 1 and 3 share a palette, and so do rounds 2 and 4.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RColor;

public class ColorCoordinationLevel6GeneratorImpl implements BaseGridLayoutLevelGenerator {

    /**
     * Rounds outside 1 to 5 return null, while getColumnsAndRows still answers 3 by 3 for them.
     */
    @Override
    public List<RPairDouble<Integer, Integer>> generate(int roundIndex) {
        switch (roundIndex) {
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
     * Returns 1 for every roundIndex, including ones generate does not build.
     */
    @Override
    public int getCorrectCountToWinRound(int roundIndex) {
        return 1;
    }

    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int roundIndex) {
        // Every branch, and the fallback, gives 3 by 3 = 9 cells, which matches the 5 + 4 entries
        // each generateLevel method returns.
        switch (roundIndex) {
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
        return new RPairDouble<>(3,3);
    }

    private List<RPairDouble<Integer, Integer>> generateLevel1() {

        List<RPairDouble<Integer, Integer>> correctAndSlowColor = new ArrayList<>();

        // The theme is read on each call, so a round built after a theme change picks the other
        // resource set.
        if (!RColor.INSTANCE.isCurrentScreenDarkTheme()) {
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.brown_800), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.blue_800), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.orange_800), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.purple_800), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.teal_800), 0));
        } else {
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.brown_600), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.blue_600), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.orange_600), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.purple_600), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.teal_600), 0));
        }

        // Shuffling before duplication decides which color is left unpaired: whatever lands at
        // index 0 is not copied.
        Collections.shuffle(correctAndSlowColor);

        // size is fixed at 5 before the loop grows the list; i runs 1 to 4, appending four entries
        // for 9 in total. Starting at i = 0 would give 10 entries, one more than the grid. The
        // copies are the same RPairDouble objects, not new ones, and they follow the originals
        // unshuffled, so positions 5 to 8 repeat positions 1 to 4 in order.
        int size = correctAndSlowColor.size();
        for(int i=1;i<size;i++) correctAndSlowColor.add(correctAndSlowColor.get(i));

        return correctAndSlowColor;
    }

    /**
     * Swaps brown, purple and teal for grey, red and green, keeping blue and orange from round 1.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel2() {

        List<RPairDouble<Integer, Integer>> correctAndSlowColor = new ArrayList<>();

        if (!RColor.INSTANCE.isCurrentScreenDarkTheme()) {
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.grey_800), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.blue_800), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.orange_800), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.red_800), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_800), 0));
        } else {
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.grey_600), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.blue_600), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.orange_600), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.red_600), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_600), 0));
        }

        Collections.shuffle(correctAndSlowColor);

        int size = correctAndSlowColor.size();
        // With colors a to e after the shuffle, the result is [a,b,c,d,e,b,c,d,e]; a appears once
        // and is the odd cell.
        for(int i=1;i<size;i++) correctAndSlowColor.add(correctAndSlowColor.get(i));

        return correctAndSlowColor;
    }

    /**
     * Same palette as round 1; only the shuffle can make the board differ.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel3() {

        List<RPairDouble<Integer, Integer>> correctAndSlowColor = new ArrayList<>();

        if (!RColor.INSTANCE.isCurrentScreenDarkTheme()) {
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.brown_800), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.blue_800), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.orange_800), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.purple_800), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.teal_800), 0));
        } else {
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.brown_600), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.blue_600), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.orange_600), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.purple_600), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.teal_600), 0));
        }

        Collections.shuffle(correctAndSlowColor);

        int size = correctAndSlowColor.size();
        for(int i=1;i<size;i++) correctAndSlowColor.add(correctAndSlowColor.get(i));

        return correctAndSlowColor;
    }

    /**
     * Same palette as round 2, rebuilt and reshuffled.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel4() {

        List<RPairDouble<Integer, Integer>> correctAndSlowColor = new ArrayList<>();

        if (!RColor.INSTANCE.isCurrentScreenDarkTheme()) {
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.grey_800), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.blue_800), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.orange_800), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.red_800), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_800), 0));
        } else {
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.grey_600), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.blue_600), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.orange_600), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.red_600), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.green_600), 0));
        }

        Collections.shuffle(correctAndSlowColor);

        int size = correctAndSlowColor.size();
        for(int i=1;i<size;i++) correctAndSlowColor.add(correctAndSlowColor.get(i));

        return correctAndSlowColor;
    }

    /**
     * Uses five colors that none of the earlier rounds use: blue grey, amber, lime, cyan and deep
     * purple.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel5() {

        List<RPairDouble<Integer, Integer>> correctAndSlowColor = new ArrayList<>();

        if (!RColor.INSTANCE.isCurrentScreenDarkTheme()) {
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.blue_grey_800), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.amber_800), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.lime_800), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.cyan_800), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.deep_purple_800), 0));
        } else {
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.blue_grey_600), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.amber_600), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.lime_600), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.cyan_600), 0));
            correctAndSlowColor.add(new RPairDouble<>(RColor.INSTANCE.getColor(R.color.deep_purple_600), 0));
        }

        Collections.shuffle(correctAndSlowColor);

        int size = correctAndSlowColor.size();
        // Same doubling: if blue grey lands first after the shuffle, the board holds it once and
        // amber, lime, cyan and deep purple twice each.
        for(int i=1;i<size;i++) correctAndSlowColor.add(correctAndSlowColor.get(i));

        return correctAndSlowColor;
    }
}
