/*
 * Fills a 3 by 3 grid with nine number pairs whose sums are consecutive, starting from a random
 * value drawn by randomInRange(10, 20). The win count is the cell count, 9. The level argument
 * does not change the grid.
 */
package app.quiz;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;
import app.ui.util.RandomUtils;
import java.util.ArrayList;

public final class PairSequenceSource implements BaseGridLayoutLevelGenerator {
    @Override
    public ArrayList generate(int level) {
        ArrayList<RPairDouble> arrayList = new ArrayList<>();
        RPairDouble dimensions = getColumnsAndRows(level);
        Integer first = (Integer) dimensions.first;
        int second = (Integer) dimensions.second;
        int total = second * first;
        int start = RandomUtils.randomInRange(10, 20);
        for (int index = 0; index < total; index++) {
            int sum = start + index;
            // Each sum is split into part and sum - part, with part drawn from 5 up to 70% of the
            // sum. For example, start 12 at index 0 gives part in 5..8, such as the pair 6 and 6.
            int part = RandomUtils.randomInRange(5, (int) (sum * 0.7d));
            arrayList.add(new RPairDouble(Integer.valueOf(part), Integer.valueOf(sum - part)));
        }
        return arrayList;
    }

    @Override
    public int getCorrectCountToWinRound(final int level) {
        RPairDouble dimensions = getColumnsAndRows(level);
        Integer first = (Integer) dimensions.first;
        int second = (Integer) dimensions.second;
        return second * first;
    }

    @Override
    public RPairDouble getColumnsAndRows(int level) {
        Integer size = Integer.valueOf(3);
        return new RPairDouble(size, size);
    }
}
