/*
 * Fills every cell of the grid with the same colour bulb card, each entry having 0 as its first
 * value, so the cells differ only by position. The grid size grows with the level, and one correct
 * pick wins a round.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.smarter.R;

public class DexterityLevel3GeneratorImpl implements BaseGridLayoutLevelGenerator {

    @Override
    public List<RPairDouble<Integer, Integer>> generate(int levelNumber) {

        List<RPairDouble<Integer, Integer>> list = new ArrayList<>();

        RPairDouble<Integer, Integer> pairDouble = getColumnsAndRows(levelNumber);

        int totalGridCount = pairDouble.first * pairDouble.second;

        // For level 2 the grid is 5x7, which gives 35 identical entries.
        for(int index = 0; index < totalGridCount; index++){
            list.add(new RPairDouble(0, R.drawable.ic_bulb_card_color_24dp));
        }

        return list;
    }

    @Override
    public int getCorrectCountToWinRound(int round) {
        return 1;
    }

    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int levelNumber) {
        switch (levelNumber){

            case 1: return new RPairDouble(4, 6);
            case 2: return new RPairDouble(5, 7);
            case 3: return new RPairDouble(5, 8);
            // Any level other than 1 to 3, including 0 or a negative number, gets the largest 5x10
            // grid.
            default: return new RPairDouble(5, 10);
        }
    }

}
