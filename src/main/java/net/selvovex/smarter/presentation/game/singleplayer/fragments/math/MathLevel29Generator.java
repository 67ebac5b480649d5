/*
 * Builds fill-in-the-blank equations in which one factor or divisor is hidden and the right-hand
 * side is written as a sum or difference that simplifies to a fixed value. Each round draws three
 * random numbers and puts the hidden one first in the choices. It then adds three distractors
 * taken, after a shuffle, from eight fixed offsets of that number. The level decides which of four
 * rounds runs, varying the number ranges and the ÷ or x form, and no state is kept between calls.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.selvovex.entities.levels.generalknowledge.QuizzTextItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator;
import net.selvovex.smarter.utils.RProperties;
import net.selvovex.smarter.utils.RRandom;

public class MathLevel29Generator implements BaseQuizzTextGenerator {


    @Override
    public void reGenerate() {

    }

    /**
     * Levels 1 and 3 use the small multiplication round, level 2 the small division round, levels
     * 4 and 5 the larger division round, and level 6, level 7 and any other value the largest
     * multiplication round.
     */
    @Override
    public QuizzTextItem generate(int level) {
        switch (level) {
            case 1:
                return generateRound2();
            case 2:
                return generateRound1();
            case 3:
                return generateRound2();
            case 4:
                return generateRound3();
            case 5:
                return generateRound3();
            case 6:
                return generateRound4();
            case 7:
                return generateRound4();
            default:
                return generateRound4();
        }
    }

    private QuizzTextItem generateRound1() {

        int first = RRandom.randInt(5, 10);
        int third = RRandom.randInt(2, 9);
        int second = RRandom.randInt(2, 5);

        // The offsets ±1, ±2, ±3 and ±10 are all non-zero and distinct, so no distractor equals
        // the answer or another distractor. With third at 2 the list holds 0, -1 and -8, so
        // choices can be zero or negative.
        List<Integer> listTemp = new ArrayList<>();
        listTemp.add(third-1);
        listTemp.add(third-2);
        listTemp.add(third-3);
        listTemp.add(third-10);
        listTemp.add(third+1);
        listTemp.add(third+2);
        listTemp.add(third+3);
        listTemp.add(third+10);

        Collections.shuffle(listTemp);

        // (first-second) + second sums back to first, so the blank is third. With first 7, third 4
        // and second 3 the text is "28 ÷ __ = 4 + 3" and the answer is 4.
        String questionText = first*third + " ÷ __ = "+(first-second) + " + "+(second);
        String answer = String.valueOf(third);
        String[] choices = new String[]{String.valueOf(third), String.valueOf(listTemp.get(0)), String.valueOf(listTemp.get(1)), String.valueOf(listTemp.get(2))};
        // The equation goes in the first argument and the hidden number in the third, and that
        // number is also element 0 of the choices.
        return new QuizzTextItem(questionText, 0, answer, choices);
    }

    private QuizzTextItem generateRound2() {
        int first = RRandom.randInt(10, 15);
        int third = RRandom.randInt(2, 9);
        int second = RRandom.randInt(2, 9);

        List<Integer> listTemp = new ArrayList<>();
        listTemp.add(third-1);
        listTemp.add(third-2);
        listTemp.add(third-3);
        listTemp.add(third-10);
        listTemp.add(third+1);
        listTemp.add(third+2);
        listTemp.add(third+3);
        listTemp.add(third+10);

        Collections.shuffle(listTemp);

        // The right side simplifies to third*first, so the blank is third. First 12, third 5 and
        // second 7 give "12 x __ = 67 - 7" with answer 5.
        String questionText = first + " x __ = "+(third*first+second) + " - "+(second);
        String answer = String.valueOf(third);
        String[] choices = new String[]{String.valueOf(third), String.valueOf(listTemp.get(0)), String.valueOf(listTemp.get(1)), String.valueOf(listTemp.get(2))};
        return new QuizzTextItem(questionText, 0, answer, choices);
    }

    /**
     * Same division form as generateRound1, but with first from 8 to 12 and second from 4 to 7, so
     * first-second stays positive. First 10, third 6 and second 4 give "60 ÷ __ = 6 + 4".
     */
    private QuizzTextItem generateRound3() {
        int first = RRandom.randInt(8, 12);
        int third = RRandom.randInt(5, 10);
        int second = RRandom.randInt(4, 7);

        List<Integer> listTemp = new ArrayList<>();
        listTemp.add(third-1);
        listTemp.add(third-2);
        listTemp.add(third-3);
        listTemp.add(third-10);
        listTemp.add(third+1);
        listTemp.add(third+2);
        listTemp.add(third+3);
        listTemp.add(third+10);

        Collections.shuffle(listTemp);

        String questionText = first*third + " ÷ __ = "+(first-second) + " + "+(second);;
        String answer = String.valueOf(third);
        String[] choices = new String[]{String.valueOf(third), String.valueOf(listTemp.get(0)), String.valueOf(listTemp.get(1)), String.valueOf(listTemp.get(2))};
        return new QuizzTextItem(questionText, 0, answer, choices);
    }

    /**
     * Same multiplication form as generateRound2 with larger ranges. First 35, third 12 and second
     * 15 give "35 x __ = 435 - 15" with answer 12. Because third starts at 10, the third-10
     * distractor is not negative here.
     */
    private QuizzTextItem generateRound4() {
        int first = RRandom.randInt(30, 40);
        int third = RRandom.randInt(10, 15);
        int second = RRandom.randInt(10, 20);

        List<Integer> listTemp = new ArrayList<>();
        listTemp.add(third-1);
        listTemp.add(third-2);
        listTemp.add(third-3);
        listTemp.add(third-10);
        listTemp.add(third+1);
        listTemp.add(third+2);
        listTemp.add(third+3);
        listTemp.add(third+10);

        Collections.shuffle(listTemp);

        String questionText = first + " x __ = "+(third*first+second) + " - "+(second);
        String answer = String.valueOf(third);
        String[] choices = new String[]{String.valueOf(third), String.valueOf(listTemp.get(0)), String.valueOf(listTemp.get(1)), String.valueOf(listTemp.get(2))};
        return new QuizzTextItem(questionText, 0, answer, choices);
    }

    @Override
    public boolean isForceLtr() {
        // Returns exactly what RProperties.isRTL reports for the current layout direction.
        return RProperties.isRTL();
    }
}
