/*
 * Produces the fifteen true/false arithmetic statements for one play of this level. generate calls
 * three helpers in turn, each building five statements of the form (a ÷ b) ± c = r with either the
 * true result or a shifted one. It shuffles each helper's five among themselves and appends them
 * in helper order, so the statements come in blocks: addition, subtraction, then subtraction with
 * larger divisors. Nothing is kept between calls. getTotal reports the same fifteen, and
 * isForceLtr keeps the formulas laid out left to right under a right-to-left setting.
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

public class MathLevel17GeneratorImpl implements BaseTrueFalseLevelGenerator {
    @Override
    public List<TrueFalseItem> generate() {
        List<TrueFalseItem> allItems = new ArrayList();

        // Each helper yields five items across its two lists, so these three calls give the
        // fifteen that getTotal promises.
        Pair<List<TrueFalseItem>, List<TrueFalseItem>> pair1 = generate1();
        Pair<List<TrueFalseItem>, List<TrueFalseItem>> pair2 = generate2();
        Pair<List<TrueFalseItem>, List<TrueFalseItem>> pair3 = generate3();

        List<TrueFalseItem> all = new ArrayList<>();
        all.addAll(pair1.first);
        all.addAll(pair1.second);
        // Shuffling each group on its own, rather than allItems as a whole, keeps the three blocks
        // in order while mixing true and false statements inside each block.
        Collections.shuffle(all);

        ArrayList<TrueFalseItem> list2 = new ArrayList();
        list2.addAll(pair2.first);
        list2.addAll(pair2.second);
        Collections.shuffle(list2);

        ArrayList<TrueFalseItem> list3 = new ArrayList();
        list3.addAll(pair3.first);
        list3.addAll(pair3.second);
        Collections.shuffle(list3);

        allItems.addAll(all);
        allItems.addAll(list2);
        allItems.addAll(list3);

        return allItems;
    }

    /**
     * Builds the addition block with three true and two false statements, or two and three,
     * decided by one coin flip, so the block always holds five.
     */
    private Pair<List<TrueFalseItem>, List<TrueFalseItem>> generate1() {
        List<TrueFalseItem> trueStatements = new ArrayList<>();
        List<TrueFalseItem> falseStatements = new ArrayList<>();

        boolean randBool = RRandom.randBool();
        int trueCount = randBool ? 3 : 2;
        int falseCount = randBool ? 2 : 3;
        for (int i = 0; i < trueCount; i++) {
            int integer1 = RRandom.randInt(2, 7);
            int integer2 = RRandom.randInt(2, 7);
            // Making the dividend a multiple of the divisor keeps the division exact, since divide
            // / integer1 is just integer2. Example: integer1 = 4, integer2 = 6, integer3 = 3 gives
            // the true statement (24 ÷ 4) + 3 = 9.
            int divide = integer1 * integer2;
            int integer3 = RRandom.randInt(1, 7);
            int correctResult = divide / integer1 + integer3;
            TrueFalseItem trueFalseItem = new TrueFalseItem("(" + divide + " ÷ " + integer1 + ") + " + integer3 + " = " + correctResult, 0, true);
            trueStatements.add(trueFalseItem);
        }
        for (int i = 0; i < falseCount; i++) {
            int integer1 = RRandom.randInt(2, 7);
            int integer2 = RRandom.randInt(2, 7);
            int divide = integer1 * integer2;
            int integer3 = RRandom.randInt(1, 7);
            int correctResult = divide / integer1 + integer3;
            // The false answer moves the correct one up or down by randInt(1, 5), so the example
            // above might show 9 + 2 = 11 or 9 - 2 = 7.
            int wrongResult = RRandom.randBool() ? correctResult + RRandom.randInt(1, 5) : correctResult - RRandom.randInt(1, 5);
            TrueFalseItem trueFalseItem = new TrueFalseItem("(" + divide + " ÷ " + integer1 + ") + " + integer3 + " = " + wrongResult, 0, false);
            trueStatements.add(trueFalseItem);
        }
        return new Pair<>(trueStatements, falseStatements);
    }

    /**
     * Same five-item recipe as generate1, but the constant is subtracted, so the true answer can
     * drop below zero: integer1 = 4, integer2 = 2, integer3 = 6 gives (8 ÷ 4) - 6 = -4.
     */
    private Pair<List<TrueFalseItem>, List<TrueFalseItem>> generate2() {
        List<TrueFalseItem> trueStatements = new ArrayList();
        List<TrueFalseItem> falseStatements = new ArrayList();

        boolean randBool = RRandom.randBool();
        int trueCount = randBool ? 3 : 2;
        int falseCount = randBool ? 2 : 3;
        for (int i = 0; i < trueCount; i++) {
            int integer1 = RRandom.randInt(2, 7);
            int integer2 = RRandom.randInt(2, 7);
            int divide = integer1 * integer2;
            int integer3 = RRandom.randInt(1, 7);
            int correctResult = divide / integer1 - integer3;
            TrueFalseItem trueFalseItem = new TrueFalseItem("(" + divide + " ÷ " + integer1 + ") - " + integer3 + " = " + correctResult, 0, true);
            trueStatements.add(trueFalseItem);
        }
        for (int i = 0; i < falseCount; i++) {
            int integer1 = RRandom.randInt(2, 7);
            int integer2 = RRandom.randInt(2, 7);
            int divide = integer1 * integer2;
            int integer3 = RRandom.randInt(1, 7);
            int correctResult = divide / integer1 - integer3;
            // Shifting down from an already negative result only makes it more negative, and the
            // minus sign is printed as part of the number.
            int wrongResult = RRandom.randBool() ? correctResult + RRandom.randInt(1, 5) : correctResult - RRandom.randInt(1, 5);
            TrueFalseItem trueFalseItem = new TrueFalseItem("(" + divide + " ÷ " + integer1 + ") - " + integer3 + " = " + wrongResult, 0, false);
            trueStatements.add(trueFalseItem);
        }
        return new Pair<>(trueStatements, falseStatements);
    }

    /**
     * Harder block where divisors from randInt(10, 15) give larger dividends. With the subtrahend
     * range starting above the quotient range, the true answer comes out negative: integer1 = 12,
     * integer2 = 5, integer3 = 14 gives (60 ÷ 12) - 14 = -9.
     */
    private Pair<List<TrueFalseItem>, List<TrueFalseItem>> generate3() {
        List<TrueFalseItem> trueStatements = new ArrayList();
        List<TrueFalseItem> falseStatements = new ArrayList();

        boolean randBool = RRandom.randBool();
        int trueCount = randBool ? 3 : 2;
        int falseCount = randBool ? 2 : 3;
        for (int i = 0; i < trueCount; i++) {
            int integer1 = RRandom.randInt(10, 15);
            int integer2 = RRandom.randInt(3, 7);
            int divide = integer1 * integer2;
            int integer3 = RRandom.randInt(10, 17);
            int correctResult = divide / integer1 - integer3;
            TrueFalseItem trueFalseItem = new TrueFalseItem("(" + divide + " ÷ " + integer1 + ") - " + integer3 + " = " + correctResult, 0, true);
            trueStatements.add(trueFalseItem);
        }
        for (int i = 0; i < falseCount; i++) {
            int integer1 = RRandom.randInt(10, 15);
            int integer2 = RRandom.randInt(3, 7);
            int divide = integer1 * integer2;
            int integer3 = RRandom.randInt(10, 17);
            int correctResult = divide / integer1 - integer3;
            int wrongResult = RRandom.randBool() ? correctResult + RRandom.randInt(1, 5) : correctResult - RRandom.randInt(1, 5);
            TrueFalseItem trueFalseItem = new TrueFalseItem("(" + divide + " ÷ " + integer1 + ") - " + integer3 + " = " + wrongResult, 0, false);
            trueStatements.add(trueFalseItem);
        }
        return new Pair<>(trueStatements, falseStatements);
    }

    /**
     * Returns true exactly when RProperties.isRTL() does, so left-to-right layout is forced only
     * in a right-to-left setting and the operands keep their written order.
     */
    @Override
    public boolean isForceLtr() {
        return RProperties.isRTL();
    }

    /**
     * Must match what generate returns: three blocks of five statements.
     */
    @Override
    public int getTotal() {
        return 15;
    }
}
