/*
 * Uses a fixed 3x6 grid whatever the level or round. generate numbers the cells 1 to 18, and
 * getCorrectCountToWinRound requires as many correct picks as there are cells, so all 18 numbered
 * cells must be hit.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;

public class DexterityLevel8GeneratorImpl implements BaseGridLayoutLevelGenerator {

    @Override
    public List<RPairDouble<Integer, Integer>> generate(int levelNumber) {

        List<RPairDouble<Integer, Integer>> list = new ArrayList<>();

        RPairDouble<Integer, Integer> pairDouble = getColumnsAndRows(levelNumber);

        int totalGridCount = pairDouble.first * pairDouble.second;

        // The index starts at 1 and runs through totalGridCount inclusive, so the labels are 1 to
        // 18 rather than 0 to 17; the second value is always 0.
        for (int index = 1; index < totalGridCount + 1; index++) {
            list.add(new RPairDouble(index, 0));
        }

        return list;
    }

    @Override
    public int getCorrectCountToWinRound(int round) {
        // The count is taken from getColumnsAndRows, so changing the grid size also changes the
        // number of picks needed.
        RPairDouble<Integer, Integer> pairDouble = getColumnsAndRows(round);
        int totalGridCount = pairDouble.first * pairDouble.second;
        return totalGridCount;
    }


    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int round) {
        return new RPairDouble(3, 6);
    }

}
