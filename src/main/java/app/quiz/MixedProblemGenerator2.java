/*
 * Builds twenty true-or-false cards in four groups of five. The groups are single-digit sums, two
 * groups of single-digit products from buildPairProblems, and a last group multiplying a number
 * from between(10, 19) by a single digit. Each group gets a coin flip for three true and two false
 * cards or the reverse, is shuffled on its own, and is appended in that order. The compactFormat
 * flag, read from FontUtils.isRtl when the object is built, chooses operators with or without
 * surrounding spaces for every card.
 */
package app.quiz;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import app.game.level2.CardSource;
import app.ui.util.FontUtils;
import app.ui.util.RandomUtils;
import connecter.ConnecterHeader;
import formatting.EquationFormatter;

public final class MixedProblemGenerator2 implements CardSource {

    /**
     * Captured once per instance, so a later change to FontUtils.isRtl does not affect an existing
     * generator.
     */
    public final boolean compactFormat = FontUtils.isRtl;

    @Override
    public final ArrayList buildProblemList() {
        ArrayList result = new ArrayList();
        ArrayList additionCorrect = new ArrayList();
        boolean moreCorrect = RandomUtils.random.nextBoolean();
        int correctCount = moreCorrect ? 3 : 2;
        int wrongCount = moreCorrect ? 2 : 3;
        for (int i = 0; i < correctCount; i++) {
            int left = RandomUtils.between(1, 9);
            int right = RandomUtils.between(1, 9);
            int sum = left + right;
            // Compact form passes bare "+" and "=" to the formatter while the other form pads them
            // with spaces; the numbers are the same either way.
            if (this.compactFormat) {
                additionCorrect.add(new ConnecterHeader(EquationFormatter.formatEquation(left, right, sum, "+", "="), 0, true));
            } else {
                additionCorrect.add(new ConnecterHeader(EquationFormatter.formatEquation(left, right, sum, " + ", " = "), 0, true));
            }
        }
        ArrayList additionWrong = new ArrayList();
        for (int i = 0; i < wrongCount; i++) {
            int left = RandomUtils.between(1, 9);
            int right = RandomUtils.between(1, 9);
            int sum = left + right;
            // A false sum is shifted up or down by between(1, 5); 4 + 7 with a shift of 2 shows 13
            // or 9.
            boolean raise = RandomUtils.random.nextBoolean();
            int shownSum;
            if (raise) {
                shownSum = sum + RandomUtils.between(1, 5);
            } else {
                shownSum = sum - RandomUtils.between(1, 5);
            }
            if (this.compactFormat) {
                additionWrong.add(new ConnecterHeader(EquationFormatter.formatEquation(left, right, shownSum, "+", "="), 0, false));
            } else {
                additionWrong.add(new ConnecterHeader(EquationFormatter.formatEquation(left, right, shownSum, " + ", " = "), 0, false));
            }
        }
        Pair additionPair = new Pair(additionCorrect, additionWrong);
        // Two separate calls yield two product groups with independent counts and values.
        Pair firstProducts = buildPairProblems();
        Pair secondProducts = buildPairProblems();
        ArrayList largeCorrect = new ArrayList();
        ArrayList largeWrong = new ArrayList();
        boolean moreLargeCorrect = RandomUtils.random.nextBoolean();
        int largeCorrectCount = moreLargeCorrect ? 3 : 2;
        int largeWrongCount = moreLargeCorrect ? 2 : 3;
        for (int i = 0; i < largeCorrectCount; i++) {
            int left = RandomUtils.between(10, 19);
            int right = RandomUtils.between(1, 9);
            int product = left * right;
            if (this.compactFormat) {
                largeCorrect.add(new ConnecterHeader(EquationFormatter.formatEquation(left, right, product, "x", "="), 0, true));
            } else {
                largeCorrect.add(new ConnecterHeader(EquationFormatter.formatEquation(left, right, product, " x ", " = "), 0, true));
            }
        }
        for (int i = 0; i < largeWrongCount; i++) {
            int left = RandomUtils.between(10, 19);
            int right = RandomUtils.between(1, 9);
            int product = left * right;
            // False products come from two slips: dropping one copy of right gives (left - 1) x
            // right, and adding one copy of left gives left x (right + 1). For 12 x 4 = 48 the
            // card shows 44 or 60, and whenever left and right are positive neither equals the
            // true product.
            boolean subtractRight = RandomUtils.random.nextBoolean();
            int shownProduct;
            if (subtractRight) {
                shownProduct = product - right;
            } else {
                shownProduct = (right + 1) * left;
            }
            if (this.compactFormat) {
                largeWrong.add(new ConnecterHeader(EquationFormatter.formatEquation(left, right, shownProduct, "x", "="), 0, false));
            } else {
                largeWrong.add(new ConnecterHeader(EquationFormatter.formatEquation(left, right, shownProduct, " x ", " = "), 0, false));
            }
        }
        Pair largePair = new Pair(largeCorrect, largeWrong);
        // Correct and wrong lists are merged before shuffling so the true cards do not lead the
        // group.
        ArrayList additionCards = new ArrayList();
        additionCards.addAll((Collection) additionPair.first);
        additionCards.addAll((Collection) additionPair.second);
        Collections.shuffle(additionCards);
        ArrayList firstProductCards = new ArrayList();
        firstProductCards.addAll((Collection) firstProducts.first);
        firstProductCards.addAll((Collection) firstProducts.second);
        Collections.shuffle(firstProductCards);
        ArrayList secondProductCards = new ArrayList();
        secondProductCards.addAll((Collection) secondProducts.first);
        secondProductCards.addAll((Collection) secondProducts.second);
        Collections.shuffle(secondProductCards);
        ArrayList largeCards = new ArrayList();
        largeCards.addAll((Collection) largePair.first);
        largeCards.addAll((Collection) largePair.second);
        Collections.shuffle(largeCards);
        // Appending in this order puts the sums first and the two-digit products last.
        result.addAll(additionCards);
        result.addAll(firstProductCards);
        result.addAll(secondProductCards);
        result.addAll(largeCards);
        return result;
    }

    /**
     * Same recipe as the last group of buildProblemList with single-digit factors, first holding
     * true cards and second false ones; for 6 x 7 = 42 the false value is 35 or 48.
     */
    public final Pair buildPairProblems() {
        ArrayList correct = new ArrayList();
        ArrayList wrong = new ArrayList();
        boolean moreCorrect = RandomUtils.random.nextBoolean();
        int correctCount = moreCorrect ? 3 : 2;
        int wrongCount = moreCorrect ? 2 : 3;
        for (int i = 0; i < correctCount; i++) {
            int left = RandomUtils.between(1, 9);
            int right = RandomUtils.between(1, 9);
            int product = left * right;
            if (this.compactFormat) {
                correct.add(new ConnecterHeader(EquationFormatter.formatEquation(left, right, product, "x", "="), 0, true));
            } else {
                correct.add(new ConnecterHeader(EquationFormatter.formatEquation(left, right, product, " x ", " = "), 0, true));
            }
        }
        for (int i = 0; i < wrongCount; i++) {
            int left = RandomUtils.between(1, 9);
            int right = RandomUtils.between(1, 9);
            int product = left * right;
            boolean subtractRight = RandomUtils.random.nextBoolean();
            int shownProduct;
            if (subtractRight) {
                shownProduct = product - right;
            } else {
                shownProduct = (right + 1) * left;
            }
            if (this.compactFormat) {
                wrong.add(new ConnecterHeader(EquationFormatter.formatEquation(left, right, shownProduct, "x", "="), 0, false));
            } else {
                wrong.add(new ConnecterHeader(EquationFormatter.formatEquation(left, right, shownProduct, " x ", " = "), 0, false));
            }
        }
        return new Pair(correct, wrong);
    }
}
