/*
 * Builds a one-image choice question by picking one entry at random from a fixed list of nine
 * drawables, with the same title text for every round.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails;

import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RRandom;
import net.selvovex.smarter.utils.RStringUtils;

public class AttentionToDetailsLevel29GeneratorImpl implements BaseQuizzImagesGenerator {

    private final int[] images = {
            R.drawable.ic_similar_31,
            R.drawable.ic_similar_32,
            R.drawable.ic_similar_33,
            R.drawable.ic_similar_34,
            R.drawable.ic_similar_35,
            R.drawable.ic_similar_36,
            R.drawable.ic_similar_37,
            R.drawable.ic_similar_38,
            R.drawable.ic_similar_39};

    /**
     * Resolved once, when the generator is constructed, and reused for every item.
     */
    private final String title = RStringUtils.getString(R.string.atd4_ask);

    @Override
    public QuizzImageItem generate(int round) {
        // The round number is ignored, so every round draws from the same nine images.
        return generateRound1();
    }

    private QuizzImageItem generateRound1() {
        int nr = RRandom.randInt(0, images.length - 1);
        // The picked drawable fills both image slots, and the full array is passed as the set of
        // options.
        return new QuizzImageItem(title, images[nr], images[nr], images);
    }

    @Override
    public void reGenerate() {

    }
}
