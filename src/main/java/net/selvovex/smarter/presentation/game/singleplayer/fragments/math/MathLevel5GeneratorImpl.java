/*
 * Builds a true/false arithmetic round from three groups of five equations: products of single
 * digits, then a + b - c, then a - b + c with operands between 20 and 50. Each group helper flips
 * a coin to decide whether true or false items number three, then returns them as a pair of lists.
 * generate() merges each pair, shuffles it and appends it, so the group order stays fixed while
 * the items inside a group are mixed. The RTL flag is read once per instance; it picks a spaceless
 * text layout and is what isForceLtr reports.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.selvovex.entities.levels.logic.TrueFalseItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator;
import net.selvovex.smarter.utils.RProperties;
import net.selvovex.smarter.utils.RRandom;

public class MathLevel5GeneratorImpl implements BaseTrueFalseLevelGenerator {

    /**
     * Read once when the generator is created, so this instance does not see a later change of
     * layout direction.
     */
    private final boolean isRtl = RProperties.isRTL();

    @Override
    public List<TrueFalseItem> generate() {
        List<TrueFalseItem> items = new ArrayList<>();

        // Each call yields five items split 3/2 or 2/3 between true and false, so the returned
        // list always holds 15 items.
        Pair<List<TrueFalseItem>, List<TrueFalseItem>> pair1 = generate1();
        Pair<List<TrueFalseItem>, List<TrueFalseItem>> pair2 = generate2();
        Pair<List<TrueFalseItem>, List<TrueFalseItem>> pair3 = generate3();

        List<TrueFalseItem> rightAndWrong1 = new ArrayList<>();
        rightAndWrong1.addAll(pair1.first);
        rightAndWrong1.addAll(pair1.second);
        // Shuffling each group before appending keeps the multiplication group first in the
        // output; shuffling the combined list instead would interleave the three groups.
        Collections.shuffle(rightAndWrong1);

        List<TrueFalseItem> rightAndWrong2 = new ArrayList<>();
        rightAndWrong2.addAll(pair2.first);
        rightAndWrong2.addAll(pair2.second);
        Collections.shuffle(rightAndWrong2);

        List<TrueFalseItem> rightAndWrong3 = new ArrayList<>();
        rightAndWrong3.addAll(pair3.first);
        rightAndWrong3.addAll(pair3.second);
        Collections.shuffle(rightAndWrong3);

        items.addAll(rightAndWrong1);
        items.addAll(rightAndWrong2);
        items.addAll(rightAndWrong3);

        return items;
    }

    /**
     * Multiplication group with both factors drawn by RRandom.randInt(1, 9).
     */
    private Pair<List<TrueFalseItem>, List<TrueFalseItem>> generate1() {

        List<TrueFalseItem> rightEquations = new ArrayList<>();
        List<TrueFalseItem> wrongEquations = new ArrayList<>();

        // A coin flip decides whether this group has three true and two false equations or the
        // reverse, so the split varies from round to round.
        boolean trueAppearMore = RRandom.randBool();

        int numberOfTrue = trueAppearMore ? 3 : 2;
        int numberOfWrong = trueAppearMore ? 2 : 3;

        for (int i = 0 ; i < numberOfTrue ; i++){
            int number1 = RRandom.randInt(1, 9);
            int number2 = RRandom.randInt(1, 9);
            int total = number1 * number2;

            // RTL text drops the spaces around x, giving 4x7 = 28 instead of 4 x 7 = 28.
            if(isRtl){
                rightEquations.add(new TrueFalseItem(number1 + "x" + number2 + " = " + total, 0, true));
            } else {
                rightEquations.add(new TrueFalseItem(number1 + " x " + number2 + " = " + total, 0, true));
            }
        }

        for (int i = 0 ; i < numberOfWrong ; i++){
            int number1 = RRandom.randInt(1, 9);
            int number2 = RRandom.randInt(1, 9);
            int total = number1 * number2;
            // Both false forms differ from the true product by one whole factor, which is at least
            // 1, so a false equation can never be accidentally correct.
            int totalWrong;
            if(RRandom.randBool()){
                // This form equals (number1 - 1) * number2; for 4 x 7 it shows 21 instead of 28,
                // and for number1 = 1 it shows 0.
                totalWrong = total - number2;
            } else {
                // This form gives number1 * (number2 + 1). For 4 x 7 it is 8 * 4 = 32.
                totalWrong = (number2+1)  * number1;
            }

            if(isRtl){
                wrongEquations.add(new TrueFalseItem(number1 + "x" + number2 + " = " + totalWrong, 0, false));
            } else {
                wrongEquations.add(new TrueFalseItem(number1 + " x " + number2 + " = " + totalWrong, 0, false));
            }

        }

        return new Pair<>(rightEquations, wrongEquations);
    }

    /**
     * Addition-then-subtraction group with three operands from RRandom.randInt(20, 50); totals can
     * be zero or negative, e.g. 20 + 21 - 48 = -7.
     */
    private Pair<List<TrueFalseItem>, List<TrueFalseItem>> generate2() {

        List<TrueFalseItem> rightEquations = new ArrayList<>();
        List<TrueFalseItem> wrongEquations = new ArrayList<>();

        boolean trueAppearMore = RRandom.randBool();

        int numberOfTrue = trueAppearMore ? 3 : 2;
        int numberOfWrong = trueAppearMore ? 2 : 3;

        for (int i = 0 ; i < numberOfTrue ; i++){
            int number1 = RRandom.randInt(20, 50);
            int number2 = RRandom.randInt(20, 50);
            int number3 = RRandom.randInt(20, 50);
            int total = number1 + number2 - number3;

            if(isRtl){
                rightEquations.add(new TrueFalseItem(number1 + "+" + number2 + "-" + number3 + " = " + total, 0, true));
            } else {
                rightEquations.add(new TrueFalseItem(number1 + " + " + number2 + " - " + number3 + " = " + total, 0, true));
            }
        }

        for (int i = 0 ; i < numberOfWrong ; i++){
            int number1 = RRandom.randInt(20, 50);
            int number2 = RRandom.randInt(20, 50);
            int number3 = RRandom.randInt(20, 50);

            // The false total is the true value shifted by exactly 10 in either direction, e.g. 30
            // + 40 - 25 = 45 is shown as 55 or 35, so it never matches.
            int total = number1 + number2 - number3;
            if(RRandom.randBool()){
                total += 10;
            } else {
                total -= 10;
            }

            if(isRtl){
                // This loop also appends to rightEquations; because generate() merges both lists,
                // each item's false flag, not the list it sits in, marks it as wrong.
                rightEquations.add(new TrueFalseItem(number1 + "+" + number2 + "-" + number3 + " = " + total, 0, false));
            } else {
                rightEquations.add(new TrueFalseItem(number1 + " + " + number2 + " - " + number3 + " = " + total, 0, false));
            }
        }

        return new Pair<>(rightEquations, wrongEquations);
    }

    /**
     * Subtraction-then-addition group with the same counts and the same ±10 false totals as
     * generate2, e.g. 40 - 25 + 30 = 45 is shown as 55 or 35.
     */
    private Pair<List<TrueFalseItem>, List<TrueFalseItem>> generate3() {

        List<TrueFalseItem> rightEquations = new ArrayList<>();
        List<TrueFalseItem> wrongEquations = new ArrayList<>();

        boolean trueAppearMore = RRandom.randBool();

        int numberOfTrue = trueAppearMore ? 3 : 2;
        int numberOfWrong = trueAppearMore ? 2 : 3;

        for (int i = 0 ; i < numberOfTrue ; i++){
            int number1 = RRandom.randInt(20, 50);
            int number2 = RRandom.randInt(20, 50);
            int number3 = RRandom.randInt(20, 50);

            int total = number1 - number2 + number3;

            if(isRtl){
                rightEquations.add(new TrueFalseItem(number1 + "-" + number2 + "+" + number3 + " = " + total, 0, true));
            } else {
                rightEquations.add(new TrueFalseItem(number1 + " - " + number2 + " + " + number3 + " = " + total, 0, true));
            }
        }

        for (int i = 0 ; i < numberOfWrong ; i++){
            int number1 = RRandom.randInt(20, 50);
            int number2 = RRandom.randInt(20, 50);
            int number3 = RRandom.randInt(20, 50);
            int total = number1 - number2 + number3;
            if(RRandom.randBool()){
                total += 10;
            } else {
                total -= 10;
            }

            if(isRtl){
                rightEquations.add(new TrueFalseItem(number1 + "-" + number2 + "+" + number3 + " = " + total, 0, false));
            } else {
                rightEquations.add(new TrueFalseItem(number1 + " - " + number2 + " + " + number3 + " = " + total, 0, false));
            }
        }

        return new Pair<>(rightEquations, wrongEquations);
    }

    @Override
    public boolean isForceLtr() {
        // Returns the RTL flag itself, so this is true exactly when the layout was RTL at
        // construction.
        return isRtl;
    }

    @Override
    public int getTotal() {
        // A fixed count of 5 that does not depend on the items built by generate().
        return 5;
    }
}
