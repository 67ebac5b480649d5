/*
 * Builds a true/false quiz of addition statements in three batches of five, each with larger
 * operands than the one before: single digits, then 20–50, then 100–200. Each batch draws 3 or 2
 * true statements at random and fills the rest with false ones whose shown sum is shifted away
 * from the real one. generate() shuffles each batch on its own and joins them in order, so
 * statements mix within a batch while difficulty still rises across the list.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.selvovex.entities.levels.logic.TrueFalseItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator;
import net.selvovex.smarter.utils.RProperties;
import net.selvovex.smarter.utils.RRandom;

public class MathLevel2GeneratorImpl implements BaseTrueFalseLevelGenerator {

    /**
     * Fixed at 5, which matches the size of each batch that generate1, generate2 and generate3
     * build.
     */
    @Override
    public int getTotal() {
        return 5;
    }

    /**
     * Passes RProperties.isRTL() straight through, so the answer follows whatever that utility
     * reports.
     */
    @Override
    public boolean isForceLtr() {
        return RProperties.isRTL();
    }

    /**
     * Returns 15 items: the five single-digit statements first, then the five 20–50 ones, then the
     * five 100–200 ones.
     */
    @Override
    public List<TrueFalseItem> generate() {
        List<TrueFalseItem> result = new ArrayList<>();
        Pair<List<TrueFalseItem>, List<TrueFalseItem>> pair1 = generate1();
        Pair<List<TrueFalseItem>, List<TrueFalseItem>> pair2 = generate2();
        Pair<List<TrueFalseItem>, List<TrueFalseItem>> pair3 = generate3();
        // Each batch is shuffled only within itself. Shuffling the joined result instead would
        // break the easy-to-hard order of the batches.
        List<TrueFalseItem> resultItems1 = new ArrayList<>();
        resultItems1.addAll(pair1.first);
        resultItems1.addAll(pair1.second);
        Collections.shuffle(resultItems1);

        List<TrueFalseItem> resultItems2 = new ArrayList<>();
        resultItems2.addAll(pair2.first);
        resultItems2.addAll(pair2.second);
        Collections.shuffle(resultItems2);

        List<TrueFalseItem> resultItems3 = new ArrayList<>();
        resultItems3.addAll(pair3.first);
        resultItems3.addAll(pair3.second);
        Collections.shuffle(resultItems3);


        result.addAll(resultItems1);
        result.addAll(resultItems2);
        result.addAll(resultItems3);

        return result;
    }

    /**
     * Wrong sums here are shifted up or down by randInt(1, 5). The later batches use a fixed shift
     * of 10.
     */
    private Pair<List<TrueFalseItem>, List<TrueFalseItem>> generate1() {
        List<TrueFalseItem> correctItems = new ArrayList<>();
        List<TrueFalseItem> wrongItems = new ArrayList<>();

        // A coin flip picks 3 true and 2 false, or 2 true and 3 false, so a batch never has all
        // five true or all five false.
        boolean is3Correct = RRandom.randBool();
        int total = 5;
        int correctCount = 0;

        if (is3Correct) {
            correctCount = 3;
        } else {
            correctCount = 2;
        }

        int wrongCount = total - correctCount;

        for (int i = 0; i < correctCount; i++) {
            int num1 = RRandom.randInt(1, 9);
            int num2 = RRandom.randInt(1, 9);

            // For example, num1 = 4 and num2 = 7 give "4 + 7 = 11", stored with true.
            String eqStr1 = num1 + " + " + num2 + " = " + (num1 + num2);

            TrueFalseItem trueFalseItem = new TrueFalseItem(eqStr1, 0, true);
            correctItems.add(trueFalseItem);
        }

        for (int i=0; i<wrongCount; i++) {
            int num1 = RRandom.randInt(1, 9);
            int num2 = RRandom.randInt(1, 9);
            String eqStr2 = "";

            // With the same 4 and 7 and a drawn offset of 3, this gives "4 + 7 = 14", or "4 + 7 =
            // 8" on the other branch. Both are stored with false.
            if (RRandom.randBool()) {
                eqStr2 = num1 + " + " + num2 + " = " + (num1 + num2 + RRandom.randInt(1, 5));
            } else {
                eqStr2 = num1 + " + " + num2 + " = " + (num1 + num2 - RRandom.randInt(1, 5));
            }

            TrueFalseItem trueFalseItem2 = new TrueFalseItem(eqStr2, 0, false);
            wrongItems.add(trueFalseItem2);
        }

        return new Pair<>(correctItems, wrongItems);
    }

    /**
     * Same 3-or-2 split as generate1. Operands are drawn with randInt(20, 50), and each wrong sum
     * is off by exactly 10.
     */
    private Pair<List<TrueFalseItem>, List<TrueFalseItem>> generate2() {
        List<TrueFalseItem> correctItems = new ArrayList<>();
        List<TrueFalseItem> wrongItems = new ArrayList<>();

        boolean is3Correct = RRandom.randBool();
        int total = 5;
        int wrongCount = 0;
        int correctCount = 0;

        if (is3Correct) {
            correctCount = 3;
        } else {
            correctCount = 2;
        }

        wrongCount = total - correctCount;

        for (int i=0; i< correctCount; i++) {
            int num1 = RRandom.randInt(20, 50);
            int num2 = RRandom.randInt(20, 50);

            String eqStr1 = num1 + " + " + num2 + " = " + (num1 + num2);
            TrueFalseItem trueFalseItem = new TrueFalseItem(eqStr1, 0, true);
            correctItems.add(trueFalseItem);
        }

        for (int i=0; i< wrongCount; i++) {
            int num1 = RRandom.randInt(20, 50);
            int num2 = RRandom.randInt(20, 50);
            String eqStr2 = "";
            // For example, 35 + 27 = 62 is shown as 72 or 52. A fixed gap of 10 keeps the last
            // digit right, so only the tens place gives it away.
            int sum = num1 + num2;

            if (RRandom.randBool()) {
                sum += 10;
            } else {
                sum -= 10;
            }

            eqStr2 = num1 + " + " + num2 + " = " + sum;
            TrueFalseItem trueFalseItem2 = new TrueFalseItem(eqStr2, 0, false);
            wrongItems.add(trueFalseItem2);
        }

        return new Pair<>(correctItems, wrongItems);
    }

    /**
     * Same shape as generate2, but with operands from randInt(100, 200) and the same ±10 error on
     * wrong sums.
     */
    private Pair<List<TrueFalseItem>, List<TrueFalseItem>> generate3() {
        List<TrueFalseItem> correctItems = new ArrayList<>();
        List<TrueFalseItem> wrongItems = new ArrayList<>();

        boolean is3Correct = RRandom.randBool();
        int total = 5;
        int wrongCount = 0;
        int correctCount = 0;

        if (is3Correct) {
            correctCount = 3;
        } else {
            correctCount = 2;
        }

        wrongCount = total - correctCount;

        for (int i=0; i< correctCount; i++) {
            int num1 = RRandom.randInt(100, 200);
            int num2 = RRandom.randInt(100, 200);

            String eqStr1 = num1 + " + " + num2 + " = " + (num1 + num2);
            TrueFalseItem trueFalseItem = new TrueFalseItem(eqStr1, 0, true);
            correctItems.add(trueFalseItem);
        }

        for (int i=0; i< wrongCount; i++) {
            int num1 = RRandom.randInt(100, 200);
            int num2 = RRandom.randInt(100, 200);
            String eqStr2 = "";
            int sum = num1 + num2;

            if (RRandom.randBool()) {
                sum += 10;
            } else {
                sum -= 10;
            }

            eqStr2 = num1 + " + " + num2 + " = " + sum;

            TrueFalseItem trueFalseItem2 = new TrueFalseItem(eqStr2, 0, false);
            wrongItems.add(trueFalseItem2);
        }

        return new Pair<>(correctItems, wrongItems);
    }
}
