/*
 * Builds the statements for a true/false arithmetic round. generate fills three sets of five
 * equations each: some show the true result and the rest a shifted one, with the correct ones
 * flagged true. The sets are multiplication of small numbers, then a + b - c, then a - b + c. Each
 * set is shuffled on its own and appended in that order. The only shared state is compactFormat,
 * read from FontUtils.isRtl when the object is built; it picks unspaced separators and is also
 * what hasNextLevel returns.
 */
package app.quiz;

import android.util.Pair;

import androidx.annotation.NonNull;

import app.util.AnimatorUtils;
import formatting.EquationFormatter;
import app.game.levels.AnswerChecker;
import app.ui.util.FontUtils;
import app.ui.util.RandomUtils;
import connecter.ConnecterHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * generate draws fresh random numbers on each call, so two calls give different rounds;
 * getLevelCount and hasNextLevel return a fixed or cached value.
 */
public final class ArithmeticQuestionGenerator implements AnswerChecker {

    /**
     * Read once from FontUtils.isRtl when the object is created. True selects separators without
     * spaces such as "x" and "+", false the spaced " x " and " + ", in every branch below.
     */
    public final boolean compactFormat = FontUtils.isRtl;

    @NonNull
    @Override
    public ArrayList<ConnecterHeader> generate() {
        // Receives the three shuffled sets in a fixed order, so a statement's position reveals
        // only which set it came from.
        ArrayList<ConnecterHeader> entries = new ArrayList<>();
        {
            Pair<List<ConnecterHeader>, List<ConnecterHeader>> easyQuestionSet1;
            ArrayList<ConnecterHeader> easyCorrectAnswers = new ArrayList<>();
            ArrayList<ConnecterHeader> easyWrongAnswers = new ArrayList<>();

            // One coin flip per set fixes the split: true gives 3 correct and 2 wrong statements,
            // false gives 2 and 3. A set always holds five statements, 2 or 3 of them correct.
            boolean side = RandomUtils.random.nextBoolean();
            int corrects = side ? 3 : 2;
            int wrong = side ? 2 : 3;


            for (int i = 0; i < corrects; i++) {
                int left = RandomUtils.randomInt(1, 9);
                int middle = RandomUtils.randomInt(1, 9);
                // The true product, e.g. left 7 and middle 8 give 56; EquationFormatter receives
                // both operands, this result and the operator and equals separators.
                int right = left * middle;

                ConnecterHeader entry;
                if (compactFormat) {
                    // The boolean marks this statement as correct; the wrong-statement loop builds
                    // the same kind of entry with false.
                    entry = new ConnecterHeader(EquationFormatter.format(left, middle, right, "x"," = "), 0, true);
                } else {
                    entry = new ConnecterHeader(EquationFormatter.format(left, middle, right, " x "," = "), 0, true);
                }

                easyCorrectAnswers.add(entry);
            }

            for (int i = 0; i < wrong; i++) {
                int left = RandomUtils.randomInt(1, 9);
                int middle = RandomUtils.randomInt(1, 9);
                int right = left * middle;
                // x replaces the product in the displayed equation while left and middle are shown
                // unchanged, so only the result is off.
                int x;
                // Both branches miss the product: right - middle is off by middle, and the other
                // by left, e.g. left 3, middle 4 gives 15.
                if (RandomUtils.random.nextBoolean()) {
                    x = right - middle;
                } else {
                    x = (middle + 1) * left;
                }

                ConnecterHeader entry;
                if (compactFormat) {
                     entry = new ConnecterHeader(EquationFormatter.format(left, middle, x, "x"," = "), 0, false);
                } else {
                    entry = new ConnecterHeader(EquationFormatter.format(left, middle, x, " x "," = "), 0, false);
                }
                easyWrongAnswers.add(entry);
            }

            // Correct and wrong lists stay apart in the pair until they are merged and shuffled
            // below.
            easyQuestionSet1 = new Pair<>(easyCorrectAnswers, easyWrongAnswers);


            Pair<List<ConnecterHeader>, List<ConnecterHeader>> easyQuestions2Set2;
            ArrayList<ConnecterHeader> easyCorrectAnswers2 = new ArrayList<>();
            ArrayList<ConnecterHeader> easyWrongAnswers2 = new ArrayList<>();

            // The second set draws its own split, independent of the first, so over its three sets
            // a round holds anywhere from 6 to 9 correct statements.
            boolean side2 = RandomUtils.random.nextBoolean();
            int corrects2 = side2 ? 3 : 2;
            int wrong2 = side2 ? 2 : 3;
            for (int i = 0; i < corrects2; i++) {
                int left = RandomUtils.randomInt(20, 50);
                int middle = RandomUtils.randomInt(20, 50);
                int right = RandomUtils.randomInt(20, 50);

                ConnecterHeader entry;
                // The true value of left + middle - right, e.g. 35 + 28 - 41 = 22; with operands
                // from this range it can be zero or negative, e.g. 21 + 22 - 48 = -5.
                int x = left + middle - right;
                if (compactFormat) {
                     // AnimatorUtils.format gets the result, the equals separator and the
                     // expression text built in the StringBuilder; the compact branch leaves no
                     // spaces around + and -.
                     entry = new ConnecterHeader(AnimatorUtils.format(x, " = ",
                             new StringBuilder().append(left).append("+").append(middle).append("-").append(right)), 0, true);
                } else {
                    entry = new ConnecterHeader(AnimatorUtils.format(x, " = ",
                            new StringBuilder().append(left).append(" + ").append(middle).append(" - ").append(right)), 0, true);
                }
                easyCorrectAnswers2.add(entry);
            }

            for (int i = 0; i < wrong2; i++) {
                int left = RandomUtils.randomInt(20, 50);
                int middle = RandomUtils.randomInt(20, 50);
                int right = RandomUtils.randomInt(20, 50);
                int x = left + middle - right;
                // Shifting by exactly 10 up or down means a wrong statement can never match its
                // true value: a true 22 is shown as 32 or 12.
                if (RandomUtils.random.nextBoolean()) {
                    x += 10;
                } else {
                    x -= 10;
                }

                ConnecterHeader entry;
                if (compactFormat) {
                    entry = new ConnecterHeader(AnimatorUtils.format( x, " = ", new StringBuilder().append(left).append("+")
                            .append(middle).append("-").append(right)), 0, false);
                } else {
                    entry = new ConnecterHeader(AnimatorUtils.format( x, " = ", new StringBuilder().append(left).append(" + ")
                            .append(middle).append(" - ").append(right)), 0, false);
                }
                easyWrongAnswers2.add(entry);
            }
            easyQuestions2Set2 = new Pair<>(easyCorrectAnswers2, easyWrongAnswers2);


            // The third set mirrors the second with the operators swapped, so it asks about a - b
            // + c instead.
            Pair<List<ConnecterHeader>, List<ConnecterHeader>> pair3;
            ArrayList<ConnecterHeader> easyCorrectAnswers3 = new ArrayList<>();
            ArrayList<ConnecterHeader> easyWrongAnswers3 = new ArrayList<>();

            boolean side3 = RandomUtils.random.nextBoolean();
            int corrects3 = side3 ? 3 : 2;
            int wrong3 = side3 ? 2 : 3;
            for (int i = 0; i < corrects3; i++) {
                int left = RandomUtils.randomInt(20, 50);
                int middle = RandomUtils.randomInt(20, 50);
                int right = RandomUtils.randomInt(20, 50);
                // e.g. 30 - 45 + 27 = 12; the minus comes first here, so the text built below must
                // keep the same left, middle, right order.
                int x = left - middle + right;

                ConnecterHeader entry;
                if (compactFormat) {
                    entry = new ConnecterHeader(AnimatorUtils.format(x, " = ",
                            new StringBuilder().append(left).append("-").append(middle).append("+").append(right)), 0, true);
                } else {
                    entry = new ConnecterHeader(AnimatorUtils.format(x, " = ",
                            new StringBuilder().append(left).append(" - ").append(middle).append(" + ").append(right)), 0, true);
                }
                easyCorrectAnswers3.add(entry);
            }

            for (int i = 0; i < wrong3; i++) {
                int left = RandomUtils.randomInt(20, 50);
                int middle = RandomUtils.randomInt(20, 50);
                int right = RandomUtils.randomInt(20, 50);
                // The same shift of plus or minus 10 as in the second set keeps each wrong value
                // exactly 10 from the true one.
                int x = left - middle + right;
                if (RandomUtils.random.nextBoolean()) {
                    x += 10;
                } else {
                    x -= 10;
                }

                ConnecterHeader entry;
                if (compactFormat) {
                    entry = new ConnecterHeader(AnimatorUtils.format(x, " = ",
                            new StringBuilder().append(left).append("-").append(middle).append("+").append(right)), 0, false);
                } else {
                    entry = new ConnecterHeader(AnimatorUtils.format(x, " = ",
                            new StringBuilder().append(left).append(" - ").append(middle).append(" + ").append(right)), 0, false);
                }
                easyWrongAnswers3.add(entry);

            }

            pair3 = new Pair<>(easyCorrectAnswers3, easyWrongAnswers3);



            // Correct entries go in first and wrong ones after, so without this shuffle a
            // statement's truth would follow from its position; the shuffle stays inside the set.
            List<ConnecterHeader> easyCategory1Entries = new ArrayList<>();
            easyCategory1Entries.addAll(easyQuestionSet1.first);
            easyCategory1Entries.addAll(easyQuestionSet1.second);

            Collections.shuffle(easyCategory1Entries);


            List<ConnecterHeader> easyCategory2Entries = new ArrayList<>();
            easyCategory2Entries.addAll(easyQuestions2Set2.first);
            easyCategory2Entries.addAll(easyQuestions2Set2.second);
            Collections.shuffle(easyCategory2Entries);


            List<ConnecterHeader> easyCategory3Entries = new ArrayList<>();
            easyCategory3Entries.addAll(pair3.first);
            easyCategory3Entries.addAll(pair3.second);
            Collections.shuffle(easyCategory3Entries);

            // Appending set by set keeps multiplication first, then a + b - c, then a - b + c;
            // with five per set the list ends with 15 entries.
            entries.addAll(easyCategory1Entries);
            entries.addAll(easyCategory2Entries);
            entries.addAll(easyCategory3Entries);
        }

        return entries;
    }

    @Override
    public int getLevelCount() {
        // A fixed count of 5, independent of how many statements generate returns.
        return 5;
    }

    @Override
    public boolean hasNextLevel() {
        // Returns the value read from FontUtils.isRtl at construction, not anything derived from
        // the generated statements.
        return compactFormat;
    }
}
