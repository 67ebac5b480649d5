/*
 * Produces twelve true/false questions asking whether a pictured hand is the left one or the right
 * one. generate1 returns a pair of lists over the same sixteen pictures, eight left hands and
 * eight right hands. The first list labels each picture with its own side and is all true; the
 * second labels it with the other side and is all false. generate narrows each list to eight,
 * pools the sixteen, shuffles them and keeps twelve.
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

public class LogicLevel26GeneratorImpl implements BaseTrueFalseLevelGenerator {

    @Override
    public List<TrueFalseItem> generate() {
        List<TrueFalseItem> result = new ArrayList<>();

        Pair<List<TrueFalseItem>, List<TrueFalseItem>> pair1 = generate1();

        // Eight items are asked for from each sixteen-item list, so the pool holds eight true and
        // eight false. Which pictures and labels end up in it varies with each call.
        List<TrueFalseItem> tempList = new ArrayList<>();
        tempList.addAll(RRandom.getRandomValues(8, pair1.first));
        tempList.addAll(RRandom.getRandomValues(8, pair1.second));

        // Twelve are kept from the sixteen after the shuffle, so the true/false split is not fixed
        // at six and six the way it is when each side is drawn separately. If no item is picked
        // twice, the split ranges from four true and eight false to eight true and four false.
        Collections.shuffle(tempList);
        result.addAll(RRandom.getRandomValues(12, tempList));

        return result;
    }

    /**
     * The true entries label each left_hand picture as left and each right_hand picture as right.
     * The false entries reuse the same sixteen pictures with the labels swapped, so every picture
     * appears once in each list.
     */
    private Pair<List<TrueFalseItem>, List<TrueFalseItem>> generate1() {
        List<TrueFalseItem> result = new ArrayList<>();
        List<TrueFalseItem> result2 = new ArrayList<>();

        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_left_hand), R.drawable.ic_left_hand_1, true));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_left_hand), R.drawable.ic_left_hand_2, true));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_left_hand), R.drawable.ic_left_hand_3, true));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_left_hand), R.drawable.ic_left_hand_4, true));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_left_hand), R.drawable.ic_left_hand_5, true));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_left_hand), R.drawable.ic_left_hand_6, true));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_left_hand), R.drawable.ic_left_hand_7, true));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_left_hand), R.drawable.ic_left_hand_8, true));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_right_hand), R.drawable.ic_right_hand_1, true));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_right_hand), R.drawable.ic_right_hand_2, true));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_right_hand), R.drawable.ic_right_hand_3, true));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_right_hand), R.drawable.ic_right_hand_4, true));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_right_hand), R.drawable.ic_right_hand_5, true));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_right_hand), R.drawable.ic_right_hand_6, true));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_right_hand), R.drawable.ic_right_hand_7, true));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_right_hand), R.drawable.ic_right_hand_8, true));

        // These eight are right-hand statements over left-hand pictures, hence false.
        result2.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_right_hand), R.drawable.ic_left_hand_1, false));
        result2.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_right_hand), R.drawable.ic_left_hand_2, false));
        result2.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_right_hand), R.drawable.ic_left_hand_3, false));
        result2.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_right_hand), R.drawable.ic_left_hand_4, false));
        result2.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_right_hand), R.drawable.ic_left_hand_5, false));
        result2.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_right_hand), R.drawable.ic_left_hand_6, false));
        result2.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_right_hand), R.drawable.ic_left_hand_7, false));
        result2.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_right_hand), R.drawable.ic_left_hand_8, false));

        // These eight are left-hand statements over right-hand pictures, also false.
        result2.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_left_hand), R.drawable.ic_right_hand_1, false));
        result2.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_left_hand), R.drawable.ic_right_hand_2, false));
        result2.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_left_hand), R.drawable.ic_right_hand_3, false));
        result2.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_left_hand), R.drawable.ic_right_hand_4, false));
        result2.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_left_hand), R.drawable.ic_right_hand_5, false));
        result2.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_left_hand), R.drawable.ic_right_hand_6, false));
        result2.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_left_hand), R.drawable.ic_right_hand_7, false));
        result2.add(new TrueFalseItem(RStringUtils.getString(R.string.logic26_left_hand), R.drawable.ic_right_hand_8, false));

        return new Pair<>(result, result2);
    }

    /**
     * Matches the twelve items that generate keeps from its sixteen-item pool; changing either
     * number alone leaves the two out of step.
     */
    @Override
    public int getTotal() {
        return 12;
    }

    @Override
    public boolean isForceLtr() {
        return false;
    }
}
