/*
 * Produces fill-in-the-blank questions where the missing value is the multiplier or divisor in a
 * two-step expression. getQuestion picks the form by level: 1 multiplies then adds, 2 multiplies
 * then subtracts, 3 divides then adds, 4 and 6 divide then subtract with small numbers, and 5, 7
 * and every other level do the same with a larger factor. Each StringKeyEntry carries the text,
 * the answer and four options whose first is the answer; the other three come from a shuffled list
 * of fixed offsets from it. reset does nothing because no state is kept.
 */
package app.quiz;

import app.game.levels.QuestionSource;
import app.util.AnimatorUtils;
import app.ui.grid.ValueUtils;
import app.ui.util.FontUtils;
import app.ui.util.RandomUtils;
import core.model.StringKeyEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MultiplicationBlankGenerator implements QuestionSource {

    /**
     * Divide-then-subtract form: the dividend is first * second, so dividing by second gives first
     * exactly and the expression equals first - third. For example, first 7, second 3 and third 9
     * build (21 ÷ __ ) - 9, pass -2 to appendResult, and make 3 the answer.
     */
    public static StringKeyEntry createDivisionMinusBlank() {
        int first = RandomUtils.randomInt(5, 9);
        int second = RandomUtils.randomInt(2, 9);
        int third = RandomUtils.randomInt(5, 12);

        // The distractors are second ±1, ±2, ±3 and ±10; every offset is non-zero, so none equals
        // the answer, but they can be zero or negative, e.g. second 2 yields -1, 0 and -8 among
        // them.
        List<Integer> answers = new ArrayList<>();
        answers.add(second - 1);
        answers.add(second - 2);
        answers.add(second - 3);
        answers.add(second - 10);

        answers.add(second + 1);
        answers.add(second + 2);
        answers.add(second + 3);
        answers.add(second + 10);
        Collections.shuffle(answers);

        String question = AnimatorUtils.appendResult(first - third, " = ",
                new StringBuilder("(").append(first * second).append(" \u00f7 __ ) - ").append(third));
        String answer = String.valueOf(second);
        // Only the first three shuffled distractors are used, and the answer always sits at index
        // 0 of the option array.
        return new StringKeyEntry(question, 0, answer, new String[]{String.valueOf(second), String.valueOf(answers.get(0)), String.valueOf(answers.get(1)), String.valueOf(answers.get(2))});
    }

    /**
     * Same as createDivisionMinusBlank except that first is drawn with bounds 10 and 15, so the
     * dividend grows; first 12, second 5 and third 8 give 60 ÷ __ with the result 4.
     */
    public static StringKeyEntry createLargeDivisionMinusBlank() {
        int first = RandomUtils.randomInt(10, 15);
        int second = RandomUtils.randomInt(2, 9);
        int third = RandomUtils.randomInt(5, 12);

        List<Integer> answers = new ArrayList<>();
        answers.add(second - 1);
        answers.add(second - 2);
        answers.add(second - 3);
        answers.add(second - 10);

        answers.add(second + 1);
        answers.add(second + 2);
        answers.add(second + 3);
        answers.add(second + 10);
        Collections.shuffle(answers);

        String question = AnimatorUtils.appendResult(first - third, " = ",
                new StringBuilder("(").append(first * second).append(" \u00f7 __ ) - ").append(third));
        String answer = String.valueOf(second);
        return new StringKeyEntry(question, 0, answer, new String[]{String.valueOf(second), String.valueOf(answers.get(0)), String.valueOf(answers.get(1)), String.valueOf(answers.get(2))});
    }

    @Override
    public final StringKeyEntry getQuestion(int level) {
        switch (level) {
            case 1: {
                int first = RandomUtils.randomInt(5, 9);
                int second = RandomUtils.randomInt(2, 9);
                int third = RandomUtils.randomInt(5, 12);

                List<Integer> answers = new ArrayList<>();
                answers.add(second - 1);
                answers.add(second - 2);
                answers.add(second - 3);
                answers.add(second - 10);

                answers.add(second + 1);
                answers.add(second + 2);
                answers.add(second + 3);
                answers.add(second + 10);
                Collections.shuffle(answers);
                int secondResult = first * second;

                // buildPairString gets first, third and the separators, and then first * second +
                // third is appended; first 6, second 4 and third 7 give 31, with 4 as the answer.
                String question = ValueUtils.buildPairString(first, third, "(", " x __ ) + ", " = ")
                        .append(secondResult + third).toString();
                String answer = String.valueOf(second);
                return new StringKeyEntry(question, 0, answer, new String[]{String.valueOf(second), String.valueOf(answers.get(0)), String.valueOf(answers.get(1)), String.valueOf(answers.get(2))});
            }

            case 2: {
                int first = RandomUtils.randomInt(5, 9);
                int second = RandomUtils.randomInt(2, 9);
                int third = RandomUtils.randomInt(5, 12);

                List<Integer> answers = new ArrayList<>();
                answers.add(second - 1);
                answers.add(second - 2);
                answers.add(second - 3);
                answers.add(second - 10);

                answers.add(second + 1);
                answers.add(second + 2);
                answers.add(second + 3);
                answers.add(second + 10);
                Collections.shuffle(answers);
                int secondResult = first * second;

                // Same as level 1 but with a minus sign: 6, 4 and 7 give 24 - 7 = 17.
                String question = ValueUtils.buildPairString(first, third, "(", " x __ ) - ", " = ")
                        .append(secondResult - third).toString();
                String answer = String.valueOf(second);
                return new StringKeyEntry(question, 0, answer, new String[]{String.valueOf(second), String.valueOf(answers.get(0)), String.valueOf(answers.get(1)), String.valueOf(answers.get(2))});
            }

            case 3: {
                int first = RandomUtils.randomInt(5, 9);
                int second = RandomUtils.randomInt(2, 9);
                int third = RandomUtils.randomInt(5, 12);

                List<Integer> answers = new ArrayList<>();
                answers.add(second - 1);
                answers.add(second - 2);
                answers.add(second - 3);
                answers.add(second - 10);

                answers.add(second + 1);
                answers.add(second + 2);
                answers.add(second + 3);
                answers.add(second + 10);
                Collections.shuffle(answers);

                // Level 3 is the divide-then-add form, so the value passed as the result is first
                // + third.
                String question = AnimatorUtils.appendResult(first + third, " = ",
                        new StringBuilder("(").append(first * second).append(" \u00f7 __ ) + ").append(third));
                String answer = String.valueOf(second);
                return new StringKeyEntry(question, 0, answer, new String[]{String.valueOf(second), String.valueOf(answers.get(0)), String.valueOf(answers.get(1)), String.valueOf(answers.get(2))});
            }

            case 4:
                return createDivisionMinusBlank();

            case 5:
                return createLargeDivisionMinusBlank();

            case 6:
                return createDivisionMinusBlank();

            case 7:
                return createLargeDivisionMinusBlank();

            // Levels beyond 7, and zero or negative ones, fall back to the larger division form.
            default:
                return createLargeDivisionMinusBlank();
        }
    }

    @Override
    public final void reset() {}

    @Override
    public final boolean isLocalized() {
        // Reports the shared FontUtils.isRtl flag.
        return FontUtils.isRtl;
    }

}
