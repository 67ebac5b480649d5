/*
 * Builds the 15 equation items of this level, each flagged true when its stated result is exact
 * and false when the result was shifted. The items form three groups of five: (a ÷ b) + c, then (a
 * ÷ b) - c, then the minus form with larger numbers. Each group is shuffled on its own and the
 * groups are appended in order, so positions 1–5, 6–10 and 11–15 keep their kind. The generator
 * keeps no state between calls.
 */
package app.quiz;

import android.util.Pair;

import formatting.EquationFormatter;
import app.game.levels.AnswerChecker;
import app.ui.grid.ValueUtils;
import app.ui.util.FontUtils;
import app.ui.util.RandomUtils;
import connecter.ConnecterHeader;

import java.util.ArrayList;
import java.util.Collections;

public final class DivisionPuzzleGenerator implements AnswerChecker {

    @Override
    public final ArrayList<ConnecterHeader> generate() {
        ArrayList<ConnecterHeader> problems = new ArrayList<>();

        // 1-5번
        ArrayList<ConnecterHeader> leftList = new ArrayList<>();
        ArrayList<ConnecterHeader> rightList = new ArrayList<>();


        // This coin flip fixes the group's split: 3 exact and 2 shifted equations, or 2 and 3;
        // either way the group holds five items.
        boolean is3x2 = RandomUtils.random.nextBoolean();
        int leftSize = is3x2 ? 3 : 2;
        int rightSize = is3x2 ? 2 : 3;
        for (int i = 0; i < leftSize; i++) {
            int divider = RandomUtils.randomInt(2, 7);
            // middle is a multiple of divider, so the integer division has no remainder: divider 3
            // and factor 4 give middle 12, and with subtract 5 the result is 12 / 3 + 5 = 9.
            int middle = RandomUtils.randomInt(2, 7) * divider;
            int subtract = RandomUtils.randomInt(1, 7);
            int result = (middle / divider) + subtract;
            // formatEquation receives subtract and result, and the pair string carries middle,
            // divider and the operator text; the flag true marks that result as the real value.
            leftList.add(new ConnecterHeader(EquationFormatter.formatEquation(subtract, result, " = ", ValueUtils.buildPairString(middle, divider, "(", " \u00f7 ", ") + ")), 0, true));
        }

        for (int i = 0; i < rightSize; i++) {
            int divider = RandomUtils.randomInt(2, 7);
            int middle = RandomUtils.randomInt(2, 7) * divider;
            int subtract = RandomUtils.randomInt(1, 7);
            int result = (middle / divider) + subtract;
            // The result is moved up or down by RandomUtils.randomInt(1, 5) in a random direction,
            // and the item is flagged false.
            if (RandomUtils.random.nextBoolean()) {
                result = result + RandomUtils.randomInt(1, 5);
            } else {
                result = result - RandomUtils.randomInt(1, 5);
            }
            leftList.add(new ConnecterHeader(EquationFormatter.formatEquation(subtract, result, " = ", ValueUtils.buildPairString(middle, divider, "(", " \u00f7 ", ") + ")), 0, false));
        }
        Pair<ArrayList<ConnecterHeader>, ArrayList<ConnecterHeader>> pairBlockPair = new Pair<>(leftList, rightList);


        // 6-10번
        ArrayList<ConnecterHeader> leftList2 = new ArrayList<>();
        ArrayList<ConnecterHeader> rightList2 = new ArrayList<>();

        // The second group repeats the draw with subtraction; middle 12, divider 3 and subtract 5
        // give 4 - 5 = -1, so results here may be zero or negative.
        is3x2 = RandomUtils.random.nextBoolean();
        leftSize = is3x2 ? 3 : 2;
        rightSize = is3x2 ? 2 : 3;
        for (int i = 0; i < leftSize; i++) {
            int divider = RandomUtils.randomInt(2, 7);
            int middle = RandomUtils.randomInt(2, 7) * divider;
            int subtract = RandomUtils.randomInt(1, 7);
            int result = (middle / divider) - subtract;
            leftList2.add(new ConnecterHeader(EquationFormatter.formatEquation(subtract, result, " = ", ValueUtils.buildPairString(middle, divider, "(", " \u00f7 ", ") - ")), 0, true));
        }

        for (int i = 0; i < rightSize; i++) {
            int divider = RandomUtils.randomInt(2, 7);
            int middle = RandomUtils.randomInt(2, 7) * divider;
            int subtract = RandomUtils.randomInt(1, 7);
            int result = (middle / divider) - subtract;
            if (RandomUtils.random.nextBoolean()) {
                result = result + RandomUtils.randomInt(1, 5);
            } else {
                result = result - RandomUtils.randomInt(1, 5);
            }
            leftList2.add(new ConnecterHeader(EquationFormatter.formatEquation(subtract, result, " = ", ValueUtils.buildPairString(middle, divider, "(", " \u00f7 ", ") - ")), 0, false));
        }
        Pair<ArrayList<ConnecterHeader>, ArrayList<ConnecterHeader>> pairBlockPair2 = new Pair<>(leftList2, rightList2);


        // 11-15번
        ArrayList<ConnecterHeader> leftList3 = new ArrayList<>();
        ArrayList<ConnecterHeader> rightList3 = new ArrayList<>();

        is3x2 = RandomUtils.random.nextBoolean();
        leftSize = is3x2 ? 3 : 2;
        rightSize = is3x2 ? 2 : 3;
        for (int i = 0; i < leftSize; i++) {
            // The bounds are larger here: the quotient is at most 7 and subtract starts at 10, so
            // the exact result is always negative; divider 12, middle 60 and subtract 14 give 5 -
            // 14 = -9.
            int divider = RandomUtils.randomInt(10, 15);
            int middle = RandomUtils.randomInt(3, 7) * divider;
            int subtract = RandomUtils.randomInt(10, 17);
            int result = (middle / divider) - subtract;
            leftList3.add(new ConnecterHeader(EquationFormatter.formatEquation(subtract, result, " = ", ValueUtils.buildPairString(middle, divider, "(", " \u00f7 ", ") - ")), 0, true));
        }

        for (int i = 0; i < rightSize; i++) {
            int divider = RandomUtils.randomInt(10, 15);
            int middle = RandomUtils.randomInt(3, 7) * divider;
            int subtract = RandomUtils.randomInt(10, 17);
            int result = (middle / divider) - subtract;
            if (RandomUtils.random.nextBoolean()) {
                result = result + RandomUtils.randomInt(1, 5);
            } else {
                result = result - RandomUtils.randomInt(1, 5);
            }
            leftList3.add(new ConnecterHeader(EquationFormatter.formatEquation(subtract, result, " = ", ValueUtils.buildPairString(middle, divider, "(", " \u00f7 ", ") - ")), 0, false));
        }

        Pair<ArrayList<ConnecterHeader>, ArrayList<ConnecterHeader>> pairBlockPair3 = new Pair<>(leftList3, rightList3);


        // 혼합
        ArrayList<ConnecterHeader> problems1 = new ArrayList<>();
        // Shuffling within a group mixes exact and shifted items but never moves an item into
        // another group.
        problems1.addAll(pairBlockPair.first);
        problems1.addAll(pairBlockPair.second);
        Collections.shuffle(problems1);

        ArrayList<ConnecterHeader> problems2 = new ArrayList<>();
        problems2.addAll(pairBlockPair2.first);
        problems2.addAll(pairBlockPair2.second);
        Collections.shuffle(problems2);

        ArrayList<ConnecterHeader> problems3 = new ArrayList<>();
        problems3.addAll(pairBlockPair3.first);
        problems3.addAll(pairBlockPair3.second);
        Collections.shuffle(problems3);

        // The groups are appended in order, giving 5 + 5 + 5 = 15 items, which matches
        // getLevelCount.
        problems.addAll(problems1);
        problems.addAll(problems2);
        problems.addAll(problems3);
        return problems;
    }

    @Override
    public final int getLevelCount() {
        return 15;
    }

    @Override
    public final boolean hasNextLevel() {
        // Reports the shared FontUtils.isRtl flag.
        return FontUtils.isRtl;
    }

}
