/*
 * Fills a text grid with even and odd numbers for a "tap the even numbers" round. Grid size and
 * the number of evens to find both come from the round number. generate builds odd and even pools,
 * shuffles them, and takes the needed number from each so the cells add up to columns × rows.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTextGridLayoutLevelGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RStringUtils;

public class MathLevel31GeneratorImpl implements BaseTextGridLayoutLevelGenerator {

    /**
     * Rounds 1–5 all use a 3 × 5 grid (15 cells). Any other round gets 5 × 7 (35 cells).
     */
    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int round) {
        switch (round) {
            case 1: return new RPairDouble<>(3, 5);
            case 2: return new RPairDouble<>(3, 5);
            case 3: return new RPairDouble<>(3, 5);
            case 4: return new RPairDouble<>(3, 5);
            case 5: return new RPairDouble<>(3, 5);
            default: return new RPairDouble<>(5, 7);
        }
    }

    /**
     * Four evens in rounds 1–3, five from round 4 on. generate also uses this as the number of
     * even cells it places.
     */
    @Override
    public int getCorrectCountToWinRound(int round) {

        if (round == 1) {
            return 4;
        } else if (round == 2) {
            return 4;
        } else if (round == 3) {
            return 4;
        } else {
            return 5;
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

        // Rounds 1 and 2 make pools of total + correctCount entries each, which is 19 for a
        // 15-cell grid. Round 1 gives odds 1, 3, 5… and evens 2, 4, 6…; round 2 starts at 31 and
        // 30.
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
            // From round 3 on, each pool holds total − correctCount entries. That is exactly the
            // number of odds needed, and it still covers the evens: round 3 has 15 − 4 = 11 odds
            // and needs only 4 evens.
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
            // Steps of 6 from 200, so i = 2 gives 212 and 213. Each odd sits right after its even.
            for (int i = 0; i < total - correctCount; i++) {
                oddList.add(((i * 6) + 200) + 1 + "");
                evenList.add(((i * 6) + 200) + "");
            }
        }

        // Shuffling and then taking the first n entries gives a random pick with no repeated
        // value.
        Collections.shuffle(oddList);
        Collections.shuffle(evenList);

        // The list comes back with all evens first, then the odds. It is not shuffled here.
        for (int i = 0; i < correctCount; i++) {
            resultList.add(evenList.get(i));
        }

        for (int i = 0; i < total - correctCount; i++) {
            resultList.add(oddList.get(i));
        }

        return resultList;
    }

    @Override
    public String getAskText(int round) {

        return RStringUtils.getString(R.string.math_tap_even_numbers);
    }
}
