/*
 * Builds a shuffled list from four ConnecterHeader items covering every combination of two strings
 * and two ints. They are flagged true for 076 with 710 and 075 with 567, and false for the two
 * crossed pairs, and random extra picks from them are added.
 */
package app.levels4;

import app.game.levels.AnswerChecker;
import app.ui.util.RandomUtils;
import app.ui.util.StringResources;
import connecter.ConnecterHeader;

import java.util.ArrayList;
import java.util.Collections;

public final class ShuffledPairQuestionSet implements AnswerChecker {

    @Override
    public final int getLevelCount() {
        return 15;
    }

    @Override
    public final ArrayList generate() {
        ArrayList localList1 = new ArrayList();

        ArrayList localList2 = new ArrayList();
        localList2.add(new ConnecterHeader(
                StringResources.getString(2131821076),
                2131166710,
                true));
        localList2.add(new ConnecterHeader(
                StringResources.getString(2131821075),
                2131166567,
                true));
        localList2.add(new ConnecterHeader(
                StringResources.getString(2131821076),
                2131166567,
                false));
        localList2.add(new ConnecterHeader(
                StringResources.getString(2131821075),
                2131166710,
                false));

        // Adding all four first means each combination appears at least once, whatever pickRandom
        // returns.
        localList1.addAll(localList2);
        // The source holds only four headers, so eleven picks must repeat some; 4 + 11 = 15
        // matches getLevelCount if pickRandom returns eleven.
        localList1.addAll(RandomUtils.pickRandom(11, localList2));

        // Shuffles the whole list, so the guaranteed four can land in any position.
        Collections.shuffle(localList1);

        return localList1;
    }

    @Override
    public final boolean hasNextLevel() {
        return false;
    }
}
