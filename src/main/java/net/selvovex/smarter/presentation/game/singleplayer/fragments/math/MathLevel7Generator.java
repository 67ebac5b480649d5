/*
 * Builds a two-option question under a fixed prompt string loaded from resources. Each option is a
 * short sum or difference, and the correct one evaluates to the larger value. Each round picks
 * four numbers in a range and sorts them, then writes the largest and the second largest as
 * expressions by adding or subtracting a random offset. generate() maps completed levels 1 to 5 to
 * their own round and every other level to a shared round 6_7 helper. The RTL direction is queried
 * on each isForceLtr call.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.selvovex.entities.levels.generalknowledge.QuizzTextItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RProperties;
import net.selvovex.smarter.utils.RRandom;
import net.selvovex.smarter.utils.RStringUtils;

public class MathLevel7Generator implements BaseQuizzTextGenerator {

    /**
     * Prompt text used by every question, resolved once in the constructor.
     */
    private final String title;

    public MathLevel7Generator() {
        title = RStringUtils.getString(R.string.math_7_biggest);
    }

    /**
     * Round 1: four values from 12 through 20 and offsets from RRandom.randInt(2, 7); the correct
     * option is the largest value written as (largest - offset) + offset.
     */
    private QuizzTextItem generateRound1() {
        List<Integer> choices = new ArrayList<>();

        for (int i = 12; i < 21; i++) {
            choices.add(i);
        }

        // Shuffling the range and taking its first four entries gives four distinct numbers, so
        // the largest and the second largest always differ and exactly one option is bigger.
        Collections.shuffle(choices);

        List<Integer> all = new ArrayList<>();
        all.add(choices.get(0));
        all.add(choices.get(1));
        all.add(choices.get(2));
        all.add(choices.get(3));
        // After sorting, index 3 holds the largest and index 2 the second largest; only these two
        // values are shown.
        Collections.sort(all);

        int firstNumber = RRandom.randInt(2, 7);
        int secondNumber = RRandom.randInt(2, 7);
        int thirdNumber = RRandom.randInt(2, 7);
        int fourthNumber = RRandom.randInt(2, 7);

        // Example: picks 13, 15, 18 and 20 with offsets 5 and 3 give the correct option 15 + 5
        // (20) and the other option 15 + 3 (18). The correct option is always first in the array.
        return new QuizzTextItem(
                title,
                0,
                String.valueOf((all.get(3) - firstNumber)+" + "+firstNumber),
                new String[]{String.valueOf((all.get(3) - firstNumber)+" + "+firstNumber), String.valueOf((all.get(2) - secondNumber )+" + "+secondNumber )});
    }

    /**
     * Round 2 writes each value as a difference, (value + offset) - offset, with offsets from
     * RRandom.randInt(4, 11), e.g. 20 with offset 7 becomes 27 - 7.
     */
    private QuizzTextItem generateRound2() {

        List<Integer> choices = new ArrayList<>();

        for (int i = 12; i < 21; i++) {
            choices.add(i);
        }

        Collections.shuffle(choices);

        List<Integer> all = new ArrayList<>();
        all.add(choices.get(0));
        all.add(choices.get(1));
        all.add(choices.get(2));
        all.add(choices.get(3));
        Collections.sort(all);

        int firstNumber = RRandom.randInt(4, 11);
        int secondNumber = RRandom.randInt(4, 11);
        int thirdNumber = RRandom.randInt(4, 11);
        int fourthNumber = RRandom.randInt(4, 11);

        return new QuizzTextItem(
                title,
                0,
                String.valueOf((all.get(3) + firstNumber)+" - "+firstNumber),
                new String[]{String.valueOf((all.get(3) + firstNumber)+" - "+firstNumber), String.valueOf((all.get(2) + secondNumber )+" - "+secondNumber )});
    }

    /**
     * Round 3 uses values from 100 through 199 and offsets from RRandom.randInt(60, 99). The
     * second largest of four distinct values is at least 102, so the left operand of each sum
     * stays positive, at least 3.
     */
    private QuizzTextItem generateRound3() {

        List<Integer> choices = new ArrayList<>();

        for (int i = 100; i < 200; i++) {
            choices.add(i);
        }

        Collections.shuffle(choices);

        List<Integer> all = new ArrayList<>();
        all.add(choices.get(0));
        all.add(choices.get(1));
        all.add(choices.get(2));
        all.add(choices.get(3));
        Collections.sort(all);

        int firstNumber = RRandom.randInt(60, 99);
        int secondNumber = RRandom.randInt(60, 99);
        int thirdNumber = RRandom.randInt(60, 99);
        int fourthNumber = RRandom.randInt(60, 99);

        return new QuizzTextItem(
                title,
                0,
                String.valueOf((all.get(3) - firstNumber)+" + "+firstNumber),
                new String[]{String.valueOf((all.get(3) - firstNumber)+" + "+firstNumber), String.valueOf((all.get(2) - secondNumber )+" + "+secondNumber )});
    }

    /**
     * Round 4 draws each value with RRandom.randInt(200, 300, ...), passing the earlier picks as
     * extra arguments, and writes both values as differences with offsets from
     * RRandom.randInt(100, 199), e.g. 280 with offset 150 becomes 430 - 150.
     */
    private QuizzTextItem generateRound4() {
        List<Integer> all = new ArrayList<>();

        all.add(RRandom.randInt(200, 300));
        all.add(RRandom.randInt(200, 300, all.get(0)));
        all.add(RRandom.randInt(200, 300, all.get(0), all.get(1)));
        all.add(RRandom.randInt(200, 300, all.get(0), all.get(1), all.get(2)));

        Collections.sort(all);

        int firstNumber = RRandom.randInt(100, 199);
        int secondNumber = RRandom.randInt(100, 199);
        int thirdNumber = RRandom.randInt(100, 199);
        int fourthNumber = RRandom.randInt(100, 199);

        return new QuizzTextItem(
                title,
                0,
                String.valueOf((all.get(3) + firstNumber)+" - "+firstNumber),
                new String[]{String.valueOf((all.get(3) + firstNumber)+" - "+firstNumber), String.valueOf((all.get(2) + secondNumber )+" - "+secondNumber )});
    }

    /**
     * Round 5 flips a coin between writing the correct option as a difference and the other as a
     * sum, or the reverse, so the correct option may take either form. With values 18 and 16 and
     * offsets 6 and 4, one outcome is 24 - 6 against 12 + 4.
     */
    private QuizzTextItem generateRound5() {
        List<Integer> choices = new ArrayList<>();

        for (int i = 10; i < 20; i++) {
            choices.add(i);
        }

        Collections.shuffle(choices);

        List<Integer> all = new ArrayList<>();
        all.add(choices.get(0));
        all.add(choices.get(1));
        all.add(choices.get(2));
        all.add(choices.get(3));
        Collections.sort(all);

        int firstNumber = RRandom.randInt(4, 12);
        int secondNumber = RRandom.randInt(4, 12);
        int thirdNumber = RRandom.randInt(4, 12);
        int fourthNumber = RRandom.randInt(4, 12);

        if(RRandom.randBool()){
            return new QuizzTextItem(
                    title,
                    0,
                    String.valueOf((all.get(3) + firstNumber) + " - "+firstNumber),
                    new String[]{String.valueOf((all.get(3) + firstNumber) + " - "+firstNumber), String.valueOf((all.get(2) - secondNumber )+" + "+secondNumber )});
        } else {
            return new QuizzTextItem(
                    title,
                    0,
                    String.valueOf((all.get(3) - firstNumber)+" + "+firstNumber),
                    new String[]{String.valueOf((all.get(3) - firstNumber)+" + "+firstNumber), String.valueOf((all.get(2) + secondNumber )+" - "+secondNumber )});
        }
    }

    /**
     * Shared by levels 6, 7 and every other level: values come from 50 through 98, offsets from
     * RRandom.randInt with a lower bound of 20, and the same coin flip between sum and difference
     * as round 5.
     */
    private QuizzTextItem generateRound6_7() {
        List<Integer> choices = new ArrayList<>();

        // The loop stops before 99, so the pool holds 49 values.
        for (int i = 50; i < 99; i++) {
            choices.add(i);
        }

        Collections.shuffle(choices);

        List<Integer> all = new ArrayList<>();
        all.add(choices.get(0));
        all.add(choices.get(1));
        all.add(choices.get(2));
        all.add(choices.get(3));
        Collections.sort(all);

        int firstNumber = RRandom.randInt(20, 36);
        int secondNumber = RRandom.randInt(20, 35);
        int thirdNumber = RRandom.randInt(20, 37);
        int fourthNumber = RRandom.randInt(20, 35);

        if(RRandom.randBool()){
            return new QuizzTextItem(
                    title,
                    0,
                    String.valueOf((all.get(3) + firstNumber) + " - "+firstNumber),
                    new String[]{String.valueOf((all.get(3) + firstNumber) + " - "+firstNumber), String.valueOf((all.get(2) - secondNumber )+" + "+secondNumber )});
        } else {
            return new QuizzTextItem(
                    title,
                    0,
                    String.valueOf((all.get(3) - firstNumber)+" + "+firstNumber),
                    new String[]{String.valueOf((all.get(3) - firstNumber)+" + "+firstNumber), String.valueOf((all.get(2) + secondNumber )+" - "+secondNumber )});
        }
    }

    @Override
    public QuizzTextItem generate(int levelNumberCompleted) {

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
        case 7:
            generateRound6_7();
            break;
        default:
            break;
        }
        // Levels 6 and 7 and any level outside 1 to 5 (0, negative, above 7) reach this line,
        // which builds the returned round 6_7 item.
        return generateRound6_7();
    }

    @Override
    public boolean isForceLtr() {
        // Queries RProperties.isRTL() on every call, where the level 5 and 6 generators cache it
        // in a field.
        return RProperties.isRTL();
    }

    /**
     * The only state held is the prompt, so there is nothing to reset.
     */
    @Override
    public void reGenerate() {
    }
}
