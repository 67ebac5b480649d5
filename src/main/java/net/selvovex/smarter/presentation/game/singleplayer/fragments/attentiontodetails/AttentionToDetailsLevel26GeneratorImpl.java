/*
 * Builds this level's twelve true/false picture-pair questions from ic_similar drawables, using
 * the same flow as the level 16 generator. Each item shows two drawables under the atd16_ask
 * prompt: true items repeat one resource, and false items pair two different ones. generate takes
 * 3 true and 3 false items from the generate1 pool, shuffles them, and appends 6 items taken
 * across both lists of the generate2 pool. The pools are rebuilt on every call, and nothing is
 * kept in fields.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.selvovex.entities.levels.logic.TrueFalseDoubleItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseDoubleLevelGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RRandom;
import net.selvovex.smarter.utils.RStringUtils;

public class AttentionToDetailsLevel26GeneratorImpl implements BaseTrueFalseDoubleLevelGenerator {

    /**
     * 12 is the sum of the counts generate requests, 3 + 3 + 6, so keep them in step if either
     * changes.
     */
    @Override
    public int getTotal() {
        return 12;
    }

    public AttentionToDetailsLevel26GeneratorImpl() {
    }

    @Override
    public List<TrueFalseDoubleItem> generate() {
        List<TrueFalseDoubleItem> all = new ArrayList<>();

        Pair<List<TrueFalseDoubleItem>, List<TrueFalseDoubleItem>> chunk1 = generate1();
        Pair<List<TrueFalseDoubleItem>, List<TrueFalseDoubleItem>> chunk2 = generate2();

        List<TrueFalseDoubleItem> p1 = new ArrayList<>();
        p1.addAll(RRandom.getRandomValues(3, chunk1.first));
        p1.addAll(RRandom.getRandomValues(3, chunk1.second));
        // Mixes true and false answers among the first six items; otherwise all three true items
        // would come before the three false ones.
        Collections.shuffle(p1);

        all.addAll(p1);
        // A single call over both lists of the second pool, so how many of these six are true is
        // up to RRandom. This method appends them after the first six and does not shuffle them.
        all.addAll(RRandom.getRandomValues(6, chunk2.first, chunk2.second));

        return all;
    }

    /**
     * First pool has five true items and six false ones, and both lists hold at least the 3 that
     * generate requests from each. Every resource from ic_similar_31 to ic_similar_35 forms a true
     * pair and also appears in at least one false pair, such as 31 with 32 or 38 with 31, so the
     * same image can lead to either answer.
     */
    private Pair<List<TrueFalseDoubleItem>, List<TrueFalseDoubleItem>> generate1() {
        List<TrueFalseDoubleItem> trueItems = new ArrayList<>();
        List<TrueFalseDoubleItem> falseItems = new ArrayList<>();

        trueItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_similar_31, R.drawable.ic_similar_31, true));
        trueItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_similar_32, R.drawable.ic_similar_32, true));
        trueItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_similar_33, R.drawable.ic_similar_33, true));
        trueItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_similar_34, R.drawable.ic_similar_34, true));
        trueItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_similar_35, R.drawable.ic_similar_35, true));

        falseItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_similar_31, R.drawable.ic_similar_32, false));
        falseItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_similar_33, R.drawable.ic_similar_34, false));
        falseItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_similar_35, R.drawable.ic_similar_36, false));
        falseItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_similar_37, R.drawable.ic_similar_38, false));
        falseItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_similar_38, R.drawable.ic_similar_31, false));
        falseItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_similar_33, R.drawable.ic_similar_35, false));

        return new Pair<>(trueItems, falseItems);
    }

    /**
     * Second pool has seven true items, ic_similar_7 to ic_similar_13, and six false ones, while
     * ic_similar_14 and ic_similar_15 appear only in false pairs. This range does not overlap
     * generate1's 31 to 38, so the later questions use different pictures from the first six.
     */
    private Pair<List<TrueFalseDoubleItem>, List<TrueFalseDoubleItem>> generate2() {
        List<TrueFalseDoubleItem> trueItems = new ArrayList<>();
        List<TrueFalseDoubleItem> falseItems = new ArrayList<>();

        trueItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_similar_7, R.drawable.ic_similar_7, true));
        trueItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_similar_8, R.drawable.ic_similar_8, true));
        trueItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_similar_9, R.drawable.ic_similar_9, true));
        trueItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_similar_10, R.drawable.ic_similar_10, true));
        trueItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_similar_11, R.drawable.ic_similar_11, true));
        trueItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_similar_12, R.drawable.ic_similar_12, true));
        trueItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_similar_13, R.drawable.ic_similar_13, true));


        falseItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_similar_7, R.drawable.ic_similar_8, false));
        falseItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_similar_9, R.drawable.ic_similar_10, false));
        falseItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_similar_11, R.drawable.ic_similar_12, false));
        falseItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_similar_13, R.drawable.ic_similar_14, false));
        falseItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_similar_15, R.drawable.ic_similar_7, false));
        falseItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_similar_8, R.drawable.ic_similar_10, false));

        return new Pair<>(trueItems, falseItems);
    }
}
