/*
 * Generates multiple-choice puzzles in which one number of an equation is hidden and the answer is
 * always the value div. Three static builders cover a division-style puzzle written through
 * AnimatorUtils.format and two multiplication-style puzzles written through EquationFormatter.
 * getQuestion maps question indices onto them, with index 5 building a larger-numbered
 * division-style puzzle inline. Every builder draws distractors the same way: eight values offset
 * from div by 1, 2, 3 or 10 in either direction, shuffled, of which the first three follow the
 * answer.
 */
package app.quiz;

import androidx.annotation.NonNull;

import app.util.AnimatorUtils;
import formatting.EquationFormatter;
import app.game.levels.QuestionSource;
import app.ui.util.FontUtils;
import app.ui.util.RandomUtils;
import core.model.StringKeyEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PuzzleQuestionSource implements QuestionSource {

    @NonNull
    public static StringKeyEntry generateMultiplyQuestion() {
        int num = RandomUtils.randomInt(10, 15);
        int div = RandomUtils.randomInt(2, 9);
        int add = RandomUtils.randomInt(5, 12);
        int missing = num * div;
        int total = num - add;
        List<Integer> wrongNumbers = new ArrayList<>();
        // Eight candidates, div plus or minus 1, 2, 3 and 10; with div below 10 some are zero or
        // negative, e.g. div 2 gives 1, 0, -1, -8, 3, 4, 5 and 12.
        wrongNumbers.add(div-1);
        wrongNumbers.add(div-2);
        wrongNumbers.add(div-3);
        wrongNumbers.add(div-10);
        wrongNumbers.add(div+1);
        wrongNumbers.add(div+2);
        wrongNumbers.add(div+3);
        wrongNumbers.add(div+10);
        Collections.shuffle(wrongNumbers);
        // The answer sits first; no candidate can equal div because each is offset from it by at
        // least 1.
        String[] options = new String[] {String.valueOf(div), String.valueOf(wrongNumbers.get(0)),
                String.valueOf(wrongNumbers.get(1)), String.valueOf(wrongNumbers.get(2))};

        return new StringKeyEntry(AnimatorUtils.format(add, " + ",
                new StringBuilder().append(missing).append(" \u00F7 __ = ").append(total)), 0, String.valueOf(div), options);
    }

    @NonNull
    public static StringKeyEntry generateFactorQuestion() {
        int num = RandomUtils.randomInt(10, 15);
        int div = RandomUtils.randomInt(2, 9);
        int add = RandomUtils.randomInt(5, 12);
        int missing = num * div;
        // Built as add + missing, so num x div = total - add: num 12, div 4 and add 7 give missing
        // 48 and total 55, and 55 - 7 = 48.
        int total = add + missing;
        List<Integer> wrongNumbers = new ArrayList<>();
        wrongNumbers.add(div-1);
        wrongNumbers.add(div-2);
        wrongNumbers.add(div-3);
        wrongNumbers.add(div-10);
        wrongNumbers.add(div+1);
        wrongNumbers.add(div+2);
        wrongNumbers.add(div+3);
        wrongNumbers.add(div+10);
        Collections.shuffle(wrongNumbers);
        String[] options = new String[] {
                String.valueOf(div), String.valueOf(wrongNumbers.get(0)),
                String.valueOf(wrongNumbers.get(1)), String.valueOf(wrongNumbers.get(2))};

        // EquationFormatter gets num, total and add with the " x __ = " and " - " separators; the
        // blank stands for div.
        return new StringKeyEntry(EquationFormatter.format(num, total, add, " x __ = ", " - "), 0, String.valueOf(div), options);
    }


    @NonNull
    public static StringKeyEntry generateProductQuestion() {
        int num = RandomUtils.randomInt(10, 15);
        int div = RandomUtils.randomInt(10, 15);
        int add = RandomUtils.randomInt(10, 20);
        int missing = num * div;
        int total = add + missing;

        List<Integer> wrongNumbers = new ArrayList<>();
        wrongNumbers.add(div-1);
        wrongNumbers.add(div-2);
        wrongNumbers.add(div-3);
        // With div from 10 to 15, div - 10 lands between 0 and 5, e.g. div 12 gives 2 among 9, 10,
        // 11, 13, 14, 15 and 22.
        wrongNumbers.add(div-10);
        wrongNumbers.add(div+1);
        wrongNumbers.add(div+2);
        wrongNumbers.add(div+3);
        wrongNumbers.add(div+10);
        Collections.shuffle(wrongNumbers);
        String[] options = new String[] {
                String.valueOf(div), String.valueOf(wrongNumbers.get(0)),
                String.valueOf(wrongNumbers.get(1)), String.valueOf(wrongNumbers.get(2))};

        return new StringKeyEntry(EquationFormatter.format(num, total, add, " x __ = ", " - "), 0, String.valueOf(div), options);
    }


    @NonNull
    @Override
    public StringKeyEntry getQuestion(int index) {
        // Indices 1 and 3 use the division-style builder and 2 and 4 the factor builder, so each
        // pair differs only in its random numbers.
        switch (index) {
            case 1:
            case 3:
                return generateMultiplyQuestion();
            case 2:
            case 4: return generateFactorQuestion();
            case 5:
                // Index 5 repeats the division-style puzzle inline with larger numbers: num 10 to
                // 13, div 10 to 12 and add 10 to 20.
                int num = RandomUtils.randomInt(10,13);
                int div = RandomUtils.randomInt(10,12);
                int add = RandomUtils.randomInt(10,20);
                int missing = num * div;
                // add can exceed num, so total can be negative, e.g. num 11 and add 15 give -4.
                int total = num - add;

                List<Integer> wrongNumbers = new ArrayList<>();
                wrongNumbers.add(div-1);
                wrongNumbers.add(div-2);
                wrongNumbers.add(div-3);
                wrongNumbers.add(div-10);
                wrongNumbers.add(div+1);
                wrongNumbers.add(div+2);
                wrongNumbers.add(div+3);
                wrongNumbers.add(div+10);
                Collections.shuffle(wrongNumbers);
                String[] options = new String[] {
                        String.valueOf(div), String.valueOf(wrongNumbers.get(0)),
                        String.valueOf(wrongNumbers.get(1)), String.valueOf(wrongNumbers.get(2))};

                return new StringKeyEntry(AnimatorUtils.format(add, " + ",
                        new StringBuilder().append(missing).append(" \u00F7 __ = ").append(total)), 0, String.valueOf(div), options);
            case 6: return generateProductQuestion();
            case 7: return generateProductQuestion();
            // Indices 6 and 7 and every other value, including 0 and negatives, get the product
            // question.
            default:
                return generateProductQuestion();
        }
    }

    @Override
    public boolean isLocalized() {
        // Reads FontUtils.isRtl on each call; no branch in this class changes its text based on
        // it.
        return FontUtils.isRtl;
    }

    /**
     * Nothing to clear, since the class keeps no fields.
     */
    @Override
    public void reset() {

    }

}
