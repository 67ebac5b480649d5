/*
 * Produces the cells for a 3 by 6 grid as a list of 18 pairs holding 1, 4, 7 and so on up to 52,
 * each with 0 as its second value, an arithmetic sequence stepping by 3. The win count for a round
 * is the same 18 cells.
 */
package app.quiz;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;
import java.util.ArrayList;

public final class CountingSequenceSource implements BaseGridLayoutLevelGenerator {
    @Override
    public ArrayList generate(final int level) {
        ArrayList<RPairDouble> arrayList = new ArrayList<>();
        RPairDouble dimensions = getColumnsAndRows(level);
        Integer first = (Integer) dimensions.first;
        int second = (Integer) dimensions.second;
        int total = second * first;
        arrayList.add(new RPairDouble(1, 0));
        // The loop stops below total * 3 = 54, so after the leading 1 it adds 17 values from 4 to
        // 52, one for each remaining cell.
        for (int value = 4; value < total * 3; value += 3) {
            arrayList.add(new RPairDouble(Integer.valueOf(value), 0));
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
        return new RPairDouble(Integer.valueOf(3), Integer.valueOf(6));
    }
}
