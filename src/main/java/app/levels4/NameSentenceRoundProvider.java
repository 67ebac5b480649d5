/*
 * Builds name-puzzle questions. It reads a sentence template from resources and replaces the
 * placeholder words John, Charlie, Andrew and Daniel with names also read from resources. The
 * names field is shuffled in place for each question, so its order carries over from one call to
 * the next, and the answer is whichever name lands first. Level 1 uses the first or third
 * sentence; every other level uses the second or fourth through createNameRound.
 */
package app.levels4;

import app.game.levels.QuestionSource;
import core.model.StringKeyEntry;
import net.selvovex.smarter.R;
import app.ui.util.RandomUtils;
import app.ui.util.StringResources;

import java.util.ArrayList;
import java.util.Collections;

public final class NameSentenceRoundProvider implements QuestionSource {

    /**
     * Holds five names. getQuestion and createNameRound shuffle this list in place, so its order
     * changes on each call.
     */
    public final ArrayList names;

    public NameSentenceRoundProvider() {
        names = new ArrayList(7);
        names.add(StringResources.getString(R.string.risky_spare_name));
        names.add(StringResources.getString(R.string.safe_spare_name));
        names.add(StringResources.getString(R.string.pivot_player_name));
        names.add(StringResources.getString(R.string.short_name));
        names.add(StringResources.getString(R.string.true_name));
    }

    @Override
    public StringKeyEntry getQuestion(int level) {
        ArrayList myCopy;
        String answer;
        String[] options;
        switch (level) {
            case 1:
                // myCopy is the names field itself, so this shuffle reorders the shared list.
                myCopy = names;
                Collections.shuffle(myCopy);
                String question1 = null;
                if (RandomUtils.random.nextBoolean()) {
                    question1 = StringResources.getString(R.string.first_sentence);
                    // replaceAll treats its first argument as a regular expression and its second
                    // as a replacement pattern, so every occurrence of each placeholder word is
                    // replaced. The replacements run in sequence, so a substituted name that
                    // contains a later placeholder word would be replaced again.
                    question1 = question1.replaceAll("John", (String) myCopy.get(0)).replaceAll("Charlie", (String) myCopy.get(1)).replaceAll("Andrew", (String) myCopy.get(2)).replaceAll("Daniel", (String) myCopy.get(3));
                } else {
                    question1 = StringResources.getString(R.string.third_sentence);
                    // In the third sentence the first shuffled name replaces Charlie instead of
                    // John, so the answer, always element 0, sits where Charlie was.
                    question1 = question1.replaceAll("Charlie", (String) myCopy.get(0)).replaceAll("John", (String) myCopy.get(1)).replaceAll("Andrew", (String) myCopy.get(2)).replaceAll("Daniel", (String) myCopy.get(3));
                }
                // The answer is the first shuffled name and the options are the first four names,
                // so the fifth name never appears in a question.
                answer = (String) myCopy.get(0);
                options = new String[]{(String) myCopy.get(0), (String) myCopy.get(1), (String) myCopy.get(2), (String) myCopy.get(3)};
                return new StringKeyEntry(question1, 0, answer, options);
            case 2:
                return createNameRound();
            case 3:
                return createNameRound();
            default:
                return createNameRound();
        }
    }

    /**
     * Works like level 1 but with the second and fourth sentences. The answer is still the first
     * name after the shuffle, which fills Daniel in the second sentence and John in the fourth.
     */
    public StringKeyEntry createNameRound() {
        ArrayList myCopy = names;
        Collections.shuffle(myCopy);
        String question1 = null;
        if (RandomUtils.random.nextBoolean()) {
            question1 = StringResources.getString(R.string.second_sentence);
            question1 = question1.replaceAll("Daniel", (String) myCopy.get(0)).replaceAll("John", (String) myCopy.get(1)).replaceAll("Andrew", (String) myCopy.get(2)).replaceAll("Charlie", (String) myCopy.get(3));
        } else {
            question1 = StringResources.getString(R.string.fourth_sentence);
            question1 = question1.replaceAll("John", (String) myCopy.get(0)).replaceAll("Charlie", (String) myCopy.get(1)).replaceAll("Andrew", (String) myCopy.get(2)).replaceAll("Daniel", (String) myCopy.get(3));
        }
        String answer = (String) myCopy.get(0);
        String[] options = new String[]{(String) myCopy.get(0), (String) myCopy.get(1), (String) myCopy.get(2), (String) myCopy.get(3)};
        return new StringKeyEntry(question1, 0, answer, options);
    }

    /**
     * Nothing is reset, so the names keep whatever order the last shuffle left.
     */
    @Override
    public void reset() {
    }

    @Override
    public boolean isLocalized() {
        return false;
    }
}
