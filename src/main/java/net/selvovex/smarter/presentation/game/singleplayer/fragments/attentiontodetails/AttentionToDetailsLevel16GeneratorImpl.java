/*
 * Builds this level's twelve true/false picture-pair questions, each showing two drawables under
 * the same prompt string. generate asks generate1 and generate2 for fresh pools. Each pool is
 * split into true items, where both drawables are the same resource, and false items, where they
 * differ. generate draws 3 true and 3 false items from the first pool and shuffles them, then
 * appends 6 items drawn across both lists of the second pool. Nothing is kept in fields, and every
 * call rebuilds both pools.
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

public class AttentionToDetailsLevel16GeneratorImpl implements BaseTrueFalseDoubleLevelGenerator {

    /**
     * Returns 12, the sum of the counts generate requests: 3 + 3 from the first pool plus 6 from
     * the second. Change both together.
     */
    @Override
    public int getTotal() {
        return 12;
    }

    public AttentionToDetailsLevel16GeneratorImpl() {
    }

    @Override
    public List<TrueFalseDoubleItem> generate() {
        List<TrueFalseDoubleItem> all = new ArrayList<>();

        // Both pools are rebuilt on every call, and each item resolves the prompt string again, so
        // the cost grows with the pool sizes.
        Pair<List<TrueFalseDoubleItem>, List<TrueFalseDoubleItem>> chunk1 = generate1();
        Pair<List<TrueFalseDoubleItem>, List<TrueFalseDoubleItem>> chunk2 = generate2();

        List<TrueFalseDoubleItem> p1 = new ArrayList<>();
        p1.addAll(RRandom.getRandomValues(3, chunk1.first));
        p1.addAll(RRandom.getRandomValues(3, chunk1.second));
        // Without this shuffle the three true items would always sit ahead of the three false
        // ones, so the answer order would be predictable.
        Collections.shuffle(p1);

        all.addAll(p1);
        // Both lists of the second pool go into a single call, so how many of these six are true
        // is left to RRandom rather than fixed at 3 and 3. They are appended after the shuffled
        // first six and are not shuffled again here.
        all.addAll(RRandom.getRandomValues(6, chunk2.first, chunk2.second));

        return all;
    }

    /**
     * First pool has six true items, each pairing one drawable with itself, and six false items,
     * each pairing two different drawables. ic_diferenta_03 appears in the true list and in two
     * false pairs, so the same image can lead to either answer.
     */
    private Pair<List<TrueFalseDoubleItem>, List<TrueFalseDoubleItem>> generate1() {
        List<TrueFalseDoubleItem> trueItems = new ArrayList<>();
        List<TrueFalseDoubleItem> falseItems = new ArrayList<>();

        trueItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_diferenta_01, R.drawable.ic_diferenta_01, true));
        trueItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_diferenta_02, R.drawable.ic_diferenta_02, true));
        trueItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_diferenta_03, R.drawable.ic_diferenta_03, true));
        trueItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_diferenta_04, R.drawable.ic_diferenta_04, true));
        trueItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_diferenta_05, R.drawable.ic_diferenta_05, true));
        trueItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_diferenta_06, R.drawable.ic_diferenta_06, true));

        falseItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_diferenta_03, R.drawable.ic_diferenta_04, false));
        falseItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_diferenta_07, R.drawable.ic_diferenta_08, false));
        falseItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_diferenta_11, R.drawable.ic_diferenta_12, false));
        falseItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_diferenta_15, R.drawable.ic_diferenta_16, false));
        falseItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_diferenta_19, R.drawable.ic_diferenta_20, false));
        falseItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_diferenta_03, R.drawable.ic_diferenta_06, false));

        return new Pair<>(trueItems, falseItems);
    }

    /**
     * Second pool has nine true items and six false items, following the same rule as generate1:
     * the same resource twice for true, two different resources for false. Its items end up after
     * those taken from generate1.
     */
    private Pair<List<TrueFalseDoubleItem>, List<TrueFalseDoubleItem>> generate2() {
        List<TrueFalseDoubleItem> trueItems = new ArrayList<>();
        List<TrueFalseDoubleItem> falseItems = new ArrayList<>();

        trueItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_diferenta_08, R.drawable.ic_diferenta_08, true));
        trueItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_diferenta_09, R.drawable.ic_diferenta_09, true));
        trueItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_diferenta_10, R.drawable.ic_diferenta_10, true));
        trueItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_diferenta_11, R.drawable.ic_diferenta_11, true));
        trueItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_diferenta_13, R.drawable.ic_diferenta_13, true));
        trueItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_diferenta_14, R.drawable.ic_diferenta_14, true));
        trueItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_diferenta_15, R.drawable.ic_diferenta_15, true));
        trueItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_diferenta_16, R.drawable.ic_diferenta_16, true));
        trueItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_diferenta_17, R.drawable.ic_diferenta_17, true));

        falseItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_diferenta_02, R.drawable.ic_diferenta_04, false));
        falseItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_diferenta_06, R.drawable.ic_diferenta_08, false));
        falseItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_diferenta_10, R.drawable.ic_diferenta_12, false));
        falseItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_diferenta_14, R.drawable.ic_diferenta_16, false));
        falseItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_diferenta_18, R.drawable.ic_diferenta_20, false));
        falseItems.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_diferenta_18, R.drawable.ic_diferenta_11, false));

        return new Pair<>(trueItems, falseItems);
    }
}
