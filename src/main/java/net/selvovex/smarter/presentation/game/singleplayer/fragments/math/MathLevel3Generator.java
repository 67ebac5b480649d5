/*
 * Produces multiple-choice addition questions whose answer is the exact sum and whose three
 * distractors come from a window around that sum with the same last digit. generate selects a
 * builder by level. Each builder draws two operands, shows them as "a + b = ?", then asks
 * RRandom.randomIntLastDigit for each distractor, passing the correct value and the distractors
 * drawn so far. The options list the correct sum first. Levels outside 1–5 yield null, and
 * isForceLtr reads RProperties on every call.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math;

import net.selvovex.entities.levels.generalknowledge.QuizzTextItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator;
import net.selvovex.smarter.utils.RProperties;
import net.selvovex.smarter.utils.RRandom;

public class MathLevel3Generator implements BaseQuizzTextGenerator {

    /**
     * Sums in the hundreds to low thousands with a ±400 window. For example, 300 + 700 = 1000
     * gives last digit 0 and a distractor range from 600 to 1400.
     */
    private QuizzTextItem generateRound1() {
        final int random1 = RRandom.randInt(200, 1000);
        final int random2 = RRandom.randInt(600, 900);
        final int correctResult = random1 + random2;
        final String askText = random1 + " + " + random2 + " = ?";

        // Both operands are positive, so the remainder is a true units digit from 0 to 9. Sharing
        // it means the units column alone does not single out the answer.
        final int lastDigit = correctResult % 10;
        final int minValue = correctResult - 400;
        final int maxValue = correctResult + 400;

        // The argument list grows by one with each call: the second distractor call receives the
        // first distractor, and the third call receives both.
        final int secondRandomResult = RRandom.randomIntLastDigit(minValue, maxValue, lastDigit, correctResult);
        final int thirdRandomResult = RRandom.randomIntLastDigit(minValue, maxValue, lastDigit, correctResult, secondRandomResult);
        final int sixRandomResult = RRandom.randomIntLastDigit(minValue, maxValue, lastDigit, correctResult, secondRandomResult, thirdRandomResult);

        return new QuizzTextItem(askText, 0, "" + correctResult, new String[]{"" + correctResult, "" + secondRandomResult, "" + thirdRandomResult, "" + sixRandomResult});
    }

    /**
     * Two-digit sums with a narrow ±20 window. For example, 25 + 45 = 70 leaves same-digit
     * candidates such as 60, 80 and 90.
     */
    private QuizzTextItem generateRound2() {
        final int random1 = RRandom.randInt(10, 100);
        final int random2 = RRandom.randInt(40, 70);
        final int correctResult = random1 + random2;
        final String askText = random1 + " + " + random2 + " = ?";

        final int lastDigit = correctResult % 10;
        final int minValue = correctResult - 20;
        final int maxValue = correctResult + 20;

        final int secondRandomResult = RRandom.randomIntLastDigit(minValue, maxValue, lastDigit, correctResult);
        final int thirdRandomResult = RRandom.randomIntLastDigit(minValue, maxValue, lastDigit, correctResult, secondRandomResult);
        final int sixRandomResult = RRandom.randomIntLastDigit(minValue, maxValue, lastDigit, correctResult, secondRandomResult, thirdRandomResult);

        return new QuizzTextItem(askText, 0, "" + correctResult, new String[]{"" + correctResult, "" + secondRandomResult, "" + thirdRandomResult, "" + sixRandomResult});
    }

    /**
     * Like round 1 but with a larger first operand, so the sums start higher while the window
     * stays ±400.
     */
    private QuizzTextItem generateRound3() {
        final int random1 = RRandom.randInt(500, 1000);
        final int random2 = RRandom.randInt(600, 900);
        final int correctResult = random1 + random2;
        final String askText = random1 + " + " + random2 + " = ?";

        final int lastDigit = correctResult % 10;
        final int minValue = correctResult - 400;
        final int maxValue = correctResult + 400;

        final int secondRandomResult = RRandom.randomIntLastDigit(minValue, maxValue, lastDigit, correctResult);
        final int thirdRandomResult = RRandom.randomIntLastDigit(minValue, maxValue, lastDigit, correctResult, secondRandomResult);
        final int sixRandomResult = RRandom.randomIntLastDigit(minValue, maxValue, lastDigit, correctResult, secondRandomResult, thirdRandomResult);

        return new QuizzTextItem(askText, 0, "" + correctResult, new String[]{"" + correctResult, "" + secondRandomResult, "" + thirdRandomResult, "" + sixRandomResult});
    }

    /**
     * Four-digit operands with a ±1000 window. For example, 4000 + 5000 = 9000 gives a window from
     * 8000 to 10000.
     */
    private QuizzTextItem generateRound4() {
        final int random1 = RRandom.randInt(3000, 9000);
        final int random2 = RRandom.randInt(3300, 8000);
        final int correctResult = random1 + random2;
        final String askText = random1 + " + " + random2 + " = ?";

        final int lastDigit = correctResult % 10;
        final int minValue = correctResult - 1000;
        final int maxValue = correctResult + 1000;

        final int secondRandomResult = RRandom.randomIntLastDigit(minValue, maxValue, lastDigit, correctResult);
        final int thirdRandomResult = RRandom.randomIntLastDigit(minValue, maxValue, lastDigit, correctResult, secondRandomResult);
        final int sixRandomResult = RRandom.randomIntLastDigit(minValue, maxValue, lastDigit, correctResult, secondRandomResult, thirdRandomResult);

        return new QuizzTextItem(askText, 0, "" + correctResult, new String[]{"" + correctResult, "" + secondRandomResult, "" + thirdRandomResult, "" + sixRandomResult});
    }

    /**
     * Uses the same ranges and window as round 4, so levels 4 and 5 produce questions of the same
     * size.
     */
    private QuizzTextItem generateRound5() {
        final int random1 = RRandom.randInt(3000, 9000);
        final int random2 = RRandom.randInt(3300, 8000);
        final int correctResult = random1 + random2;
        final String askText = random1 + " + " + random2 + " = ?";

        final int lastDigit = correctResult % 10;
        final int minValue = correctResult - 1000;
        final int maxValue = correctResult + 1000;

        final int secondRandomResult = RRandom.randomIntLastDigit(minValue, maxValue, lastDigit, correctResult);
        final int thirdRandomResult = RRandom.randomIntLastDigit(minValue, maxValue, lastDigit, correctResult, secondRandomResult);
        final int sixRandomResult = RRandom.randomIntLastDigit(minValue, maxValue, lastDigit, correctResult, secondRandomResult, thirdRandomResult);

        return new QuizzTextItem(askText, 0, "" + correctResult, new String[]{"" + correctResult, "" + secondRandomResult, "" + thirdRandomResult, "" + sixRandomResult});
    }

    @Override
    public QuizzTextItem generate(int level) {
        // Each level from 1 to 5 has its own builder, and any other level returns null, so callers
        // must stay within 1–5 or handle null.
        switch (level) {
            case 1:
            {
                return generateRound1();
            }
            case 2:
            {
                return generateRound2();
            }
            case 3:
            {
                return generateRound3();
            }
            case 4:
            {
                return generateRound4();
            }
            case 5:
            {
                return generateRound5();
            }
            default:
            {
                return null;
            }
        }


    }


    @Override
    public void reGenerate() {
    }

    @Override
    public boolean isForceLtr() {
        return RProperties.isRTL();
    }
}
