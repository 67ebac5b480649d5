/*
 * Builds 3x3 grid levels of number pairs. The pairs' sums are consecutive integers starting at a
 * random value from 10 to 20. The win count is taken from the same column and row values, so every
 * cell must be answered correctly.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.smarter.utils.RRandom;

public class MathLevel14GeneratorImpl implements BaseGridLayoutLevelGenerator {

    @Override
    public List<RPairDouble<Integer, Integer>> generate(int round) {
        List<RPairDouble<Integer, Integer>> dataList = new ArrayList<>();

        RPairDouble<Integer, Integer> columnAndRows = getColumnsAndRows(round);
        int countItems = columnAndRows.first.intValue() * columnAndRows.second.intValue();
        int start = RRandom.randInt(10, 20);

        for(int i = 0; i < countItems; i++) {
            int first = start + i;
            // The first part ranges from 5 to 70% of the sum and the second part is the remainder.
            // E.g. a sum of 10 gives an upper bound of (int)7.0 = 7, so the first part is 5..7 and
            // the second part is 3..5.
            int second = RRandom.randInt(5, (int) (first * 0.7));
            int third = first - second;
            dataList.add(new RPairDouble<>(second, third));
        }

        return dataList;
    }

    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int round) {
        // The layout is 3 columns by 3 rows for every round, so 9 pairs are generated.
        return new RPairDouble<>(3, 3);
    }

    @Override
    public int getCorrectCountToWinRound(int round) {
        RPairDouble<Integer, Integer> columnAndRows = getColumnsAndRows(round);
        return columnAndRows.first.intValue() * columnAndRows.second.intValue();
    }
}
