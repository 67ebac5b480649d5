/*
 * Assembles a list of ConnecterHeader items drawn at random from two groups, each building four
 * true-flagged and four false-flagged headers from two strings and four ints. The true headers
 * give each string one pair of ints and the false headers give it the other pair, so no
 * combination repeats across flags. Both groups go through AnimatorUtils.appendAndPair, the first
 * after GridBuilder.buildGrid, and RandomUtils takes four and then eight items from the returned
 * Pairs.
 */
package app.levels4;

import android.util.Pair;

import app.game.levels.AnswerChecker;
import app.game.levels2.GridBuilder;
import app.util.AnimatorUtils;
import app.ui.util.RandomUtils;
import app.ui.util.StringResources;
import connecter.ConnecterHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShapePairQuestionSet implements AnswerChecker {

    @Override
    public final int getLevelCount() {
        // Matches 2 + 2 + 8, if each RandomUtils call returns the count asked for.
        return 12;
    }

    @Override
    public final ArrayList generate() {
        ArrayList localList1 = new ArrayList();

        ArrayList localList2 = new ArrayList();

        // True headers: 002 with 731 and 732, and 999 with 729 and 730, the last one passed to
        // buildGrid.
        localList2.add(new ConnecterHeader(
                StringResources.getString(2131821002),
                2131166731,
                true));
        localList2.add(new ConnecterHeader(
                StringResources.getString(2131820999),
                2131166729,
                true));
        localList2.add(new ConnecterHeader(
                StringResources.getString(2131821002),
                2131166732,
                true));

        // The result of buildGrid becomes localList3, the list the false headers go into.
        ArrayList localList3 = GridBuilder.buildGrid(localList2,
                new ConnecterHeader(StringResources.getString(2131820999),
                        2131166730,
                        true));

        // The false headers reverse the ints: 002 with 729 and 730, and 999 with 731 and 732, the
        // last one passed through appendAndPair.
        localList3.add(new ConnecterHeader(
                StringResources.getString(2131821002),
                2131166729,
                false));
        localList3.add(new ConnecterHeader(
                StringResources.getString(2131820999),
                2131166731,
                false));
        localList3.add(new ConnecterHeader(
                StringResources.getString(2131821002),
                2131166730,
                false));

        Pair localPair1 = AnimatorUtils.appendAndPair(localList3,
                new ConnecterHeader(StringResources.getString(2131820999),
                        2131166732,
                        false),
                localList2, localList3);

        ArrayList localList4 = new ArrayList();

        ArrayList localList5 = new ArrayList();
        // Second group, true side: 001 with 729 and 730, and 000 with 731 and 732.
        localList4.add(new ConnecterHeader(
                StringResources.getString(2131821001),
                2131166729,
                true));
        localList4.add(new ConnecterHeader(
                StringResources.getString(2131821000),
                2131166731,
                true));
        localList4.add(new ConnecterHeader(
                StringResources.getString(2131821001),
                2131166730,
                true));
        localList4.add(new ConnecterHeader(
                StringResources.getString(2131821000),
                2131166732,
                true));

        // The false side swaps the ints, which makes eight headers built for this group, the same
        // number pickRandomFromBoth is asked for below.
        localList5.add(new ConnecterHeader(
                StringResources.getString(2131821001),
                2131166731,
                false));
        localList5.add(new ConnecterHeader(
                StringResources.getString(2131821000),
                2131166729,
                false));
        localList5.add(new ConnecterHeader(
                StringResources.getString(2131821001),
                2131166732,
                false));

        Pair localPair2 = AnimatorUtils.appendAndPair(localList5,
                new ConnecterHeader(StringResources.getString(2131821000),
                        2131166730,
                        false),
                localList4, localList5);

        // two picks from each group of the first pair, then eight from the second pair
        ArrayList localList6 = new ArrayList();
        localList6.addAll(RandomUtils.pickRandom(2, (List) localPair1.first));
        localList6.addAll(RandomUtils.pickRandom(2, (List) localPair1.second));

        // Only the four first-pair picks are shuffled; the eight appended next always follow them.
        Collections.shuffle(localList6);

        localList1.addAll(localList6);
        localList1.addAll(RandomUtils.pickRandomFromBoth(8,
                (List) localPair2.first, (List) localPair2.second));

        return localList1;
    }

    @Override
    public final boolean hasNextLevel() {
        return false;
    }
}
