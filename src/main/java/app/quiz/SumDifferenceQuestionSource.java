/*
 * Builds questions that show a title and ask for the true equation among four formatted ones. The
 * true equation is formatted from fresh random operands and placed as the answer and as option 0.
 * Each of the three distractors uses its own fresh operands with a result off by a fixed amount,
 * so its equation is false. Levels 1, 2 and any unlisted level give small addition, levels 3 to 5
 * use larger operands and then subtraction, and levels 6 and 7 mix the two. The title and the RTL
 * flag are read once, in the constructor.
 */
package app.quiz;

import app.game.levels.QuestionSource;
import formatting.EquationFormatter;
import app.ui.util.FontUtils;
import app.ui.util.RandomUtils;
import app.ui.util.StringResources;
import core.model.StringKeyEntry;

public final class SumDifferenceQuestionSource implements QuestionSource {
    /**
     * Copy of FontUtils.isRtl taken at construction and returned by isLocalized.
     */
    public final boolean enabled;
    /**
     * Prompt text shown with every question, loaded from a string resource.
     */
    public final String title;

    @Override
    public void reset() {
    }

    /**
     * The font flag is captured once here, so a change to FontUtils.isRtl after construction
     * does not affect this instance.
     */
    public SumDifferenceQuestionSource() {
        this.enabled = FontUtils.isRtl;
        this.title = StringResources.getString(2131821773);
    }

    public StringKeyEntry createAdditionQuestion() {
        // Operands are randomInt(6) + 2 and randomInt(7) + 2. The distractors show sums off by +1,
        // -1 and +2, for example operands 3 and 5 formatted with the result 9 instead of 8.
        int left = RandomUtils.randomInt(6) + 2;
        int right = RandomUtils.randomInt(7) + 2;
        int sum = left + right;
        int left1 = RandomUtils.randomInt(6) + 2;
        int right1 = RandomUtils.randomInt(7) + 2;
        int left2 = RandomUtils.randomInt(6) + 2;
        int right2 = RandomUtils.randomInt(7) + 2;
        int left3 = RandomUtils.randomInt(6) + 2;
        int right3 = RandomUtils.randomInt(7) + 2;
        String addition = EquationFormatter.format(left, right, sum, " + ", " = ");
        // addition and addition2 are built from the same arguments, one for the answer field and
        // one for option 0.
        String addition2 = EquationFormatter.format(left, right, sum, " + ", " = ");
        return new StringKeyEntry(this.title, 0, addition, new String[]{addition2, EquationFormatter.format(left1, right1, left1 + right1 + 1, " + ", " = "), EquationFormatter.format(left2, right2, left2 + right2 - 1, " + ", " = "), EquationFormatter.format(left3, right3, left3 + right3 + 2, " + ", " = ")});
    }

    @Override
    public StringKeyEntry getQuestion(final int level) {
        switch (level) {
            case 1:
            case 2:
                return createAdditionQuestion();
            case 3:
            case 4: {
                // Levels 3 and 4 use operands of randomInt(10) + 20 with the same +1, -1 and +2
                // offsets.
                int left = RandomUtils.randomInt(10) + 20;
                int right = RandomUtils.randomInt(10) + 20;
                int sum = left + right;
                int left1 = RandomUtils.randomInt(10) + 20;
                int right1 = RandomUtils.randomInt(10) + 20;
                int left2 = RandomUtils.randomInt(10) + 20;
                int right2 = RandomUtils.randomInt(10) + 20;
                int left3 = RandomUtils.randomInt(10) + 20;
                int right3 = RandomUtils.randomInt(10) + 20;
                String addition = EquationFormatter.format(left, right, sum, " + ", " = ");
                String addition2 = EquationFormatter.format(left, right, sum, " + ", " = ");
                return new StringKeyEntry(this.title, 0, addition, new String[]{addition2, EquationFormatter.format(left1, right1, left1 + right1 + 1, " + ", " = "), EquationFormatter.format(left2, right2, left2 + right2 - 1, " + ", " = "), EquationFormatter.format(left3, right3, left3 + right3 + 2, " + ", " = ")});
            }
            case 5: {
                // Level 5 subtracts, with left from randomInt(10) + 50 and right from
                // randomInt(10) + 10, for example 55 - 12 = 43. The distractors are off by +10,
                // -10 and +1.
                int left = RandomUtils.randomInt(10) + 50;
                int right = RandomUtils.randomInt(10) + 10;
                int difference = left - right;
                int left1 = RandomUtils.randomInt(10) + 50;
                int right1 = RandomUtils.randomInt(10) + 10;
                int left2 = RandomUtils.randomInt(10) + 50;
                int right2 = RandomUtils.randomInt(10) + 10;
                int left3 = RandomUtils.randomInt(10) + 50;
                int right3 = RandomUtils.randomInt(10) + 10;
                String subtraction = EquationFormatter.format(left, right, difference, " - ", " = ");
                String subtraction2 = EquationFormatter.format(left, right, difference, " - ", " = ");
                return new StringKeyEntry(this.title, 0, subtraction, new String[]{subtraction2, EquationFormatter.format(left1, right1, left1 - right1 + 10, " - ", " = "), EquationFormatter.format(left2, right2, left2 - right2 - 10, " - ", " = "), EquationFormatter.format(left3, right3, left3 - right3 + 1, " - ", " = ")});
            }
            case 6:
            case 7: {
                // A coin flip picks subtraction or addition for the true equation. The distractors
                // then use either the other operator or the same one with a wrong result.
                boolean nextBoolean = RandomUtils.random.nextBoolean();
                if (nextBoolean) {
                    int left = RandomUtils.randomInt(10) + 50;
                    int right = RandomUtils.randomInt(10) + 10;
                    int difference = left - right;
                    int left1 = RandomUtils.randomInt(10) + 50;
                    int right1 = RandomUtils.randomInt(10) + 10;
                    int left2 = RandomUtils.randomInt(10) + 50;
                    int right2 = RandomUtils.randomInt(10) + 10;
                    int left3 = RandomUtils.randomInt(10) + 50;
                    int right3 = RandomUtils.randomInt(10) + 10;
                    String subtraction3 = EquationFormatter.format(left, right, difference, " - ", " = ");
                    String subtraction4 = EquationFormatter.format(left, right, difference, " - ", " = ");
                    // For example, for 55 - 12 = 43, option 1 might be 52 + 14 shown with the
                    // result 76, a sum off by 10.
                    return new StringKeyEntry(this.title, 0, subtraction3, new String[]{subtraction4, EquationFormatter.format(left1, right1, left1 + right1 + 10, " + ", " = "), EquationFormatter.format(left2, right2, left2 - right2 - 10, " - ", " = "), EquationFormatter.format(left3, right3, left3 + right3 + 10, " + ", " = ")});
                }
                int left = RandomUtils.randomInt(10) + 50;
                int right = RandomUtils.randomInt(10) + 10;
                int sum = left + right;
                int left1 = RandomUtils.randomInt(10) + 50;
                int right1 = RandomUtils.randomInt(10) + 10;
                int left2 = RandomUtils.randomInt(10) + 50;
                int right2 = RandomUtils.randomInt(10) + 10;
                int left3 = RandomUtils.randomInt(10) + 50;
                int right3 = RandomUtils.randomInt(10) + 10;
                String addition3 = EquationFormatter.format(left, right, sum, " + ", " = ");
                String addition4 = EquationFormatter.format(left, right, sum, " + ", " = ");
                // In the addition branch, two distractors are subtractions off by +10 and one is
                // an addition off by -10.
                return new StringKeyEntry(this.title, 0, addition3, new String[]{addition4, EquationFormatter.format(left1, right1, left1 - right1 + 10, " - ", " = "), EquationFormatter.format(left2, right2, left2 + right2 - 10, " + ", " = "), EquationFormatter.format(left3, right3, left3 - right3 + 10, " - ", " = ")});
            }
            default:
                // Level 0, negative levels and any level above 7 fall back to the small-number
                // addition question.
                return createAdditionQuestion();
        }
    }

    @Override
    public boolean isLocalized() {
        return this.enabled;
    }
}
