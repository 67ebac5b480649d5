/*
 * Builds four-option subtraction and mixed plus/minus questions for levels 1..5, and returns null
 * for any other level. Each level draws its terms, computes the signed answer, and then picks
 * three wrong options from a window based on the answer's magnitude, passing the values already
 * taken to each randomDistinctValue call. When the answer is negative, each wrong option is
 * negated on a coin flip from the shared RandomUtils.random, so the signs come out mixed. The
 * answer is stored as the third argument and as option 0.
 */
package app.quiz;

import app.game.levels.QuestionSource;
import app.ui.util.FontUtils;
import app.ui.util.RandomUtils;
import core.model.StringKeyEntry;
import java.util.Random;

public final class MixedOperationQuestionSource implements QuestionSource {

    @Override
    public void reset() {
    }

    @Override
    public StringKeyEntry getQuestion(final int level) {
        switch (level) {
            case 1: {
                int minuend = RandomUtils.randomInRange(500, 800);
                // subtrahend is the minuend less a draw from randomInRange(100, 300), so the
                // answer equals that draw: for example, 650 - 450 = 200.
                int subtrahend = minuend - RandomUtils.randomInRange(100, 300);
                int answer = minuend - subtrahend;
                // If the answer were 0, raising the minuend by 100 makes it 100, which keeps the
                // scaled window from collapsing to 0..0.
                if (answer == 0) {
                    minuend += 100;
                    answer = minuend - subtrahend;
                }
                // The window runs from 20% to 150% of the answer's magnitude, truncated to int: an
                // answer of 200 gives 40..300.
                int min = Math.abs((int) (0.2 * answer));
                int max = Math.abs((int) (answer * 1.5));
                // The absolute answer is the value excluded, because min and max are magnitudes;
                // signs are applied only afterwards.
                int wrong1 = RandomUtils.randomDistinctValue(new int[]{Math.abs(answer)}, min, max);
                int wrong2 = RandomUtils.randomDistinctValue(new int[]{Math.abs(answer), wrong1}, min, max);
                int wrong3 = RandomUtils.randomDistinctValue(new int[]{Math.abs(answer), wrong1, wrong2}, min, max);
                // Only a negative answer gets its options' signs flipped, so for a positive answer
                // the options stay as drawn.
                if (answer < 0) {
                    Random random = RandomUtils.random;
                    if (random.nextBoolean()) {
                        wrong1 *= -1;
                    }
                    if (random.nextBoolean()) {
                        wrong2 *= -1;
                    }
                    if (random.nextBoolean()) {
                        wrong3 *= -1;
                    }
                }
                // A wrong option must not repeat the correct answer
                if (answer == wrong1) {
                    // Only the first match is changed, and multiplying by -3 moves it off the
                    // answer: 150 becomes -450.
                    wrong1 *= -3;
                } else if (answer == wrong2) {
                    wrong2 *= -3;
                } else if (answer == wrong3) {
                    wrong3 *= -3;
                }
                return new StringKeyEntry(minuend + " - " + subtrahend + " = ?", 0, String.valueOf(answer), new String[]{String.valueOf(answer), String.valueOf(wrong1), String.valueOf(wrong2), String.valueOf(wrong3)});
            }
            case 2: {
                int first = RandomUtils.randomInRange(10, 50);
                int second = RandomUtils.randomInRange(20, 70);
                int third = RandomUtils.randomInRange(40, 70);
                // This answer can be negative: for example, 12 + 25 - 65 = -28.
                int answer = first + second - third;
                int wrong1;
                int wrong2;
                int wrong3;
                // For 1, -1 or 0 the scaled window collapses. An answer of 1 gives min 0 and max
                // 1, which is too few values to hold three options besides the answer.
                if (answer != 1 && answer != -1 && answer != 0) {
                    // For a negative answer the bounds are taken as magnitudes: -28 gives 5..42.
                    int min = Math.abs((int) (0.2 * answer));
                    int max = Math.abs((int) (answer * 1.5));
                    wrong1 = RandomUtils.randomDistinctValue(new int[]{Math.abs(answer)}, min, max);
                    wrong2 = RandomUtils.randomDistinctValue(new int[]{Math.abs(answer), wrong1}, min, max);
                    wrong3 = RandomUtils.randomDistinctValue(new int[]{Math.abs(answer), wrong1, wrong2}, min, max);
                } else {
                    // Results near zero take their wrong options from 0..10
                    wrong1 = RandomUtils.randomDistinctValue(new int[]{Math.abs(answer)}, 0, 10);
                    wrong2 = RandomUtils.randomDistinctValue(new int[]{Math.abs(answer), wrong1}, 0, 10);
                    wrong3 = RandomUtils.randomDistinctValue(new int[]{Math.abs(answer), wrong1, wrong2}, 0, 10);
                }
                if (answer < 0) {
                    Random random = RandomUtils.random;
                    if (random.nextBoolean()) {
                        wrong2 *= -1;
                    }
                    if (random.nextBoolean()) {
                        wrong3 *= -1;
                    }
                    if (random.nextBoolean()) {
                        wrong1 *= -1;
                    }
                }
                return new StringKeyEntry(first + " + " + second + " - " + third + " = ?", 0, String.valueOf(answer), new String[]{String.valueOf(answer), String.valueOf(wrong1), String.valueOf(wrong2), String.valueOf(wrong3)});
            }
            case 3: {
                int first = RandomUtils.randomInRange(100, 200);
                int second = RandomUtils.randomInRange(10, 40);
                int third = RandomUtils.randomInRange(10, 40);
                int fourth = RandomUtils.randomInRange(10, 40);
                // Level 3 takes first from 100..200, subtracts two terms of 10..40 and adds one:
                // for example, 150 - 30 + 20 - 35 = 105.
                int answer = first - second + third - fourth;
                int wrong1;
                int wrong2;
                int wrong3;
                // Unlike levels 4 and 5, this test is on the signed answer, so any answer below 5,
                // negative ones included, takes the 0..10 window.
                if (answer < 5) {
                    // Small results take their wrong options from 0..10
                    wrong1 = RandomUtils.randomDistinctValue(new int[]{Math.abs(answer)}, 0, 10);
                    wrong2 = RandomUtils.randomDistinctValue(new int[]{Math.abs(answer), wrong1}, 0, 10);
                    wrong3 = RandomUtils.randomDistinctValue(new int[]{Math.abs(answer), wrong1, wrong2}, 0, 10);
                } else {
                    // An answer of 105 gives a window of 21..157.
                    int min = Math.abs((int) (0.2 * answer));
                    int max = Math.abs((int) (answer * 1.5));
                    wrong1 = RandomUtils.randomDistinctValue(new int[]{Math.abs(answer)}, min, max);
                    wrong2 = RandomUtils.randomDistinctValue(new int[]{Math.abs(answer), wrong1}, min, max);
                    wrong3 = RandomUtils.randomDistinctValue(new int[]{Math.abs(answer), wrong1, wrong2}, min, max);
                }
                if (answer < 0) {
                    Random random = RandomUtils.random;
                    if (random.nextBoolean()) {
                        wrong2 *= -1;
                    }
                    if (random.nextBoolean()) {
                        wrong3 *= -1;
                    }
                    if (random.nextBoolean()) {
                        wrong1 *= -1;
                    }
                }
                return new StringKeyEntry(first + " - " + second + " + " + third + " - " + fourth + " = ?", 0, String.valueOf(answer), new String[]{String.valueOf(answer), String.valueOf(wrong1), String.valueOf(wrong2), String.valueOf(wrong3)});
            }
            case 4: {
                int first = RandomUtils.randomInRange(100, 200);
                int second = RandomUtils.randomInRange(140, 170);
                int third = RandomUtils.randomInRange(140, 170);
                int fourth = RandomUtils.randomInRange(140, 170);
                // The three terms of 140..170 can outweigh first, e.g. 120 - 170 + 140 - 160 =
                // -70, so only answers near zero take the 0..10 branch.
                int answer = first - second + third - fourth;
                int wrong1;
                int wrong2;
                int wrong3;
                // The test uses the magnitude, so answers from -4 to 4 use 0..10. Larger negative
                // answers such as -70 use the scaled window, here 14..105.
                if (Math.abs(answer) < 5) {
                    wrong1 = RandomUtils.randomDistinctValue(new int[]{Math.abs(answer)}, 0, 10);
                    wrong2 = RandomUtils.randomDistinctValue(new int[]{Math.abs(answer), wrong1}, 0, 10);
                    wrong3 = RandomUtils.randomDistinctValue(new int[]{Math.abs(answer), wrong1, wrong2}, 0, 10);
                } else {
                    int min = Math.abs((int) (0.2 * answer));
                    int max = Math.abs((int) (answer * 1.5));
                    wrong1 = RandomUtils.randomDistinctValue(new int[]{Math.abs(answer)}, min, max);
                    wrong2 = RandomUtils.randomDistinctValue(new int[]{Math.abs(answer), wrong1}, min, max);
                    wrong3 = RandomUtils.randomDistinctValue(new int[]{Math.abs(answer), wrong1, wrong2}, min, max);
                }
                // Each of the three options is then negated with a probability of about one half,
                // with the draws made in the order wrong2, wrong3, wrong1.
                if (answer < 0) {
                    Random random = RandomUtils.random;
                    if (random.nextBoolean()) {
                        wrong2 *= -1;
                    }
                    if (random.nextBoolean()) {
                        wrong3 *= -1;
                    }
                    if (random.nextBoolean()) {
                        wrong1 *= -1;
                    }
                }
                return new StringKeyEntry(first + " - " + second + " + " + third + " - " + fourth + " = ?", 0, String.valueOf(answer), new String[]{String.valueOf(answer), String.valueOf(wrong1), String.valueOf(wrong2), String.valueOf(wrong3)});
            }
            case 5: {
                int first = RandomUtils.randomInRange(200, 300);
                int second = RandomUtils.randomInRange(140, 170);
                int third = RandomUtils.randomInRange(120, 170);
                int fourth = RandomUtils.randomInRange(140, 170);
                // Level 5 raises first to 200..300 and lets third start at 120: for example, 250 -
                // 150 + 130 - 160 = 70.
                int answer = first - second + third - fourth;
                int wrong1;
                int wrong2;
                int wrong3;
                if (Math.abs(answer) < 5) {
                    wrong1 = RandomUtils.randomDistinctValue(new int[]{Math.abs(answer)}, 0, 10);
                    wrong2 = RandomUtils.randomDistinctValue(new int[]{Math.abs(answer), wrong1}, 0, 10);
                    wrong3 = RandomUtils.randomDistinctValue(new int[]{Math.abs(answer), wrong1, wrong2}, 0, 10);
                } else {
                    int min = Math.abs((int) (answer * 0.2));
                    // The upper bound here is twice the magnitude, wider than the factor of 1.5 in
                    // earlier levels: 70 gives 14..140.
                    int max = Math.abs(answer * 2);
                    wrong1 = RandomUtils.randomDistinctValue(new int[]{Math.abs(answer)}, min, max);
                    wrong2 = RandomUtils.randomDistinctValue(new int[]{Math.abs(answer), wrong1}, min, max);
                    wrong3 = RandomUtils.randomDistinctValue(new int[]{Math.abs(answer), wrong1, wrong2}, min, max);
                }
                if (answer < 0) {
                    Random random = RandomUtils.random;
                    if (random.nextBoolean()) {
                        wrong2 *= -1;
                    }
                    if (random.nextBoolean()) {
                        wrong3 *= -1;
                    }
                    if (random.nextBoolean()) {
                        wrong1 *= -1;
                    }
                }
                return new StringKeyEntry(first + " - " + second + " + " + third + " - " + fourth + " = ?", 0, String.valueOf(answer), new String[]{String.valueOf(answer), String.valueOf(wrong1), String.valueOf(wrong2), String.valueOf(wrong3)});
            }
            default:
                return null;
        }
    }

    @Override
    public boolean isLocalized() {
        // The flag is read on every call, so a later change to FontUtils.isRtl takes effect
        // without building a new source.
        return FontUtils.isRtl;
    }
}
