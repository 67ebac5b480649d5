package app.quiz;

import app.game.levels.LevelDataSource;
import net.selvovex.entities.levels.RPairDouble;
import app.ui.util.RandomUtils;
import java.util.ArrayList;

/**
 * Builds a 3 by 3 set of number pairs whose sums are consecutive integers, starting from a random
 * value.
 */
public final class PairSequenceSource implements LevelDataSource {
    @Override
    public ArrayList buildPairs(int level) {
        ArrayList<RPairDouble> arrayList = new ArrayList<>();
        RPairDouble dimensions = getDimensions(level);
        Integer first = dimensions.first;
        int second = dimensions.second;
        int total = second * first;
        int start = RandomUtils.randomInRange(10, 20);
        for (int index = 0; index < total; index++) {
            // For example, start 12 gives sums 12..20, and sum 12 splits as a part from 5..8 plus
            // the rest, e.g. (6, 6).
            int sum = start + index;
            int part = RandomUtils.randomInRange(5, (int) (sum * 0.7d));
            arrayList.add(new RPairDouble(Integer.valueOf(part), Integer.valueOf(sum - part)));
        }
        return arrayList;
    }

    @Override
    public int countPairs(final int level) {
        // This must match the size of the buildPairs list, which is 9 for the fixed 3 by 3 grid.
        RPairDouble dimensions = getDimensions(level);
        Integer first = dimensions.first;
        int second = dimensions.second;
        return second * first;
    }

    @Override
    public RPairDouble getDimensions(int level) {
        Integer size = Integer.valueOf(3);
        return new RPairDouble(size, size);
    }
}
