/*
 * Assembles a list of ConnecterHeader items, each made from a string resource, an int resource and
 * a flag, drawn at random from two groups. Within each group the true-flagged and false-flagged
 * headers never share a string-and-int combination. Both groups pass through
 * AnimatorUtils.appendAndPair, the first after GridBuilder.buildGrid, and RandomUtils samples the
 * Pair each call returns. Each generate call builds fresh headers and a fresh draw.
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

public final class ColorPairQuestionSet implements AnswerChecker {

    @Override
    public final int getLevelCount() {
        // Equals the 2 + 2 + 8 items generate requests, if each RandomUtils call returns the count
        // asked for.
        return 12;
    }

    @Override
    public final ArrayList generate() {
        ArrayList localList1 = new ArrayList();

        // Each true string gets the int at its own position in the run ending 696, 697, 701, 702,
        // 703; the sixth combination, 122 with 704, is passed to buildGrid below.
        ArrayList localList2 = new ArrayList();

        localList2.add(new ConnecterHeader(
                StringResources.getString(2131821083),
                2131165696,
                true));
        localList2.add(new ConnecterHeader(
                StringResources.getString(2131821086),
                2131165697,
                true));
        localList2.add(new ConnecterHeader(
                StringResources.getString(2131821089),
                2131165701,
                true));
        localList2.add(new ConnecterHeader(
                StringResources.getString(2131821113),
                2131165702,
                true));
        localList2.add(new ConnecterHeader(
                StringResources.getString(2131821116),
                2131165703,
                true));

        // The list buildGrid returns becomes localList3 and takes the false headers next.
        ArrayList localList3 = GridBuilder.buildGrid(
                localList2,
                new ConnecterHeader(StringResources.getString(2131821122),
                2131165704,
                true));

        // Each false int is one step further along the run than the true header at the same
        // position, and the last one wraps from 704 back to 696, so no true combination repeats.
        localList3.add(new ConnecterHeader(
                StringResources.getString(2131821083),
                2131165697,
                false));
        localList3.add(new ConnecterHeader(
                StringResources.getString(2131821086),
                2131165701,
                false));
        localList3.add(new ConnecterHeader(
                StringResources.getString(2131821089),
                2131165702,
                false));
        localList3.add(new ConnecterHeader(
                StringResources.getString(2131821113),
                2131165703,
                false));
        localList3.add(new ConnecterHeader(
                StringResources.getString(2131821119),
                2131165704,
                false));

        // localList3 is passed both as the first and as the last argument; the returned Pair feeds
        // the two pickRandom calls below.
        Pair localPair1 = AnimatorUtils.appendAndPair(localList3,
                new ConnecterHeader(StringResources.getString(2131821122),
                2131165696,
                false),
                localList2, localList3);

        // The second group reverses the flags: localList4 gets the false headers and localList5
        // the true ones.
        ArrayList localList4 = new ArrayList();

        ArrayList localList5 = new ArrayList();

        localList4.add(new ConnecterHeader(
                StringResources.getString(2131821092),
                2131165696,
                false));
        localList4.add(new ConnecterHeader(
                StringResources.getString(2131821095),
                2131165697,
                false));
        localList4.add(new ConnecterHeader(
                StringResources.getString(2131821098),
                2131165701,
                false));
        localList4.add(new ConnecterHeader(
                StringResources.getString(2131821101),
                2131165702,
                false));
        localList4.add(new ConnecterHeader(
                StringResources.getString(2131821104),
                2131165703,
                false));
        localList4.add(new ConnecterHeader(
                StringResources.getString(2131821110),
                2131165704,
                false));

        // True headers pair each string with ints its false header lacks, for example 095 with 704
        // here and with 701 further down, where its false header has 697.
        localList5.add(new ConnecterHeader(
                StringResources.getString(2131821095),
                2131165704,
                true));
        localList5.add(new ConnecterHeader(
                StringResources.getString(2131821098),
                2131165696,
                true));
        localList5.add(new ConnecterHeader(
                StringResources.getString(2131821101),
                2131165697,
                true));
        localList5.add(new ConnecterHeader(
                StringResources.getString(2131821104),
                2131165701,
                true));
        localList5.add(new ConnecterHeader(
                StringResources.getString(2131821107),
                2131165702,
                true));
        localList5.add(new ConnecterHeader(
                StringResources.getString(2131821110),
                2131165703,
                true));
        // A second pass over the strings, so localList5 holds eleven headers before the twelfth
        // goes to appendAndPair, twice the six false ones.
        localList5.add(new ConnecterHeader(
                StringResources.getString(2131821092),
                2131165697,
                true));
        localList5.add(new ConnecterHeader(
                StringResources.getString(2131821095),
                2131165701,
                true));
        localList5.add(new ConnecterHeader(
                StringResources.getString(2131821098),
                2131165702,
                true));
        localList5.add(new ConnecterHeader(
                StringResources.getString(2131821101),
                2131165703,
                true));
        localList5.add(new ConnecterHeader(
                StringResources.getString(2131821107),
                2131165704,
                true));

        Pair localPair2 = AnimatorUtils.appendAndPair(localList5,
                new ConnecterHeader(StringResources.getString(2131821110),
                        2131165696,
                        true),
                localList4, localList5);

        // two picks from each group of the first pair, then eight from the second pair
        ArrayList localList6 = new ArrayList();
        // Pair is used raw here, so first and second need the List casts.
        localList6.addAll(RandomUtils.pickRandom(2, (List) localPair1.first));
        localList6.addAll(RandomUtils.pickRandom(2, (List) localPair1.second));

        // Only these four are shuffled; the eight added next always follow them, in the order
        // pickRandomFromBoth gives.
        Collections.shuffle(localList6);

        localList1.addAll(localList6);
        localList1.addAll(RandomUtils.pickRandomFromBoth(8, (List) localPair2.first, (List) localPair2.second));

        return localList1;
    }

    @Override
    public final boolean hasNextLevel() {
        return false;
    }
}
