/*
 * Fills a grid level with one number pair per cell, where pair i splits the total startValue + i
 * into two parts. The grid is 3 by 5 at every level, so both the pair count and the number of
 * correct answers needed to win are 15.
 */
package app.quiz;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;
import app.ui.util.RandomUtils;

import java.util.ArrayList;

public final class PairSetGenerator implements BaseGridLayoutLevelGenerator {
    @Override
    public final ArrayList generate(int level) {
        ArrayList<RPairDouble> ret = new ArrayList<>();
        RPairDouble levelInputTriple = getColumnsAndRows(level);
        int pairCount = (Integer) levelInputTriple.second * (Integer) levelInputTriple.first;

        int startValue = RandomUtils.randomInt( 10, 20);

        for(int i = 0; i < pairCount; i++) {

            int a = startValue + i;

            // b caps the first part at 70% of the total: with a total of 10, b is 7, c is drawn
            // with bounds 5 and 7, and d = 10 - c.
            int b = (int) (a * 0.7);
            int c = RandomUtils.randomInt(5, b);
            int d = a - c;

            ret.add(new RPairDouble(c, d));
        }

        return ret;
    }

    @Override
    public final int getCorrectCountToWinRound(int level) {
        RPairDouble levelInputTriple = getColumnsAndRows(level);
        // Same product as generate uses, so winning needs one correct answer per generated pair.
        return (Integer) levelInputTriple.second * (Integer) levelInputTriple.first;
    }

    @Override
    public final RPairDouble getColumnsAndRows(int level) {
        return new RPairDouble(3, 5);
    }
}
