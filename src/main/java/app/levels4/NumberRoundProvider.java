/*
 * Supplies counting questions that show one picture and offer six consecutive numeric labels, with
 * the correct count always among them. Level 2 chooses among three pictures answered 16, 17 or 18,
 * and level 3 among three answered 17, 18 or 19. Level 1 and any other level use
 * createRandomRound, answered 14 or 15.
 */
package app.levels4;

import app.game.levels.QuestionSource;
import core.model.StringKeyEntry;
import net.selvovex.smarter.R;
import app.ui.util.RandomUtils;
import app.ui.util.StringResources;

public final class NumberRoundProvider implements QuestionSource {


    @Override
    public StringKeyEntry getQuestion(int level) {
        String id = "";
        int x;
        int imageId;
        switch (level) {
            case 1:
                return createRandomRound();
            case 2:
                // Only results 0 and 1 are tested. Any other value falls to the last branch, which
                // is answered 18.
                int tmp1 = RandomUtils.randomUpTo(2);
                if (tmp1 == 0) {
                    imageId = 2131165524;
                    x = 16;
                } else if (tmp1 == 1) {
                    imageId = 2131165525;
                    x = 17;
                } else {
                    imageId = 2131165527;
                    x = 18;
                }
                // The answer string is built from x, so it always matches a label: 16, 17 and 18
                // all lie within 15 to 20.
                id = "" + x;
                return new StringKeyEntry(StringResources.getString(R.string.question_number_round_text), imageId, imageId, id, new String[]{"15", "16", "17", "18", "19", "20"});
            case 3:
                int tmp3 = RandomUtils.randomUpTo(2);
                if (tmp3 == 0) {
                    imageId = 2131165526;
                    x = 17;
                } else if (tmp3 == 1) {
                    imageId = 2131165528;
                    x = 18;
                } else {
                    imageId = 2131165529;
                    x = 19;
                }
                id = "" + x;
                // The level-3 answers 17 to 19 lie within the labels 16 to 21.
                return new StringKeyEntry(StringResources.getString(R.string.question_number_round_text), imageId, imageId, id, new String[]{"16", "17", "18", "19", "20", "21"});
            default:
                return createRandomRound();
        }
    }

    @Override
    public boolean isLocalized() {
        return false;
    }

    /**
     * Holds no state, so there is nothing to clear.
     */
    @Override
    public void reset() {
    }

    /**
     * A coin flip gives the answer 14 or 15, and both lie within the labels 12 to 17.
     */
    public static StringKeyEntry createRandomRound() {
        int x;
        int imageId;
        String id = "";
        String question = StringResources.getString(R.string.question_number_round_text);
        if (RandomUtils.random.nextBoolean()) {
            imageId = 2131165522;
            x = 14;
        } else {
            imageId = 2131165523;
            x = 15;
        }
        id = "" + x;
        return new StringKeyEntry(question, imageId, imageId, id, new String[]{"12", "13", "14", "15", "16", "17"});
    }
}
