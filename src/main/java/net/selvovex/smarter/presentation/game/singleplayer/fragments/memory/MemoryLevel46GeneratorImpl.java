/*
 * Supplies tile content, grid size and win threshold for a grid-based level with three playable
 * rounds, using numbered ball drawables each paired with group id 0. generate gives a nine-entry
 * list for round 1, a twelve-entry list for rounds 2 and 3, and null for round 0 and every other
 * round. getColumnsAndRows gives 3 and 3 for round 1, 3 and 4 for rounds 2 and 3, and 4 and 4
 * otherwise. For the first three rounds, the cell count therefore equals the list size.
 * getCorrectCountToWinRound returns 1 for every round.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.smarter.R;

public class MemoryLevel46GeneratorImpl implements BaseGridLayoutLevelGenerator {

    /**
     * Callers must handle null, because round 0 and any round other than 1, 2 or 3 reach a branch
     * that returns null. Round 3 calls generateLevel2, so it receives the same twelve balls as
     * round 2.
     */
    @Override
    public List<RPairDouble<Integer, Integer>> generate(final int round) {

        switch (round) {
            case 0:
                return null;
            case 1:
                return generateLevel1();
            case 2:
                return generateLevel2();
            case 3:
                return generateLevel2();
            default:
                return null;
        }

    }

    /**
     * Nine balls, one for each of the 3 × 3 = 9 cells reported for round 1.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel1() {
        List<RPairDouble<Integer, Integer>> cummulativeList = new ArrayList<>();

        int groupId = 0;

        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId,R.drawable.ic_v2_ball));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId,R.drawable.ic_v2_ball2));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId,R.drawable.ic_v2_ball3));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId,R.drawable.ic_v2_ball4));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId,R.drawable.ic_v2_ball5));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId,R.drawable.ic_v2_ball6));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId,R.drawable.ic_v2_ball7));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId,R.drawable.ic_v2_ball8));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId,R.drawable.ic_v2_ball9));

        return cummulativeList;
    }

    /**
     * Repeats the nine round-1 balls and appends balls 10 to 12. That gives twelve entries for the
     * 3 × 4 = 12 cells of rounds 2 and 3.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel2() {
        List<RPairDouble<Integer, Integer>> cummulativeList = new ArrayList<>();

        int groupId = 0;

        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId,R.drawable.ic_v2_ball));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId,R.drawable.ic_v2_ball2));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId,R.drawable.ic_v2_ball3));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId,R.drawable.ic_v2_ball4));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId,R.drawable.ic_v2_ball5));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId,R.drawable.ic_v2_ball6));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId,R.drawable.ic_v2_ball7));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId,R.drawable.ic_v2_ball8));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId,R.drawable.ic_v2_ball9));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId,R.drawable.ic_v2_ball10));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId,R.drawable.ic_v2_ball11));
        cummulativeList.add(new RPairDouble<Integer, Integer>(groupId,R.drawable.ic_v2_ball12));

        return cummulativeList;
    }

    /**
     * Round 4 and the default both give 4 and 4, and no branch here returns null.
     */
    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(final int round) {

        switch (round) {
            case 1:
                return new RPairDouble<>(3, 3);
            case 2:
                return new RPairDouble<>(3, 4);
            case 3:
                return new RPairDouble<>(3, 4);
            case 4:
                return new RPairDouble<>(4, 4);
            default:
                return new RPairDouble<>(4, 4);
        }

    }

    /**
     * The explicit cases 0 to 4 and the default all return 1.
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
