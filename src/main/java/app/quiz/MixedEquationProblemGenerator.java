/*
 * Builds twenty true-or-false cards in four groups of five that mix a product with an added or
 * subtracted number. The first group checks (a x b) + c with small factors. The other three check
 * (a x b) - c with larger factors: two come from buildPairProblems and the last from identical
 * inline code. In every group a coin flip chooses three true and two false cards or the reverse,
 * each group is shuffled alone, and the groups are appended in order.
 */
package app.quiz;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import app.game.level2.CardSource;
import app.ui.grid.ValueUtils;
import app.ui.util.RandomUtils;
import connecter.ConnecterHeader;
import formatting.EquationFormatter;

public final class MixedEquationProblemGenerator implements CardSource {

    /**
     * Puts true and false cards alike into the first list and returns an empty second list, so
     * callers that merge first and second get all five cards from first.
     */
    public static Pair buildPairProblems() {
        ArrayList cards = new ArrayList();
        ArrayList unused = new ArrayList();
        boolean moreCorrect = RandomUtils.random.nextBoolean();
        int correctCount = moreCorrect ? 3 : 2;
        int wrongCount = moreCorrect ? 2 : 3;
        for (int i = 0; i < correctCount; i++) {
            int left = RandomUtils.between(5, 9);
            int right = RandomUtils.between(6, 9);
            int subtrahend = RandomUtils.between(10, 29);
            // With left 7, right 8 and subtrahend 20 the true value is 56 - 20 = 36.
            cards.add(new ConnecterHeader(EquationFormatter.formatWithPrefix(subtrahend, (left * right) - subtrahend, " = ", ValueUtils.buildPairString(left, right, "(", " x ", ") - ")), 0, true));
        }
        for (int i = 0; i < wrongCount; i++) {
            int left = RandomUtils.between(5, 9);
            int right = RandomUtils.between(6, 9);
            int subtrahend = RandomUtils.between(10, 29);
            int value = (left * right) - subtrahend;
            // A false value is shifted by an amount from between(1, 5), up or down at random; a
            // shift of 3 turns 36 into 39 or 33.
            boolean raise = RandomUtils.random.nextBoolean();
            int shownValue;
            if (raise) {
                shownValue = value + RandomUtils.between(1, 5);
            } else {
                shownValue = value - RandomUtils.between(1, 5);
            }
            cards.add(new ConnecterHeader(EquationFormatter.formatWithPrefix(subtrahend, shownValue, " = ", ValueUtils.buildPairString(left, right, "(", " x ", ") - ")), 0, false));
        }
        return new Pair(cards, unused);
    }

    @Override
    public final ArrayList buildProblemList() {
        // This group sets its counts with two separate if blocks, but both read the same flip, so
        // they still total five.
        int correctCount;
        int wrongCount;
        ArrayList result = new ArrayList();
        ArrayList additionCards = new ArrayList();
        ArrayList additionUnused = new ArrayList();
        boolean moreCorrect = RandomUtils.random.nextBoolean();
        if (moreCorrect) {
            correctCount = 3;
        } else {
            correctCount = 2;
        }
        if (moreCorrect) {
            wrongCount = 2;
        } else {
            wrongCount = 3;
        }
        for (int i = 0; i < correctCount; i++) {
            int left = RandomUtils.between(1, 7);
            int right = RandomUtils.between(1, 7);
            int addend = RandomUtils.between(1, 7);
            // Added form: left 3, right 4, addend 5 gives 12 + 5 = 17 as the value on a true card.
            int value = (left * right) + addend;
            additionCards.add(new ConnecterHeader(EquationFormatter.formatWithPrefix(addend, value, " = ", ValueUtils.buildPairString(left, right, "(", " x ", ") + ")), 0, true));
        }
        for (int i = 0; i < wrongCount; i++) {
            int left = RandomUtils.between(1, 7);
            int right = RandomUtils.between(1, 7);
            int addend = RandomUtils.between(1, 7);
            int value = (left * right) + addend;
            boolean raise = RandomUtils.random.nextBoolean();
            int shownValue;
            if (raise) {
                shownValue = value + RandomUtils.between(1, 5);
            } else {
                shownValue = value - RandomUtils.between(1, 5);
            }
            additionCards.add(new ConnecterHeader(EquationFormatter.formatWithPrefix(addend, shownValue, " = ", ValueUtils.buildPairString(left, right, "(", " x ", ") + ")), 0, false));
        }
        Pair additionPair = new Pair(additionCards, additionUnused);
        // Two independent calls give two fresh subtraction groups, each with its own flip and
        // operands.
        Pair firstSubtractions = buildPairProblems();
        Pair secondSubtractions = buildPairProblems();
        ArrayList lastCards = new ArrayList();
        ArrayList lastUnused = new ArrayList();
        // Repeats the buildPairProblems recipe inline, keeping all five cards in lastCards and
        // leaving lastUnused empty, so it has the same shape as the two groups above.
        boolean moreLastCorrect = RandomUtils.random.nextBoolean();
        int lastCorrectCount = moreLastCorrect ? 3 : 2;
        int lastWrongCount = moreLastCorrect ? 2 : 3;
        for (int i = 0; i < lastCorrectCount; i++) {
            int left = RandomUtils.between(5, 9);
            int right = RandomUtils.between(6, 9);
            int subtrahend = RandomUtils.between(10, 29);
            lastCards.add(new ConnecterHeader(EquationFormatter.formatWithPrefix(subtrahend, (left * right) - subtrahend, " = ", ValueUtils.buildPairString(left, right, "(", " x ", ") - ")), 0, true));
        }
        for (int i = 0; i < lastWrongCount; i++) {
            int left = RandomUtils.between(5, 9);
            int right = RandomUtils.between(6, 9);
            int subtrahend = RandomUtils.between(10, 29);
            int value = (left * right) - subtrahend;
            boolean raise = RandomUtils.random.nextBoolean();
            int shownValue;
            if (raise) {
                shownValue = value + RandomUtils.between(1, 5);
            } else {
                shownValue = value - RandomUtils.between(1, 5);
            }
            lastCards.add(new ConnecterHeader(EquationFormatter.formatWithPrefix(subtrahend, shownValue, " = ", ValueUtils.buildPairString(left, right, "(", " x ", ") - ")), 0, false));
        }
        Pair lastPair = new Pair(lastCards, lastUnused);
        ArrayList additionGroup = new ArrayList();
        // Merging first and second works for every group because each second list is empty and
        // adds nothing.
        additionGroup.addAll((Collection) additionPair.first);
        additionGroup.addAll((Collection) additionPair.second);
        Collections.shuffle(additionGroup);
        ArrayList firstSubtractionGroup = new ArrayList();
        firstSubtractionGroup.addAll((Collection) firstSubtractions.first);
        firstSubtractionGroup.addAll((Collection) firstSubtractions.second);
        Collections.shuffle(firstSubtractionGroup);
        ArrayList secondSubtractionGroup = new ArrayList();
        secondSubtractionGroup.addAll((Collection) secondSubtractions.first);
        secondSubtractionGroup.addAll((Collection) secondSubtractions.second);
        Collections.shuffle(secondSubtractionGroup);
        ArrayList lastGroup = new ArrayList();
        lastGroup.addAll((Collection) lastPair.first);
        lastGroup.addAll((Collection) lastPair.second);
        Collections.shuffle(lastGroup);
        // Group order is fixed: the addition group always comes first and the three subtraction
        // groups follow.
        result.addAll(additionGroup);
        result.addAll(firstSubtractionGroup);
        result.addAll(secondSubtractionGroup);
        result.addAll(lastGroup);
        return result;
    }
}
