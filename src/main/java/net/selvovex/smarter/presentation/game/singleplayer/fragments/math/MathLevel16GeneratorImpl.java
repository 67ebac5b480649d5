/*
 * Supplies a fixed 3-by-6 grid whose cells hold the numbers 1, 4, 7 ... 52, one per cell, and sets
 * the correct count needed to win to the cell count, 18.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;

public class MathLevel16GeneratorImpl implements BaseGridLayoutLevelGenerator {


    @Override
    public List<RPairDouble<Integer, Integer>> generate(int round) {
        List<RPairDouble<Integer, Integer>> list = new ArrayList<>();
        RPairDouble<Integer, Integer> columnsAndRows = getColumnsAndRows(round);
        int first = columnsAndRows.first;
        int second = columnsAndRows.second;
        int totalCells = first * second;

        // Values 1, 4, 7, ... stepping by 3
        list.add(new RPairDouble<>(1, 0));
        // Starting at 4 and stopping below totalCells * 3 adds totalCells - 1 values. With 18
        // cells that is 4 to 52, seventeen values plus the leading 1.
        for (int i = 4; i < totalCells * 3; i += 3)
            list.add(new RPairDouble<>(i, 0));

        return list;
    }

    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int round) {
        // Same size for every round, whatever the round number.
        return new RPairDouble<>(3, 6);
    }

    @Override
    public int getCorrectCountToWinRound(int round) {
        RPairDouble<Integer, Integer> columnsAndRows = getColumnsAndRows(round);
        // Always 3 * 6 = 18.
        return columnsAndRows.first * columnsAndRows.second;
    }
}
