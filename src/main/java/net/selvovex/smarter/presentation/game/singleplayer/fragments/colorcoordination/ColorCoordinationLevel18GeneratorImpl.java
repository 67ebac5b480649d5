/*
 * Supplies the colour tiles for five levels of a colour-coordination grid game, with each level
 * drawn as a 4 by 5 grid. generate returns a new list of 20 colour/integer pairs, and
 * getColumnsAndRows gives the grid size that list has to fill, so the two must stay in step. The
 * integer in every pair is 0. The screen theme, read from RColor at call time, decides which of
 * two palettes levels 1 and 4 get. Any level outside 1 to 5 gets null from generate and a 5 by 10
 * grid size.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.smarter.utils.RColor;

/**
 * Holds no fields, so every call builds its result again and different levels share no state.
 */
public class ColorCoordinationLevel18GeneratorImpl implements BaseGridLayoutLevelGenerator {


    @Override
    public List<RPairDouble<Integer, Integer>> generate(int level) {
        switch (level) {
            case 1:
                // The theme check picks the palette when the level is asked for, not when the
                // generator is built. With a dark theme, level 1 gets generateLevel1 and level 4
                // gets generateLevel4. With a light theme the two palettes swap, so level 1 shows
                // the generateLevel4 list.
                return RColor.INSTANCE.isCurrentScreenDarkTheme() ? generateLevel1() : generateLevel4();
            case 2:
                return generateLevel2();
            case 3:
                return generateLevel3();
            case 4:
                // Mirrors case 1, so the two palettes always go to different levels whatever the
                // theme; if one case changes, the other should change with it.
                return RColor.INSTANCE.isCurrentScreenDarkTheme() ? generateLevel4() : generateLevel1();
            case 5:
                return generateLevel5();
        }
        // Levels 0, 6 and up, and negative values all end here, so a caller that passes a number
        // outside 1 to 5 must handle a null list.
        return null;
    }


    /**
     * Builds 20 pairs, one for each cell of the 4 by 5 grid. Several colours come two or three
     * times in a row, so the list holds fewer than 20 distinct colours.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel1() {
        List<RPairDouble<Integer, Integer>> list = new ArrayList<>();
        list.add(new RPairDouble<>(Color.parseColor("#95a973"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#56653d"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#89a064"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#859d5f"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#81985c"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#81985c"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#81985c"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#7d9359"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#7d9359"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#7d9359"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#788d56"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#788d56"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#788d56"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#708350"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#708350"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#708350"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#6b7e4d"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#6b7e4d"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#67794a"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#67794a"), 0));
        return list;
    }

    /**
     * Also 20 pairs with 0 as the second value; most colours here come twice, and the entries at
     * the start and end come once.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel2() {
        List<RPairDouble<Integer, Integer>> list = new ArrayList<>();
        list.add(new RPairDouble<>(Color.parseColor("#928773"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#857b67"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#807663"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#403b31"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#7b7260"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#776e5c"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#726a59"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#726a59"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#6e6555"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#6e6555"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#696152"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#696152"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#645d4e"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#645d4e"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#60594a"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#60594a"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#5b5547"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#5b5547"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#575043"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#524c40"), 0));
        return list;
    }

    /**
     * Twenty pairs; after the first six single entries the colours come in runs of three, and the
     * last run has two.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel3() {
        List<RPairDouble<Integer, Integer>> list = new ArrayList<>();
        list.add(new RPairDouble<>(Color.parseColor("#dc8193"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#d97587"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#d76e82"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#d5687c"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#d46177"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#d25b71"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#d0556c"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#d0556c"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#d0556c"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#ce4e66"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#ce4e66"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#ce4e66"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#cd4861"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#cd4861"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#cd4861"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#cb415b"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#cb415b"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#cb415b"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#c93b56"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#c93b56"), 0));
        return list;
    }

    /**
     * Twenty pairs made of five single colours followed by five runs of three; the theme check in
     * generate can hand this list to level 1 as well as level 4.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel4() {
        List<RPairDouble<Integer, Integer>> list = new ArrayList<>();
        list.add(new RPairDouble<>(Color.parseColor("#e3dafe"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#d7c9fe"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#d1c1fe"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#cbb9fe"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#c5b1fe"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#bfa9ff"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#bfa9ff"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#bfa9ff"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#b9a1ff"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#b9a1ff"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#b9a1ff"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#b399ff"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#b399ff"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#b399ff"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#ac90ff"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#ac90ff"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#ac90ff"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#a688ff"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#a688ff"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#a688ff"), 0));
        return list;
    }


    /**
     * Twenty pairs; the last colour comes three times, and that run ends the list so the count
     * reaches 20.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel5() {
        List<RPairDouble<Integer, Integer>> list = new ArrayList<>();
        list.add(new RPairDouble<>(Color.parseColor("#45a785"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#409b7c"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#3e9577"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#36876b"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#36876b"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#317d63"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#317d63"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#2a7058"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#2a7058"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#276952"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#276952"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#24634d"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#24634d"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#205c47"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#205c47"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#1d5743"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#1d5743"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#1b523f"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#1b523f"), 0));
        list.add(new RPairDouble<>(Color.parseColor("#1b523f"), 0));
        return list;
    }


    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int level) {
        switch (level) {
            case 1:
                return new RPairDouble<>(4, 5);
            case 2:
                return new RPairDouble<>(4, 5);
            case 3:
                return new RPairDouble<>(4, 5);
            case 4:
                return new RPairDouble<>(4, 5);
            case 5:
                return new RPairDouble<>(4, 5);
        }
        // Fallback for levels that have no case; here generate returns null, so this 5 by 10 size
        // has no list to fill.
        return new RPairDouble<>(5, 10);
    }


    @Override
    public int getCorrectCountToWinRound(int round) {
        return 1;
    }
}
