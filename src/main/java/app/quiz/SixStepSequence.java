package app.quiz;

import java.util.ArrayList;

import app.game.levels.LevelDataSource;
import net.selvovex.entities.levels.RPairDouble;

/**
 * Fixed 3 x 6 grid; the level argument does not change its size.
 */
public final class SixStepSequence implements LevelDataSource {

    @Override
    public final RPairDouble getDimensions(int i) {
        return new RPairDouble((Integer) 3, (Integer) 6);
    }

    @Override
    public final ArrayList buildSequence(int i) {
        ArrayList sequence = new ArrayList();
        RPairDouble dimensions = getDimensions(i);
        int length = ((Integer) dimensions.first).intValue() * ((Integer) dimensions.second).intValue();
        sequence.add(new RPairDouble((Integer) 1, (Integer) 0));
        // The entries are 1, 7, 13 ... 103 (1 + 6k). Stopping below 18 * 6 = 108 yields exactly 18
        // entries, one per cell.
        int next = 7;
        while (true) {
            int current = next;
            if (current >= length * 6) {
                return sequence;
            }
            sequence.add(new RPairDouble(Integer.valueOf(current), (Integer) 0));
            next = current + 6;
        }
    }

    @Override
    public final int getSequenceLength(int i) {
        RPairDouble dimensions = getDimensions(i);
        return ((Integer) dimensions.first).intValue() * ((Integer) dimensions.second).intValue();
    }
}
