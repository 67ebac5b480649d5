/*
 * Builds an image quiz round from a fixed array of six similar-shape drawables and a title read
 * from a string resource when the generator is constructed. Each generate call ignores the level
 * number and picks one index at random. It passes that drawable twice to QuizzImageItem, together
 * with the whole array.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails;

import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RRandom;
import net.selvovex.smarter.utils.RStringUtils;

public class AttentionToDetailsLevel4GeneratorImpl implements BaseQuizzImagesGenerator {

    private final String title = RStringUtils.getString(R.string.atd4_ask);

    private final int[] images = new int[] {
            R.drawable.ic_similar_25,
            R.drawable.ic_similar_26,
            R.drawable.ic_similar_27,
            R.drawable.ic_similar_28,
            R.drawable.ic_similar_29,
            R.drawable.ic_similar_30
    };


    @Override
    public QuizzImageItem generate(int levelNumber) {
        return generateRound1();
    }

    private QuizzImageItem generateRound1() {
        // The bounds 0 and 5 match the six slots of the images array.
        int rnd = RRandom.randInt(0, 5);
        return new QuizzImageItem(title, images[rnd], images[rnd], images);
    }

    @Override
    public void reGenerate() {

    }

}
