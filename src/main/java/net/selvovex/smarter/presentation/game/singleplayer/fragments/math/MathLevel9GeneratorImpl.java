/*
 * Supplies a fixed 3 by 6 grid whose 18 cells carry the odd numbers 1 through 35, each paired with
 * 0, and requires all 18 to win a round. The completed level number is accepted but never changes
 * the grid.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;

public class MathLevel9GeneratorImpl implements BaseGridLayoutLevelGenerator {

    @Override
    public List<RPairDouble<Integer, Integer>> generate(int levelNumberCompleted) {
        final List<RPairDouble<Integer, Integer>> numbers = new ArrayList<>();

        final RPairDouble<Integer, Integer> columnsAndRows = getColumnsAndRows(levelNumberCompleted);

        int totalGridSize = columnsAndRows.first.intValue() * columnsAndRows.second.intValue();

        int unRevealedItemNumber = 0;

        // The first cell is added before the loop; the formula i*2 - 1 would also give 1 for i =
        // 1.
        numbers.add(new RPairDouble<>(1, unRevealedItemNumber));

        // i runs from 2 to 18, giving 3, 5, ..., 35, so the list length equals the grid size.
        for (int i = 2; i < totalGridSize+1; i++) {
            numbers.add(new RPairDouble<>(i*2 - 1, unRevealedItemNumber));
        }

        return numbers;
    }

    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int levelNumberCompleted) {
        return new RPairDouble<>(3, 6);
    }

    @Override
    public int getCorrectCountToWinRound(int levelNumberCompleted) {
        // Derived from the same fixed grid, so the win count matches the 18 generated cells.
        RPairDouble<Integer, Integer> columnsAndRows = getColumnsAndRows(levelNumberCompleted);
        return columnsAndRows.first * columnsAndRows.second;
    }
}
