/*
 * Fills a text grid for a "tap the odd numbers" round, where the grid and the number of odds to
 * find both grow each round. It builds even and odd pools the same way as the even-number level,
 * shuffles them, and takes correctCount odds plus enough evens to fill columns × rows.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTextGridLayoutLevelGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RStringUtils;

public class MathLevel32GeneratorImpl implements BaseTextGridLayoutLevelGenerator {

    /**
     * generate passes its round into this parameter. Sizes step up from 3 × 5 (15) to 5 × 8 (40),
     * and any round past 5 falls back to 5 × 7.
     */
    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int level) {
        if (level == 1) {
            return new RPairDouble<>(3, 5);
        } else if (level == 2) {
            return new RPairDouble<>(3, 6);
        } else if (level == 3) {
            return new RPairDouble<>(4, 7);
        } else if (level == 4) {
            return new RPairDouble<>(4, 8);
        } else if (level == 5) {
            return new RPairDouble<>(5, 8);
        } else {
            return new RPairDouble<>(5, 7);
        }
    }

    /**
     * Five, six, seven odds in rounds 1–3, then eight from round 4 on.
     */
    @Override
    public int getCorrectCountToWinRound(int round) {
        if (round == 1) {
            return 5;
        } else if (round == 2) {
            return 6;
        } else if (round == 3) {
            return 7;
        } else {
            return 8;
        }
    }

    @Override
    public List<String> generate(int round) {
        List<String> resultList = new ArrayList<>();
        List<String> oddList = new ArrayList<>();
        List<String> evenList = new ArrayList<>();
        RPairDouble<Integer, Integer> rowsAndColumns = getColumnsAndRows(round);
        int total = rowsAndColumns.first * rowsAndColumns.second;
        int correctCount = getCorrectCountToWinRound(round);
        // These are the even cells that fill out the grid, for example 32 − 8 = 24 in round 4.
        int wrongCount = total - correctCount;

        if (round == 1) {
            for (int i = 0; i < total + correctCount; i++) {
                oddList.add((i * 2) + 1 + "");
                evenList.add((i * 2) + 2 + "");
            }
        } else if (round == 2) {
            for (int i = 0; i < total + correctCount; i++) {
                oddList.add(((i * 2) + 30) + 1 + "");
                evenList.add(((i * 2) + 30) + "");
            }
        } else if (round == 3) {
            for (int i = 0; i < total - correctCount; i++) {
                oddList.add(((i * 2) + 100) + 1 + "");
                evenList.add(((i * 2) + 100) + "");
            }
        } else if (round == 4) {
            for (int i = 0; i < total - correctCount; i++) {
                oddList.add(((i * 2) + 500) + 1 + "");
                evenList.add(((i * 2) + 500) + "");
            }
        } else {
            // Values step by 6 from 200. At i = 1, that gives 206 and 207.
            for (int i = 0; i < total - correctCount; i++) {
                oddList.add(((i * 6) + 200) + 1 + "");
                evenList.add(((i * 6) + 200) + "");
            }
        }

        Collections.shuffle(evenList);
        Collections.shuffle(oddList);

        // Odds, the answers, come first, then the evens. Order is left as is here.
        for (int i = 0; i < correctCount; i++) {
            resultList.add(oddList.get(i));
        }

        for (int i = 0; i < wrongCount; i++) {
            resultList.add(evenList.get(i));
        }

        return resultList;
    }

    @Override
    public String getAskText(int round) {

        return RStringUtils.getString(R.string.math_tap_odd_numbers);
    }
}
