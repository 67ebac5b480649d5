/*
 * Builds the card list for a true-or-false addition level. generate makes three tiers of five
 * equations. Each tier is a random split of true sums and sums pushed off by a set amount, either
 * three true and two false or the reverse. Every tier is shuffled on its own and the tiers are
 * appended small, medium, large, so the fifteen cards rise in difficulty while order within a tier
 * stays random. The level count is fixed at five, and hasNextLevel mirrors the shared
 * FontUtils.isRtl flag.
 */
package app.quiz;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import app.game.levels.AnswerChecker;
import app.ui.util.FontUtils;
import app.ui.util.RandomUtils;
import connecter.ConnecterHeader;
import formatting.EquationFormatter;

public final class AdditionProblemSource implements AnswerChecker {

    @Override
    public final int getLevelCount() {
        return 5;
    }

    @Override
    public final ArrayList generate() {
        ArrayList result = new ArrayList();
        ArrayList smallCorrect = new ArrayList();
        ArrayList smallWrong = new ArrayList();
        // One coin flip sets both counts, so the tier always holds five cards: 3 true + 2 false or
        // 2 true + 3 false.
        boolean moreSmallCorrect = RandomUtils.random.nextBoolean();
        int smallCorrectCount = moreSmallCorrect ? 3 : 2;
        int smallWrongCount = moreSmallCorrect ? 2 : 3;
        for (int i = 0; i < smallCorrectCount; i++) {
            int left = RandomUtils.between(1, 9);
            int right = RandomUtils.between(1, 9);
            // The third argument is the real sum and the flag true marks a correct equation; for 4
            // and 7 the card shows 11.
            smallCorrect.add(new ConnecterHeader(EquationFormatter.formatEquation(left, right, left + right, " + ", " = "), 0, true));
        }
        for (int i = 0; i < smallWrongCount; i++) {
            int left = RandomUtils.between(1, 9);
            int right = RandomUtils.between(1, 9);
            int sum = left + right;
            // A second flip picks the direction of the error, so a false sum can sit above or
            // below the real one; 4 + 7 shifted by 3 shows 14 or 8.
            boolean raise = RandomUtils.random.nextBoolean();
            int shownSum;
            if (raise) {
                shownSum = sum + RandomUtils.between(1, 5);
            } else {
                shownSum = sum - RandomUtils.between(1, 5);
            }
            // Flag false marks the card as one the player should reject.
            smallWrong.add(new ConnecterHeader(EquationFormatter.formatEquation(left, right, shownSum, " + ", " = "), 0, false));
        }
        Pair smallPair = new Pair(smallCorrect, smallWrong);
        ArrayList mediumCorrect = new ArrayList();
        ArrayList mediumWrong = new ArrayList();
        boolean moreMediumCorrect = RandomUtils.random.nextBoolean();
        int mediumCorrectCount = moreMediumCorrect ? 3 : 2;
        int mediumWrongCount = moreMediumCorrect ? 2 : 3;
        for (int i = 0; i < mediumCorrectCount; i++) {
            int left = RandomUtils.between(20, 50);
            int right = RandomUtils.between(20, 50);
            mediumCorrect.add(new ConnecterHeader(EquationFormatter.formatEquation(left, right, left + right, " + ", " = "), 0, true));
        }
        for (int i = 0; i < mediumWrongCount; i++) {
            int left = RandomUtils.between(20, 50);
            int right = RandomUtils.between(20, 50);
            int shownSum = left + right;
            boolean raise = RandomUtils.random.nextBoolean();
            // Medium and large errors are exactly 10 away, so the shown value never matches the
            // real sum; 23 + 41 = 64 is shown as 74 or 54.
            if (raise) {
                shownSum += 10;
            } else {
                shownSum -= 10;
            }
            mediumWrong.add(new ConnecterHeader(EquationFormatter.formatEquation(left, right, shownSum, " + ", " = "), 0, false));
        }
        Pair mediumPair = new Pair(mediumCorrect, mediumWrong);
        ArrayList largeCorrect = new ArrayList();
        ArrayList largeWrong = new ArrayList();
        boolean moreLargeCorrect = RandomUtils.random.nextBoolean();
        int largeCorrectCount = moreLargeCorrect ? 3 : 2;
        int largeWrongCount = moreLargeCorrect ? 2 : 3;
        for (int i = 0; i < largeCorrectCount; i++) {
            int left = RandomUtils.between(100, 200);
            int right = RandomUtils.between(100, 200);
            largeCorrect.add(new ConnecterHeader(EquationFormatter.formatEquation(left, right, left + right, " + ", " = "), 0, true));
        }
        for (int i = 0; i < largeWrongCount; i++) {
            int left = RandomUtils.between(100, 200);
            int right = RandomUtils.between(100, 200);
            int shownSum = left + right;
            boolean raise = RandomUtils.random.nextBoolean();
            if (raise) {
                shownSum += 10;
            } else {
                shownSum -= 10;
            }
            largeWrong.add(new ConnecterHeader(EquationFormatter.formatEquation(left, right, shownSum, " + ", " = "), 0, false));
        }
        Pair largePair = new Pair(largeCorrect, largeWrong);
        // Correct and wrong lists are merged and shuffled within the tier only, so true cards do
        // not always lead, yet tiers never mix.
        ArrayList smallCards = new ArrayList();
        smallCards.addAll((Collection) smallPair.first);
        smallCards.addAll((Collection) smallPair.second);
        Collections.shuffle(smallCards);
        ArrayList mediumCards = new ArrayList();
        mediumCards.addAll((Collection) mediumPair.first);
        mediumCards.addAll((Collection) mediumPair.second);
        Collections.shuffle(mediumCards);
        ArrayList largeCards = new ArrayList();
        largeCards.addAll((Collection) largePair.first);
        largeCards.addAll((Collection) largePair.second);
        Collections.shuffle(largeCards);
        // Appending tiers in this order puts the one-digit sums first and the three-digit sums
        // last.
        result.addAll(smallCards);
        result.addAll(mediumCards);
        result.addAll(largeCards);
        return result;
    }

    @Override
    public final boolean hasNextLevel() {
        // Reads the static FontUtils.isRtl on each call instead of caching it, so the result
        // follows whatever that field holds at the time.
        return FontUtils.isRtl;
    }
}
