/*
 * Builds multiple-choice arithmetic questions for five difficulty levels. generate(level) hands
 * off to one private round builder. Each builder draws random operands and computes the result. It
 * then draws three distractors from a range scaled from the result's magnitude, or from 0..10 when
 * the result is near zero, and negates them at random when the result is negative. The question
 * text, the correct answer and four options (correct one first) go into a QuizzTextItem; no state
 * is kept between calls.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math;

import net.selvovex.entities.levels.generalknowledge.QuizzTextItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator;
import net.selvovex.smarter.utils.RProperties;
import net.selvovex.smarter.utils.RRandom;

public class MathLevel13Generator implements BaseQuizzTextGenerator {

    private QuizzTextItem generateRound1() {
        int n_value_1_rand = RRandom.randInt(500, 800);
        // The second operand is the first minus a random gap, so the result equals that gap; e.g.
        // 600 and a gap of 200 give 600 - 400 = 200.
        int n_value_2_rand = n_value_1_rand - RRandom.randInt(100, 300);
        int n_result = n_value_1_rand - n_value_2_rand;
        //check for doubles
        if(n_result == 0) {
            n_value_1_rand += 100;
            n_result = n_value_1_rand - n_value_2_rand;
        }
        // Distractor range runs from 20% to 150% of the result; for 200 that is 40..300. The int
        // casts truncate toward zero, and Math.abs turns the bounds positive for negative results.
        int minimum = (int) (n_result * 0.2);
        int maximum = (int) (n_result * 1.5);
        minimum = Math.abs(minimum);
        maximum = Math.abs(maximum);
        int answer1 = RRandom.randInt(minimum, maximum, Math.abs(n_result));
        // Each later draw also receives the absolute result and the earlier distractors as extra
        // arguments.
        int answer2 = RRandom.randInt(minimum, maximum, Math.abs(n_result), answer1);
        int answer3 = RRandom.randInt(minimum, maximum, Math.abs(n_result), answer1, answer2);
        // Distractors come from a positive range, so for a negative result each one gets a
        // coin-flip sign to look like a plausible negative answer.
        if(n_result < 0) {
            if(RRandom.randBool()) {
                answer1 *= -1;
            }
            if(RRandom.randBool()) {
                answer2 *= -1;
            }
            if(RRandom.randBool()) {
                answer3 *= -1;
            }
        }
        // Only the first distractor equal to the correct result is changed; multiplying by -3
        // moves it away, e.g. 200 becomes -600.
        if(n_result == answer1) {
            answer1*=-3;
        } else if(n_result == answer2) {
            answer2*=-3;
        } else if(n_result == answer3) {
            answer3*=-3;
        }



        // The correct value sits at index 0 of the options array and is also passed separately as
        // the answer string.
        return new QuizzTextItem(n_value_1_rand + " - " + n_value_2_rand + " = " + "?", 0, String.valueOf(n_result), new String[] {String.valueOf(n_result), String.valueOf(answer1), String.valueOf(answer2), String.valueOf(answer3)});
    }

    private QuizzTextItem generateRound2() {
        int n_value_1_rand = RRandom.randInt(10, 50);
        // With these ranges the result can be negative, zero or positive.
        int n_value_2_rand = RRandom.randInt(20, 70);
        int n_value_3_rand = RRandom.randInt(40, 70);
        int n_result = n_value_1_rand + n_value_2_rand - n_value_3_rand;
        int answer1 = 0;
        int answer2 = 0;
        int answer3 = 0;
        //check for doubles
        if(n_result == 1 || n_result == -1 || n_result == 0) {
            answer1 = RRandom.randInt(0, 10, Math.abs(n_result));
            answer2 = RRandom.randInt(0, 10, Math.abs(n_result), answer1);
            answer3 = RRandom.randInt(0, 10, Math.abs(n_result), answer1, answer2);
        } else {
            // E.g. a result of -20 gives (int)-4.0 = -4 and (int)-30.0 = -30, and Math.abs turns
            // these into 4..30.
            int minimum = (int) (n_result * 0.2);
            int maximum = (int) (n_result * 1.5);
            minimum = Math.abs(minimum);
            maximum = Math.abs(maximum);
            answer1 = RRandom.randInt(minimum, maximum, Math.abs(n_result));
            answer2 = RRandom.randInt(minimum, maximum, Math.abs(n_result), answer1);
            answer3 = RRandom.randInt(minimum, maximum, Math.abs(n_result), answer1, answer2);
        }


        if(n_result < 0) {
            if(RRandom.randBool()) {
                answer2 *= -1;
            }
            if(RRandom.randBool()) {
                answer3 *= -1;
            }
            if(RRandom.randBool()) {
                answer1 *= -1;
            }
        }

        return new QuizzTextItem(n_value_1_rand + " + " + n_value_2_rand + " - " + n_value_3_rand + " = " + "?", 0, String.valueOf(n_result), new String[] {String.valueOf(n_result), String.valueOf(answer1), String.valueOf(answer2), String.valueOf(answer3)});
    }

    private QuizzTextItem generateRound3() {
        int n_value_1_rand = RRandom.randInt(100, 200);
        int n_value_2_rand = RRandom.randInt(10, 40);
        int n_value_3_rand = RRandom.randInt(10, 40);
        int n_value_4_rand = RRandom.randInt(10, 40);
        int n_result = n_value_1_rand - n_value_2_rand + n_value_3_rand - n_value_4_rand;

        int answer1 = 0;
        int answer2 = 0;
        int answer3 = 0;
        //check for doubles
        if(n_result < 5) {
            answer1 = RRandom.randInt(0, 10, Math.abs(n_result));
            answer2 = RRandom.randInt(0, 10, Math.abs(n_result), answer1);
            answer3 = RRandom.randInt(0, 10, Math.abs(n_result), answer1, answer2);
        } else {
            int minimum = (int) (n_result * 0.2);
            int maximum = (int) (n_result * 1.5);
            minimum = Math.abs(minimum);
            maximum = Math.abs(maximum);
            answer1 = RRandom.randInt(minimum, maximum, Math.abs(n_result));
            answer2 = RRandom.randInt(minimum, maximum, Math.abs(n_result), answer1);
            answer3 = RRandom.randInt(minimum, maximum, Math.abs(n_result), answer1, answer2);
        }

        if(n_result < 0) {
            if(RRandom.randBool()) {
                answer2 *= -1;
            }
            if(RRandom.randBool()) {
                answer3 *= -1;
            }
            if(RRandom.randBool()) {
                answer1 *= -1;
            }
        }

        return new QuizzTextItem(n_value_1_rand + " - " + n_value_2_rand + " + " + n_value_3_rand + " - " + n_value_4_rand + " = " + "?", 0, String.valueOf(n_result), new String[] {String.valueOf(n_result), String.valueOf(answer1), String.valueOf(answer2), String.valueOf(answer3)});
    }

    private QuizzTextItem generateRound4() {
        // The three subtracted and added terms are close in size, so the result can fall on either
        // side of zero; that is why the small-result test uses Math.abs.
        int n_value_1_rand = RRandom.randInt(100, 200);
        int n_value_2_rand = RRandom.randInt(140, 170);
        int n_value_3_rand = RRandom.randInt(140, 170);
        int n_value_4_rand = RRandom.randInt(140, 170);
        int n_result = n_value_1_rand - n_value_2_rand + n_value_3_rand - n_value_4_rand;

        int answer1 = 0;
        int answer2 = 0;
        int answer3 = 0;
        //check for doubles
        if(Math.abs(n_result) < 5) {
            answer1 = RRandom.randInt(0, 10, Math.abs(n_result));
            answer2 = RRandom.randInt(0, 10, Math.abs(n_result), answer1);
            answer3 = RRandom.randInt(0, 10, Math.abs(n_result), answer1, answer2);
        } else {
            // E.g. a result of -40 gives bounds 8..60, and each distractor is then negated with
            // 50% chance below.
            int minimum = (int) (n_result * 0.2);
            int maximum = (int) (n_result * 1.5);
            minimum = Math.abs(minimum);
            maximum = Math.abs(maximum);
            answer1 = RRandom.randInt(minimum, maximum, Math.abs(n_result));
            answer2 = RRandom.randInt(minimum, maximum, Math.abs(n_result), answer1);
            answer3 = RRandom.randInt(minimum, maximum, Math.abs(n_result), answer1, answer2);
        }

        if(n_result < 0) {
            if(RRandom.randBool()) {
                answer2 *= -1;
            }
            if(RRandom.randBool()) {
                answer3 *= -1;
            }
            if(RRandom.randBool()) {
                answer1 *= -1;
            }
        }

        return new QuizzTextItem(n_value_1_rand + " - " + n_value_2_rand + " + " + n_value_3_rand + " - " + n_value_4_rand + " = " + "?", 0, String.valueOf(n_result), new String[] {String.valueOf(n_result), String.valueOf(answer1), String.valueOf(answer2), String.valueOf(answer3)});
    }

    private QuizzTextItem generateRound5() {
        int n_value_1_rand = RRandom.randInt(200, 300);
        int n_value_2_rand = RRandom.randInt(140, 170);
        int n_value_3_rand = RRandom.randInt(120, 170);
        int n_value_4_rand = RRandom.randInt(140, 170);
        int n_result = n_value_1_rand - n_value_2_rand + n_value_3_rand - n_value_4_rand;

        int answer1 = 0;
        int answer2 = 0;
        int answer3 = 0;
        //check for doubles
        if(Math.abs(n_result) < 5) {
            answer1 = RRandom.randInt(0, 10, Math.abs(n_result));
            answer2 = RRandom.randInt(0, 10, Math.abs(n_result), answer1);
            answer3 = RRandom.randInt(0, 10, Math.abs(n_result), answer1, answer2);
        } else {
            int minimum = (int) (n_result * 0.2);
            // This round widens the upper bound to twice the result instead of 1.5 times; a result
            // of 50 gives 10..100.
            int maximum = (int) (n_result * 2);
            minimum = Math.abs(minimum);
            maximum = Math.abs(maximum);
            answer1 = RRandom.randInt(minimum, maximum, Math.abs(n_result));
            answer2 = RRandom.randInt(minimum, maximum, Math.abs(n_result), answer1);
            answer3 = RRandom.randInt(minimum, maximum, Math.abs(n_result), answer1, answer2);
        }

        if(n_result < 0) {
            if(RRandom.randBool()) {
                answer2 *= -1;
            }
            if(RRandom.randBool()) {
                answer3 *= -1;
            }
            if(RRandom.randBool()) {
                answer1 *= -1;
            }
        }

        return new QuizzTextItem(n_value_1_rand + " - " + n_value_2_rand + " + " + n_value_3_rand + " - " + n_value_4_rand + " = " + "?", 0, String.valueOf(n_result), new String[] {String.valueOf(n_result), String.valueOf(answer1), String.valueOf(answer2), String.valueOf(answer3)});
    }

    /**
     * The class holds no fields, so there is nothing to reset between questions.
     */
    @Override
    public void reGenerate() {

    }

    @Override
    public QuizzTextItem generate(int level) {
        QuizzTextItem quizzTextItem = null;
        // Only levels 1 to 5 are handled; any other value leaves the item null and null is
        // returned.
        switch (level) {
            case 1:
                quizzTextItem = generateRound1();
                break;
            case 2:
                quizzTextItem = generateRound2();
                break;
            case 3:
                quizzTextItem = generateRound3();
                break;
            case 4:
                quizzTextItem = generateRound4();
                break;
            case 5:
                quizzTextItem = generateRound5();
                break;
        }

        return quizzTextItem;
    }

    @Override
    public boolean isForceLtr() {
        return RProperties.isRTL();
    }
}
