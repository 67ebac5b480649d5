/*
 * Builds a twenty-five-question true/false round from the same circle pools as the twelve-question
 * circle round, but mixes plain and negated statements. generate draws from all four lists and
 * shuffles the whole result once, so any statement can land in any position. getTotal's 25 equals
 * the 6 + 6 + 6 + 7 values requested.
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

public class LogicLevel7GeneratorImpl implements BaseTrueFalseLevelGenerator {

    /**
     * Both pools are rebuilt on each call, so no list or item is kept between rounds.
     */
    @Override
    public List<TrueFalseItem> generate() {
        List<TrueFalseItem> trueFalseItems = new ArrayList<>();

        Pair<List<TrueFalseItem>, List<TrueFalseItem>> circlesPair = generateCircles();
        Pair<List<TrueFalseItem>, List<TrueFalseItem>> circlesComplexPair = generateCirclesComplex();

        // Six are requested from each six-item plain list, which is as many as each list holds.
        trueFalseItems.addAll(RRandom.getRandomValues(6, circlesPair.first));
        trueFalseItems.addAll(RRandom.getRandomValues(6, circlesPair.second));
        // The first complex list has six items, each flagged false.
        trueFalseItems.addAll(RRandom.getRandomValues(6, circlesComplexPair.first));
        // Seven come from the twelve-item true-flagged complex list. Counting flags gives 6 + 7 =
        // 13 items marked true against 6 + 6 = 12 marked false.
        trueFalseItems.addAll(RRandom.getRandomValues(7, circlesComplexPair.second));

        // A single shuffle over all 25 lets plain and negated statements interleave, unlike the
        // blocked layout of the twelve-question variant.
        Collections.shuffle(trueFalseItems);

        return trueFalseItems;
    }

    /**
     * Each true item puts a colour label on the circle of that colour. Each false item moves the
     * label onto another colour, e.g. the green label on the purple circle; the white label
     * appears only here, on the yellow circle.
     */
    private Pair<List<TrueFalseItem>, List<TrueFalseItem>> generateCircles() {
        List<TrueFalseItem> trueItems = new ArrayList<>();
        List<TrueFalseItem> falseItems = new ArrayList<>();

        trueItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_blue_circle), R.drawable.ic_circle_blue, true));
        trueItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_brown_circle), R.drawable.ic_circle_brown, true));
        trueItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_green_circle), R.drawable.ic_circle_green, true));
        trueItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_purple_circle), R.drawable.ic_circle_purple, true));
        trueItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_red_circle), R.drawable.ic_circle_red, true));
        trueItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_yellow_circle), R.drawable.ic_circle_yellow, true));

        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_blue_circle), R.drawable.ic_circle_brown, false));
        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_brown_circle), R.drawable.ic_circle_green, false));
        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_green_circle), R.drawable.ic_circle_purple, false));
        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_purple_circle), R.drawable.ic_circle_red, false));
        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_white_circle), R.drawable.ic_circle_yellow, false));
        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_yellow_circle), R.drawable.ic_circle_blue, false));

        return new Pair<>(trueItems, falseItems);
    }

    /**
     * The first list puts each not-colour label on the circle of that same colour and flags it
     * false. The second list gives each negated label a different colour's circle, in two rounds,
     * and flags it true.
     */
    private Pair<List<TrueFalseItem>, List<TrueFalseItem>> generateCirclesComplex() {
        List<TrueFalseItem> trueItems = new ArrayList<>();
        List<TrueFalseItem> falseItems = new ArrayList<>();

        trueItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_blue_circle), R.drawable.ic_circle_blue, false));
        trueItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_brown_circle), R.drawable.ic_circle_brown, false));
        trueItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_green_circle), R.drawable.ic_circle_green, false));
        trueItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_purple_circle), R.drawable.ic_circle_purple, false));
        trueItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_red_circle), R.drawable.ic_circle_red, false));
        trueItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_yellow_circle), R.drawable.ic_circle_yellow, false));

        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_brown_circle), R.drawable.ic_circle_yellow, true));
        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_green_circle), R.drawable.ic_circle_blue, true));
        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_purple_circle), R.drawable.ic_circle_brown, true));
        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_red_circle), R.drawable.ic_circle_green, true));
        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_white_circle), R.drawable.ic_circle_purple, true));
        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_yellow_circle), R.drawable.ic_circle_red, true));

        // The second round shifts the labels again, e.g. not_blue onto brown; compared with the
        // first round it adds the blue label and drops the red one.
        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_blue_circle), R.drawable.ic_circle_brown, true));
        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_brown_circle), R.drawable.ic_circle_green, true));
        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_green_circle), R.drawable.ic_circle_purple, true));
        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_purple_circle), R.drawable.ic_circle_red, true));
        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_white_circle), R.drawable.ic_circle_yellow, true));
        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_yellow_circle), R.drawable.ic_circle_blue, true));

        return new Pair<>(trueItems, falseItems);
    }

    @Override
    public boolean isForceLtr() {
        return false;
    }

    /**
     * Matches the 6 + 6 + 6 + 7 items requested in generate.
     */
    @Override
    public int getTotal() {
        return 25;
    }
}
