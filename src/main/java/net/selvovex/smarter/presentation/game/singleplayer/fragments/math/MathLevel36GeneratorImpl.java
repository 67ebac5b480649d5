/*
 * Builds a number-grid round whose cells hold consecutive descending integers. generate takes the
 * grid size for the round from getColumnsAndRows, places a random start first and counts down
 * until columns × rows cells are filled, so the first entry is always the largest. The prompt is a
 * string resource filled with the round number, and a round needs a count of one correct answer.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTextGridLayoutLevelGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RRandom;
import net.selvovex.smarter.utils.RStringUtils;

public class MathLevel36GeneratorImpl implements BaseTextGridLayoutLevelGenerator {


    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int level) {
        // Rounds 1–3 use 3 × 6 (18 cells) and rounds 4–5 use 4 × 6 (24). Any other value,
        // including 0 or negatives, gets 5 × 7 (35).
        switch (level) {
            case 1:
                return new RPairDouble<>(3, 6);
            case 2:
                return new RPairDouble<>(3, 6);
            case 3:
                return new RPairDouble<>(3, 6);
            case 4:
                return new RPairDouble<>(4, 6);
            case 5:
                return new RPairDouble<>(4, 6);

            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            default:
                return new RPairDouble<>(5, 7);
        }
    }

    @Override
    public List<String> generate(int round) {
        final List<String> list = new ArrayList<>();
        RPairDouble<Integer, Integer> columnsAndRows= getColumnsAndRows(round);

        // Round 2 gives 3 × 6 = 18 cells, so a start of 30 counts down to 13.
        final int count= columnsAndRows.first * columnsAndRows.second;

        int start;
        if(round == 1) {
            start = RRandom.randInt(50, 64);
            list.add(String.valueOf(start));
            // Index 0 already holds the start itself, so each step here subtracts one more than
            // the last.
            for(int i=1;i<count;i++) {
                list.add(String.valueOf(start-i));
            }
        } else if(round == 2) {
            start = RRandom.randInt(30, 40);
            list.add(String.valueOf(start));
            for(int i=1;i<count;i++) {
                list.add(String.valueOf(start-i));
            }
        } else if(round == 3) {
            start = RRandom.randInt(60, 70);
            list.add(String.valueOf(start));
            for(int i=1;i<count;i++) {
                list.add(String.valueOf(start-i));
            }
        } else if(round == 4) {
            // Round 4 fills 24 cells, so a start of 140 ends at 117.
            start = RRandom.randInt(140, 164);
            list.add(String.valueOf(start));
            for(int i=1;i<count;i++) {
                list.add(String.valueOf(start-i));
            }
        } else {
            // Round 5 and every later round land here; with 35 cells a start of 900 ends at 866.
            start = RRandom.randInt(900, 950);
            list.add(String.valueOf(start));
            for(int i=1;i<count;i++) {
                list.add(String.valueOf(start-i));
            }
        }

        return list;
    }

    @Override
    public String getAskText(int round) {
        return RStringUtils.getString(R.string.math_7_biggest, String.valueOf(round));
    }

    @Override
    public int getCorrectCountToWinRound(int round) {
        return 1;
    }
}
