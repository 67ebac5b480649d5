/*
 * Generates multiple-choice questions in which one operand of a two-step equation is blanked out
 * and the player picks it from four options. Each round draws a multiplier, the hidden value and a
 * constant, then prints the equation with the blank and its computed result. It offers the hidden
 * value plus three distractors. generate maps a round number onto one of five builders, with later
 * rounds reusing the division-and-subtraction forms, and no fields carry anything between calls.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.selvovex.entities.levels.generalknowledge.QuizzTextItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator;
import net.selvovex.smarter.utils.RProperties;
import net.selvovex.smarter.utils.RRandom;

public class MathLevel18Generator implements BaseQuizzTextGenerator {

    /**
     * Multiplication with addition. Example: multiplier = 6, unknown = 4, addition = 7 gives "(6 x
     * __ ) + 7 = 31" with answer "4".
     */
    private QuizzTextItem generateRound1() {
        int multiplier = RRandom.randInt(5, 9);
        int unknown = RRandom.randInt(2, 9);
        int addition = RRandom.randInt(5, 12);
        // Eight candidate distractors sit at offsets ±1, ±2, ±3 and ±10 from the answer. Every
        // offset is nonzero and distinct, so the three taken after shuffling differ from each
        // other and from the answer. Some can be zero or negative: unknown = 2 gives 0, -1 and -8
        // among them.
        List<Integer> wrongIntegerList = new ArrayList<>();
        wrongIntegerList.add(unknown - 1);
        wrongIntegerList.add(unknown - 2);
        wrongIntegerList.add(unknown - 3);
        wrongIntegerList.add(unknown - 10);
        wrongIntegerList.add(unknown + 1);
        wrongIntegerList.add(unknown + 2);
        wrongIntegerList.add(unknown + 3);
        wrongIntegerList.add(unknown + 10);
        Collections.shuffle(wrongIntegerList);

        String question = "(" + multiplier + " x __ ) + " + addition + " = " + (multiplier * unknown + addition);
        String correct = String.valueOf(unknown);
        // The correct answer is placed first in this list. Arrays.asList gives a fixed-size list,
        // which is only read by toArray below.
        List<String> answers = Arrays.asList(correct,
                String.valueOf(wrongIntegerList.get(0)),
                String.valueOf(wrongIntegerList.get(1)),
                String.valueOf(wrongIntegerList.get(2)));
        return new QuizzTextItem(
                question,
                0,
                correct,
                answers.toArray(new String[0]));
    }

    /**
     * Same as round 1 with subtraction, so the shown result can be negative: multiplier = 5,
     * unknown = 2, addition = 12 gives "(5 x __ ) - 12 = -2".
     */
    private QuizzTextItem generateRound2() {
        int multiplier = RRandom.randInt(5, 9);
        int unknown = RRandom.randInt(2, 9);
        int addition = RRandom.randInt(5, 12);
        List<Integer> wrongIntegerList = new ArrayList<>();
        wrongIntegerList.add(unknown - 1);
        wrongIntegerList.add(unknown - 2);
        wrongIntegerList.add(unknown - 3);
        wrongIntegerList.add(unknown - 10);
        wrongIntegerList.add(unknown + 1);
        wrongIntegerList.add(unknown + 2);
        wrongIntegerList.add(unknown + 3);
        wrongIntegerList.add(unknown + 10);
        Collections.shuffle(wrongIntegerList);

        String question = "(" + multiplier + " x __ ) - " + addition + " = " + (multiplier * unknown - addition);
        String correct = String.valueOf(unknown);

        List<String> answers = Arrays.asList(correct,
                String.valueOf(wrongIntegerList.get(0)),
                String.valueOf(wrongIntegerList.get(1)),
                String.valueOf(wrongIntegerList.get(2)));

        return new QuizzTextItem(
                question,
                0,
                correct,
                answers.toArray(new String[0]));
    }

    /**
     * Division form where the dividend is multiplier * unknown, so dividing it by the blank yields
     * multiplier and the blank is solved by unknown alone. Example: 6, 4 and 7 give "(24 ÷ __ ) +
     * 7 = 13".
     */
    private QuizzTextItem generateRound3() {
        int multiplier = RRandom.randInt(5, 9);
        int unknown = RRandom.randInt(2, 9);
        int addition = RRandom.randInt(5, 12);
        List<Integer> wrongIntegerList = new ArrayList<>();
        wrongIntegerList.add(unknown - 1);
        wrongIntegerList.add(unknown - 2);
        wrongIntegerList.add(unknown - 3);
        wrongIntegerList.add(unknown - 10);
        wrongIntegerList.add(unknown + 1);
        wrongIntegerList.add(unknown + 2);
        wrongIntegerList.add(unknown + 3);
        wrongIntegerList.add(unknown + 10);
        Collections.shuffle(wrongIntegerList);

        String question = "(" + multiplier * unknown + " ÷ __ ) + " + addition + " = " + (multiplier + addition);
        String correct = String.valueOf(unknown);
        List<String> answers = Arrays.asList(correct,
                String.valueOf(wrongIntegerList.get(0)),
                String.valueOf(wrongIntegerList.get(1)),
                String.valueOf(wrongIntegerList.get(2)));
        return new QuizzTextItem(
                question,
                0,
                correct,
                answers.toArray(new String[0]));
    }

    /**
     * Division with subtraction, where multiplier - addition goes negative once addition exceeds
     * multiplier: 6, 4 and 7 give "(24 ÷ __ ) - 7 = -1".
     */
    private QuizzTextItem generateRound4() {
        int multiplier = RRandom.randInt(5, 9);
        int unknown = RRandom.randInt(2, 9);
        int addition = RRandom.randInt(5, 12);
        List<Integer> wrongIntegerList = new ArrayList<>();
        wrongIntegerList.add(unknown - 1);
        wrongIntegerList.add(unknown - 2);
        wrongIntegerList.add(unknown - 3);
        wrongIntegerList.add(unknown - 10);
        wrongIntegerList.add(unknown + 1);
        wrongIntegerList.add(unknown + 2);
        wrongIntegerList.add(unknown + 3);
        wrongIntegerList.add(unknown + 10);
        Collections.shuffle(wrongIntegerList);

        String question = "(" + multiplier * unknown + " ÷ __ ) - " + addition + " = " + (multiplier - addition);
        String correct = String.valueOf(unknown);
        List<String> answers = Arrays.asList(correct,
                String.valueOf(wrongIntegerList.get(0)),
                String.valueOf(wrongIntegerList.get(1)),
                String.valueOf(wrongIntegerList.get(2)));
        return new QuizzTextItem(
                question,
                0,
                correct,
                answers.toArray(new String[0]));
    }

    /**
     * Like round 4 but with the multiplier from randInt(10, 15), which makes the dividend larger:
     * multiplier = 12, unknown = 3, addition = 5 gives "(36 ÷ __ ) - 5 = 7".
     */
    private QuizzTextItem generateRound5() {
        int multiplier = RRandom.randInt(10, 15);
        int unknown = RRandom.randInt(2, 9);
        int addition = RRandom.randInt(5, 12);
        List<Integer> wrongIntegerList = new ArrayList<>();
        wrongIntegerList.add(unknown - 1);
        wrongIntegerList.add(unknown - 2);
        wrongIntegerList.add(unknown - 3);
        wrongIntegerList.add(unknown - 10);
        wrongIntegerList.add(unknown + 1);
        wrongIntegerList.add(unknown + 2);
        wrongIntegerList.add(unknown + 3);
        wrongIntegerList.add(unknown + 10);
        Collections.shuffle(wrongIntegerList);
        String question = "(" + multiplier * unknown + " ÷ __ ) - " + addition + " = " + (multiplier - addition);
        String correct = String.valueOf(unknown);

        List<String> answers = Arrays.asList(correct,
                String.valueOf(wrongIntegerList.get(0)),
                String.valueOf(wrongIntegerList.get(1)),
                String.valueOf(wrongIntegerList.get(2)));

        return new QuizzTextItem(
                question,
                0,
                correct,
                answers.toArray(new String[0]));
    }

    /**
     * Rounds 1 to 5 use their own builders, and rounds 6 and 7 repeat rounds 4 and 5. Any other
     * value, including 0 or a negative number, falls through to round 5.
     */
    @Override
    public QuizzTextItem generate(int round) {
        switch (round) {
            case 1:
                return generateRound1();
            case 2:
                return generateRound2();
            case 3:
                return generateRound3();
            case 4:
                return generateRound4();
            case 5:
                return generateRound5();
            case 6:
                return generateRound4();
            case 7:
                return generateRound5();
            default:
                return generateRound5();
        }
    }

    /**
     * Left empty because every question is built from fresh random values on each generate call
     * and the class has no fields to reset.
     */
    @Override
    public void reGenerate() {

    }

    /**
     * Reports true under a right-to-left setting, so the equation's operands keep their written
     * order.
     */
    @Override
    public boolean isForceLtr() {
        return RProperties.isRTL();
    }
}
