/*
 * Supplies six-entry hex colour palettes for a 2 by 3 colour-matching grid, with a separate
 * dark-theme and light-theme set for each of two rounds. generate returns the first palette only
 * for level 1 and the second for every other level. The grid size and the win count of 1 are the
 * same for every level.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.smarter.utils.RColor;

public class ColorCoordinationLevel3GeneratorImpl implements BaseGridLayoutLevelGenerator {

    /**
     * Checks the theme through RColor on each call, so the palette follows the theme at call time.
     * Six entries fill the 2 × 3 grid.
     */
    private List<RPairDouble<Integer, Integer>> generateRound1() {

        List<RPairDouble<Integer, Integer>>  list = new ArrayList<>();

        if(RColor.INSTANCE.isCurrentScreenDarkTheme()) {
            list.add(new RPairDouble<>(Color.parseColor("#CBCFE9"), 0));
            list.add(new RPairDouble<>(Color.parseColor("#A2A9D3"), 0));
            list.add(new RPairDouble<>(Color.parseColor("#8189BE"), 0));
            list.add(new RPairDouble<>(Color.parseColor("#606AA5"), 0));
            list.add(new RPairDouble<>(Color.parseColor("#444E8C"), 0));
            list.add(new RPairDouble<>(Color.parseColor("#313A75"), 0));
        } else {
            list.add(new RPairDouble<>(Color.parseColor("#818AC1"), 0));
            list.add(new RPairDouble<>(Color.parseColor("#6670AA"), 0));
            list.add(new RPairDouble<>(Color.parseColor("#4D5898"), 0));
            list.add(new RPairDouble<>(Color.parseColor("#354086"), 0));
            list.add(new RPairDouble<>(Color.parseColor("#192468"), 0));
            list.add(new RPairDouble<>(Color.parseColor("#0C1654"), 0));
        }

        return list;

    }

    /**
     * Same layout as generateRound1, with six entries per theme branch.
     */
    private List<RPairDouble<Integer, Integer>> generateRound2() {

        List<RPairDouble<Integer, Integer>>  list = new ArrayList<>();

        if(RColor.INSTANCE.isCurrentScreenDarkTheme()) {
            list.add(new RPairDouble<>(Color.parseColor("#E1DABE"), 0));
            list.add(new RPairDouble<>(Color.parseColor("#D5CBA5"), 0));
            list.add(new RPairDouble<>(Color.parseColor("#C1B581"), 0));
            list.add(new RPairDouble<>(Color.parseColor("#AD9F65"), 0));
            list.add(new RPairDouble<>(Color.parseColor("#8F824A"), 0));
            list.add(new RPairDouble<>(Color.parseColor("#74672F"), 0));
        } else {
            list.add(new RPairDouble<>(Color.parseColor("#B0A36A"), 0));
            list.add(new RPairDouble<>(Color.parseColor("#91834A"), 0));
            list.add(new RPairDouble<>(Color.parseColor("#766932"), 0));
            list.add(new RPairDouble<>(Color.parseColor("#5A4E1E"), 0));
            list.add(new RPairDouble<>(Color.parseColor("#443A10"), 0));
            list.add(new RPairDouble<>(Color.parseColor("#302805"), 0));
        }

        return list;

    }

    /**
     * Only level 1 selects round 1. Every other value, including 0, negative numbers and levels
     * above 2, gets round 2, so this method never returns null.
     */
    @Override
    public List<RPairDouble<Integer, Integer>> generate(int level) {
        if (level == 1) {
            return generateRound1();
        } else {
            return generateRound2();
        }
    }

    /**
     * 2 × 3 = 6 cells for any level, matching the six entries each round builder adds.
     */
    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int level) {
        return new RPairDouble<>(2, 3);
    }

    @Override
    public int getCorrectCountToWinRound(int level) {
        return 1;
    }
}
