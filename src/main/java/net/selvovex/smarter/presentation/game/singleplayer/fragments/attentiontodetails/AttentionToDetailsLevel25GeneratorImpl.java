/*
 * Serves one fixed image-choice question per round for five rounds, with no randomness. Each round
 * uses its own array of four drawables, built once in the constructor, and the title string is
 * also resolved once there. Rounds 1 to 4 map to their own arrays, and every other round value
 * falls through to the fifth array.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails;

import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RStringUtils;

public class AttentionToDetailsLevel25GeneratorImpl implements BaseQuizzImagesGenerator {


    /**
     * Each array holds four drawables, and the generateRound methods read index 3, so every array
     * needs at least four entries.
     */
    private final int[] images1, images2, images3, images4, images5;

    private final String title;

    public AttentionToDetailsLevel25GeneratorImpl() {
        images1 = new int[]{R.drawable.ic_different_41, R.drawable.ic_different_42, R.drawable.ic_different_43, R.drawable.ic_different_44};
        images2 = new int[]{R.drawable.ic_different_45, R.drawable.ic_different_46, R.drawable.ic_different_47, R.drawable.ic_different_48};
        images3 = new int[]{R.drawable.ic_different_49, R.drawable.ic_different_50, R.drawable.ic_different_51, R.drawable.ic_different_52};
        images4 = new int[]{R.drawable.ic_different_53, R.drawable.ic_different_54, R.drawable.ic_different_55, R.drawable.ic_different_56};
        images5 = new int[]{R.drawable.ic_different_57, R.drawable.ic_different_58, R.drawable.ic_different_59, R.drawable.ic_different_60};
        title = RStringUtils.getString(R.string.atd2_ask);
    }

    /**
     * Empty because the arrays and the title are fixed at construction and no round picks at
     * random, so repeated calls return the same content.
     */
    @Override
    public void reGenerate() {

    }

    /**
     * For example, round 0 or round 6 both take the else branch and get the fifth array's
     * question.
     */
    @Override
    public QuizzImageItem generate(int round) {
        if (round == 1) {
            return generateRound1();
        } else if (round == 2) {
            return generateRound2();
        } else if (round == 3) {
            return generateRound3();
        } else if (round == 4) {
            return generateRound4();
        } else {
            return generateRound5();
        }
    }


    /**
     * Passes the last image, at index 3, as both the second and the third constructor arguments,
     * and hands over the field array itself rather than a copy. Rounds 2 to 5 follow the same
     * pattern with their own arrays.
     */
    private QuizzImageItem generateRound1() {
        return new QuizzImageItem(title, images1[3], images1[3], images1);
    }

    private QuizzImageItem generateRound2() {
        return new QuizzImageItem(title, images2[3], images2[3], images2);
    }

    private QuizzImageItem generateRound3() {
        return new QuizzImageItem(title, images3[3], images3[3], images3);
    }

    private QuizzImageItem generateRound4() {
        return new QuizzImageItem(title, images4[3], images4[3], images4);
    }

    private QuizzImageItem generateRound5() {
        return new QuizzImageItem(title, images5[3], images5[3], images5);
    }
}
