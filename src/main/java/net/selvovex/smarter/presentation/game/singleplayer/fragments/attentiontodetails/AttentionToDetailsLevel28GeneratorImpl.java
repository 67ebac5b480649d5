/*
 * Builds the question for each round of a count-the-differences level, where each round picks one
 * picture, its matching hint picture and the correct count. Each generateRoundN method draws a
 * random branch number and maps it to a drawable pair and a count. It wraps them, with the shared
 * question text and a fixed answer list, into a QuizzTextItem. generate dispatches by round
 * number. The class holds no state, so reGenerate has nothing to reset.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails;

import net.selvovex.entities.levels.generalknowledge.QuizzTextItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RRandom;
import net.selvovex.smarter.utils.RStringUtils;

public class AttentionToDetailsLevel28GeneratorImpl implements BaseQuizzTextGenerator {

    /**
     * Maps the random branch to a count: 0 gives 5, 1 and 2 give 6 with different pictures, 3
     * gives 7, and any other value gives 8.
     */
    private QuizzTextItem generateRound1() {
        // The drawable, hint and count are always set together in one branch, so the hint always
        // matches the chosen picture and stated count.
        int rand = RRandom.randInt(4);
        int index = 0;
        int hintIndex = 0;
        int correctNr = 0;
        if(rand==0) {
            correctNr = 5;
            index = R.drawable.ic_differences_r1_item2_5;
            hintIndex = R.drawable.ic_differences_r1_item2_5_hints;
        } else if(rand==1) {
            correctNr = 6;
            index = R.drawable.ic_differences_r1_item2_6;
            hintIndex = R.drawable.ic_differences_r1_item2_6_hints;
        } else if(rand==2) {
            correctNr = 6;
            index = R.drawable.ic_differences_r1_item2_6_2;
            hintIndex = R.drawable.ic_differences_r1_item2_6_hints_2;
        } else if(rand==3){
            correctNr = 7;
            index = R.drawable.ic_differences_r1_item2_7;
            hintIndex = R.drawable.ic_differences_r1_item2_7_hints;
        } else {
            correctNr = 8;
            index = R.drawable.ic_differences_r1_item2_8;
            hintIndex = R.drawable.ic_differences_r1_item2_8_hints;
        }
        // Every count these branches can produce, 5 through 8, is among the offered answers, so
        // the correct answer is always selectable.
        String[] answers = {"4", "5", "6", "7", "8", "9"};
        // The correct answer is the count turned into a string, so it must match one entry of
        // answers exactly, for example "7".
        return new QuizzTextItem(RStringUtils.getString(R.string.atd22_ask), index, hintIndex, String.valueOf(correctNr), answers);
    }

    /**
     * Same scheme with six listed branches: 0 and 1 give 6, 2 to 4 give 7, 5 gives 8, and any
     * other value also gives 8 with a different picture.
     */
    private QuizzTextItem generateRound2() {
        int rand = RRandom.randInt(6);
        int index = 0;
        int hintIndex = 0;
        int correctNr = 0;
        if (rand==0) {
            correctNr = 6;
            index = R.drawable.ic_differences_r2_item2_6;
            hintIndex = R.drawable.ic_differences_r2_item2_6_hints;
        }else if (rand==1){
            correctNr = 6;
            index = R.drawable.ic_differences_r2_item2_6_2;
            hintIndex = R.drawable.ic_differences_r2_item2_6_hints_2;
        } else if (rand==2){
            correctNr = 7;
            index = R.drawable.ic_differences_r2_item2_7;
            hintIndex = R.drawable.ic_differences_r2_item2_7_hints;
        } else if (rand==3){
            correctNr = 7;
            index = R.drawable.ic_differences_r2_item2_7_2;
            hintIndex = R.drawable.ic_differences_r2_item2_7_hints_2;
        } else if (rand==4){
            correctNr = 7;
            index = R.drawable.ic_differences_r2_item2_7_3;
            hintIndex = R.drawable.ic_differences_r2_item2_7_hints_3;
        } else if (rand==5){
            correctNr = 8;
            index = R.drawable.ic_differences_r2_item2_8_2;
            hintIndex = R.drawable.ic_differences_r2_item2_8_hints_2;
        } else {
            correctNr = 8;
            index = R.drawable.ic_differences_r2_item2_8;
            hintIndex = R.drawable.ic_differences_r2_item2_8_hints;
        }
        String[] answers = {"4", "5", "6", "7", "8", "9"};
        return new QuizzTextItem(RStringUtils.getString(R.string.atd22_ask), index, hintIndex, String.valueOf(correctNr), answers);
    }

    /**
     * Same scheme: 0 gives 6, 1 and 2 give 7, 3 gives 8, and any other value gives 8 with the
     * second picture.
     */
    private QuizzTextItem generateRound3() {
        int rand = RRandom.randInt(4);
        int index = 0;
        int hintIndex = 0;
        int correctNr = 0;
        if (rand==0) {
            correctNr = 6;
            index = R.drawable.ic_differences_r3_item2_6;
            hintIndex = R.drawable.ic_differences_r3_item2_6_hints;
        }else if (rand==1){
            correctNr = 7;
            index = R.drawable.ic_differences_r3_item2_7;
            hintIndex = R.drawable.ic_differences_r3_item2_7_hints;
        } else if (rand==2){
            correctNr = 7;
            index = R.drawable.ic_differences_r3_item2_7_2;
            hintIndex = R.drawable.ic_differences_r3_item2_7_hints_2;
        } else if (rand==3){
            correctNr = 8;
            index = R.drawable.ic_differences_r3_item2_8;
            hintIndex = R.drawable.ic_differences_r3_item2_8_hints;
        } else {
            correctNr = 8;
            index = R.drawable.ic_differences_r3_item2_8_2;
            hintIndex = R.drawable.ic_differences_r3_item2_8_hints_2;
        }
        String[] answers = {"4", "5", "6", "7", "8", "9"};
        return new QuizzTextItem(RStringUtils.getString(R.string.atd22_ask), index, hintIndex, String.valueOf(correctNr), answers);
    }


    @Override
    public QuizzTextItem generate(int round) {

        // Rounds 1 and 2 have their own sets; round 3 and every other value, including 0 or
        // negatives, use the round 3 set.
        if (round == 1) {
            return generateRound1();
        } else if (round == 2) {
            return generateRound2();
        } else if (round == 3) {
            return generateRound3();
        } else {
            return generateRound3();
        }

    }

    @Override
    public void reGenerate() {

    }

    @Override
    public boolean isForceLtr() {
        // Always false for this level.
        return false;
    }
}
