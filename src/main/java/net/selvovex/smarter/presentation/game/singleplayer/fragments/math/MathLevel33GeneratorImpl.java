/*
 * Fills a text grid for a "tap the numbers bigger than N" round. generate draws N per round into
 * theNumber, fills one pool with values above it and one with values at or below the less side,
 * then takes correctCount bigger values and enough smaller ones to fill the grid. getAskText reads
 * the same theNumber, so generate must run for a round before its prompt is built.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTextGridLayoutLevelGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RRandom;
import net.selvovex.smarter.utils.RStringUtils;

public class MathLevel33GeneratorImpl implements BaseTextGridLayoutLevelGenerator {

    /**
     * Set only by generate and read by getAskText. Until generate first runs it is 0, and after
     * that it keeps the most recent round's value.
     */
    private int theNumber = 0;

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
     * Same counts as the odd-number level: five, six, seven, then eight from round 4 on.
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
        List<String> onlyMoreList = new ArrayList<>();
        List<String> onlyLessList = new ArrayList<>();
        RPairDouble<Integer, Integer> rowsAndColumns = getColumnsAndRows(round);
        int total = rowsAndColumns.first * rowsAndColumns.second;
        int correctCount = getCorrectCountToWinRound(round);

        // Each loop starts at i = 1, so each pool gets total + correctCount − 1 entries. In round
        // 1 that is 15 + 5 − 1 = 19, enough for the 5 bigger and 10 smaller values taken later.
        if (round == 1) {
            theNumber = RRandom.randInt(12, 15);
            for (int i = 1; i < total + correctCount; i++) {
                onlyLessList.add(RRandom.randInt(8) + 1 + "");
                onlyMoreList.add(theNumber + RRandom.randInt(1, 7) + "");
            }
        } else if (round == 2) {
            // For example, theNumber = 60 gives smaller values from randInt(40, 59) and bigger
            // ones from 60 + randInt(1, 20). The bounds stop one short of 60 on the low side and
            // start one above it on the high side.
            theNumber = RRandom.randInt(50, 70);
            for (int i = 1; i < total + correctCount; i++) {
                onlyLessList.add(RRandom.randInt(theNumber - 20, theNumber - 1) + "");
                onlyMoreList.add(theNumber + RRandom.randInt(1, 20) + "");
            }
        } else if (round == 3) {
            theNumber = RRandom.randInt(400, 700);
            for (int i = 1; i < total + correctCount; i++) {
                onlyLessList.add(RRandom.randInt(theNumber - 290, theNumber - 1) + "");
                onlyMoreList.add(theNumber + RRandom.randInt(1, 170) + "");
            }
        } else if (round == 4) {
            theNumber = RRandom.randInt(130, 170);
            for (int i = 1; i < total + correctCount; i++) {
                onlyLessList.add(RRandom.randInt(theNumber - 25, theNumber - 1) + "");
                onlyMoreList.add(theNumber + RRandom.randInt(1, 29) + "");
            }
        } else {
            // Small single-digit target. Each branch keeps its two ranges on either side of the
            // value, and the final else covers 6 and anything other than 4 or 5. For example,
            // theNumber = 5 draws smaller values from randInt(1, 4) and bigger ones from
            // randInt(6, 9).
            theNumber = RRandom.randInt(4, 6);
            for (int i = 1; i < total + correctCount; i++) {

                if (theNumber == 4) {
                    onlyLessList.add(RRandom.randInt(0, 3) + "");
                    onlyMoreList.add(RRandom.randInt(5, 9) + "");
                } else if (theNumber == 5) {
                    onlyLessList.add(RRandom.randInt(1, 4) + "");
                    onlyMoreList.add(RRandom.randInt(6, 9) + "");
                } else {
                    onlyLessList.add(RRandom.randInt(1, 5) + "");
                    onlyMoreList.add(RRandom.randInt(7, 9) + "");
                }

            }
        }

        // Values are drawn at random, so a pool can hold the same number twice, and the grid may
        // show duplicates.
        Collections.shuffle(onlyLessList);
        Collections.shuffle(onlyMoreList);

        // Bigger values, the answers, go first, then the smaller ones fill the remaining total −
        // correctCount cells.
        for (int i = 0; i < correctCount; i++) {
            resultList.add(onlyMoreList.get(i));
        }

        for (int i = 0; i < total - correctCount; i++) {
            resultList.add(onlyLessList.get(i));
        }

        return resultList;
    }

    /**
     * Builds the prompt from theNumber as left by the latest generate call, so calling this first
     * shows a stale or zero value.
     */
    @Override
    public String getAskText(int round) {

        return RStringUtils.getString(R.string.math_tap_numbers_bigger_than, theNumber + "");
    }
}
