/*
 * Builds one fill-in-the-blank arithmetic question per level, in which the player picks the
 * missing operand from four text options. generate() maps completed levels 1 to 7 to a round
 * helper with its own operand ranges and operators, and sends any other value to round 7. Each
 * helper fills a pool of candidate numbers, removes the answer, shuffles the pool and takes its
 * first three entries as distractors next to the answer. The RTL flag is read once per instance;
 * it selects a spaceless equation text and is returned by isForceLtr.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.selvovex.entities.levels.generalknowledge.QuizzTextItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator;
import net.selvovex.smarter.utils.RProperties;
import net.selvovex.smarter.utils.RRandom;

public class MathLevel6Generator implements BaseQuizzTextGenerator {

    /**
     * Captured at construction and shared by every round helper.
     */
    private final boolean isRtl = RProperties.isRTL();

    /**
     * Round 1: a + __ = total with both addends from RRandom.randInt(5, 12), e.g. 7 + __ = 16 with
     * the answer 9.
     */
    private QuizzTextItem generateRound1() {
        List<Integer> choices = new ArrayList<>();

        // The pool holds 4 through 12, nine values, so at least eight remain after the removal and
        // three distractors are always available.
        for (int i = 4; i < 13; i++) {
            choices.add(i);
        }

        int numberA = RRandom.randInt(5, 12);
        int numberB = RRandom.randInt(5, 12);
        int total = numberA + numberB;

        // Integer.valueOf makes this remove the value rather than the element at that index;
        // remove(int) would drop the wrong entry, or throw for indexes 9 to 12. If the answer is
        // not in the pool, nothing is removed and the distractors still cannot equal it.
        choices.remove(Integer.valueOf(numberB));

        // Shuffling selects three random distractors from the remaining pool.
        Collections.shuffle(choices);
        String operation;
        if(isRtl){
            operation = numberA + "+__=" + total;
        } else {
            operation = numberA + " + __ = " + total;
        }

        // The answer is always the first option; the options are not reordered here.
        return new QuizzTextItem(
                operation,
                0,
                String.valueOf(numberB),
                new String[]{String.valueOf(numberB), String.valueOf(choices.get(0)), String.valueOf(choices.get(1)), String.valueOf(choices.get(2))});
    }

    /**
     * Round 2: total - __ = a, built from total = a + result, e.g. a = 7 and result = 9 give 16 -
     * __ = 7.
     */
    private QuizzTextItem generateRound2() {
        List<Integer> choices = new ArrayList<>();

        for (int i = 4; i < 13; i++) {
            choices.add(i);
        }

        int numberA = RRandom.randInt(5, 12);
        int result = RRandom.randInt(5, 12);
        int total = numberA + result;

        choices.remove(Integer.valueOf(result));

        Collections.shuffle(choices);
        String operation;
        if(isRtl){
            operation = total + "-__=" + numberA;
        } else {
            operation = total + " - __ = " + numberA;
        }

        return new QuizzTextItem(
                operation,
                0,
                String.valueOf(result),
                new String[]{String.valueOf(result), String.valueOf(choices.get(0)), String.valueOf(choices.get(1)), String.valueOf(choices.get(2))});
    }

    /**
     * Round 3: a + __ + b = total with all three values from RRandom.randInt(5, 12), e.g. 6 + __ +
     * 8 = 24 with the answer 10.
     */
    private QuizzTextItem generateRound3() {
        List<Integer> choices = new ArrayList<>();

        for (int i = 4; i < 13; i++) {
            choices.add(i);
        }

        int numberA = RRandom.randInt(5, 12);
        int result = RRandom.randInt(5, 12);
        int numberB = RRandom.randInt(5, 12);
        int total = numberA + result + numberB;

        choices.remove(Integer.valueOf(result));

        Collections.shuffle(choices);
        String operation;
        if(isRtl){
            operation = numberA + "+__+" + numberB + "=" + total;
        } else {
            operation = numberA + " + __ + " + numberB + " = " + total;
        }

        return new QuizzTextItem(
                operation,
                0,
                String.valueOf(result),
                new String[]{String.valueOf(result), String.valueOf(choices.get(0)), String.valueOf(choices.get(1)), String.valueOf(choices.get(2))});
    }

    /**
     * Round 4: a - __ + b = total; the total may be zero or negative, e.g. 5 - 11 + 5 = -1.
     */
    private QuizzTextItem generateRound4() {
        List<Integer> choices = new ArrayList<>();

        for (int i = 4; i < 13; i++) {
            choices.add(i);
        }

        int numberA = RRandom.randInt(5, 12);
        int result = RRandom.randInt(5, 12);
        int numberB = RRandom.randInt(5, 12);
        int total = numberA - result + numberB;

        choices.remove(Integer.valueOf(result));

        Collections.shuffle(choices);
        String operation;
        if(isRtl){
            operation = numberA + "-__+" + numberB + "=" + total;
        } else {
            operation = numberA + " - __ + " + numberB + " = " + total;
        }

        return new QuizzTextItem(
                operation,
                0,
                String.valueOf(result),
                new String[]{String.valueOf(result), String.valueOf(choices.get(0)), String.valueOf(choices.get(1)), String.valueOf(choices.get(2))});
    }

    /**
     * Round 5: a - __ - b = total with a from RRandom.randInt(22, 30) and b from
     * RRandom.randInt(4, 9); the larger first term keeps results such as 22 - 11 - 8 = 3 positive.
     */
    private QuizzTextItem generateRound5() {
        List<Integer> choices = new ArrayList<>();

        for (int i = 4; i < 13; i++) {
            choices.add(i);
        }

        int numberA = RRandom.randInt(22, 30);
        int result = RRandom.randInt(5, 12);
        int numberB = RRandom.randInt(4, 9);
        int total = numberA - result - numberB;

        choices.remove(Integer.valueOf(result));

        Collections.shuffle(choices);
        String operation;
        if(isRtl){
            operation = numberA + "-__-" + numberB + "=" + total;
        } else {
            operation = numberA + " - __ - " + numberB + " = " + total;
        }

        return new QuizzTextItem(
                operation,
                0,
                String.valueOf(result),
                new String[]{String.valueOf(result), String.valueOf(choices.get(0)), String.valueOf(choices.get(1)), String.valueOf(choices.get(2))});
    }

    /**
     * Round 6: a - __ + b = total with all values from RRandom.randInt(15, 25) and a pool of 15
     * through 24, e.g. 20 - 18 + 16 = 18.
     */
    private QuizzTextItem generateRound6() {
        List<Integer> choices = new ArrayList<>();

        for (int i = 15; i < 25; i++) {
            choices.add(i);
        }

        int numberA = RRandom.randInt(15, 25);
        int result = RRandom.randInt(15, 25);
        int numberB = RRandom.randInt(15, 25);
        int total = numberA - result + numberB;

        choices.remove(Integer.valueOf(result));

        Collections.shuffle(choices);
        String operation;
        if(isRtl){
            operation = numberA + "-__+" + numberB + "=" + total;
        } else {
            operation = numberA + " - __ + " + numberB + " = " + total;
        }

        return new QuizzTextItem(
                operation,
                0,
                String.valueOf(result),
                new String[]{String.valueOf(result), String.valueOf(choices.get(0)), String.valueOf(choices.get(1)), String.valueOf(choices.get(2))});
    }

    /**
     * Round 7 is also the fallback for levels outside 1 to 7: a - __ - b = total with a from
     * RRandom.randInt(30, 40). Its pool of 9 through 15 leaves six candidates after the removal,
     * e.g. 35 - 12 - 11 = 12.
     */
    private QuizzTextItem generateRound7() {
        List<Integer> choices = new ArrayList<>();

        for (int i = 9; i < 16; i++) {
            choices.add(i);
        }

        int numberA = RRandom.randInt(30, 40);
        int result = RRandom.randInt(10, 15);
        int numberB = RRandom.randInt(10, 15);
        int total = numberA - result - numberB;

        choices.remove(Integer.valueOf(result));

        Collections.shuffle(choices);
        String operation;
        if(isRtl){
            operation = numberA + "-__-" + numberB + "=" + total;
        } else {
            operation = numberA + " - __ - " + numberB + " = " + total;
        }

        return new QuizzTextItem(
                operation,
                0,
                String.valueOf(result),
                new String[]{String.valueOf(result), String.valueOf(choices.get(0)), String.valueOf(choices.get(1)), String.valueOf(choices.get(2))});
    }

    @Override
    public QuizzTextItem generate(int levelNumberCompleted) {

       // Levels 1 to 7 each get their own round; 0, negative values or values above 7 fall back to
       // round 7.
       switch (levelNumberCompleted) {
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
                return generateRound6();
            case 7:
                return generateRound7();
            default:
                return generateRound7();
       }
    }

    @Override
    public boolean isForceLtr() {
        // Returns the flag stored at construction.
        return isRtl;
    }

    /**
     * No state is kept between calls, so there is nothing to rebuild; each generate() call draws
     * fresh numbers.
     */
    @Override
    public void reGenerate() {
    }

}
