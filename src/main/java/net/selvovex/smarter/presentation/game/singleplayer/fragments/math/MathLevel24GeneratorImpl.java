/*
 * Produces a list of true/false arithmetic statements in three groups, each using its own
 * expression form. Each of generate1, generate2 and generate3 flips a coin to choose three correct
 * and two wrong statements or the reverse, so every group holds five items. A correct statement
 * shows the computed result, and a wrong one shows that result shifted by a random offset.
 * generate shuffles each group on its own and appends the groups in order, so the 15 items stay
 * banded by group while order inside a group is random. Each dividend is built as b = a *
 * multiplyFactor, so the integer b/a shown as "b ÷ a" equals multiplyFactor with no remainder.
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

public class MathLevel24GeneratorImpl implements BaseTrueFalseLevelGenerator {

    @Override
    public List<TrueFalseItem> generate() {

        List<TrueFalseItem> list = new ArrayList<>();

        Pair<List<TrueFalseItem>, List<TrueFalseItem>> pair1 = generate1();
        Pair<List<TrueFalseItem>, List<TrueFalseItem>> pair2 = generate2();
        Pair<List<TrueFalseItem>, List<TrueFalseItem>> pair3 = generate3();

        // Both sides of the pair are merged before shuffling, so the group's items are mixed
        // whichever list they were placed in.
        List<TrueFalseItem>part1 = new ArrayList<>();
        part1.addAll(pair1.first);
        part1.addAll(pair1.second);
        Collections.shuffle(part1);


        List<TrueFalseItem>part2 = new ArrayList<>();
        part2.addAll(pair2.first);
        part2.addAll(pair2.second);
        Collections.shuffle(part2);


        List<TrueFalseItem>part3 = new ArrayList<>();
        part3.addAll(pair3.first);
        part3.addAll(pair3.second);
        Collections.shuffle(part3);

        // The groups are appended with no final shuffle, which keeps generate1 items first and
        // generate3 items last.
        list.addAll(part1);
        list.addAll(part2);
        list.addAll(part3);

        return list;
    }

    /**
     * Statements of the form (b ÷ a) + c + (d x e). Example: a=3, multiplyFactor=4, c=5, d=2, e=3
     * gives b=12 and "(12 ÷ 3) + 5 + (2 x 3) = 15".
     */
    private Pair<List<TrueFalseItem>, List<TrueFalseItem>> generate1()
    {
        List<TrueFalseItem> listTrue = new ArrayList<>();
        List<TrueFalseItem> listFalse = new ArrayList<>();

        // One coin flip sets both counts, so they always add up to five.
        boolean random = RRandom.randBool();
        int rightCount = random ? 3 : 2;
        int falseCount = random ? 2 : 3;

        for (int i = 0; i < rightCount; i++) {
            int a = RRandom.randInt(2, 7);
            int multiplyFactor = RRandom.randInt(2, 7);
            int b = a * multiplyFactor;
            int c = RRandom.randInt(1, 7);

            int d = RRandom.randInt(1, 4);
            int e = RRandom.randInt(1, 4);
            int correcctResult = b/a + c + d * e;

            String text = "(" + b + " ÷ " + a + ") + " + c + " + (" + d + " x " + e + ") = " + correcctResult;
            listTrue.add(new TrueFalseItem(text, 0, true));

        }

        for (int i = 0; i < falseCount; i++) {
            int a = RRandom.randInt(2, 7);
            int multiplyFactor = RRandom.randInt(2, 7);
            int b = a * multiplyFactor;
            int c = RRandom.randInt(1, 7);

            int d = RRandom.randInt(1, 4);
            int e = RRandom.randInt(1, 4);
            int correcctResult = b/a + c + d * e;

            // The offset has magnitude randInt(1, 5) and a random sign. With the example above and
            // diff=-2, the text ends "= 13" and is flagged false.
            int diff = RRandom.randBool() ? RRandom.randInt(1, 5) : -RRandom.randInt(1, 5);

            String text = "(" + b + " ÷ " + a + ") + " + c + " + (" + d + " x " + e + ") = " + (correcctResult + diff);
            // The third argument flags the statement as false.
            listTrue.add(new TrueFalseItem(text, 0, false));
        }

        return new Pair<>(listTrue, listFalse);
    }

    /**
     * Same structure with c subtracted, (b ÷ a) - c + (d x e), which can be negative. Example:
     * a=2, multiplyFactor=3, c=7, d=1, e=2 gives "(6 ÷ 2) - 7 + (1 x 2) = -2".
     */
    private Pair<List<TrueFalseItem>, List<TrueFalseItem>> generate2()
    {
        List<TrueFalseItem> listTrue = new ArrayList<>();
        List<TrueFalseItem> listFalse = new ArrayList<>();

        boolean random = RRandom.randBool();
        int rightCount = random ? 3 : 2;
        int falseCount = random ? 2 : 3;

        for (int i = 0; i < rightCount; i++) {
            int a = RRandom.randInt(2, 7);
            int multiplyFactor = RRandom.randInt(2, 7);
            int b = a * multiplyFactor;
            int c = RRandom.randInt(1, 7);

            int d = RRandom.randInt(1, 4);
            int e = RRandom.randInt(1, 4);
            int correcctResult = b/a - c + d * e;

            String text = "(" + b + " ÷ " + a + ") - " + c + " + (" + d + " x " + e + ") = " + correcctResult;
            listTrue.add(new TrueFalseItem(text, 0, true));

        }

        for (int i = 0; i < falseCount; i++) {
            int a = RRandom.randInt(2, 7);
            int multiplyFactor = RRandom.randInt(2, 7);
            int b = a * multiplyFactor;
            int c = RRandom.randInt(1, 7);

            int d = RRandom.randInt(1, 4);
            int e = RRandom.randInt(1, 4);
            int correcctResult = b/a - c + d * e;

            int diff = RRandom.randBool() ? RRandom.randInt(1, 5) : -RRandom.randInt(1, 5);

            String text = "(" + b + " ÷ " + a + ") - " + c + " + (" + d + " x " + e + ") = " + (correcctResult + diff);
            listTrue.add(new TrueFalseItem(text, 0, false));
        }

        return new Pair<>(listTrue, listFalse);
    }

    /**
     * Larger operands with the product first, (d x e) - (b ÷ a) - c. Because c is at least 10, the
     * result is often negative; for example d=2, e=3, a=10, multiplyFactor=5, c=12 gives "(2 x 3)
     * - (50 ÷ 10) - 12 = -11".
     */
    private Pair<List<TrueFalseItem>, List<TrueFalseItem>> generate3()
    {
        List<TrueFalseItem> listTrue = new ArrayList<>();
        List<TrueFalseItem> listFalse = new ArrayList<>();

        boolean random = RRandom.randBool();
        int rightCount = random ? 3 : 2;
        int falseCount = random ? 2 : 3;

        for (int i = 0; i < rightCount; i++) {
            int a = RRandom.randInt(10, 15);
            int multiplyFactor = RRandom.randInt(3, 7);
            int b = a * multiplyFactor;
            int c = RRandom.randInt(10, 17);

            int d = RRandom.randInt(1, 4);
            int e = RRandom.randInt(1, 4);
            int correcctResult = d * e  - b/a - c;

            String text = "(" + d + " x " + e + ") - (" + b + " ÷ " + a + ") - " + c + " = " + correcctResult;
            listTrue.add(new TrueFalseItem(text, 0, true));

        }

        for (int i = 0; i < falseCount; i++) {
            int a = RRandom.randInt(10, 15);
            int multiplyFactor = RRandom.randInt(3, 7);
            int b = a * multiplyFactor;
            int c = RRandom.randInt(10, 17);

            int d = RRandom.randInt(1, 4);
            int e = RRandom.randInt(1, 4);
            int correcctResult = d * e  - b/a - c;

            int diff = RRandom.randBool() ? RRandom.randInt(1, 5) : -RRandom.randInt(1, 5);

            String text = "(" + d + " x " + e + ") - (" + b + " ÷ " + a + ") - " + c + " = " + (correcctResult + diff);
            listTrue.add(new TrueFalseItem(text, 0, false));
        }

        return new Pair<>(listTrue, listFalse);
    }

    /**
     * Returns whatever RProperties.isRTL() reports.
     */
    @Override
    public boolean isForceLtr() {
        return RProperties.isRTL();
    }

    /**
     * A constant 5, the same as the number of items in each group.
     */
    @Override
    public int getTotal() {
        return 5;
    }

}
