/*
 * Supplies counting questions that all use the same prompt string and show one image, passed as
 * both picture arguments. Each question offers six numeric labels, and the correct count is always
 * among them. The level picks the image set: level 2 chooses between two images answered 8 or 9,
 * and level 3 among three images answered 11, 12 or 13. Level 1 and any other level use
 * createRandomRound.
 */
package app.levels4;

import app.game.levels.QuestionSource;
import core.model.StringKeyEntry;
import net.selvovex.smarter.R;
import app.ui.util.RandomUtils;
import app.ui.util.StringResources;

public final class ColorImageRoundProvider implements QuestionSource {

    @Override
    public StringKeyEntry getQuestion(int level) {
        // Levels outside 1 to 3, including zero and negative values, take the default branch and
        // get the same kind of question as level 1.
        switch (level) {
            case 1:
                return createRandomRound();
            case 2:
                if (RandomUtils.random.nextBoolean()) {
                    // Both level-2 answers, 8 and 9, lie inside the labels 6 to 11.
                    return new StringKeyEntry(StringResources.getString(R.string.question_number_round_text), R.drawable.e_number_0_dark, R.drawable.e_number_0_dark, "8", new String[]{"6","7","8","9","10","11"});
                } else {
                    return new StringKeyEntry(StringResources.getString(R.string.question_number_round_text), R.drawable.e_number_1_dark, R.drawable.e_number_1_dark, "9", new String[]{"6","7","8","9","10","11"});
                }
            case 3:
                // Only results 0 and 1 are tested. Any other value from randomUpTo falls to the
                // last branch, which is answered 13.
                int tmp3 = RandomUtils.randomUpTo(2);
                if (tmp3 == 0) {
                    // The answers 11, 12 and 13 all lie inside the labels 10 to 15.
                    return new StringKeyEntry(StringResources.getString(R.string.question_number_round_text), R.drawable.count_11, R.drawable.count_11, "11", new String[]{"10","11","12","13","14","15"});
                } else if (tmp3 == 1) {
                    return new StringKeyEntry(StringResources.getString(R.string.question_number_round_text), R.drawable.count_12, R.drawable.count_12, "12", new String[]{"10","11","12","13","14","15"});
                } else {
                    return new StringKeyEntry(StringResources.getString(R.string.question_number_round_text), R.drawable.count_13, R.drawable.count_13, "13", new String[]{"10","11","12","13","14","15"});
                }
            default:
                return createRandomRound();
        }
    }

    @Override
    public boolean isLocalized() {
        return false;
    }

    /**
     * Holds no state, so there is nothing to clear between games.
     */
    @Override
    public void reset() {
    }

    /**
     * A coin flip chooses between two images answered 5 and 6. Both answers sit inside the fixed
     * labels 3 to 8, so the correct label is always offered.
     */
    public static StringKeyEntry createRandomRound() {
        String question = StringResources.getString(R.string.question_number_round_text);
        String answer;
        int id;
        if (RandomUtils.random.nextBoolean()) {
            answer = "5";
            id = R.drawable.e_button_5_dark;
        } else {
            answer = "6";
            id = R.drawable.e_button_6_dark;
        }
        String[] optionLabels = new String[]{"3", "4", "5", "6", "7", "8"};
        return new StringKeyEntry(question, id, id, answer, optionLabels);
    }
}
