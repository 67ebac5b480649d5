/*
 * Builds a number-grid round whose cells hold consecutive ascending integers. generate asks
 * getColumnsAndRows for the round's grid size, places a random start first and counts up until
 * columns × rows cells are filled, so the first entry is always the smallest. The start's range
 * depends on the round. The prompt is a string resource filled with the round number, and a round
 * needs a count of one correct answer.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTextGridLayoutLevelGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RRandom;
import net.selvovex.smarter.utils.RStringUtils;

public class MathLevel35GeneratorImpl implements BaseTextGridLayoutLevelGenerator {


    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int level) {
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

        // Only the product is used, so the pair's order does not matter here; round 4 gives 4 × 6
        // = 24 numbers.
        final int count= columnsAndRows.first * columnsAndRows.second;

        int start;
        if(round == 1) {
            start = RRandom.randInt(50, 64);
            list.add(String.valueOf(start));
            // The loop starts at 1 because the start value is already in the list; round 1 with
            // start 50 yields 50 through 67.
            for(int i=1;i<count;i++) {
                list.add(String.valueOf(start+i));
            }
        } else if(round == 2) {
            start = RRandom.randInt(30, 40);
            list.add(String.valueOf(start));
            for(int i=1;i<count;i++) {
                list.add(String.valueOf(start+i));
            }
        } else if(round == 3) {
            start = RRandom.randInt(60, 70);
            list.add(String.valueOf(start));
            for(int i=1;i<count;i++) {
                list.add(String.valueOf(start+i));
            }
        } else if(round == 4) {
            start = RRandom.randInt(550, 600);
            list.add(String.valueOf(start));
            for(int i=1;i<count;i++) {
                list.add(String.valueOf(start+i));
            }
        } else {
            // Round 5 (24 cells) and every later round (35 cells) share this range; a start of 800
            // with 35 cells ends at 834.
            start = RRandom.randInt(400, 800);
            list.add(String.valueOf(start));
            for(int i=1;i<count;i++) {
                list.add(String.valueOf(start+i));
            }
        }

        return list;
    }

    @Override
    public String getAskText(int round) {
        return RStringUtils.getString(R.string.math_4_smallest, String.valueOf(round));
    }

    @Override
    public int getCorrectCountToWinRound(int round) {
        return 1;
    }
}
