/*
 * Assembles a list of ConnecterHeader items drawn at random from two groups, each with
 * true-flagged and false-flagged headers. Within a group the six ints split into two runs of
 * three, 535 to 537 and 538 to 540; the true headers give each string one run and the false
 * headers give it the other, so no combination appears under both flags. Both groups go through
 * AnimatorUtils.appendAndPair, the first after GridBuilder.buildGrid, and RandomUtils samples the
 * returned Pairs for four and then eight items.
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

public final class ColorShapeQuestionSet implements AnswerChecker {
    @Override
    public final int getLevelCount() {
        // Matches the 2 + 2 + 8 items generate requests, if each RandomUtils call returns the
        // count asked for.
        return 12;
    }

    @Override
    public final ArrayList generate() {
        ArrayList localList1 = new ArrayList();

        ArrayList localList2 = new ArrayList();

        // First group true headers: the 006 string with 538 to 540 and the 003 string with 535 and
        // 536; 537 follows in the buildGrid call.
        localList2.add(new ConnecterHeader(
                StringResources.getString(2131821006),
                2131166538,
                true));
        localList2.add(new ConnecterHeader(
                StringResources.getString(2131821006),
                2131166539,
                true));
        localList2.add(new ConnecterHeader(
                StringResources.getString(2131821006),
                2131166540,
                true));
        localList2.add(new ConnecterHeader(
                StringResources.getString(2131821003),
                2131166535,
                true));
        localList2.add(new ConnecterHeader(
                StringResources.getString(2131821003),
                2131166536,
                true));

        // The sixth true header is an argument to buildGrid rather than an entry of localList2;
        // the returned list becomes localList3.
        ArrayList localList3 = GridBuilder.buildGrid(localList2,
                new ConnecterHeader(StringResources.getString(2131821003),
                        2131166537,
                        true));

        // The false headers swap the runs: 006 with 535 to 537, and 003 with 538, 539 and, through
        // appendAndPair, 540.
        localList3.add(new ConnecterHeader(
                StringResources.getString(2131821006),
                2131166535,
                false));
        localList3.add(new ConnecterHeader(
                StringResources.getString(2131821006),
                2131166536,
                false));
        localList3.add(new ConnecterHeader(
                StringResources.getString(2131821006),
                2131166537,
                false));
        localList3.add(new ConnecterHeader(
                StringResources.getString(2131821003),
                2131166538,
                false));
        localList3.add(new ConnecterHeader(
                StringResources.getString(2131821003),
                2131166539,
                false));

        // localList3 goes in both first and last, together with localList2 and the sixth false
        // header; the returned Pair supplies the first two samples.
        Pair localPair1 = AnimatorUtils.appendAndPair(localList3,
                new ConnecterHeader(StringResources.getString(2131821003),
                        2131166540,
                        false),
                localList2, localList3);

        ArrayList localList4 = new ArrayList();

        ArrayList localList5 = new ArrayList();
        // The second group uses the other list order: localList4 holds the true headers and
        // localList5 the false ones, with the 005 string on 535 to 537 here.
        localList4.add(new ConnecterHeader(
                StringResources.getString(2131821005),
                2131166535,
                true));
        localList4.add(new ConnecterHeader(
                StringResources.getString(2131821005),
                2131166536,
                true));
        localList4.add(new ConnecterHeader(
                StringResources.getString(2131821005),
                2131166537,
                true));
        localList4.add(new ConnecterHeader(
                StringResources.getString(2131821004),
                2131166538,
                true));
        localList4.add(new ConnecterHeader(
                StringResources.getString(2131821004),
                2131166539,
                true));
        localList4.add(new ConnecterHeader(
                StringResources.getString(2131821004),
                2131166540,
                true));

        // The false headers give 005 the 538 run and 004 the 535 run; the 537 header is passed to
        // appendAndPair instead.
        localList5.add(new ConnecterHeader(
                StringResources.getString(2131821005),
                2131166538,
                false));
        localList5.add(new ConnecterHeader(
                StringResources.getString(2131821005),
                2131166539,
                false));
        localList5.add(new ConnecterHeader(
                StringResources.getString(2131821005),
                2131166540,
                false));
        localList5.add(new ConnecterHeader(
                StringResources.getString(2131821004),
                2131166535,
                false));
        localList5.add(new ConnecterHeader(
                StringResources.getString(2131821004),
                2131166536,
                false));

        Pair localPair2 = AnimatorUtils.appendAndPair(localList5,
                new ConnecterHeader(StringResources.getString(2131821004),
                        2131166537,
                        false),
                localList4, localList5);

        // two picks from each group of the first pair, then eight from the second pair
        ArrayList localList6 = new ArrayList();
        localList6.addAll(RandomUtils.pickRandom(2, (List) localPair1.first));
        localList6.addAll(RandomUtils.pickRandom(2, (List) localPair1.second));

        // Only the four first-pair picks are shuffled; the eight appended next always stay after
        // them.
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
