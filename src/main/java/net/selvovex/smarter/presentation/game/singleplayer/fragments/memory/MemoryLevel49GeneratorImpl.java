/*
 * Supplies three rounds of a memory grid level built from ball icons, each entry joining the value
 * 0 with a drawable id, along with the grid size and win count per round. Round 1 lists nine balls
 * for a 3 by 3 grid, and rounds 2 and 3 share one twelve-ball list for a 3 by 4 grid, so list
 * length equals cell count in every round.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.smarter.R;

public class MemoryLevel49GeneratorImpl implements BaseGridLayoutLevelGenerator {

    @Override
    public List<RPairDouble<Integer, Integer>> generate(int round) {
        // Round 3 reuses generateLevel2 and gets the same twelve entries as round 2; any round
        // other than 1 to 3 falls through to null.
        switch (round) {
            case 1: return generateLevel1();
            case 2: return generateLevel2();
            case 3: return generateLevel2();
        }
        return null;
    }

    /**
     * Nine entries, one for each cell of the 3 by 3 grid (3 × 3 = 9).
     */
    private List<RPairDouble<Integer, Integer>> generateLevel1() {

        List<RPairDouble<Integer, Integer>> trues = new ArrayList<>();
        trues.add(new RPairDouble<>(0, R.drawable.ic_v2_ball));
        trues.add(new RPairDouble<>(0, R.drawable.ic_v2_ball2));
        trues.add(new RPairDouble<>(0, R.drawable.ic_v2_ball3));
        trues.add(new RPairDouble<>(0, R.drawable.ic_v2_ball4));
        trues.add(new RPairDouble<>(0, R.drawable.ic_v2_ball5));
        trues.add(new RPairDouble<>(0, R.drawable.ic_v2_ball6));
        trues.add(new RPairDouble<>(0, R.drawable.ic_v2_ball7));
        trues.add(new RPairDouble<>(0, R.drawable.ic_v2_ball8));
        trues.add(new RPairDouble<>(0, R.drawable.ic_v2_ball9));

        return trues;
    }

    /**
     * Extends the round 1 list with ball icons 10 to 12, reaching 12 entries for the 3 by 4 grid.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel2() {
        List<RPairDouble<Integer, Integer>> trues = new ArrayList<>();
        trues.add(new RPairDouble<>(0, R.drawable.ic_v2_ball));
        trues.add(new RPairDouble<>(0, R.drawable.ic_v2_ball2));
        trues.add(new RPairDouble<>(0, R.drawable.ic_v2_ball3));
        trues.add(new RPairDouble<>(0, R.drawable.ic_v2_ball4));
        trues.add(new RPairDouble<>(0, R.drawable.ic_v2_ball5));
        trues.add(new RPairDouble<>(0, R.drawable.ic_v2_ball6));
        trues.add(new RPairDouble<>(0, R.drawable.ic_v2_ball7));
        trues.add(new RPairDouble<>(0, R.drawable.ic_v2_ball8));
        trues.add(new RPairDouble<>(0, R.drawable.ic_v2_ball9));
        trues.add(new RPairDouble<>(0, R.drawable.ic_v2_ball10));
        trues.add(new RPairDouble<>(0, R.drawable.ic_v2_ball11));
        trues.add(new RPairDouble<>(0, R.drawable.ic_v2_ball12));
        return trues;
    }

    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int round) {
        switch (round) {
            case 1: return new RPairDouble<>(3, 3);
            case 2: return new RPairDouble<>(3, 4);
            case 3: return new RPairDouble<>(3, 4);
        }
        // Unknown rounds get a 4 by 4 size, although generate has no list for them.
        return new RPairDouble<>(4, 4);
    }

    @Override
    public int getCorrectCountToWinRound(int round) {
        // One correct pick wins every round, whatever its number.
        return 1;
    }
}
