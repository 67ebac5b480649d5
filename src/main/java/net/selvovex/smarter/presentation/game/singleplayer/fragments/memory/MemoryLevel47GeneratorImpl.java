/*
 * Supplies tile content, grid size and win threshold for a grid-based level whose rounds 1 to 3
 * share one list of sixteen building drawables, each paired with group id 0. generate returns null
 * for round 0 and for any round above 3 or below 0. getColumnsAndRows reports 4 and 4 for every
 * round, matching the sixteen entries. getCorrectCountToWinRound reports 1 for every round. The
 * class holds no state, so the three methods can be called in any order.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.smarter.R;

public class MemoryLevel47GeneratorImpl implements BaseGridLayoutLevelGenerator {

    /**
     * Rounds 1, 2 and 3 each call generateLevel3 and receive a newly built list each time, so
     * changes one round makes to its list do not reach the next. Every other value, including 0,
     * yields null.
     */
    @Override
    public List<RPairDouble<Integer, Integer>> generate(final int round) {

        switch (round) {
            case 0:
                return null;
            case 1:
                return generateLevel3();
            case 2:
                return generateLevel3();
            case 3:
                return generateLevel3();
            default:
                return null;
        }

    }

    /**
     * Sixteen building drawables numbered 1 to 16, in order, all with group id 0. The count fills
     * the 4 × 4 = 16 grid.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel3() {
        List<RPairDouble<Integer, Integer>> cummulativeList = new ArrayList<>();

        int groupId = 0;

        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId,R.drawable.ic_building1));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId,R.drawable.ic_building2));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId,R.drawable.ic_building3));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId,R.drawable.ic_building4));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId,R.drawable.ic_building5));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId,R.drawable.ic_building6));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId,R.drawable.ic_building7));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId,R.drawable.ic_building8));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId,R.drawable.ic_building9));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId,R.drawable.ic_building10));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId,R.drawable.ic_building11));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId,R.drawable.ic_building12));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId,R.drawable.ic_building13));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId,R.drawable.ic_building14));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId,R.drawable.ic_building15));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId,R.drawable.ic_building16));

        return cummulativeList;
    }

    /**
     * All five branches return 4 and 4, so the grid size is the same for every round number.
     */
    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(final int round) {

        switch (round) {
            case 1:
                return new RPairDouble<>(4, 4);
            case 2:
                return new RPairDouble<>(4, 4);
            case 3:
                return new RPairDouble<>(4, 4);
            case 4:
                return new RPairDouble<>(4, 4);
            default:
                return new RPairDouble<>(4, 4);
        }

    }

    /**
     * Returns 1 for round 0, for rounds 1 to 4 and for the default alike.
     */
    @Override
    public int getCorrectCountToWinRound(final int round) {
        switch (round) {
            case 0:
                return 1;
            case 1:
                return 1;
            case 2:
                return 1;
            case 3:
                return 1;
            case 4:
                return 1;
            default:
                return 1;
        }
    }
}
