/*
 * Builds multiple-choice arithmetic questions of the form start ± (c x d) ± (c x d) = ?, computing
 * the answer alongside the text. getQuestion chooses the operator pattern by level. Level 1 and
 * every unlisted level use generateQuestion, which uses only plus. Level 2 uses two minuses, and
 * levels 3 to 5 pick plus or minus for each step at random. Each branch then draws three
 * distractors, passing the answer and the earlier distractors as exclusions, strips spaces when
 * compactText is set, and returns the text, the answer and four options with the answer first.
 */
package app.quiz;

import app.game.levels.QuestionSource;
import app.ui.util.FontUtils;
import app.ui.util.RandomUtils;
import core.model.StringKeyEntry;

public final class MixedArithmeticGenerator implements QuestionSource {

    /**
     * Read once when the generator is created, so a later change to FontUtils.isRtl does not
     * affect text from this instance.
     */
    public final boolean compactText = FontUtils.isRtl;

    @Override
    public final StringKeyEntry getQuestion(int level) {
        // Cases 3, 4 and 5 run identical code, so those levels differ only through randomness.
        switch (level) {
            case 1:
                return generateQuestion();
            case 2: {
                // Here the start is random, while cases 3 to 5 fix it at 2.
                int h0 = RandomUtils.randomInt(2, 6);
                int a = h0;
                StringBuilder sb = new StringBuilder();
                sb.append(h0);
                int subSteps = 2;
                for (int i = 0; i < subSteps; i++) {
                    if (i == subSteps) sb.append("\n");
                    int c = RandomUtils.randomInt(1, 4);
                    int d = RandomUtils.randomInt(2, 5);
                    sb.append(" - (");
                    // Each product is applied to the running value as a whole, matching the
                    // parentheses in the text. For example, 4 - (3 x 4) - (2 x 2) gives 4 - 12 - 4
                    // = -12.
                    a = a - (c * d);
                    sb.append(c).append(" x ").append(d).append(")");
                }
                sb.append(" = ?");
                int v1, v2, v3;
                // Answers below 5, negative ones included, take distractors from the fixed range 0
                // to 10. Larger answers use a range scaled to the answer, as traced in
                // generateQuestion.
                if (a < 5) {
                    v1 = RandomUtils.randomIntExcluding(new int[]{a}, 0, 10);
                    v2 = RandomUtils.randomIntExcluding(new int[]{a, v1}, 0, 10);
                    v3 = RandomUtils.randomIntExcluding(new int[]{a, v1, v2}, 0, 10);
                } else {
                    int min = (int) (a * 0.2f), max = (int) (a * 1.5);
                    v1 = RandomUtils.randomIntExcluding(new int[]{a}, min, max);
                    v2 = RandomUtils.randomIntExcluding(new int[]{a, v1}, min, max);
                    v3 = RandomUtils.randomIntExcluding(new int[]{a, v1, v2}, min, max);
                }
                // A negative answer would stand out among non-negative choices, so each
                // distractor's sign is flipped at random unless that would make it equal the answer.
                if (a < 0) {
                    if (RandomUtils.random.nextBoolean() && v1 != -a) v1 *= -1;
                    if (RandomUtils.random.nextBoolean() && v2 != -a) v2 *= -1;
                    if (RandomUtils.random.nextBoolean() && v3 != -a) v3 *= -1;
                }
                String qText = sb.toString();
                if (compactText) qText = qText.replaceAll(" ", "");
                // The answer string serves both as the key and as the first of the four options.
                return new StringKeyEntry(qText, 0, String.valueOf(a), new String[]{String.valueOf(a), String.valueOf(v1), String.valueOf(v2), String.valueOf(v3)});
            }
            case 3: {
                // A fixed start of 2 means the result depends only on the two random steps.
                int h0 = 2;
                int a = h0;
                StringBuilder sb = new StringBuilder();
                sb.append(h0);
                int subSteps = 2;
                for (int i = 0; i < subSteps; i++) {
                    int c = RandomUtils.randomInt(1, 4);
                    int d = RandomUtils.randomInt(2, 5);
                    // Each step flips its own coin, so one question can mix signs. For example, 2
                    // + (3 x 2) - (1 x 4) gives 4.
                    boolean isPlus = RandomUtils.random.nextBoolean();
                    if (isPlus) {
                        sb.append(" + (");
                        a = a + (c * d); // Önce çarpma işlemi
                    } else {
                        sb.append(" - (");
                        a = a - (c * d); // Önce çarpma işlemi
                    }
                    sb.append(c).append(" x ").append(d).append(")");
                }
                sb.append(" = ?");
                int v1, v2, v3;
                if (a < 5) {
                    v1 = RandomUtils.randomIntExcluding(new int[]{a}, 0, 10);
                    v2 = RandomUtils.randomIntExcluding(new int[]{a, v1}, 0, 10);
                    v3 = RandomUtils.randomIntExcluding(new int[]{a, v1, v2}, 0, 10);
                } else {
                    int min = (int) (a * 0.2f), max = (int) (a * 1.5);
                    v1 = RandomUtils.randomIntExcluding(new int[]{a}, min, max);
                    v2 = RandomUtils.randomIntExcluding(new int[]{a, v1}, min, max);
                    v3 = RandomUtils.randomIntExcluding(new int[]{a, v1, v2}, min, max);
                }
                // This is reached only when minus steps outweigh the start. For example, 2 - (3 x
                // 4) - (2 x 3) gives -16, whose distractors come from 0 to 10 and may then turn
                // negative.
                if (a < 0) {
                    if (RandomUtils.random.nextBoolean() && v1 != -a) v1 *= -1;
                    if (RandomUtils.random.nextBoolean() && v2 != -a) v2 *= -1;
                    if (RandomUtils.random.nextBoolean() && v3 != -a) v3 *= -1;
                }
                String qText = sb.toString();
                // Only the question text loses its spaces; the answer and option strings never
                // contain any.
                if (compactText) qText = qText.replaceAll(" ", "");
                return new StringKeyEntry(qText, 0, String.valueOf(a), new String[]{String.valueOf(a), String.valueOf(v1), String.valueOf(v2), String.valueOf(v3)});
            }
            // This case is the same code as case 3.
            case 4: {
                int h0 = 2;
                int a = h0;
                StringBuilder sb = new StringBuilder();
                sb.append(h0);
                int subSteps = 2;
                for (int i = 0; i < subSteps; i++) {
                    int c = RandomUtils.randomInt(1, 4);
                    int d = RandomUtils.randomInt(2, 5);
                    boolean isPlus = RandomUtils.random.nextBoolean();
                    if (isPlus) {
                        sb.append(" + (");
                        a = a + (c * d); // Önce çarpma işlemi
                    } else {
                        sb.append(" - (");
                        a = a - (c * d); // Önce çarpma işlemi
                    }
                    sb.append(c).append(" x ").append(d).append(")");
                }
                sb.append(" = ?");
                int v1, v2, v3;
                if (a < 5) {
                    v1 = RandomUtils.randomIntExcluding(new int[]{a}, 0, 10);
                    v2 = RandomUtils.randomIntExcluding(new int[]{a, v1}, 0, 10);
                    v3 = RandomUtils.randomIntExcluding(new int[]{a, v1, v2}, 0, 10);
                } else {
                    int min = (int) (a * 0.2f), max = (int) (a * 1.5);
                    v1 = RandomUtils.randomIntExcluding(new int[]{a}, min, max);
                    v2 = RandomUtils.randomIntExcluding(new int[]{a, v1}, min, max);
                    v3 = RandomUtils.randomIntExcluding(new int[]{a, v1, v2}, min, max);
                }
                if (a < 0) {
                    if (RandomUtils.random.nextBoolean() && v1 != -a) v1 *= -1;
                    if (RandomUtils.random.nextBoolean() && v2 != -a) v2 *= -1;
                    if (RandomUtils.random.nextBoolean() && v3 != -a) v3 *= -1;
                }
                String qText = sb.toString();
                if (compactText) qText = qText.replaceAll(" ", "");
                return new StringKeyEntry(qText, 0, String.valueOf(a), new String[]{String.valueOf(a), String.valueOf(v1), String.valueOf(v2), String.valueOf(v3)});
            }
            // This case is the same code as case 3.
            case 5: {
                int h0 = 2;
                int a = h0;
                StringBuilder sb = new StringBuilder();
                sb.append(h0);
                int subSteps = 2;
                for (int i = 0; i < subSteps; i++) {
                    int c = RandomUtils.randomInt(1, 4);
                    int d = RandomUtils.randomInt(2, 5);
                    boolean isPlus = RandomUtils.random.nextBoolean();
                    if (isPlus) {
                        sb.append(" + (");
                        a = a + (c * d); // Önce çarpma işlemi
                    } else {
                        sb.append(" - (");
                        a = a - (c * d); // Önce çarpma işlemi
                    }
                    sb.append(c).append(" x ").append(d).append(")");
                }
                sb.append(" = ?");
                int v1, v2, v3;
                if (a < 5) {
                    v1 = RandomUtils.randomIntExcluding(new int[]{a}, 0, 10);
                    v2 = RandomUtils.randomIntExcluding(new int[]{a, v1}, 0, 10);
                    v3 = RandomUtils.randomIntExcluding(new int[]{a, v1, v2}, 0, 10);
                } else {
                    int min = (int) (a * 0.2f), max = (int) (a * 1.5);
                    v1 = RandomUtils.randomIntExcluding(new int[]{a}, min, max);
                    v2 = RandomUtils.randomIntExcluding(new int[]{a, v1}, min, max);
                    v3 = RandomUtils.randomIntExcluding(new int[]{a, v1, v2}, min, max);
                }
                if (a < 0) {
                    if (RandomUtils.random.nextBoolean() && v1 != -a) v1 *= -1;
                    if (RandomUtils.random.nextBoolean() && v2 != -a) v2 *= -1;
                    if (RandomUtils.random.nextBoolean() && v3 != -a) v3 *= -1;
                }
                String qText = sb.toString();
                if (compactText) qText = qText.replaceAll(" ", "");
                return new StringKeyEntry(qText, 0, String.valueOf(a), new String[]{String.valueOf(a), String.valueOf(v1), String.valueOf(v2), String.valueOf(v3)});
            }
            // Every level outside 1 to 5, including 0 and negatives, gets the all-plus question
            // that level 1 uses.
            default:
                return generateQuestion();
        }
    }

    @Override
    public final boolean isLocalized() {

        // The flag is read at call time, so it can differ from compactText if FontUtils.isRtl
        // changed after this instance was created.
        return FontUtils.isRtl;
    }

    @Override
    public final void reset() {
    }

    /**
     * The all-plus variant behind level 1 and unlisted levels. It uses a random start and adds two
     * products, so the answer grows with each step.
     */
    public final StringKeyEntry generateQuestion() {

        int h0 = RandomUtils.randomInt(2, 6);
        int a = h0;
        StringBuilder sb = new StringBuilder();
        sb.append(h0);
        int subSteps = 2;
        for (int i = 0; i < subSteps; i++) {
            int c = RandomUtils.randomInt(1, 4), d = RandomUtils.randomInt(2, 5);
            sb.append(" + (").append(c).append(" x ").append(d).append(")");
            a += c * d;
        }
        sb.append(" = ?");
        int v1, v2, v3;
        if (a < 5) {
            v1 = RandomUtils.randomIntExcluding(new int[]{a}, 0, 10);
            v2 = RandomUtils.randomIntExcluding(new int[]{a, v1}, 0, 10);
            v3 = RandomUtils.randomIntExcluding(new int[]{a, v1, v2}, 0, 10);
        } else {
            // Worked case: 3 + (2 x 4) + (1 x 3) gives a = 14. Then min = (int) 2.8 = 2 and max =
            // (int) 21.0 = 21, both truncated toward zero.
            int min = (int) (a * 0.2f), max = (int) (a * 1.5);
            v1 = RandomUtils.randomIntExcluding(new int[]{a}, min, max);
            v2 = RandomUtils.randomIntExcluding(new int[]{a, v1}, min, max);
            v3 = RandomUtils.randomIntExcluding(new int[]{a, v1, v2}, min, max);
        }

        String qText = sb.toString();
        // Every space is removed, so 3 + (2 x 4) + (1 x 3) = ? becomes 3+(2x4)+(1x3)=?.
        if (compactText) qText = qText.replaceAll(" ", "");

        return new StringKeyEntry(qText, 0, String.valueOf(a), new String[]{String.valueOf(a), String.valueOf(v1), String.valueOf(v2), String.valueOf(v3)});
    }
}
