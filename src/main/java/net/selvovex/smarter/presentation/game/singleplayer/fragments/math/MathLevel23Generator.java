/*
 * Builds multiple-choice fill-in-the-blank arithmetic questions whose form depends on the game
 * level. generate maps the level to one of four round builders. Each builder draws three random
 * values and writes an equation with a blank "__" where val2 belongs. It offers val2 plus three
 * distractors taken from a shuffled list of val2 shifted by 1, 2, 3 or 10 in either direction.
 * Division rounds show val1*val2 ÷ __ against (val1 - val3) + val3, which equals val1;
 * multiplication rounds show val1 x __ against (val1*val2 + val3) - val3, which equals val1*val2.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.selvovex.entities.levels.generalknowledge.QuizzTextItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator;
import net.selvovex.smarter.utils.RProperties;
import net.selvovex.smarter.utils.RRandom;

public class MathLevel23Generator implements BaseQuizzTextGenerator {

    /**
     * Division round with a one-digit val2 drawn by randInt(2, 9). Example: val1=12, val2=4,
     * val3=7 gives "48 ÷ __ = 5 + 7", answer 4, with three distractors drawn from 3, 2, 1, -6, 5,
     * 6, 7, 14.
     */
    private QuizzTextItem generateRound1() {
        int val1 = RRandom.randInt(10, 15);
        int val2 = RRandom.randInt(2, 9);
        int val3 = RRandom.randInt(5, 12);

        // None of the eight candidates equals val2, so after shuffling the first three are
        // distinct wrong answers.
        List<Integer> randoms = new ArrayList<>();
        randoms.add(val2 - 1);
        randoms.add(val2 - 2);
        randoms.add(val2 - 3);
        randoms.add(val2 - 10);
        randoms.add(val2 + 1);
        randoms.add(val2 + 2);
        randoms.add(val2 + 3);
        randoms.add(val2 + 10);
        Collections.shuffle(randoms);

        String text1 = val1 * val2 + " ÷ __ = " + (val1 - val3) + " + " + val3;
        String correctAnswer = String.valueOf(val2);
        String text2 = String.valueOf(val2);
        String text3 = String.valueOf(randoms.get(0));
        String text4 = String.valueOf(randoms.get(1));
        String text5 = String.valueOf(randoms.get(2));

        // The correct value is placed first in the options array, followed by the three shuffled
        // distractors.
        return new QuizzTextItem(text1, 0, correctAnswer, new String[]{text2, text3, text4, text5});
    }

    /**
     * Multiplication round with a one-digit val2. Example: val1=11, val2=3, val3=6 gives "11 x __
     * = 39 - 6", answer 3.
     */
    private QuizzTextItem generateRound2() {
        int val1 = RRandom.randInt(10, 15);
        int val2 = RRandom.randInt(2, 9);
        int val3 = RRandom.randInt(5, 12);

        List<Integer> randoms = new ArrayList<>();
        randoms.add(val2 - 1);
        randoms.add(val2 - 2);
        randoms.add(val2 - 3);
        randoms.add(val2 - 10);
        randoms.add(val2 + 1);
        randoms.add(val2 + 2);
        randoms.add(val2 + 3);
        randoms.add(val2 + 10);
        Collections.shuffle(randoms);

        String text1 = val1 + " x __ = " + (val1 * val2 + val3) + " - " + val3;
        String correctAnswer = String.valueOf(val2);
        String text2 = String.valueOf(val2);
        String text3 = String.valueOf(randoms.get(0));
        String text4 = String.valueOf(randoms.get(1));
        String text5 = String.valueOf(randoms.get(2));

        return new QuizzTextItem(text1, 0, correctAnswer, new String[]{text2, text3, text4, text5});
    }

    /**
     * Division round with a divisor from randInt(10, 12). Because val3 can exceed val1, the first
     * term on the right can be zero or negative; for example val1=10, val2=11, val3=15 gives "110
     * ÷ __ = -5 + 15".
     */
    private QuizzTextItem generateRound3() {
        int val1 = RRandom.randInt(10, 13);
        int val2 = RRandom.randInt(10, 12);
        int val3 = RRandom.randInt(10, 20);

        List<Integer> randoms = new ArrayList<>();
        randoms.add(val2 - 1);
        randoms.add(val2 - 2);
        randoms.add(val2 - 3);
        randoms.add(val2 - 10);
        randoms.add(val2 + 1);
        randoms.add(val2 + 2);
        randoms.add(val2 + 3);
        randoms.add(val2 + 10);
        Collections.shuffle(randoms);

        String text1 = val1 * val2 + " ÷ __ = " + (val1 - val3) + " + " + val3;
        String correctAnswer = String.valueOf(val2);
        String text2 = String.valueOf(val2);
        String text3 = String.valueOf(randoms.get(0));
        String text4 = String.valueOf(randoms.get(1));
        String text5 = String.valueOf(randoms.get(2));

        return new QuizzTextItem(text1, 0, correctAnswer, new String[]{text2, text3, text4, text5});
    }

    /**
     * Multiplication round with val2 from randInt(10, 15). Example: val1=12, val2=13, val3=15
     * gives "12 x __ = 171 - 15", answer 13.
     */
    private QuizzTextItem generateRound4() {
        int val1 = RRandom.randInt(10, 15);
        int val2 = RRandom.randInt(10, 15);
        int val3 = RRandom.randInt(10, 20);

        List<Integer> randoms = new ArrayList<>();
        randoms.add(val2 - 1);
        randoms.add(val2 - 2);
        randoms.add(val2 - 3);
        randoms.add(val2 - 10);
        randoms.add(val2 + 1);
        randoms.add(val2 + 2);
        randoms.add(val2 + 3);
        randoms.add(val2 + 10);
        Collections.shuffle(randoms);

        String text1 = val1 + " x __ = " + (val1 * val2 + val3) + " - " + val3;
        String correctAnswer = String.valueOf(val2);
        String text2 = String.valueOf(val2);
        String text3 = String.valueOf(randoms.get(0));
        String text4 = String.valueOf(randoms.get(1));
        String text5 = String.valueOf(randoms.get(2));

        return new QuizzTextItem(text1, 0, correctAnswer, new String[]{text2, text3, text4, text5});
    }


    /**
     * Levels 1 and 3 use round 1, levels 2 and 4 use round 2, and level 5 uses round 3. Levels 6
     * and 7, and any other value including 0 or a negative, fall through to round 4.
     */
    @Override
    public QuizzTextItem generate(int gameLevel) {
        switch (gameLevel) {
            case 1:
                return generateRound1();
            case 2:
                return generateRound2();
            case 3:
                return generateRound1();
            case 4:
                return generateRound2();

            case 5:
                return generateRound3();
            case 6:
                return generateRound4();
            case 7:
                return generateRound4();
        }

        return generateRound4();
    }

    @Override
    public void reGenerate() {

    }


    /**
     * Returns whatever RProperties.isRTL() reports.
     */
    @Override
    public boolean isForceLtr() {
        return RProperties.isRTL();
    }
}
