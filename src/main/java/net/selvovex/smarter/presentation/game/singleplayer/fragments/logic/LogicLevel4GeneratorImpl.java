/*
 * Builds a twelve-question true/false round about coloured circles. generateCircles supplies plain
 * colour statements and generateCirclesComplex supplies negated ones, each returned as a pair of
 * lists. generate takes four plain items, shuffles only those four, and then appends eight negated
 * items after them, so the plain items always lead the round. getTotal's 12 equals the 2 + 2 + 8
 * values requested.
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

public class LogicLevel4GeneratorImpl implements BaseTrueFalseLevelGenerator {

    /**
     * Both pools are rebuilt on each call, so no list or item is kept between rounds.
     */
    @Override
    public List<TrueFalseItem> generate() {
        List<TrueFalseItem> trueFalseItems = new ArrayList<>();

        // In circlesPair, first holds items flagged true and second holds items flagged false; in
        // circlesComplexPair it is the other way round, with first flagged false and second
        // flagged true.
        Pair<List<TrueFalseItem>, List<TrueFalseItem>> circlesPair = generateCircles();
        Pair<List<TrueFalseItem>, List<TrueFalseItem>> circlesComplexPair = generateCirclesComplex();

        List<TrueFalseItem> temp = new ArrayList<>();
        // Taking two from each plain list splits the opening block evenly between true-flagged and
        // false-flagged statements.
        temp.addAll(RRandom.getRandomValues(2, circlesPair.first));
        temp.addAll(RRandom.getRandomValues(2, circlesPair.second));

        // This shuffle covers only the opening four, so the eight negated items added next stay in
        // positions 5 to 12.
        Collections.shuffle(temp);

        trueFalseItems.addAll(temp);

        // Eight negated items are requested from both complex lists at once.
        trueFalseItems.addAll(RRandom.getRandomValues(8, circlesComplexPair.first, circlesComplexPair.second));

        return trueFalseItems;
    }

    /**
     * Each true item puts a colour label on the circle of the same colour. Each false item moves
     * the label onto another colour, e.g. the blue label on the brown circle; the white label
     * appears only here, on the yellow circle.
     */
    private Pair<List<TrueFalseItem>, List<TrueFalseItem>> generateCircles() {
        List<TrueFalseItem> trueItems = new ArrayList<>();

        trueItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_blue_circle), R.drawable.ic_circle_blue, true));
        trueItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_brown_circle), R.drawable.ic_circle_brown, true));
        trueItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_green_circle), R.drawable.ic_circle_green, true));
        trueItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_purple_circle), R.drawable.ic_circle_purple, true));
        trueItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_red_circle), R.drawable.ic_circle_red, true));
        trueItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_yellow_circle), R.drawable.ic_circle_yellow, true));

        List<TrueFalseItem> falseItems = new ArrayList<>();

        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_blue_circle), R.drawable.ic_circle_brown, false));
        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_brown_circle), R.drawable.ic_circle_green, false));
        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_green_circle), R.drawable.ic_circle_purple, false));
        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_purple_circle), R.drawable.ic_circle_red, false));
        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_white_circle), R.drawable.ic_circle_yellow, false));
        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_yellow_circle), R.drawable.ic_circle_blue, false));

        return new Pair<>(trueItems, falseItems);
    }

    /**
     * In the first list, each not-colour label sits on the circle of that same colour and is
     * flagged false. The second list, twelve items long, puts each negated label on a different
     * colour and flags it true.
     */
    private Pair<List<TrueFalseItem>, List<TrueFalseItem>> generateCirclesComplex() {
        List<TrueFalseItem> trueItems = new ArrayList<>();

        trueItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_blue_circle), R.drawable.ic_circle_blue, false));
        trueItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_brown_circle), R.drawable.ic_circle_brown, false));
        trueItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_green_circle), R.drawable.ic_circle_green, false));
        trueItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_purple_circle), R.drawable.ic_circle_purple, false));
        trueItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_red_circle), R.drawable.ic_circle_red, false));
        trueItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_yellow_circle), R.drawable.ic_circle_yellow, false));

        List<TrueFalseItem> falseItems = new ArrayList<>();

        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_brown_circle), R.drawable.ic_circle_yellow, true));
        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_green_circle), R.drawable.ic_circle_blue, true));
        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_purple_circle), R.drawable.ic_circle_brown, true));
        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_red_circle), R.drawable.ic_circle_green, true));
        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_white_circle), R.drawable.ic_circle_purple, true));
        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic7_is_not_yellow_circle), R.drawable.ic_circle_red, true));

        // A second round of shifted pairings follows, e.g. not_blue on brown; it gives the blue
        // label a true-flagged entry, which the first round lacks.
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
     * Matches the 2 + 2 + 8 items requested in generate.
     */
    @Override
    public int getTotal() {
        return 12;
    }
}
