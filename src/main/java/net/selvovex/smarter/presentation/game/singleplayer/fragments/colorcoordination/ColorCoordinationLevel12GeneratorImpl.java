/*
 * Supplies the colors for a color-coordination grid game: for each round it gives a grid size of 4
 * and 4, a win threshold of one correct answer, and a list of sixteen parsed colors. The caller
 * asks getColumnsAndRows and generate with the same round number, and the cell count (4 × 4 = 16)
 * equals the length of every list that generate returns for rounds 1 to 5. All five round builders
 * add the same sixteen hex strings in the same order, so the rounds differ only in which method
 * builds the list. No state is kept between calls, and each generate call builds a new list.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;

/**
 * Holds no fields, so one instance can answer for any round in any order.
 */
public class ColorCoordinationLevel12GeneratorImpl implements BaseGridLayoutLevelGenerator {

    /**
     * Every case, including default for rounds outside 1 to 5, returns the pair (4, 4), so the
     * result never depends on round; a new pair is built on each call.
     */
    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int round) {
        switch (round) {
            case 1 :
                return new RPairDouble(4, 4);
            case 2 :
                return new RPairDouble(4, 4);
            case 3 :
                return new RPairDouble(4, 4);
            case 4 :
                return new RPairDouble(4, 4);
            case 5 :
                return new RPairDouble(4, 4);
            default:
                return new RPairDouble(4, 4);
        }
    }

    /**
     * Returns 1 for every round, so one correct pick is the threshold in all rounds.
     */
    @Override
    public int getCorrectCountToWinRound(int round) {
        return 1;
    }

    /**
     * Rounds 1 to 5 each go to their own builder, and any other value such as 0, 6 or a negative
     * number reaches default.
     */
    @Override
    public List<RPairDouble<Integer, Integer>> generate(int round) {
        switch (round) {
            case 1 :
                return generateLevel1();
            case 2 :
                return generateLevel2();
            case 3 :
                return generateLevel3();
            case 4 :
                return generateLevel4();
            case 5 :
                return generateLevel5();
            default:
                // A round with no builder gets null instead of a list, so a caller that passes
                // such a round has to handle null.
                return null;
        }
    }

    /**
     * Builds a new ArrayList of sixteen pairs, each with a color int as its first value and 0 as
     * its second; the list keeps the order of the adds, written in four blocks of four.
     * Color.parseColor turns "#RRGGBB" into an int with full alpha and throws
     * IllegalArgumentException on a malformed string, so a typo in any hex here fails when the
     * round is generated.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel5() {
        List<RPairDouble<Integer, Integer>> result = new ArrayList<>();

        result.add(new RPairDouble(Color.parseColor("#EF5350"), 0));
        result.add(new RPairDouble(Color.parseColor("#D32F2F"), 0));
        result.add(new RPairDouble(Color.parseColor("#EC407A"), 0));
        result.add(new RPairDouble(Color.parseColor("#AD1457"), 0));

        result.add(new RPairDouble(Color.parseColor("#AB47BC"), 0));
        result.add(new RPairDouble(Color.parseColor("#7B1FA2"), 0));
        result.add(new RPairDouble(Color.parseColor("#7E57C2"), 0));
        result.add(new RPairDouble(Color.parseColor("#512DA8"), 0));

        result.add(new RPairDouble(Color.parseColor("#5C6BC0"), 0));
        result.add(new RPairDouble(Color.parseColor("#303F9F"), 0));
        result.add(new RPairDouble(Color.parseColor("#42A5F5"), 0));
        result.add(new RPairDouble(Color.parseColor("#1976D2"), 0));

        result.add(new RPairDouble(Color.parseColor("#80DEEA"), 0));
        result.add(new RPairDouble(Color.parseColor("#00ACC1"), 0));
        result.add(new RPairDouble(Color.parseColor("#26A69A"), 0));
        result.add(new RPairDouble(Color.parseColor("#00796B"), 0));

        return result;
    }

    /**
     * Adds the same sixteen colors in the same order as generateLevel5; each builder keeps its own
     * copy, so an edit to one list does not reach the others.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel4() {
        List<RPairDouble<Integer, Integer>> result = new ArrayList<>();

        result.add(new RPairDouble(Color.parseColor("#EF5350"), 0));
        result.add(new RPairDouble(Color.parseColor("#D32F2F"), 0));
        result.add(new RPairDouble(Color.parseColor("#EC407A"), 0));
        result.add(new RPairDouble(Color.parseColor("#AD1457"), 0));

        result.add(new RPairDouble(Color.parseColor("#AB47BC"), 0));
        result.add(new RPairDouble(Color.parseColor("#7B1FA2"), 0));
        result.add(new RPairDouble(Color.parseColor("#7E57C2"), 0));
        result.add(new RPairDouble(Color.parseColor("#512DA8"), 0));

        result.add(new RPairDouble(Color.parseColor("#5C6BC0"), 0));
        result.add(new RPairDouble(Color.parseColor("#303F9F"), 0));
        result.add(new RPairDouble(Color.parseColor("#42A5F5"), 0));
        result.add(new RPairDouble(Color.parseColor("#1976D2"), 0));

        result.add(new RPairDouble(Color.parseColor("#80DEEA"), 0));
        result.add(new RPairDouble(Color.parseColor("#00ACC1"), 0));
        result.add(new RPairDouble(Color.parseColor("#26A69A"), 0));
        result.add(new RPairDouble(Color.parseColor("#00796B"), 0));

        return result;
    }

    /**
     * Adds the same sixteen entries as the round 4 and round 5 builders, each paired with 0.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel3() {
        List<RPairDouble<Integer, Integer>> result = new ArrayList<>();

        result.add(new RPairDouble(Color.parseColor("#EF5350"), 0));
        result.add(new RPairDouble(Color.parseColor("#D32F2F"), 0));
        result.add(new RPairDouble(Color.parseColor("#EC407A"), 0));
        result.add(new RPairDouble(Color.parseColor("#AD1457"), 0));

        result.add(new RPairDouble(Color.parseColor("#AB47BC"), 0));
        result.add(new RPairDouble(Color.parseColor("#7B1FA2"), 0));
        result.add(new RPairDouble(Color.parseColor("#7E57C2"), 0));
        result.add(new RPairDouble(Color.parseColor("#512DA8"), 0));

        result.add(new RPairDouble(Color.parseColor("#5C6BC0"), 0));
        result.add(new RPairDouble(Color.parseColor("#303F9F"), 0));
        result.add(new RPairDouble(Color.parseColor("#42A5F5"), 0));
        result.add(new RPairDouble(Color.parseColor("#1976D2"), 0));

        result.add(new RPairDouble(Color.parseColor("#80DEEA"), 0));
        result.add(new RPairDouble(Color.parseColor("#00ACC1"), 0));
        result.add(new RPairDouble(Color.parseColor("#26A69A"), 0));
        result.add(new RPairDouble(Color.parseColor("#00796B"), 0));

        return result;
    }

    /**
     * Adds the same sixteen entries in the same order as the other builders, so round 2 shows the
     * same set as every other round.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel2() {
        List<RPairDouble<Integer, Integer>> result = new ArrayList<>();

        result.add(new RPairDouble(Color.parseColor("#EF5350"), 0));
        result.add(new RPairDouble(Color.parseColor("#D32F2F"), 0));
        result.add(new RPairDouble(Color.parseColor("#EC407A"), 0));
        result.add(new RPairDouble(Color.parseColor("#AD1457"), 0));

        result.add(new RPairDouble(Color.parseColor("#AB47BC"), 0));
        result.add(new RPairDouble(Color.parseColor("#7B1FA2"), 0));
        result.add(new RPairDouble(Color.parseColor("#7E57C2"), 0));
        result.add(new RPairDouble(Color.parseColor("#512DA8"), 0));

        result.add(new RPairDouble(Color.parseColor("#5C6BC0"), 0));
        result.add(new RPairDouble(Color.parseColor("#303F9F"), 0));
        result.add(new RPairDouble(Color.parseColor("#42A5F5"), 0));
        result.add(new RPairDouble(Color.parseColor("#1976D2"), 0));

        result.add(new RPairDouble(Color.parseColor("#80DEEA"), 0));
        result.add(new RPairDouble(Color.parseColor("#00ACC1"), 0));
        result.add(new RPairDouble(Color.parseColor("#26A69A"), 0));
        result.add(new RPairDouble(Color.parseColor("#00796B"), 0));

        return result;
    }

    /**
     * The first builder in the same set of sixteen; its list length has to stay 16 to match the 4
     * by 4 grid that getColumnsAndRows reports.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel1() {
        List<RPairDouble<Integer, Integer>> result = new ArrayList<>();

        result.add(new RPairDouble(Color.parseColor("#EF5350"), 0));
        result.add(new RPairDouble(Color.parseColor("#D32F2F"), 0));
        result.add(new RPairDouble(Color.parseColor("#EC407A"), 0));
        result.add(new RPairDouble(Color.parseColor("#AD1457"), 0));

        result.add(new RPairDouble(Color.parseColor("#AB47BC"), 0));
        result.add(new RPairDouble(Color.parseColor("#7B1FA2"), 0));
        result.add(new RPairDouble(Color.parseColor("#7E57C2"), 0));
        result.add(new RPairDouble(Color.parseColor("#512DA8"), 0));

        result.add(new RPairDouble(Color.parseColor("#5C6BC0"), 0));
        result.add(new RPairDouble(Color.parseColor("#303F9F"), 0));
        result.add(new RPairDouble(Color.parseColor("#42A5F5"), 0));
        result.add(new RPairDouble(Color.parseColor("#1976D2"), 0));

        result.add(new RPairDouble(Color.parseColor("#80DEEA"), 0));
        result.add(new RPairDouble(Color.parseColor("#00ACC1"), 0));
        result.add(new RPairDouble(Color.parseColor("#26A69A"), 0));
        result.add(new RPairDouble(Color.parseColor("#00796B"), 0));

        return result;
    }
}
