/*
 * Builds a twelve-question true/false round about stair pictures, using the same two-block layout
 * as the circle round: four plain items shuffled together, then eight negated items appended after
 * them. generateStairs and generateStairsComplex each return a pair of lists over four drawables,
 * two upward and two downward. getTotal's 12 equals the 2 + 2 + 8 values requested in generate.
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

public class LogicLevel6GeneratorImpl implements BaseTrueFalseLevelGenerator {

    @Override
    public List<TrueFalseItem> generate() {
        List<TrueFalseItem> trueFalseItems = new ArrayList<>();

        Pair<List<TrueFalseItem>, List<TrueFalseItem>> stairsPair = generateStairs();
        Pair<List<TrueFalseItem>, List<TrueFalseItem>> stairsComplexPair = generateStairsComplex();

        List<TrueFalseItem> temp = new ArrayList<>();
        // Two items come from the true-flagged list and two from the false-flagged list, so the
        // opening four are split evenly between the flags.
        temp.addAll(RRandom.getRandomValues(2, stairsPair.first));
        temp.addAll(RRandom.getRandomValues(2, stairsPair.second));

        Collections.shuffle(temp);

        trueFalseItems.addAll(temp);

        // This block is appended after the shuffle, so the negated items always fill positions 5
        // to 12.
        trueFalseItems.addAll(RRandom.getRandomValues(8, stairsComplexPair.first, stairsComplexPair.second));

        return trueFalseItems;
    }

    /**
     * True items put the up label on an upward drawable and the down label on a downward one.
     * False items move each label to the opposite direction within the same variant, e.g. up on
     * ic_stairs_down.
     */
    private Pair<List<TrueFalseItem>, List<TrueFalseItem>> generateStairs() {
        List<TrueFalseItem> trueItems = new ArrayList<>();

        trueItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic16_is_up), R.drawable.ic_stairs_up, true));
        trueItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic16_is_down), R.drawable.ic_stairs_down, true));
        trueItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic16_is_up), R.drawable.ic_stairs_up_2, true));
        trueItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic16_is_down), R.drawable.ic_stairs_down_2, true));

        List<TrueFalseItem> falseItems = new ArrayList<>();

        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic16_is_up), R.drawable.ic_stairs_down, false));
        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic16_is_down), R.drawable.ic_stairs_up, false));
        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic16_is_up), R.drawable.ic_stairs_down_2, false));
        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic16_is_down), R.drawable.ic_stairs_up_2, false));

        return new Pair<>(trueItems, falseItems);
    }

    /**
     * Here the flag follows the negation: not_up on a downward drawable is true, and not_up on an
     * upward drawable is false. The first list holds only true items and the second only false
     * ones, the same order generateStairs uses.
     */
    private Pair<List<TrueFalseItem>, List<TrueFalseItem>> generateStairsComplex() {
        List<TrueFalseItem> trueItems = new ArrayList<>();

        trueItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic16_is_not_up), R.drawable.ic_stairs_down, true));
        trueItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic16_is_not_down), R.drawable.ic_stairs_up, true));
        trueItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic16_is_not_up), R.drawable.ic_stairs_down_2, true));
        trueItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic16_is_not_down), R.drawable.ic_stairs_up_2, true));

        List<TrueFalseItem> falseItems = new ArrayList<>();

        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic16_is_not_up), R.drawable.ic_stairs_up, false));
        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic16_is_not_down), R.drawable.ic_stairs_down, false));
        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic16_is_not_up), R.drawable.ic_stairs_up_2, false));
        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic16_is_not_down), R.drawable.ic_stairs_down_2, false));

        return new Pair<>(trueItems, falseItems);
    }

    @Override
    public boolean isForceLtr() {
        return false;
    }

    @Override
    public int getTotal() {
        return 12;
    }
}
