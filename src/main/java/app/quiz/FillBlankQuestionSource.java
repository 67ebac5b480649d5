/*
 * Supplies fill-in-the-blank multiple-choice questions whose difficulty is chosen by the index
 * passed to getQuestion. Each builder picks random operands, works the hidden number backward into
 * an equation with a blank, and returns a StringKeyEntry. That entry holds the equation text, the
 * answer as a string and four choices. The choices are the answer followed by three picks from
 * eight shuffled offsets of it, so all four differ. No state is kept between calls, which is why
 * reset does nothing.
 */
package app.quiz;

import java.util.ArrayList;
import java.util.Collections;

import app.game.levels.QuestionSource;
import app.ui.util.FontUtils;
import app.ui.util.RandomUtils;
import core.model.StringKeyEntry;
import formatting.EquationFormatter;
import app.util.AnimatorUtils;

public final class FillBlankQuestionSource implements QuestionSource {

    /**
     * The equation reads as multiplier times blank equals total minus offset; with multiplier 12,
     * answer 4 and offset 3, product is 48, total is 51, and 12 x 4 = 51 - 3 holds.
     */
    public static StringKeyEntry buildMultiplyQuestion() {
        int multiplier = RandomUtils.between(10, 15);
        int answer = RandomUtils.between(2, 9);
        int offset = RandomUtils.between(2, 9);
        int product = multiplier * answer;
        int total = product + offset;
        ArrayList candidates = new ArrayList();
        candidates.add(Integer.valueOf(answer - 1));
        candidates.add(Integer.valueOf(answer - 2));
        candidates.add(Integer.valueOf(answer - 3));
        // answer - 10 is below zero for every answer under 10, so a negative choice can be offered
        // here.
        candidates.add(Integer.valueOf(answer - 10));
        candidates.add(Integer.valueOf(answer + 1));
        candidates.add(Integer.valueOf(answer + 2));
        candidates.add(Integer.valueOf(answer + 3));
        candidates.add(Integer.valueOf(answer + 10));
        Collections.shuffle(candidates);
        // The correct answer is always placed first in the choices array; the three distractors
        // are the first three entries of the shuffled list.
        return new StringKeyEntry(EquationFormatter.formatEquation(multiplier, total, offset, " x __ = ", " - "), 0, String.valueOf(answer), new String[]{String.valueOf(answer), String.valueOf(candidates.get(0)), String.valueOf(candidates.get(1)), String.valueOf(candidates.get(2))});
    }

    public static StringKeyEntry buildDivisionQuestion() {
        int quotient = RandomUtils.between(8, 12);
        int answer = RandomUtils.between(5, 10);
        int offset = RandomUtils.between(4, 7);
        ArrayList candidates = new ArrayList();
        candidates.add(Integer.valueOf(answer - 1));
        candidates.add(Integer.valueOf(answer - 2));
        candidates.add(Integer.valueOf(answer - 3));
        candidates.add(Integer.valueOf(answer - 10));
        candidates.add(Integer.valueOf(answer + 1));
        candidates.add(Integer.valueOf(answer + 2));
        candidates.add(Integer.valueOf(answer + 3));
        candidates.add(Integer.valueOf(answer + 10));
        Collections.shuffle(candidates);
        // The builder holds the product, the blank and quotient minus offset, and appendAndBuild
        // is given the offset with " + " so the right side sums back to the quotient: quotient 10,
        // answer 6, offset 5 gives 60 ÷ __ = 5 + 5.
        return new StringKeyEntry(AnimatorUtils.appendAndBuild(offset, " + ", new StringBuilder().append(quotient * answer).append(" \u00f7 __ = ").append(quotient - offset)), 0, String.valueOf(answer), new String[]{String.valueOf(answer), String.valueOf(candidates.get(0)), String.valueOf(candidates.get(1)), String.valueOf(candidates.get(2))});
    }

    /**
     * Same layout as buildMultiplyQuestion with larger operands; multiplier 35, answer 12, offset
     * 15 gives 420 + 15 = 435, so 35 x __ = 435 - 15.
     */
    public static StringKeyEntry buildLargeMultiplyQuestion() {
        int multiplier = RandomUtils.between(30, 40);
        int answer = RandomUtils.between(10, 15);
        int offset = RandomUtils.between(10, 20);
        int product = multiplier * answer;
        int total = product + offset;
        ArrayList candidates = new ArrayList();
        candidates.add(Integer.valueOf(answer - 1));
        candidates.add(Integer.valueOf(answer - 2));
        candidates.add(Integer.valueOf(answer - 3));
        candidates.add(Integer.valueOf(answer - 10));
        candidates.add(Integer.valueOf(answer + 1));
        candidates.add(Integer.valueOf(answer + 2));
        candidates.add(Integer.valueOf(answer + 3));
        candidates.add(Integer.valueOf(answer + 10));
        Collections.shuffle(candidates);
        return new StringKeyEntry(EquationFormatter.formatEquation(multiplier, total, offset, " x __ = ", " - "), 0, String.valueOf(answer), new String[]{String.valueOf(answer), String.valueOf(candidates.get(0)), String.valueOf(candidates.get(1)), String.valueOf(candidates.get(2))});
    }

    @Override
    public final StringKeyEntry getQuestion(int i) {
        // Indexes 1 and 3 give small products, 2 a small division, 4 and 5 a larger division, and
        // 6, 7 and every other value, 0 included, the largest products.
        switch (i) {
            case 1:
            case 3: {
                return buildMultiplyQuestion();
            }
            case 2: {
                // Inline variant of buildDivisionQuestion with smaller ranges: quotient 6, answer
                // 3, offset 2 gives 18 ÷ __ = 4 + 2.
                int quotient = RandomUtils.between(5, 10);
                int answer = RandomUtils.between(2, 9);
                int offset = RandomUtils.between(2, 5);
                ArrayList candidates = new ArrayList();
                candidates.add(Integer.valueOf(answer - 1));
                candidates.add(Integer.valueOf(answer - 2));
                candidates.add(Integer.valueOf(answer - 3));
                candidates.add(Integer.valueOf(answer - 10));
                candidates.add(Integer.valueOf(answer + 1));
                candidates.add(Integer.valueOf(answer + 2));
                candidates.add(Integer.valueOf(answer + 3));
                candidates.add(Integer.valueOf(answer + 10));
                Collections.shuffle(candidates);
                return new StringKeyEntry(AnimatorUtils.appendAndBuild(offset, " + ", new StringBuilder().append(quotient * answer).append(" \u00f7 __ = ").append(quotient - offset)), 0, String.valueOf(answer), new String[]{String.valueOf(answer), String.valueOf(candidates.get(0)), String.valueOf(candidates.get(1)), String.valueOf(candidates.get(2))});
            }
            case 4:
            case 5: {
                return buildDivisionQuestion();
            }
            case 6:
            case 7:
            default: {
                return buildLargeMultiplyQuestion();
            }
        }
    }

    @Override
    public final boolean isLocalized() {
        // Reports FontUtils.isRtl as read at call time.
        return FontUtils.isRtl;
    }

    @Override
    public final void reset() {
    }
}
