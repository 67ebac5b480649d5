/*
 * Produces the true/false questions of a raised-hand level, each pairing a left or right statement
 * with a picture of a raised left or right hand. generate1 and generate2 each return a pair whose
 * first list holds the true items and whose second list holds the false ones. generate1 uses the
 * plain right and left statements, and generate2 uses the negated ones. generate takes a balanced,
 * shuffled block from the plain pair and then appends picks from the negated pair, so the plain
 * questions always come first.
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

public class LogicLevel20GeneratorImpl implements BaseTrueFalseLevelGenerator {

    @Override
    public List<TrueFalseItem> generate() {
        List<TrueFalseItem> result = new ArrayList<>();

        Pair<List<TrueFalseItem>, List<TrueFalseItem>> pair1 = generate1();
        Pair<List<TrueFalseItem>, List<TrueFalseItem>> pair2 = generate2();

        // Two items are asked for from the true list and two from the false list, so the opening
        // block is balanced between answers. Shuffling only this block hides which answer comes
        // first without moving the block behind the negated questions.
        List<TrueFalseItem> list1 = new ArrayList<>();
        list1.addAll(RRandom.getRandomValues(2, pair1.first));
        list1.addAll(RRandom.getRandomValues(2, pair1.second));
        Collections.shuffle(list1);
        result.addAll(list1);
        // The negated items come from the two-list overload of RRandom.getRandomValues, which
        // receives both the true and the false list, and this method does not shuffle them again.
        // Four plus eight gives the 12 that getTotal returns.
        result.addAll(RRandom.getRandomValues(8, pair2.first, pair2.second));

        return result;
    }

    /**
     * Each of the six pictures appears once in each list: in the first with the label of its own
     * side, which makes it true, and in the second with the opposite label, which makes it false.
     */
    private Pair<List<TrueFalseItem>, List<TrueFalseItem>> generate1() {
        List<TrueFalseItem> result = new ArrayList<>();

        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic18_hand_right), R.drawable.ic_raised_hand_right, true));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic18_hand_right), R.drawable.ic_raised_hand_right_2, true));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic18_hand_right), R.drawable.ic_raised_hand_right_3, true));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic18_hand_left), R.drawable.ic_raised_hand_left, true));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic18_hand_left), R.drawable.ic_raised_hand_left_2, true));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic18_hand_left), R.drawable.ic_raised_hand_left_3, true));

        List<TrueFalseItem> result2 = new ArrayList<>();

        result2.add(new TrueFalseItem(RStringUtils.getString(R.string.logic18_hand_right), R.drawable.ic_raised_hand_left, false));
        result2.add(new TrueFalseItem(RStringUtils.getString(R.string.logic18_hand_right), R.drawable.ic_raised_hand_left_2, false));
        result2.add(new TrueFalseItem(RStringUtils.getString(R.string.logic18_hand_right), R.drawable.ic_raised_hand_left_3, false));
        result2.add(new TrueFalseItem(RStringUtils.getString(R.string.logic18_hand_left), R.drawable.ic_raised_hand_right, false));
        result2.add(new TrueFalseItem(RStringUtils.getString(R.string.logic18_hand_left), R.drawable.ic_raised_hand_right_2, false));
        result2.add(new TrueFalseItem(RStringUtils.getString(R.string.logic18_hand_left), R.drawable.ic_raised_hand_right_3, false));

        return new Pair<>(result, result2);
    }

    /**
     * Negation inverts the pairing of generate1. "Not right" over a left-hand picture is true,
     * while "not right" over a right-hand picture is false. Each list again holds six items, three
     * per statement.
     */
    private Pair<List<TrueFalseItem>, List<TrueFalseItem>> generate2() {
        List<TrueFalseItem> result = new ArrayList<>();
        List<TrueFalseItem> result2 = new ArrayList<>();

        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic18_hand_not_right), R.drawable.ic_raised_hand_left, true));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic18_hand_not_right), R.drawable.ic_raised_hand_left_2, true));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic18_hand_not_right), R.drawable.ic_raised_hand_left_3, true));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic18_hand_not_left), R.drawable.ic_raised_hand_right, true));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic18_hand_not_left), R.drawable.ic_raised_hand_right_2, true));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic18_hand_not_left), R.drawable.ic_raised_hand_right_3, true));

        result2.add(new TrueFalseItem(RStringUtils.getString(R.string.logic18_hand_not_right), R.drawable.ic_raised_hand_right, false));
        result2.add(new TrueFalseItem(RStringUtils.getString(R.string.logic18_hand_not_right), R.drawable.ic_raised_hand_right_2, false));
        result2.add(new TrueFalseItem(RStringUtils.getString(R.string.logic18_hand_not_right), R.drawable.ic_raised_hand_right_3, false));
        result2.add(new TrueFalseItem(RStringUtils.getString(R.string.logic18_hand_not_left), R.drawable.ic_raised_hand_left, false));
        result2.add(new TrueFalseItem(RStringUtils.getString(R.string.logic18_hand_not_left), R.drawable.ic_raised_hand_left_2, false));
        result2.add(new TrueFalseItem(RStringUtils.getString(R.string.logic18_hand_not_left), R.drawable.ic_raised_hand_left_3, false));

        return new Pair<>(result, result2);
    }

    /**
     * Must equal the four plain items plus the eight negated items that generate adds.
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
