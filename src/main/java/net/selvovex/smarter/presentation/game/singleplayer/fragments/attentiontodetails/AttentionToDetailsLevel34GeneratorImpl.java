/*
 * Builds a single-image question by picking one drawable at random from one of three nine-entry
 * arrow groups. The group depends on the round number modulo 3. Several drawables appear in more
 * than one group, so groups differ only partly.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails;

import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RRandom;
import net.selvovex.smarter.utils.RStringUtils;

public class AttentionToDetailsLevel34GeneratorImpl implements BaseQuizzImagesGenerator {

    /**
     * Each group holds nine drawables. The random pick spans the whole array, so entries can be
     * added or removed without changing the pick code.
     */
    private final int[] images1 = {
            R.drawable.ic_arrow_left_1,
            R.drawable.ic_arrow_left_2,
            R.drawable.ic_arrow_left_3,
            R.drawable.ic_arrow_right_1,
            R.drawable.ic_arrow_right_2,
            R.drawable.ic_arrow_right_3,
            R.drawable.ic_arrow_right_4,
            R.drawable.ic_arrow_left_4,
            R.drawable.ic_arrow_right_5
    };

    private final int[] images2 = {
            R.drawable.ic_arrow_left_6,
            R.drawable.ic_arrow_left_7,
            R.drawable.ic_arrow_left_3,
            R.drawable.ic_arrow_right_6,
            R.drawable.ic_arrow_right_7,
            R.drawable.ic_arrow_right_3,
            R.drawable.ic_arrow_right_4,
            R.drawable.ic_arrow_left_4,
            R.drawable.ic_arrow_left_5
    };

    private final int[] images3 = {
            R.drawable.ic_arrow_left_6,
            R.drawable.ic_arrow_left_2,
            R.drawable.ic_arrow_left_3,
            R.drawable.ic_arrow_right_6,
            R.drawable.ic_arrow_right_2,
            R.drawable.ic_arrow_right_3,
            R.drawable.ic_arrow_right_5,
            R.drawable.ic_arrow_left_5,
            R.drawable.ic_arrow_right_7
    };

    private final String title = RStringUtils.getString(R.string.atd4_ask);

    @Override
    public QuizzImageItem generate(int round) {
        // The remainder picks the group, so round 1 uses generateRound2, round 2 uses
        // generateRound3 and round 3 uses generateRound1, and the cycle repeats. A negative round
        // gives a negative remainder in Java, for example -1 gives -1, and falls to
        // generateRound3.
        int r = round % 3;
        if (r==0) {
            return generateRound1();
        } else if (r==1){
            return generateRound2();
        } else {
            return generateRound3();
        }
    }

    private QuizzImageItem generateRound1() {
        // The picked drawable fills both image slots, and the full group is passed as the options.
        int nr = RRandom.randInt(0, images1.length - 1);
        return new QuizzImageItem(title, images1[nr], images1[nr], images1);
    }

    private QuizzImageItem generateRound2() {
        int nr = RRandom.randInt(0, images2.length - 1);
        return new QuizzImageItem(title, images2[nr], images2[nr], images2);
    }

    private QuizzImageItem generateRound3() {
        int nr = RRandom.randInt(0, images3.length - 1);
        return new QuizzImageItem(title, images3[nr], images3[nr], images3);
    }

    @Override
    public void reGenerate() {

    }
}
