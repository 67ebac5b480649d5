/*
 * Supplies a fixed image quiz per round: five four-drawable sets, one per level, each wrapped in a
 * QuizzImageItem with a shared prompt string. generate selects the set by level. The item receives
 * the set's last image in both single-image arguments, along with the whole array. Nothing is
 * random, so reGenerate has no state to reset and is empty.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails;

import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RStringUtils;

public class AttentionToDetailsLevel12GeneratorImpl implements BaseQuizzImagesGenerator {


    private final int[] images1 = new int[]{R.drawable.ic_diferenta_21, R.drawable.ic_diferenta_22, R.drawable.ic_diferenta_23, R.drawable.ic_diferenta_24};
    private final int[] images2 = new int[]{R.drawable.ic_diferenta_25, R.drawable.ic_diferenta_26, R.drawable.ic_diferenta_27, R.drawable.ic_diferenta_28};
    private final int[] images3 = new int[]{R.drawable.ic_diferenta_29, R.drawable.ic_diferenta_30, R.drawable.ic_diferenta_31, R.drawable.ic_diferenta_32};
    private final int[] images4 = new int[]{R.drawable.ic_diferenta_35, R.drawable.ic_diferenta_36, R.drawable.ic_diferenta_33, R.drawable.ic_diferenta_37};
    private final int[] images5 = new int[]{R.drawable.ic_diferenta_38, R.drawable.ic_diferenta_39, R.drawable.ic_diferenta_34, R.drawable.ic_diferenta_40};

    /**
     * Resolved once, when the generator is constructed, so all rounds of one instance share the
     * same prompt text.
     */
    private final String title = RStringUtils.getString(R.string.atd2_ask);

    @Override
    public QuizzImageItem generate(int level){

        QuizzImageItem quizzImageItem;

        if (level == 1){
            quizzImageItem = generateRound1();
        } else if (level == 2){
            quizzImageItem = generateRound2();
        } else if (level == 3){
            quizzImageItem = generateRound3();
        } else if (level == 4) {
            quizzImageItem = generateRound4();
        } else {
            quizzImageItem = generateRound5();
        }

        return quizzImageItem;
    }

    @Override
    public void reGenerate(){
    }

    private QuizzImageItem generateRound1() {
        // Index 3 is the fourth and last element of the set, and it is passed twice. The array
        // handed over is the field itself; no copy is made here.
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
