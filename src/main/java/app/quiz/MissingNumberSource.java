/*
 * Produces fill-in-the-blank equations. getQuestion picks an equation shape by index, hides the
 * second operand behind __ and returns a StringKeyEntry with that operand as the answer. Each case
 * builds a list of candidate distractors, removes the answer from it, shuffles it and takes the
 * first three. Indices 1 to 6 each have their own shape and number ranges. Index 7 and every other
 * index go to generateDoubleSubtraction.
 */
package app.quiz;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.annotation.NonNull;

import app.util.AnimatorUtils;
import formatting.EquationFormatter;
import app.game.levels.QuestionSource;
import app.ui.util.FontUtils;
import app.ui.util.RandomUtils;
import core.model.StringKeyEntry;

public final class MissingNumberSource implements QuestionSource {

    /**
     * Read once from FontUtils.isRtl; true picks separators without spaces in every case, and
     * isLocalized returns it.
     */
    public final boolean compactFormat = FontUtils.isRtl;

    @NonNull
    @Override
    public StringKeyEntry getQuestion(int index) {
        // Each index builds its question from new random numbers; nothing from an earlier call is
        // reused.
        switch (index) {
            case 1:
                List<Integer> wrongNumbers = new ArrayList<>();

                // The loop body is empty: the update expression, AnimatorUtils.addAndStep, is the
                // only step that fills wrongNumbers and changes i, so the loop ends only once it
                // carries i to 13. The get(0) to get(2) calls at the end need at least three
                // values left after the removal.
                for (int i = 4; i < 13; i = AnimatorUtils.addAndStep(i, wrongNumbers, i, 1)) {
                }

                int numbersCount = 4;
                // Three slots, of which this case uses the first two; nums[1] is the hidden
                // operand and the answer.
                int[] nums = new int[numbersCount - 1];
                nums[0] = RandomUtils.randomInt(5, 12);
                nums[1] = RandomUtils.randomInt(5, 12);
                // e.g. 7 and 9 give a total of 16, shown as "7 + __ = 16" with 9 as the answer.
                int total = nums[0] + nums[1];

                // The cast calls List.remove(Object), which drops the value nums[1]; without it
                // remove(int) would treat the number as an index. If the value is not in the list,
                // nothing is removed.
                wrongNumbers.remove((Object) nums[1]);

                // Shuffling before taking the first three gives a random choice of distractors
                // each time.
                Collections.shuffle(wrongNumbers);

                String formula;
                if (compactFormat) {
                    formula = nums[0] + "+__=" + total;
                } else {
                    formula = nums[0] + " + __ = " + total;
                }

                // The answer string is repeated as the first option, followed by the first three
                // shuffled distractors.
                return new StringKeyEntry(formula, 0, String.valueOf(nums[1]), new String[]{
                        String.valueOf(nums[1]),
                        String.valueOf(wrongNumbers.get(0)), String.valueOf(wrongNumbers.get(1)),
                        String.valueOf(wrongNumbers.get(2))});

            case 2:
                List<Integer> wrongNumbers2 = new ArrayList<>();
                for (int i = 4; i < 13; i = AnimatorUtils.addAndStep(i, wrongNumbers2, i, 1)) {
                }

                int numbersCount2 = 4;
                int[] nums2 = new int[numbersCount2 - 1];
                nums2[0] = RandomUtils.randomInt(5, 12);
                nums2[1] = RandomUtils.randomInt(5, 12);
                int total2 = nums2[0] + nums2[1];

                wrongNumbers2.remove((Object) nums2[1]);
                Collections.shuffle(wrongNumbers2);
                String formula2;
                if (compactFormat) {
                    // Subtraction form of case 1: a total of 16 and nums2[0] of 7 give "16 - __ =
                    // 7", answer 9.
                    formula2 = total2 + "-__=" + nums2[0];
                } else {
                    formula2 = total2 + " - __ = " + nums2[0];
                }

                return new StringKeyEntry(formula2, 0, String.valueOf(nums2[1]), new String[]{
                        String.valueOf(nums2[1]),
                        String.valueOf(wrongNumbers2.get(0)), String.valueOf(wrongNumbers2.get(1)),
                        String.valueOf(wrongNumbers2.get(2))});

            case 3:
                List<Integer> wrongNumbers3 = new ArrayList<>();
                for (int i = 4; i < 13; i = AnimatorUtils.addAndStep(i, wrongNumbers3, i, 1)) {
                }
                int numbersCount3 = 5;
                int[] nums3 = new int[numbersCount3 - 2];
                nums3[0] = RandomUtils.randomInt(5, 12);
                nums3[1] = RandomUtils.randomInt(5, 12);
                nums3[2] = RandomUtils.randomInt(5, 12);
                // e.g. 6, 8 and 10 give 24; nums3[1], the 8, is the hidden middle term.
                int total3 = nums3[0] + nums3[1] + nums3[2];
                wrongNumbers3.remove((Object) nums3[1]);
                Collections.shuffle(wrongNumbers3);

                String formula3;
                if (compactFormat) {
                    // EquationFormatter gets only the first and third numbers and the total; the
                    // blank and both plus signs live inside the separator string.
                    formula3 = EquationFormatter.format(nums3[0], nums3[2], total3, "+__+", "=");
                } else {
                    formula3 = EquationFormatter.format(nums3[0], nums3[2], total3, " + __ + ", " = ");
                }

                return new StringKeyEntry(formula3, 0, String.valueOf(nums3[1]), new String[]{
                        String.valueOf(nums3[1]),
                        String.valueOf(wrongNumbers3.get(0)), String.valueOf(wrongNumbers3.get(1)),
                        String.valueOf(wrongNumbers3.get(2))});

            case 4:
                List<Integer> wrongNumbers4 = new ArrayList<>();
                for (int i = 4; i < 13; i = AnimatorUtils.addAndStep(i, wrongNumbers4, i, 1)) {
                }

                int numbersCount4 = 5;
                int[] nums4 = new int[numbersCount4 - 2];
                nums4[0] = RandomUtils.randomInt(5, 12);
                nums4[1] = RandomUtils.randomInt(5, 12);
                nums4[2] = RandomUtils.randomInt(5, 12);
                // Mixed signs can push the total to zero or below, e.g. 5 - 11 + 5 = -1.
                int total4 = nums4[0] - nums4[1] + nums4[2];
                wrongNumbers4.remove((Object) nums4[1]);
                Collections.shuffle(wrongNumbers4);
                String formula4;

                if (compactFormat) {
                    formula4 = EquationFormatter.format(nums4[0], nums4[2], total4, "-__+", "=");
                } else {
                    formula4 = EquationFormatter.format(nums4[0], nums4[2], total4, " - __ + ", " = ");
                }

                return new StringKeyEntry(formula4, 0, String.valueOf(nums4[1]), new String[]{
                        String.valueOf(nums4[1]),
                        String.valueOf(wrongNumbers4.get(0)), String.valueOf(wrongNumbers4.get(1)),
                        String.valueOf(wrongNumbers4.get(2))});

            case 5:
                List<Integer> wrongNumbers5 = new ArrayList<>();

                for (int i = 4; i < 13; i = AnimatorUtils.addAndStep(i, wrongNumbers5, i, 1)) {
                }

                int numbersCount5 = 5;
                int[] nums5 = new int[numbersCount5 - 2];
                // The larger first operand keeps the total above zero for operands in these
                // ranges: even 22 - 12 - 9 leaves 1, and e.g. 25 - 8 - 6 = 11.
                nums5[0] = RandomUtils.randomInt(22, 30);
                nums5[1] = RandomUtils.randomInt(5, 12);
                nums5[2] = RandomUtils.randomInt(4, 9);
                int total5 = nums5[0] - nums5[1] - nums5[2];
                wrongNumbers5.remove((Object) nums5[1]);
                Collections.shuffle(wrongNumbers5);

                String formula5;
                if (compactFormat) {
                    formula5 = EquationFormatter.format(nums5[0], nums5[2], total5, "-__-", "=");
                } else {
                    formula5 = EquationFormatter.format(nums5[0], nums5[2], total5, " - __ - ", " = ");
                }
                return new StringKeyEntry(formula5, 0, String.valueOf(nums5[1]), new String[]{
                        String.valueOf(nums5[1]),
                        String.valueOf(wrongNumbers5.get(0)), String.valueOf(wrongNumbers5.get(1)),
                        String.valueOf(wrongNumbers5.get(2))});

            case 6:
                List<Integer> wrongNumbers6 = new ArrayList<>();
                // Distractors here come from a higher list that starts at 15 and runs while i is
                // below 25, matching the 15-to-25 operands of this case.
                for (int i = 15; i < 25; i = AnimatorUtils.addAndStep(i, wrongNumbers6, i, 1)) {
                }

                int numbersCount6 = 5;
                int[] nums6 = new int[numbersCount6 - 2];
                nums6[0] = RandomUtils.randomInt(15, 25);
                nums6[1] = RandomUtils.randomInt(15, 25);
                nums6[2] = RandomUtils.randomInt(15, 25);
                // e.g. 20 - 17 + 18 = 21, shown with the blank in place of 17.
                int total6 = nums6[0] - nums6[1] + nums6[2];
                wrongNumbers6.remove((Object) nums6[1]);

                Collections.shuffle(wrongNumbers6);

                String formula6;
                if (compactFormat) {
                    formula6 = EquationFormatter.format(nums6[0], nums6[2], total6, "-__+", "=");
                } else {
                    formula6 = EquationFormatter.format(nums6[0], nums6[2], total6, " - __ + ", " = ");
                }
                return new StringKeyEntry(formula6, 0, String.valueOf(nums6[1]), new String[]{
                        String.valueOf(nums6[1]),
                        String.valueOf(wrongNumbers6.get(0)), String.valueOf(wrongNumbers6.get(1)),
                        String.valueOf(wrongNumbers6.get(2))});

            // Index 7 and every index not matched above, including 0 and negatives, get the
            // double-subtraction question.
            case 7:
                return generateDoubleSubtraction();
            default:
                return generateDoubleSubtraction();

        }
    }

    @Override
    public void reset() {

    }

    @NonNull
    public StringKeyEntry generateDoubleSubtraction() {
        List<Integer> wrongNumbers7 = new ArrayList<>();
        // Distractors start at 9 and run while i is below 16, the band around the 10-to-15 answer.
        for (int i = 9; i < 16; i = AnimatorUtils.addAndStep(i, wrongNumbers7, i, 1)) {
        }
        int numbersCount7 = 5;
        int[] nums7 = new int[numbersCount7 - 2];
        nums7[0] = RandomUtils.randomInt(30, 40);
        nums7[1] = RandomUtils.randomInt(10, 15);
        nums7[2] = RandomUtils.randomInt(10, 15);
        // With a first operand of 30 to 40 and two of 10 to 15 subtracted, the total stays
        // positive, e.g. 30 - 15 - 14 = 1.
        int total7 = nums7[0] - nums7[1] - nums7[2];
        wrongNumbers7.remove((Object) nums7[1]);
        Collections.shuffle(wrongNumbers7);

        String formula7;
        if (compactFormat) {
            formula7 = EquationFormatter.format(nums7[0], nums7[2], total7, "-__-", "=");
        } else {
            formula7 = EquationFormatter.format(nums7[0], nums7[2], total7, " - __ - ", " = ");
        }
        return new StringKeyEntry(formula7, 0, String.valueOf(nums7[1]), new String[]{
                String.valueOf(nums7[1]),
                String.valueOf(wrongNumbers7.get(0)), String.valueOf(wrongNumbers7.get(1)),
                String.valueOf(wrongNumbers7.get(2))});
    }


    @Override
    public boolean isLocalized() {
        // Returns compactFormat, the FontUtils.isRtl value read at construction.
        return compactFormat;
    }
}
