/*
 * Supplies one count-the-differences question per round. Each round picks one of a few fixed
 * images at random, together with its matching hints image and the number of differences that
 * image holds. The question text and the six answer choices, "4" through "9", are the same in
 * every round, and the correct answer is the chosen count turned into a string. Later rounds lean
 * toward more differences: rounds 1 and 2 range from 4 to 7, while round 3 offers only 6 or 7.
 * Nothing is stored between calls.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails;

import net.selvovex.entities.levels.generalknowledge.QuizzTextItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RRandom;
import net.selvovex.smarter.utils.RStringUtils;

public class AttentionToDetailsLevel22GeneratorImpl implements BaseQuizzTextGenerator {

    @Override
    public boolean isForceLtr() {
        return false;
    }

    /**
     * No-op, because each generate call draws its own random value and nothing is cached, so there
     * is nothing to reset.
     */
    @Override
    public void reGenerate() {
        //nothing
    }

    /**
     * Any round other than 1, 2 or 3, including 0, negative values and values above 3, is served
     * by round 3.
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
            default:
                return generateRound3();
        }
    }

    /**
     * Of the five cases, two carry 5 differences and one each carries 4, 6 and 7. For example, a
     * random value of 2 selects the second 5-difference image and its hints, and the answer
     * becomes "5".
     */
    private QuizzTextItem generateRound1() {
        int random = RRandom.randInt(5);
        int correctAnswer;
        int image, hints;
        // The value 4 lands in the default entry, the 7-count image.
        switch (random) {
            case 0:
                image = R.drawable.ic_differences_r1_item1_4;
                hints = R.drawable.ic_differences_r1_item1_4_hints;
                correctAnswer = 4;
                break;
            case 1:
                image = R.drawable.ic_differences_r1_item1_5;
                hints = R.drawable.ic_differences_r1_item1_5_hints;
                correctAnswer = 5;
                break;
            case 2:
                image = R.drawable.ic_differences_r1_item1_5_2;
                hints = R.drawable.ic_differences_r1_item1_5_hints_2;
                correctAnswer = 5;
                break;
            case 3:
                image = R.drawable.ic_differences_r1_item1_6;
                hints = R.drawable.ic_differences_r1_item1_6_hints;
                correctAnswer = 6;
                break;
            default:
                image = R.drawable.ic_differences_r1_item1_7;
                hints = R.drawable.ic_differences_r1_item1_7_hints;
                correctAnswer = 7;
                break;
        }

        // Answer choices are fixed at 4 to 9, while the correct counts here are 4 to 7, so "8" and
        // "9" only ever act as wrong options.
        return new QuizzTextItem(RStringUtils.getString(R.string.atd22_ask),
                image, hints,
                String.valueOf(correctAnswer),
                new String[]{"4", "5", "6", "7", "8", "9"});
    }

    /**
     * Same shape as round 1, but the repeated count is 6 rather than 5. Random values 2 and 3 both
     * give "6", and 4 or any other value outside 0 to 3 reaches the 7-difference image.
     */
    private QuizzTextItem generateRound2() {
        int random = RRandom.randInt(5);
        int correctAnswer;
        int image, hints;
        switch (random) {
            case 0:
                image = R.drawable.ic_differences_r2_item1_4;
                hints = R.drawable.ic_differences_r2_item1_4_hints;
                correctAnswer = 4;
                break;
            case 1:
                image = R.drawable.ic_differences_r2_item1_5;
                hints = R.drawable.ic_differences_r2_item1_5_hints;
                correctAnswer = 5;
                break;
            case 2:
                image = R.drawable.ic_differences_r2_item1_6;
                hints = R.drawable.ic_differences_r2_item1_6_hints;
                correctAnswer = 6;
                break;
            case 3:
                image = R.drawable.ic_differences_r2_item1_6_2;
                hints = R.drawable.ic_differences_r2_item1_6_hints_2;
                correctAnswer = 6;
                break;
            default:
                image = R.drawable.ic_differences_r2_item1_7;
                hints = R.drawable.ic_differences_r2_item1_7_hints;
                correctAnswer = 7;
                break;
        }

        return new QuizzTextItem(RStringUtils.getString(R.string.atd22_ask),
                image, hints,
                String.valueOf(correctAnswer),
                new String[]{"4", "5", "6", "7", "8", "9"});
    }


    /**
     * Only three cases: 0 and 1 pick one of two 6-difference images, and anything else picks the
     * 7-difference image, so this round never asks for fewer than 6.
     */
    private QuizzTextItem generateRound3() {
        int random = RRandom.randInt(3);
        int correctAnswer;
        int image, hints;
        switch (random) {
            case 0:
                image = R.drawable.ic_differences_r3_item1_6;
                hints = R.drawable.ic_differences_r3_item1_6_hints;
                correctAnswer = 6;
                break;
            case 1:
                image = R.drawable.ic_differences_r3_item1_6_2;
                hints = R.drawable.ic_differences_r3_item1_6_hints_2;
                correctAnswer = 6;
                break;
            default:
                image = R.drawable.ic_differences_r3_item1_7;
                hints = R.drawable.ic_differences_r3_item1_7_hints;
                correctAnswer = 7;
                break;
        }

        return new QuizzTextItem(RStringUtils.getString(R.string.atd22_ask),
                image, hints,
                String.valueOf(correctAnswer),
                new String[]{"4", "5", "6", "7", "8", "9"});
    }
}
