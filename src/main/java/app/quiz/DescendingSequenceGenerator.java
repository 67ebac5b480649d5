/*
 * Fills a text grid with consecutive integers counting down by one from a random start. generate
 * asks getColumnsAndRows for the grid shape and multiplies its sides to get the number of cells,
 * then writes the start followed by each smaller value. getAskText supplies the prompt with the
 * level number. At level 4 the grid is 4 x 6, so a start of 140 gives the 24 values 140 down to
 * 117.
 */
package app.quiz;
import net.selvovex.smarter.R;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTextGridLayoutLevelGenerator;
import app.ui.util.RandomUtils;
import app.ui.util.StringResources;

import java.util.ArrayList;

public final class DescendingSequenceGenerator implements BaseTextGridLayoutLevelGenerator {

    @Override
    public final ArrayList<String> generate(int level) {
        ArrayList<String> list = new ArrayList<>();
        net.selvovex.entities.levels.RPairDouble range = getColumnsAndRows(level);
        // Any fraction is dropped from each side before multiplying. Levels 1 to 3 give 18 cells,
        // levels 4 and 5 give 24, and all other levels give 35.
        int total = (int) range.first * (int) range.second;

        // The branches differ only in their start range. For a start of at least 30 on an 18-cell
        // grid, the lowest value is 13, so the level-2 range keeps every value above zero.
        if (level == 1) {
            int a0 = RandomUtils.randomInt(50, 64);
            list.add(String.valueOf(a0));
            for (int i = 1; i < total; i++) {
                list.add(String.valueOf(a0 - (i * 1)));
            }
        }
        else if (level == 2) {
            int a0 = RandomUtils.randomInt(30, 40);
            list.add(String.valueOf(a0));
            for (int i = 1; i < total; i++) {
                list.add(String.valueOf(a0 - (i * 1)));
            }
        }
        else if (level == 3) {
            int a0 = RandomUtils.randomInt(60, 70);
            list.add(String.valueOf(a0));
            for (int i = 1; i < total; i++) {
                list.add(String.valueOf(a0 - (i * 1)));
            }
        }
        else if (level == 4) {
            int a0 = RandomUtils.randomInt(140, 164);
            list.add(String.valueOf(a0));
            for (int i = 1; i < total; i++) {
                list.add(String.valueOf(a0 - (i * 1)));
            }
        }else {
            
            // Levels 5 and above, plus 0 and negative levels, start here. For example, level 6
            // starting at 900 on 35 cells ends at 866.
            int a0 = RandomUtils.randomInt(900, 950);
            list.add(String.valueOf(a0));
            for (int i = 1; i < total; i++) {
                list.add(String.valueOf(a0 - (i * 1)));
            }
        }

        return list;
    }

    @Override
    public final int getCorrectCountToWinRound(int level) {
        // At every level, one correct pick wins the round.
        return 1;
    }

    @Override
    public final net.selvovex.entities.levels.RPairDouble getColumnsAndRows(int level) {
        // The shapes match the ascending generator level for level, so both grids have the same
        // cell count.
        if (level == 1) {
            return new net.selvovex.entities.levels.RPairDouble(3, 6);
        }
        if (level == 2) {
            return new net.selvovex.entities.levels.RPairDouble(3, 6);
        }
        if (level == 3) {
            return new net.selvovex.entities.levels.RPairDouble(3, 6);
        }
        if (level == 4) {
            return new net.selvovex.entities.levels.RPairDouble(4, 6);
        }
        if (level == 5) {
            return new net.selvovex.entities.levels.RPairDouble(4, 6);
        }
 
        return new net.selvovex.entities.levels.RPairDouble(5, 7);
    }

    @Override
    public final String getAskText(int level) {
        // The prompt text comes from the descending resource, with the level number passed as a
        // string.
        return StringResources.getString(R.string.hint_sequence_descending, String.valueOf(level));
    }
}
