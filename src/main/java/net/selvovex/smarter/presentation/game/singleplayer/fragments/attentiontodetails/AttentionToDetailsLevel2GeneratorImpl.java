/*
 * Gives each of five rounds a fixed image question. Each round has its own group of four
 * drawables. The item's two image slots are always the group's last entry, so the result does not
 * vary between calls. The class keeps no random state, so reGenerate has nothing to redo.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails;

import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RStringUtils;

public class AttentionToDetailsLevel2GeneratorImpl implements BaseQuizzImagesGenerator {

    /**
     * Each group holds four drawables. The round methods read index 3, so a group must keep at
     * least four entries.
     */
    private final int[] images1 = {
            R.drawable.ic_diferenta_01,
            R.drawable.ic_diferenta_02,
            R.drawable.ic_diferenta_03,
            R.drawable.ic_diferenta_04};

    private final int[] images2 = {
            R.drawable.ic_diferenta_05,
            R.drawable.ic_diferenta_06,
            R.drawable.ic_diferenta_07,
            R.drawable.ic_diferenta_08};

    private final int[] images3 = {
            R.drawable.ic_diferenta_09,
            R.drawable.ic_diferenta_10,
            R.drawable.ic_diferenta_11,
            R.drawable.ic_diferenta_12};

    private final int[] images4 = {
            R.drawable.ic_diferenta_13,
            R.drawable.ic_diferenta_14,
            R.drawable.ic_diferenta_15,
            R.drawable.ic_diferenta_16};

    private final int[] images5 = {
            R.drawable.ic_diferenta_17,
            R.drawable.ic_diferenta_18,
            R.drawable.ic_diferenta_19,
            R.drawable.ic_diferenta_20};

    private final String title = RStringUtils.getString(R.string.atd2_ask);

    @Override
    public QuizzImageItem generate(int round) {
        // Rounds 1 to 4 map to their own group. Every other value, including 5, 0 and negatives,
        // falls through to the fifth group.
        if (round==1) {
            return generateRound1();
        } else if (round==2) {
            return generateRound2();
        } else if (round==3) {
            return generateRound3();
        } else if (round==4) {
            return generateRound4();
        } else {
            return generateRound5();
        }
    }

    private QuizzImageItem generateRound1() {
        // Index 3 is the last of the four drawables and is used for both image slots. The whole
        // group is passed as the options.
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

    @Override
    public void reGenerate() {

    }
}
