/*
 * Produces multiple-choice arithmetic items in which each option is a full equation and only one
 * is true. generate maps the level to one of five builders. Each builder draws fresh operands for
 * four equations, computes the correct one exactly and shifts the other three results by a fixed
 * offset, so none of them holds. Every item carries the same title, read from a string resource
 * once when the instance is created, with the correct equation given both as the answer and as the
 * first option. The right-to-left flag is also captured at construction and returned by
 * isForceLtr.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math;

import net.selvovex.entities.levels.generalknowledge.QuizzTextItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RProperties;
import net.selvovex.smarter.utils.RRandom;
import net.selvovex.smarter.utils.RStringUtils;

public class MathLevel37Generator implements BaseQuizzTextGenerator {

    /**
     * Read once per instance, so isForceLtr keeps returning this value for the generator's
     * lifetime.
     */
    private final boolean isRTL = RProperties.isRTL();
    private final String title = RStringUtils.getString(R.string.tap_correct_answer);

    /**
     * No state changes between generate calls; only the two final fields persist, so there is
     * nothing to reset.
     */
    @Override
    public void reGenerate() {
    }

    /**
     * Small-number additions. Each of the four equations draws its own operands, so the
     * distractors differ from the answer in their operands as well as in their result.
     */
    private QuizzTextItem generateRound1() {
        final int random1 = RRandom.randInt(6)+2;
        final int random2 = RRandom.randInt(7)+2;
        final int correctResult = random1+random2;
        final String correctString = random1+" + "+random2+" = "+correctResult;

        final int secondRandom1 = RRandom.randInt(6)+2;
        final int secondRandom2 = RRandom.randInt(7)+2;
        // The distractor results are off by +1 here and by -1 and +2 in the next two, so none
        // equals its own sum; 5 + 4 could be shown as 10.
        final int secondRandomResult = secondRandom1+secondRandom2+1;
        final String secondRandomString = secondRandom1+" + "+secondRandom2+" = "+secondRandomResult;

        final int sixRandom1 = RRandom.randInt(6)+2;
        final int sixRandom2 = RRandom.randInt(7)+2;
        final int sixRandomResult = sixRandom1+sixRandom2-1;
        final String sixRandomString = sixRandom1+" + "+sixRandom2+" = "+sixRandomResult;

        final int thirdRandom1 = RRandom.randInt(6)+2;
        final int thirdRandom2 = RRandom.randInt(7)+2;
        final int thirdRandomResult = thirdRandom1+thirdRandom2+2;
        final String thirdRandomString = thirdRandom1+" + "+thirdRandom2+" = "+thirdRandomResult;

        // The correct equation is passed as the answer and sits first in the options, which keep
        // the order correct, +1, -1, +2.
        return new QuizzTextItem(title, 0, correctString, new String[]{correctString, secondRandomString, sixRandomString, thirdRandomString});
    }

    private QuizzTextItem generateRound2() {
        // Two-digit additions with both operands offset by 20. For example, 23 + 27 = 50 is true,
        // while a +2 distractor could read 21 + 25 = 48.
        final int random1 = RRandom.randInt(10)+20;
        final int random2 = RRandom.randInt(10)+20;
        final int correctResult = random1+random2;
        final String correctString = random1+" + "+random2+" = "+correctResult;

        final int secondRandom1 = RRandom.randInt(10)+20;
        final int secondRandom2 = RRandom.randInt(10)+20;
        final int secondRandomResult = secondRandom1+secondRandom2+1;
        final String secondRandomString = secondRandom1+" + "+secondRandom2+" = "+secondRandomResult;

        final int sixRandom1 = RRandom.randInt(10)+20;
        final int sixRandom2 = RRandom.randInt(10)+20;
        final int sixRandomResult = sixRandom1+sixRandom2-1;
        final String sixRandomString = sixRandom1+" + "+sixRandom2+" = "+sixRandomResult;

        final int thirdRandom1 = RRandom.randInt(10)+20;
        final int thirdRandom2 = RRandom.randInt(10)+20;
        final int thirdRandomResult = thirdRandom1+thirdRandom2+2;
        final String thirdRandomString = thirdRandom1+" + "+thirdRandom2+" = "+thirdRandomResult;

        return new QuizzTextItem(title, 0, correctString, new String[]{correctString, secondRandomString, sixRandomString, thirdRandomString});
    }

    /**
     * Subtraction with the minuend offset by 50 and the subtrahend by 10. The distractors are off
     * by +10, -10 and +1; for example, 55 - 12 = 43 is true, while 57 - 15 = 52 carries the +10
     * shift.
     */
    private QuizzTextItem generateRound3() {
        final int random1 = RRandom.randInt(10)+50;
        final int random2 = RRandom.randInt(10)+10;
        final int correctResult = random1-random2;
        final String correctString = random1+" - "+random2+" = "+correctResult;

        final int secondRandom1 = RRandom.randInt(10)+50;
        final int secondRandom2 = RRandom.randInt(10)+10;
        final int secondRandomResult = secondRandom1-secondRandom2+10;
        final String secondRandomString = secondRandom1+" - "+secondRandom2+" = "+secondRandomResult;

        final int sixRandom1 = RRandom.randInt(10)+50;
        final int sixRandom2 = RRandom.randInt(10)+10;
        final int sixRandomResult = sixRandom1-sixRandom2-10;
        final String sixRandomString = sixRandom1+" - "+sixRandom2+" = "+sixRandomResult;

        final int thirdRandom1 = RRandom.randInt(10)+50;
        final int thirdRandom2 = RRandom.randInt(10)+10;
        final int thirdRandomResult =  thirdRandom1-thirdRandom2+1;
        final String thirdRandomString = thirdRandom1+" - "+thirdRandom2+" = "+thirdRandomResult;

        return new QuizzTextItem(title, 0, correctString, new String[]{correctString, secondRandomString, sixRandomString, thirdRandomString});
    }

    /**
     * Mixes operators. The answer is a true subtraction, two distractors are additions shown as
     * the sum plus 10, and one is a subtraction shown as the difference minus 10; 52 + 14 = 76 is
     * such a distractor.
     */
    private QuizzTextItem generateRound4() {
        final int random1 = RRandom.randInt(10)+50;
        final int random2 = RRandom.randInt(10)+10;
        final int correctResult = random1-random2;
        final String correctString = random1+" - "+random2+" = "+correctResult;

        final int secondRandom1 = RRandom.randInt(10)+50;
        final int secondRandom2 = RRandom.randInt(10)+10;
        final int secondRandomResult = secondRandom1+secondRandom2+10;
        final String secondRandomString = secondRandom1+" + "+secondRandom2+" = "+secondRandomResult;

        final int sixRandom1 = RRandom.randInt(10)+50;
        final int sixRandom2 = RRandom.randInt(10)+10;
        final int sixRandomResult = sixRandom1-sixRandom2-10;
        final String sixRandomString = sixRandom1+" - "+sixRandom2+" = "+sixRandomResult;

        final int thirdRandom1 = RRandom.randInt(10)+50;
        final int thirdRandom2 = RRandom.randInt(10)+10;
        final int thirdRandomResult =  thirdRandom1+thirdRandom2+10;
        final String thirdRandomString = thirdRandom1+" + "+thirdRandom2+" = "+thirdRandomResult;

        return new QuizzTextItem(title, 0, correctString, new String[]{correctString, secondRandomString, sixRandomString, thirdRandomString});
    }

    /**
     * The reverse of round 4. The answer is a true addition, two distractors are subtractions
     * shown as the difference plus 10, and one is an addition shown as the sum minus 10; 58 + 11 =
     * 69 is correct, while 56 - 13 = 53 is not.
     */
    private QuizzTextItem generateRound5() {
        final int random1 = RRandom.randInt(10)+50;
        final int random2 = RRandom.randInt(10)+10;
        final int correctResult = random1+random2;
        final String correctString = random1+" + "+random2+" = "+correctResult;

        final int secondRandom1 = RRandom.randInt(10)+50;
        final int secondRandom2 = RRandom.randInt(10)+10;
        final int secondRandomResult = secondRandom1-secondRandom2+10;
        final String secondRandomString = secondRandom1+" - "+secondRandom2+" = "+secondRandomResult;

        final int sixRandom1 = RRandom.randInt(10)+50;
        final int sixRandom2 = RRandom.randInt(10)+10;
        final int sixRandomResult = sixRandom1+sixRandom2-10;
        final String sixRandomString = sixRandom1+" + "+sixRandom2+" = "+sixRandomResult;

        final int thirdRandom1 = RRandom.randInt(10)+50;
        final int thirdRandom2 = RRandom.randInt(10)+10;
        final int thirdRandomResult =  thirdRandom1-thirdRandom2+10;
        final String thirdRandomString = thirdRandom1+" - "+thirdRandom2+" = "+thirdRandomResult;

        return new QuizzTextItem(title, 0, correctString, new String[]{correctString, secondRandomString, sixRandomString, thirdRandomString});
    }

    @Override
    public QuizzTextItem generate(int level) {
        // Levels 1–2 and every unlisted level (0, negatives, 8 and above) use small sums, levels
        // 3–4 use two-digit sums, and level 5 uses subtraction.
        switch (level) {
            case 1:
            case 2:
            {
                return generateRound1();
            }
            case 3:
            case 4:
            {
                return generateRound2();
            }
            case 5:
            {
                return generateRound3();
            }
            case 6:
            // Levels 6 and 7 choose between round 4 and round 5 by coin flip, so the answer's
            // operator varies from call to call.
            case 7:return RRandom.randBool() ? generateRound4() : generateRound5();
            default:
            {
                return generateRound1();
            }
        }


    }

    @Override
    public boolean isForceLtr() {
        return isRTL;
    }
}
