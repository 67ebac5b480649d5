/*
 * Fills a fixed 3-by-6 grid with the odd numbers 1 to 35 in order, each paired with 0, and asks
 * for all 18 cells to win a round; no method reads the level index.
 */
package app.quiz;

import java.util.ArrayList;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;

public final class OddStepSequence implements BaseGridLayoutLevelGenerator {

    @Override
    public final RPairDouble getColumnsAndRows(int i) {
        return new RPairDouble((Integer) 3, (Integer) 6);
    }

    @Override
    public final ArrayList generate(int i) {
        ArrayList sequence = new ArrayList();
        RPairDouble dimensions = getColumnsAndRows(i);
        // length is 18, so current runs from 2 to 18 and 2 x current - 1 yields 3 up to 35 after
        // the leading 1, one value per cell.
        int length = ((Integer) dimensions.first).intValue() * ((Integer) dimensions.second).intValue();
        sequence.add(new RPairDouble((Integer) 1, (Integer) 0));
        int next = 2;
        while (true) {
            int current = next;
            if (current >= length + 1) {
                return sequence;
            }
            sequence.add(new RPairDouble(Integer.valueOf((current * 2) - 1), (Integer) 0));
            next = current + 1;
        }
    }

    @Override
    public final int getCorrectCountToWinRound(int i) {
        RPairDouble dimensions = getColumnsAndRows(i);
        return ((Integer) dimensions.first).intValue() * ((Integer) dimensions.second).intValue();
    }
}
