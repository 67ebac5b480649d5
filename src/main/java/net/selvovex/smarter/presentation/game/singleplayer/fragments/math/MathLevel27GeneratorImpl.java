/*
 * Supplies a fixed 3 by 6 grid and the list of correct cells, with the same result for every round
 * index.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;

public class MathLevel27GeneratorImpl implements BaseGridLayoutLevelGenerator {

    @Override
    public List<RPairDouble<Integer, Integer>> generate(int roundIndex) {
        List<RPairDouble<Integer, Integer>> listCorrect = new ArrayList<>();

        RPairDouble<Integer, Integer> pairColumnRow = getColumnsAndRows(roundIndex);
        int itemsCount = pairColumnRow.first * pairColumnRow.second;

        // The list starts with (1, 0), then i takes 7, 13, 19 and so on while below 6 * 18 = 108,
        // ending at 103.
        listCorrect.add(new RPairDouble<>(1, 0));

        int i = 7;
        while (i < 6 * itemsCount) {
            listCorrect.add(new RPairDouble<>(i, 0));
            i += 6;
        }

        // The result holds 18 entries, each with second value 0 and first value one more than a
        // multiple of 6.
        return listCorrect;
    }

    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int round){
        return new RPairDouble<>(3, 6);
    }

    /**
     * Columns times rows, 3 * 6 = 18, the same count as the entries generate returns.
     */
    @Override
    public int getCorrectCountToWinRound(int roundIndex) {
        RPairDouble<Integer, Integer> rPairDouble = getColumnsAndRows(roundIndex);
        return rPairDouble.first * rPairDouble.second;
    }

}
