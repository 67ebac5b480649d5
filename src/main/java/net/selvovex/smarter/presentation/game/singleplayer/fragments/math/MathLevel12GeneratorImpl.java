/*
 * Generates fifteen true-or-false equation statements in three packs of five. generate1 uses (a x
 * b) + c, generate2 uses (a x b) - c with small operands, and generate3 uses (a x b) - c with
 * larger ones. Each returns a true list and a false list whose sizes are 3 and 2 or 2 and 3,
 * chosen by coin flip. generate merges each pair, shuffles it, and appends the packs in order, so
 * positions 0-4, 5-9 and 10-14 come from generate1, generate2 and generate3. False statements show
 * the correct result moved up or down by a random difference.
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

public class MathLevel12GeneratorImpl implements BaseTrueFalseLevelGenerator {

    /**
     * Cached at construction; it decides whether spaces are stripped from every statement and is
     * what isForceLtr reports.
     */
    private final boolean isRTL;

    public MathLevel12GeneratorImpl() {
        isRTL = RProperties.isRTL();
    }

    @Override
    public List<TrueFalseItem> generate() {
        List<TrueFalseItem> items = new ArrayList<>();
        // Each helper draws its own coin flip, so the fifteen items hold anywhere from six to nine
        // true statements.
        Pair<List<TrueFalseItem>, List<TrueFalseItem>> pair1 = generate1();
        Pair<List<TrueFalseItem>, List<TrueFalseItem>> pair2 = generate2();
        Pair<List<TrueFalseItem>, List<TrueFalseItem>> pair3 = generate3();


        // Shuffling happens per pack only, so true and false items mix inside a pack but never
        // move to another pack.
        List<TrueFalseItem> pack1 = new ArrayList<>();
        pack1.addAll(pair1.first);
        pack1.addAll(pair1.second);
        Collections.shuffle(pack1);
        List<TrueFalseItem> pack2 = new ArrayList<>();
        pack2.addAll(pair2.first);
        pack2.addAll(pair2.second);
        Collections.shuffle(pack2);
        List<TrueFalseItem> pack3 = new ArrayList<>();
        pack3.addAll(pair3.first);
        pack3.addAll(pair3.second);
        Collections.shuffle(pack3);

        items.addAll(pack1);
        items.addAll(pack2);
        items.addAll(pack3);

        return items;
    }

    @Override
    public boolean isForceLtr() {
        return isRTL;
    }

    @Override
    public int getTotal() {
        // Fixed at 15 because each of the three packs holds 5 items: 3 + 2 or 2 + 3.
        return 15;
    }

    /**
     * Addition statements: a = 3, b = 4, c = 2 gives the true text "(3 x 4) + 2 = 14".
     */
    private Pair<List<TrueFalseItem>, List<TrueFalseItem>> generate1() {

        List<TrueFalseItem> trueItems = new ArrayList<>();
        List<TrueFalseItem> falseItems = new ArrayList<>();

        int trueCount = 2;
        int falseCount = 3;
        // True gives a pack with three true and two false statements, false gives the reverse.
        boolean add = RRandom.randBool();
        if (add) {
            trueCount = 3;
            falseCount = 2;
        }

        for (int i = 0; i < trueCount; i++) {

            int a = RRandom.randInt(1, 7);
            int b = RRandom.randInt(1, 7);
            int c = RRandom.randInt(1, 7);

            StringBuilder builder = new StringBuilder();
            builder.append("(").append(a).append(" x ").append(b).append(") + ").append(c)
                    .append(" = ").append(a * b + c);
            String text = builder.toString();
            // The shown value is computed from the same operands, so the statement is correct by
            // construction.
            if (isRTL) text = text.replaceAll(" ", "");
            trueItems.add(new TrueFalseItem(text, 0, true));
        }

        for (int i = 0; i < falseCount; i++) {

            // False items draw fresh operands rather than reusing those of a true item.
            int a = RRandom.randInt(1, 7);
            int b = RRandom.randInt(1, 7);
            int c = RRandom.randInt(1, 7);

            int result = a * b + c;

            StringBuilder builder = new StringBuilder();
            builder.append("(").append(a).append(" x ").append(b).append(") + ").append(c)
                    .append(" = ");

            // The shown value is the result shifted by randInt(1, 5) in a random direction: with
            // result 14 and difference 3, the text ends in 17 or 11.
            boolean addDifference = RRandom.randBool();
            int difference = RRandom.randInt(1, 5);

            if (addDifference) {
                builder.append(result + difference);
            } else {
                builder.append(result - difference);
            }


            String text = builder.toString();
            if (isRTL) text = text.replaceAll(" ", "");
            falseItems.add(new TrueFalseItem(text, 0, false));
        }

        return new Pair<>(trueItems, falseItems);
    }

    /**
     * Subtraction with small operands, so results can be zero or negative: a = 1, b = 2, c = 5
     * gives "(1 x 2) - 5 = -3".
     */
    private Pair<List<TrueFalseItem>, List<TrueFalseItem>> generate2() {

        List<TrueFalseItem> trueItems = new ArrayList<>();
        List<TrueFalseItem> falseItems = new ArrayList<>();

        int trueCount = 2;
        int falseCount = 3;
        boolean add = RRandom.randBool();
        if (add) {
            trueCount = 3;
            falseCount = 2;
        }

        for (int i = 0; i < trueCount; i++) {

            int a = RRandom.randInt(1, 7);
            int b = RRandom.randInt(1, 7);
            int c = RRandom.randInt(1, 7);

            StringBuilder builder = new StringBuilder();
            builder.append("(").append(a).append(" x ").append(b).append(") - ").append(c)
                    .append(" = ").append(a * b - c);
            String text = builder.toString();
            if (isRTL) text = text.replaceAll(" ", "");
            trueItems.add(new TrueFalseItem(text, 0, true));
        }

        for (int i = 0; i < falseCount; i++) {

            int a = RRandom.randInt(1, 7);
            int b = RRandom.randInt(1, 7);
            int c = RRandom.randInt(1, 7);

            int result = a * b - c;

            StringBuilder builder = new StringBuilder();
            builder.append("(").append(a).append(" x ").append(b).append(") - ").append(c)
                    .append(" = ");

            boolean addDifference = RRandom.randBool();
            int difference = RRandom.randInt(1, 5);

            if (addDifference) {
                builder.append(result + difference);
            } else {
                builder.append(result - difference);
            }


            String text = builder.toString();
            if (isRTL) text = text.replaceAll(" ", "");
            falseItems.add(new TrueFalseItem(text, 0, false));
        }

        return new Pair<>(trueItems, falseItems);
    }

    /**
     * Larger operands for the third pack: a = 7, b = 8, c = 20 gives "(7 x 8) - 20 = 36".
     */
    private Pair<List<TrueFalseItem>, List<TrueFalseItem>> generate3() {

        List<TrueFalseItem> trueItems = new ArrayList<>();
        List<TrueFalseItem> falseItems = new ArrayList<>();

        int trueCount = 2;
        int falseCount = 3;
        boolean add = RRandom.randBool();
        if (add) {
            trueCount = 3;
            falseCount = 2;
        }

        for (int i = 0; i < trueCount; i++) {

            int a = RRandom.randInt(5, 9);
            int b = RRandom.randInt(6, 9);
            int c = RRandom.randInt(10, 29);

            StringBuilder builder = new StringBuilder();
            builder.append("(").append(a).append(" x ").append(b).append(") - ").append(c)
                    .append(" = ").append(a * b - c);
            String text = builder.toString();
            if (isRTL) text = text.replaceAll(" ", "");
            trueItems.add(new TrueFalseItem(text, 0, true));
        }

        for (int i = 0; i < falseCount; i++) {

            int a = RRandom.randInt(5, 9);
            int b = RRandom.randInt(6, 9);
            int c = RRandom.randInt(10, 29);

            int result = a * b - c;

            StringBuilder builder = new StringBuilder();
            builder.append("(").append(a).append(" x ").append(b).append(") - ").append(c)
                    .append(" = ");

            boolean addDifference = RRandom.randBool();
            int difference = RRandom.randInt(1, 5);

            // For example, result 36 with difference 2 is shown as 38 or 34, and the item is
            // marked false.
            if (addDifference) {
                builder.append(result + difference);
            } else {
                builder.append(result - difference);
            }


            String text = builder.toString();
            // Removes every space in right-to-left mode, for example "(7x8)-20=38".
            if (isRTL) text = text.replaceAll(" ", "");
            falseItems.add(new TrueFalseItem(text, 0, false));
        }

        return new Pair<>(trueItems, falseItems);
    }

}
