/*
 * Produces an image quiz from one of two six-drawable sets, chosen by level parity, with one image
 * picked at random on each call.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails;

import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RRandom;
import net.selvovex.smarter.utils.RStringUtils;

public class AttentionToDetailsLevel15GeneratorImpl implements BaseQuizzImagesGenerator {

    private final int[] images = new int[]{R.drawable.ic_similar_01, R.drawable.ic_similar_02, R.drawable.ic_similar_03, R.drawable.ic_similar_04, R.drawable.ic_similar_05, R.drawable.ic_similar_06};
    private final int[] images2 = new int[]{R.drawable.ic_similar_7, R.drawable.ic_similar_8, R.drawable.ic_similar_9, R.drawable.ic_similar_10, R.drawable.ic_similar_11, R.drawable.ic_similar_12};

    private final String title = RStringUtils.getString(R.string.atd4_ask);

    @Override
    public QuizzImageItem generate(int level){

        // Even levels use the second set. Odd levels use the first, including negative ones, whose
        // remainder is -1.
        if (level % 2 == 0){
            return generateRound2();
        } else {
            return generateRound1();
        }
    }

    @Override
    public void reGenerate(){
    }

    private QuizzImageItem generateRound1() {

        // The index range 0 to 5 matches the six entries in each array, and the chosen image is
        // passed in both single-image arguments.
        int random = RRandom.randInt(0, 5);
        return new QuizzImageItem(title, images[random], images[random], images);
    }

    private QuizzImageItem generateRound2() {

        int random = RRandom.randInt(0, 5);
        return new QuizzImageItem(title, images2[random], images2[random], images2);
    }
}
