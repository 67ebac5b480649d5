/*
 * Builds the tiles for five levels of a 6 by 8 grid in which the first tile gets a different hex
 * color from all the others. Each level method asks getColumnsAndRows for the grid size, adds one
 * entry with its own color first, and then fills the remaining cells with a second color. Every
 * entry's second value is 0. generate dispatches on levels 1 to 5 and returns null for any other
 * level.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;

public class ColorCoordinationLevel23GeneratorImpl implements BaseGridLayoutLevelGenerator {

    /**
     * Each call builds and returns a new list, so the caller can reorder it without affecting
     * later calls.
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
        return null;
    }

    /**
     * color is passed as the round number to getColumnsAndRows. Every round gives 6 by 8, so
     * countToGenerate is 48 and the list ends with 48 entries.
     */
    private List<RPairDouble<Integer,Integer>> generateLevel1() {
        int color = 1;
        int strongColor = 0;
        // getColumnsAndRows is called twice and builds two pairs, but both hold the same values,
        // so the product stays 48.
        int countToGenerate = getColumnsAndRows(color).first*getColumnsAndRows(color).second;
        List<RPairDouble<Integer,Integer>> colors = new ArrayList<>();
        // This entry always sits at index 0, because the list is returned in insertion order.
        colors.add(new RPairDouble<>(Color.parseColor("#3f5b48"), strongColor)); // Strong Color
        // Starting at 1 accounts for the entry already added, so the loop adds 47 copies of the
        // base color.
        for(int i=1; i<countToGenerate; i++) {
            colors.add(new RPairDouble<>(Color.parseColor("#364f3e"), 0));
        }
        return colors;
    }

    /**
     * Same shape as level 1 with a different pair of colors. Levels 3 to 5 repeat this shape too.
     */
    private List<RPairDouble<Integer,Integer>> generateLevel2() {
        int color = 1;
        int strongColor = 0;
        int countToGenerate = getColumnsAndRows(color).first*getColumnsAndRows(color).second;
        List<RPairDouble<Integer,Integer>> colors = new ArrayList<>();
        colors.add(new RPairDouble<>(Color.parseColor("#69654a"), strongColor)); // Strong Color
        for(int i=1; i<countToGenerate; i++) {
            colors.add(new RPairDouble<>(Color.parseColor("#5b5840"), 0));
        }
        return colors;
    }

    private List<RPairDouble<Integer,Integer>> generateLevel3() {
        int color = 1;
        int strongColor = 0;
        int countToGenerate = getColumnsAndRows(color).first*getColumnsAndRows(color).second;
        List<RPairDouble<Integer,Integer>> colors = new ArrayList<>();
        colors.add(new RPairDouble<>(Color.parseColor("#3b3854"), strongColor)); // Strong Color
        for(int i=1; i<countToGenerate; i++) {
            colors.add(new RPairDouble<>(Color.parseColor("#312e4a"), 0));
        }
        return colors;
    }

    private List<RPairDouble<Integer,Integer>> generateLevel4() {
        int color = 1;
        int strongColor = 0;
        int countToGenerate = getColumnsAndRows(color).first*getColumnsAndRows(color).second;
        List<RPairDouble<Integer,Integer>> colors = new ArrayList<>();
        colors.add(new RPairDouble<>(Color.parseColor("#794D90"), strongColor)); // Strong Color
        for(int i=1; i<countToGenerate; i++) {
            colors.add(new RPairDouble<>(Color.parseColor("#73458B"), 0));
        }
        return colors;

    }

    private List<RPairDouble<Integer,Integer>> generateLevel5() {
        int color = 1;
        int strongColor = 0;
        int countToGenerate = getColumnsAndRows(color).first*getColumnsAndRows(color).second;
        List<RPairDouble<Integer,Integer>> colors = new ArrayList<>();
        colors.add(new RPairDouble<>(Color.parseColor("#a5992b"), strongColor)); // Strong Color
        for(int i=1; i<countToGenerate; i++) {
            colors.add(new RPairDouble<>(Color.parseColor("#B3A62B"), 0));
        }
        return colors;
    }

    /**
     * One correct pick wins the round at every level.
     */
    @Override
    public int getCorrectCountToWinRound(int currentLevel) {
        return 1;
    }

    /**
     * Every round, and any value outside 1 to 5, gives 6 and 8. The level methods read this size,
     * so changing it changes how many entries they generate.
     */
    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int currentRound) {

        switch(currentRound) {
            case 1:
                return new RPairDouble<>(6, 8);

            case 2:
                return new RPairDouble<>(6, 8);

            case 3:
                return new RPairDouble<>(6, 8);

            case 4:
                return new RPairDouble<>(6, 8);

            case 5:
                return new RPairDouble<>(6, 8);
        }

        return new RPairDouble<>(6, 8);
    }
}
