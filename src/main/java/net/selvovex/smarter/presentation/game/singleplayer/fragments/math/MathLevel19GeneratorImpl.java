/*
 * Fills a three-by-five grid with fifteen integer pairs whose sums run consecutively from a random
 * base, and needs every cell for a round win. The round number changes neither the grid size nor
 * that count.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.smarter.utils.RRandom;

public class MathLevel19GeneratorImpl implements BaseGridLayoutLevelGenerator {
    @Override
    public List<RPairDouble<Integer,Integer>> generate(int round) {
        List<RPairDouble<Integer,Integer>> intLists = new ArrayList();
        RPairDouble<Integer, Integer> columnsAndRows = getColumnsAndRows(round);

        int elementsCount = columnsAndRows.first*columnsAndRows.second;
        int baseSum = RRandom.randInt(10, 20);
        for(int i = 0; i<elementsCount; i++) {
            int sum = baseSum + i;
            // Example: sum = 12 caps the first addend at (int) 8.4 = 8, so a draw of 6 yields the
            // pair (6, 6).
            int integer1 = RRandom.randInt(5, (int) (sum * 0.7));
            intLists.add(new RPairDouble<Integer,Integer>(integer1, sum - integer1));
        }
        return intLists;
    }

    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int round) {
        return new RPairDouble<>(3,5);
    }

    @Override
    public int getCorrectCountToWinRound(int round) {
        RPairDouble<Integer, Integer> columnsAndRows = getColumnsAndRows(round);
        return columnsAndRows.first *columnsAndRows.second;
    }
}
