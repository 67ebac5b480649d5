/*
 * Fills a fixed 3-by-6 grid with 1 followed by every sixth number from 7, each paired with 0, and
 * requires all 18 cells to win a round; the level index is never read.
 */
package app.quiz;

import java.util.ArrayList;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;

public final class SixStepSequence implements BaseGridLayoutLevelGenerator {

    @Override
    public final RPairDouble getColumnsAndRows(int i) {
        return new RPairDouble((Integer) 3, (Integer) 6);
    }

    @Override
    public final ArrayList generate(int i) {
        ArrayList sequence = new ArrayList();
        RPairDouble dimensions = getColumnsAndRows(i);
        int length = ((Integer) dimensions.first).intValue() * ((Integer) dimensions.second).intValue();
        sequence.add(new RPairDouble((Integer) 1, (Integer) 0));
        int next = 7;
        while (true) {
            int current = next;
            // The loop stops at 18 x 6 = 108, so 7, 13, ..., 103 add 17 values to the leading 1,
            // exactly one per cell.
            if (current >= length * 6) {
                return sequence;
            }
            sequence.add(new RPairDouble(Integer.valueOf(current), (Integer) 0));
            next = current + 6;
        }
    }

    @Override
    public final int getCorrectCountToWinRound(int i) {
        RPairDouble dimensions = getColumnsAndRows(i);
        return ((Integer) dimensions.first).intValue() * ((Integer) dimensions.second).intValue();
    }
}
