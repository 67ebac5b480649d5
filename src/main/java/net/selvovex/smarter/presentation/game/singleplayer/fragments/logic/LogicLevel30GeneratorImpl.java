/*
 * Builds the items for a true/false level about hands: each item pairs a left-hand or right-hand
 * statement with a hand image and a flag saying whether they agree. generate1 yields plain
 * statements and generate2 yields negated ones, each returning true items as first and false items
 * as second. generate draws a small shuffled block from the plain set. It then reuses the same
 * scratch list for a larger shuffled block from the negated set, so plain items always precede
 * negated ones in the result.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.selvovex.entities.levels.logic.TrueFalseItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RRandom;
import net.selvovex.smarter.utils.RStringUtils;

public class LogicLevel30GeneratorImpl implements BaseTrueFalseLevelGenerator {

    /**
     * The class holds no fields; each call rebuilds both source pairs and returns a new list.
     */
    @Override
    public List<TrueFalseItem> generate() {
        List<TrueFalseItem>items = new ArrayList<>();

        Pair<List<TrueFalseItem>,List<TrueFalseItem>> pair1 = generate1();
        Pair<List<TrueFalseItem>,List<TrueFalseItem>> pair2 = generate2();

        List<TrueFalseItem> both = new ArrayList<>();
        // Two true and two false plain items are requested, forming a small pool that holds both
        // answers.
        both.addAll(RRandom.getRandomValues(2,pair1.first));
        both.addAll(RRandom.getRandomValues(2,pair1.second));

        // Shuffling mixes the two true items with the two false ones, which were added in separate
        // blocks.
        Collections.shuffle(both);

        // Two items are requested from the four-item pool. Which answers they carry depends on the
        // shuffle and on RRandom's draw.
        items.addAll(RRandom.getRandomValues(2, both));

        // The scratch list is cleared and reused for the second pool. items is unaffected, because
        // addAll copied the references into its own backing array.
        both.clear();
        // Nine items are requested from each negated list of thirteen, so the second pool holds up
        // to eighteen items before shuffling.
        both.addAll(RRandom.getRandomValues(9,pair2.first));
        both.addAll(RRandom.getRandomValues(9,pair2.second));

        // Same in-place shuffle as above, applied to the negated pool so that true and false
        // answers are interleaved.
        Collections.shuffle(both);

        // Thirteen items are requested from the negated pool and appended after the plain items
        // drawn above.
        items.addAll(RRandom.getRandomValues(13, both));

        return items;
    }

    @Override
    public boolean isForceLtr() {
        return false;
    }

    /**
     * There are thirteen true items: seven left-hand images (suffixes 10 to 16) under the
     * left-hand statement and six right-hand images (10 to 15) under the right-hand one. The lists
     * are uneven, because no right-hand image with suffix 16 is used.
     */
    private Pair<List<TrueFalseItem>,List<TrueFalseItem>> generate1(){
        List<TrueFalseItem> rightQuizzItems = new ArrayList<>();
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_left_hand), R.drawable.ic_left_hand_10, true));
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_left_hand), R.drawable.ic_left_hand_11, true));
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_left_hand), R.drawable.ic_left_hand_12, true));
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_left_hand), R.drawable.ic_left_hand_13, true));
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_left_hand), R.drawable.ic_left_hand_14, true));
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_left_hand), R.drawable.ic_left_hand_15, true));
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_left_hand), R.drawable.ic_left_hand_16, true));

        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_right_hand), R.drawable.ic_right_hand_10, true));
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_right_hand), R.drawable.ic_right_hand_11, true));
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_right_hand), R.drawable.ic_right_hand_12, true));
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_right_hand), R.drawable.ic_right_hand_13, true));
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_right_hand), R.drawable.ic_right_hand_14, true));
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_right_hand), R.drawable.ic_right_hand_15, true));


        // False items mirror the true ones with the statements swapped, so each image has exactly
        // one true and one false plain item.
        List<TrueFalseItem> wrongQuizzItems = new ArrayList<>();
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_right_hand), R.drawable.ic_left_hand_10, false));
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_right_hand), R.drawable.ic_left_hand_11, false));
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_right_hand), R.drawable.ic_left_hand_12, false));
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_right_hand), R.drawable.ic_left_hand_13, false));
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_right_hand), R.drawable.ic_left_hand_14, false));
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_right_hand), R.drawable.ic_left_hand_15, false));
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_right_hand), R.drawable.ic_left_hand_16, false));

        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_left_hand), R.drawable.ic_right_hand_10, false));
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_left_hand), R.drawable.ic_right_hand_11, false));
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_left_hand), R.drawable.ic_right_hand_12, false));
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_left_hand), R.drawable.ic_right_hand_13, false));
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_left_hand), R.drawable.ic_right_hand_14, false));
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_left_hand), R.drawable.ic_right_hand_15, false));

        return new Pair<>(rightQuizzItems, wrongQuizzItems);
    }

    /**
     * Negation flips which statement fits: a left-hand image makes the not-right statement true,
     * and a right-hand image makes the not-left statement true. The image sets are the same
     * thirteen as in generate1.
     */
    private Pair<List<TrueFalseItem>,List<TrueFalseItem>> generate2(){

        List<TrueFalseItem> rightQuizzItems = new ArrayList<>();
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_not_right_hand), R.drawable.ic_left_hand_10, true));
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_not_right_hand), R.drawable.ic_left_hand_11, true));
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_not_right_hand), R.drawable.ic_left_hand_12, true));
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_not_right_hand), R.drawable.ic_left_hand_13, true));
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_not_right_hand), R.drawable.ic_left_hand_14, true));
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_not_right_hand), R.drawable.ic_left_hand_15, true));
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_not_right_hand), R.drawable.ic_left_hand_16, true));

        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_not_left_hand), R.drawable.ic_right_hand_10, true));
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_not_left_hand), R.drawable.ic_right_hand_11, true));
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_not_left_hand), R.drawable.ic_right_hand_12, true));
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_not_left_hand), R.drawable.ic_right_hand_13, true));
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_not_left_hand), R.drawable.ic_right_hand_14, true));
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_not_left_hand), R.drawable.ic_right_hand_15, true));


        // A false negated item shows an image with the statement that denies its own hand, for
        // example a left-hand image under not-left. This mirrors the true list image for image.
        List<TrueFalseItem> wrongQuizzItems = new ArrayList<>();
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_not_left_hand), R.drawable.ic_left_hand_10, false));
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_not_left_hand), R.drawable.ic_left_hand_11, false));
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_not_left_hand), R.drawable.ic_left_hand_12, false));
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_not_left_hand), R.drawable.ic_left_hand_13, false));
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_not_left_hand), R.drawable.ic_left_hand_14, false));
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_not_left_hand), R.drawable.ic_left_hand_15, false));
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_not_left_hand), R.drawable.ic_left_hand_16, false));

        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_not_right_hand), R.drawable.ic_right_hand_10, false));
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_not_right_hand), R.drawable.ic_right_hand_11, false));
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_not_right_hand), R.drawable.ic_right_hand_12, false));
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_not_right_hand), R.drawable.ic_right_hand_13, false));
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_not_right_hand), R.drawable.ic_right_hand_14, false));
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_not_right_hand), R.drawable.ic_right_hand_15, false));

        return new Pair<>(rightQuizzItems, wrongQuizzItems);
    }

    /**
     * A fixed figure, not derived from the counts generate requests; editing those counts leaves
     * this value unchanged.
     */
    @Override
    public int getTotal() {
        return 12;
    }
}
