/*
 * Builds a shuffled list of ConnecterHeader items sampled from two lists of eight. Each list
 * covers every combination of two strings and the four ints ending 099 to 102 exactly once, and
 * each string is false with one pair of ints and true with the other. Seven items come from the
 * first list and eight from the second, and one shuffle mixes them.
 */
package app.levels4;

import app.game.levels.AnswerChecker;
import app.ui.util.RandomUtils;
import app.ui.util.StringResources;
import connecter.ConnecterHeader;

import java.util.ArrayList;
import java.util.Collections;

public final class ShuffledQuestionSet implements AnswerChecker {

    @Override
    public final int getLevelCount() {
        // Equals 7 + 8, if pickRandom returns the count asked for.
        return 15;
    }

    @Override
    public final ArrayList generate() {
        ArrayList localList1 = new ArrayList();

        ArrayList localList2 = new ArrayList();

        // First list: 066 is false with 101 and 102 and true with 099 and 100, and 063 is the
        // reverse, giving four headers of each flag.
        localList2.add(new ConnecterHeader(
                StringResources.getString(2131821066),
                2131166101,
                false));
        localList2.add(new ConnecterHeader(
                StringResources.getString(2131821066),
                2131166102,
                false));
        localList2.add(new ConnecterHeader(
                StringResources.getString(2131821063),
                2131166099,
                false));
        localList2.add(new ConnecterHeader(
                StringResources.getString(2131821063),
                2131166100,
                false));
        localList2.add(new ConnecterHeader(
                StringResources.getString(2131821066),
                2131166099,
                true));
        localList2.add(new ConnecterHeader(
                StringResources.getString(2131821066),
                2131166100,
                true));
        localList2.add(new ConnecterHeader(
                StringResources.getString(2131821063),
                2131166101,
                true));
        localList2.add(new ConnecterHeader(
                StringResources.getString(2131821063),
                2131166102,
                true));

        // Only seven of the eight are requested, so one header of the first list may be absent
        // from the result.
        localList1.addAll(RandomUtils.pickRandom(7, localList2));

        ArrayList localList3 = new ArrayList();

        // The second list follows the same layout, with 064 in place of 066 and 065 in place of
        // 063.
        localList3.add(new ConnecterHeader(
                StringResources.getString(2131821064),
                2131166101,
                false));
        localList3.add(new ConnecterHeader(
                StringResources.getString(2131821064),
                2131166102,
                false));
        localList3.add(new ConnecterHeader(
                StringResources.getString(2131821065),
                2131166099,
                false));
        localList3.add(new ConnecterHeader(
                StringResources.getString(2131821065),
                2131166100,
                false));
        localList3.add(new ConnecterHeader(
                StringResources.getString(2131821064),
                2131166099,
                true));
        localList3.add(new ConnecterHeader(
                StringResources.getString(2131821064),
                2131166100,
                true));
        localList3.add(new ConnecterHeader(
                StringResources.getString(2131821065),
                2131166101,
                true));
        localList3.add(new ConnecterHeader(
                StringResources.getString(2131821065),
                2131166102,
                true));

        // Takes eight from a list of eight; the order comes from pickRandom and then from the
        // shuffle below.
        localList1.addAll(RandomUtils.pickRandom(8, localList3));
        // One shuffle over the whole result mixes the two lists, so an item's position does not
        // show which list it came from.
        Collections.shuffle(localList1);

        return localList1;
    }

    @Override
    public final boolean hasNextLevel() {
        return false;
    }
}
