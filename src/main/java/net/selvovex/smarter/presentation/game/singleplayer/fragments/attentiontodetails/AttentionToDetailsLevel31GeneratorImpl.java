/*
 * Lays out a find-the-odd-one grid per round: getColumnsAndRows gives the grid size, and generate
 * fills a list with exactly one cell per grid slot. In each round the first element uses a
 * drawable that no later element uses. The remaining cells use one or more other mouth drawables.
 * Each element pairs the win count, which is always 1, with a drawable id.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RRandom;

public class AttentionToDetailsLevel31GeneratorImpl implements BaseGridLayoutLevelGenerator {

    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int round) {
        // Rounds 2 and 3 share a 3 by 5 grid. Round 5 is the largest at 4 by 7, or 28 cells.
        if (round == 1) {
            return new RPairDouble(3, 4);
        } else if (round == 2) {
            return new RPairDouble(3, 5);
        } else if (round == 3) {
            return new RPairDouble(3, 5);
        } else if (round == 4) {
            return new RPairDouble(4, 6);
        } else if (round == 5) {
            return new RPairDouble(4, 7);
        }

        // Rounds outside 1 to 5 get the smallest grid, 3 by 4.
        return new RPairDouble(3, 4);
    }

    @Override
    public int getCorrectCountToWinRound(int round) {
        return 1;
    }

    @Override
    public List<RPairDouble<Integer, Integer>> generate(int round) {
        List<RPairDouble<Integer, Integer>> elements = new ArrayList<>();
        RPairDouble<Integer, Integer> columnsAndRows = getColumnsAndRows(round);
        // Cell count, for example 4 by 6 is 24 for round 4.
        int size = columnsAndRows.first * columnsAndRows.second;
        int correctCount = getCorrectCountToWinRound(round);
        // One cell is reserved for the single distinct drawable, so round 4 leaves 23 filler
        // cells.
        int normalSize = size - correctCount;

        int succesResouce = R.drawable.ic_smiley_mouth_1;
        int normalResource = R.drawable.ic_smiley_mouth_3;
        int happy = R.drawable.ic_smiley_mouth_4;
        // Rounds 1, 3 and 4 add the odd cell and two fixed fillers, then loop from 2 to
        // normalSize, adding normalSize minus 2 more. The total is 1 plus normalSize, which equals
        // size; for example round 1 gives 3 plus 9 for 12 cells.
        if (round == 1) {
            int resources[] = {normalResource, happy, R.drawable.ic_smiley_mouth_5};
            // The odd cell goes first and is not shuffled here, so any change in position must
            // happen where the list is displayed.
            elements.add(new RPairDouble<>(correctCount, succesResouce));
            elements.add(new RPairDouble<>(correctCount, normalResource));
            elements.add(new RPairDouble<>(correctCount, happy));
            for (int i = 2; i < normalSize; i++) {
                // The random index reads from the three-entry resources array, none of which is
                // the round's odd drawable, so the odd cell stays unique.
                elements.add(new RPairDouble<>(correctCount, resources[RRandom.randInt(2)]));
            }
        } else if (round == 2) {
            // Round 2 uses normalResource as the odd cell among happy ones, 1 plus 14 for 15
            // cells.
            elements.add(new RPairDouble<>(correctCount, normalResource));
            for (int i = 0; i < normalSize; i++) {
                elements.add(new RPairDouble<>(correctCount, happy));
            }
        } else if (round == 3) {
            elements.add(new RPairDouble<>(correctCount, R.drawable.ic_smiley_mouth_2));
            elements.add(new RPairDouble<>(correctCount, normalResource));
            elements.add(new RPairDouble<>(correctCount, happy));
            for (int i = 2; i < normalSize; i++) {
                if (RRandom.randBool()) {
                    elements.add(new RPairDouble<>(correctCount, normalResource));
                } else {
                    elements.add(new RPairDouble<>(correctCount, happy));
                }
            }
        } else if (round == 4) {
            // The two fixed fillers after it make sure both mouth_5 and mouth_6 appear at least
            // once, whatever the random draws are.
            elements.add(new RPairDouble<>(correctCount, happy));
            elements.add(new RPairDouble<>(correctCount, R.drawable.ic_smiley_mouth_5));
            elements.add(new RPairDouble<>(correctCount, R.drawable.ic_smiley_mouth_6));
            for (int i = 2; i < normalSize; i++) {
                if (RRandom.randBool()) {
                    elements.add(new RPairDouble<>(correctCount, R.drawable.ic_smiley_mouth_5));
                } else {
                    elements.add(new RPairDouble<>(correctCount, R.drawable.ic_smiley_mouth_6));
                }
            }
        } else {
            // Round 5 and every other round, including those using the default 3 by 4 grid, get
            // one success cell plus normalSize normal cells, matching the cell count.
            elements.add(new RPairDouble<>(correctCount, succesResouce));
            for (int i = 0; i < normalSize; i++) {
                elements.add(new RPairDouble<>(correctCount, normalResource));
            }
        }
        return elements;
    }

}
