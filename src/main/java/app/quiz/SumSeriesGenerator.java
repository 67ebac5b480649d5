/*
 * Generates multiple-choice questions about a series of one repeated number. Levels 1 and 2 add a
 * small base to itself a random number of times, level 3 adds 10 repeatedly, levels 4 and 5
 * alternate minus and plus signs on one number, and level 6 and any other level delegate to
 * createSumBlank, which repeats the level 1 logic. Each result is a StringKeyEntry with the text,
 * the answer string and four options, the answer first. Longer series get a newline near their
 * middle.
 */
package app.quiz;

import app.game.levels.QuestionSource;
import app.ui.util.FontUtils;
import app.ui.util.RandomUtils;
import core.model.StringKeyEntry;

public final class SumSeriesGenerator implements QuestionSource {

    @Override
    public final StringKeyEntry getQuestion(int level) {
        switch (level) {

            case 1: {
                int a = RandomUtils.randomInt(2, 4);
                int addCount = RandomUtils.randomInt(4,6);

                StringBuilder question = new StringBuilder();
                int correctAnswer = 0;
                for(int i = 0; i < addCount; i++) {
                    // The line break goes in before term addCount / 2 + 1: with addCount 5, the
                    // first three terms sit on line one and line two opens with " + a".
                    if (i == (addCount / 2) + 1) {
                        question.append("\n");
                    }
                    if(i > 0) {
                        question.append(" + ");
                    }
                    // The sum is a times the number of terms: a of 3 with addCount 5 gives 15.
                    correctAnswer += a;
                    question.append(a);
                }

                question = question.append(" = ?");
                int[] wrongAnswerSet1 = new int[2];
                wrongAnswerSet1[0] = correctAnswer;
                // Distractors are drawn between 20% and 150% of the answer: for 15 that is (int)
                // 3.0 = 3 to (int) 22.5 = 22.
                int minWrongAnswer = (int) (correctAnswer * 0.2f);
                int maxWrongAnswer = (int) (correctAnswer * 1.5);
                // Each draw passes every value chosen so far, the answer included, as its
                // exclusion array, so the three picks must be made in this order.
                wrongAnswerSet1[1] = RandomUtils.randomExcluding(new int[]{correctAnswer}, minWrongAnswer, maxWrongAnswer);

                int[] wrongAnswerSet2 = new int[3];
                wrongAnswerSet2[0] = correctAnswer;
                wrongAnswerSet2[1] = wrongAnswerSet1[1];
                wrongAnswerSet2[2] = RandomUtils.randomExcluding(wrongAnswerSet1, minWrongAnswer, maxWrongAnswer);

                int wrongAnswer3 = RandomUtils.randomExcluding(wrongAnswerSet2, minWrongAnswer, maxWrongAnswer);

                String answer = String.valueOf(correctAnswer);
                // The answer is always option 0, followed by the three drawn values.
                return new StringKeyEntry(question.toString(), 0, answer, new String[]{String.valueOf(correctAnswer), String.valueOf(wrongAnswerSet1[1]), String.valueOf(wrongAnswerSet2[2]), String.valueOf(wrongAnswer3)});
            }

            case 2: {
                // Level 2 differs from level 1 only in the base value's bounds.
                int a = RandomUtils.randomInt(3, 6);
                int addCount = RandomUtils.randomInt(4,6);

                StringBuilder question = new StringBuilder();
                int correctAnswer = 0;
                for(int i = 0; i < addCount; i++) {
                    if (i == (addCount / 2) + 1) {
                        question.append("\n");
                    }
                    if(i > 0) {
                        question.append(" + ");
                    }
                    correctAnswer += a;
                    question.append(a);
                }

                question = question.append(" = ?");
                int[] wrongAnswerSet1 = new int[2];
                wrongAnswerSet1[0] = correctAnswer;
                int minWrongAnswer = (int) (correctAnswer * 0.2f);
                int maxWrongAnswer = (int) (correctAnswer * 1.5);
                wrongAnswerSet1[1] = RandomUtils.randomExcluding(new int[]{correctAnswer}, minWrongAnswer, maxWrongAnswer);

                int[] wrongAnswerSet2 = new int[3];
                wrongAnswerSet2[0] = correctAnswer;
                wrongAnswerSet2[1] = wrongAnswerSet1[1];
                wrongAnswerSet2[2] = RandomUtils.randomExcluding(wrongAnswerSet1, minWrongAnswer, maxWrongAnswer);

                int wrongAnswer3 = RandomUtils.randomExcluding(wrongAnswerSet2, minWrongAnswer, maxWrongAnswer);

                String answer = String.valueOf(correctAnswer);
                return new StringKeyEntry(question.toString(), 0, answer, new String[]{String.valueOf(correctAnswer), String.valueOf(wrongAnswerSet1[1]), String.valueOf(wrongAnswerSet2[2]), String.valueOf(wrongAnswer3)});
            }

            case 3: {
                // Here a is the term count and every term is 10, so an a of 6 gives 60, with
                // distractors drawn between 12 and 90.
                int a = RandomUtils.randomInt(5, 7);
                StringBuilder question = new StringBuilder();
                int correctAnswer = 0;
                for(int i = 0; i < a; i++) {
                    if (i == (a / 2) + 1) {
                        question.append("\n");
                    }
                    if(i > 0) {
                        question.append(" + ");

                    }
                    correctAnswer += 10;
                    question.append(10);
                }

                question = question.append(" = ?");
                int[] wrongAnswerSet1 = new int[2];
                wrongAnswerSet1[0] = correctAnswer;
                int minWrongAnswer = (int) (correctAnswer * 0.2f);
                int maxWrongAnswer = (int) (correctAnswer * 1.5);
                wrongAnswerSet1[1] = RandomUtils.randomExcluding(new int[]{correctAnswer}, minWrongAnswer, maxWrongAnswer);

                int[] wrongAnswerSet2 = new int[3];
                wrongAnswerSet2[0] = correctAnswer;
                wrongAnswerSet2[1] = wrongAnswerSet1[1];
                wrongAnswerSet2[2] = RandomUtils.randomExcluding(wrongAnswerSet1, minWrongAnswer, maxWrongAnswer);

                int wrongAnswer3 = RandomUtils.randomExcluding(wrongAnswerSet2, minWrongAnswer, maxWrongAnswer);

                String answer = String.valueOf(correctAnswer);
                return new StringKeyEntry(question.toString(), 0, answer, new String[]{String.valueOf(correctAnswer), String.valueOf(wrongAnswerSet1[1]), String.valueOf(wrongAnswerSet2[2]), String.valueOf(wrongAnswer3)});
            }

            case 4: {
                int a = RandomUtils.randomInt(5, 7);
                int addCount = RandomUtils.randomInt(6,8);

                // alternating "- a" and "+ a" terms, so the result is always a or 0
                StringBuilder question = new StringBuilder();
                // The first term counts as positive; each odd index subtracts a and each even
                // index adds it back. With a of 5, addCount 6 gives 5 - 5 + 5 - 5 + 5 - 5 = 0, and
                // addCount 7 gives 5.
                int correctAnswer = a;
                for(int i = 0; i < addCount; i++) {
                    if (i == (addCount / 2) + 1) {
                        question.append("\n");
                    }
                    if(i > 0) {
                        if(i % 2 == 0) {
                            question.append(" + ");
                            correctAnswer += a;

                        } else {
                            question.append(" - ");
                            correctAnswer -= a;
                        }
                    }
                    question.append(a);
                }

                question = question.append(" = ?");
                // The first distractor is whichever of a and 0 is not the answer, and the second
                // is -a, so both possible results always appear among the options.
                int wrongAnswerSet1 = correctAnswer == 0 ? a : 0;

                int[] wrongAnswerSet2 = new int[3];
                wrongAnswerSet2[0] = correctAnswer;
                wrongAnswerSet2[1] = wrongAnswerSet1;
                wrongAnswerSet2[2] = a * -1;

                // The last distractor passes the three options so far as its exclusion array, with
                // 0 and 10 as bounds.
                int wrongAnswer3 = RandomUtils.randomExcluding(wrongAnswerSet2, 0, 10);

                String answer = String.valueOf(correctAnswer);
                // Option 2 is built from a * -1 directly, the same value stored in
                // wrongAnswerSet2[2].
                return new StringKeyEntry(question.toString(), 0, answer, new String[]{String.valueOf(correctAnswer), String.valueOf(wrongAnswerSet1), String.valueOf(a * -1), String.valueOf(wrongAnswer3)});
            }

            case 5: {

                // Level 5 repeats level 4 with a base drawn with bounds 7 and 9 and a term count
                // drawn with bounds 8 and 11; with a of 8, nine terms end at 8 and ten terms end
                // at 0.
                int a = RandomUtils.randomInt(7, 9);
                int addCount = RandomUtils.randomInt(8,11);

                StringBuilder question = new StringBuilder();
                int correctAnswer = a;
                for(int i = 0; i < addCount; i++) {
                    if (i == (addCount / 2) + 1) {
                        question.append("\n");
                    }
                    if(i > 0) {
                        if(i % 2 == 0) {
                            question.append(" + ");
                            correctAnswer += a;

                        } else {
                            question.append(" - ");
                            correctAnswer -= a;
                        }
                    }
                    question.append(a);
                }

                question = question.append(" = ?");
                // The same either-or rule as level 4: the answer is a or 0, and this holds the
                // other one.
                int wrongAnswerSet1 = correctAnswer == 0 ? a : 0;

                int[] wrongAnswerSet2 = new int[3];
                wrongAnswerSet2[0] = correctAnswer;
                wrongAnswerSet2[1] = wrongAnswerSet1;
                wrongAnswerSet2[2] = a * -1;

                int wrongAnswer3 = RandomUtils.randomExcluding(wrongAnswerSet2, 0, 10);

                String answer = String.valueOf(correctAnswer);
                return new StringKeyEntry(question.toString(), 0, answer, new String[]{String.valueOf(correctAnswer), String.valueOf(wrongAnswerSet1), String.valueOf(a * -1), String.valueOf(wrongAnswer3)});
            }

            case 6:
            default: {
                // Level 6 and any unlisted level, including zero or negative ones, get a fresh
                // level-1 style sum.
                return SumSeriesGenerator.createSumBlank();
            }
        }
    }

    @Override
    public final void reset() {}

    @Override
    public final boolean isLocalized() {
        // Reports the shared FontUtils.isRtl flag.
        return FontUtils.isRtl;
    }

    /**
     * Static form of the level 1 question: a base drawn with bounds 2 and 4 repeated addCount
     * times. For example, 2 five times gives 10, with distractors drawn between (int) 2.0 = 2 and
     * (int) 15.0 = 15.
     */
    public static StringKeyEntry createSumBlank() {
        int a = RandomUtils.randomInt(2, 4);
        int addCount = RandomUtils.randomInt(4,6);

        StringBuilder question = new StringBuilder();
        int correctAnswer = 0;
        for(int i = 0; i < addCount; i++) {
            if (i == (addCount / 2) + 1) {
                question.append("\n");
            }
            if(i > 0) {
                question.append(" + ");
            }
            correctAnswer += a;
            question.append(a);
        }

        question = question.append(" = ?");
        int[] wrongAnswerSet1 = new int[2];
        wrongAnswerSet1[0] = correctAnswer;
        int minWrongAnswer = (int) (correctAnswer * 0.2f);
        int maxWrongAnswer = (int) (correctAnswer * 1.5);
        wrongAnswerSet1[1] = RandomUtils.randomExcluding(new int[]{correctAnswer}, minWrongAnswer, maxWrongAnswer);

        int[] wrongAnswerSet2 = new int[3];
        wrongAnswerSet2[0] = correctAnswer;
        wrongAnswerSet2[1] = wrongAnswerSet1[1];
        wrongAnswerSet2[2] = RandomUtils.randomExcluding(wrongAnswerSet1, minWrongAnswer, maxWrongAnswer);

        // The exclusion array now holds the answer and both earlier distractors.
        int wrongAnswer3 = RandomUtils.randomExcluding(wrongAnswerSet2, minWrongAnswer, maxWrongAnswer);

        String answer = String.valueOf(correctAnswer);
        return new StringKeyEntry(question.toString(), 0, answer, new String[]{String.valueOf(correctAnswer), String.valueOf(wrongAnswerSet1[1]), String.valueOf(wrongAnswerSet2[2]), String.valueOf(wrongAnswer3)});
    }

}
