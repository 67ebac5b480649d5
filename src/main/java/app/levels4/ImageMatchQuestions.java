/*
 * Generates a shuffled round of text-and-image headers from two fixed groups. The first group
 * flags qList headers true and aList headers false; the second group reverses those flags.
 * AnimatorUtils.pairUp turns each group into a Pair of lists, and generate draws a set number of
 * entries from each of the four lists before a final shuffle. Nothing is kept between calls.
 */
package app.levels4;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.game.levels.AnswerChecker;

import app.ui.util.RandomUtils;
import app.ui.util.StringResources;

import connecter.ConnecterHeader;

import app.util.AnimatorUtils;

public final class ImageMatchQuestions implements AnswerChecker {
    @Override
    public final ArrayList generate() {
        ArrayList questions = new ArrayList();
        ArrayList qList = new ArrayList();
        ArrayList aList = new ArrayList();

        // Each ConnecterHeader joins a text resource, an image resource and a boolean flag; these
        // six use six different images.
        qList.add(new ConnecterHeader(StringResources.get(2131821083), 2131165696, true));
        qList.add(new ConnecterHeader(StringResources.get(2131821086), 2131165697, true));
        qList.add(new ConnecterHeader(StringResources.get(2131821089), 2131165701, true));
        qList.add(new ConnecterHeader(StringResources.get(2131821113), 2131165702, true));
        qList.add(new ConnecterHeader(StringResources.get(2131821116), 2131165703, true));
        qList.add(new ConnecterHeader(StringResources.get(2131821122), 2131165704, true));

        // aList reuses four of qList's texts, each with the image of the following qList entry,
        // adds one text not in qList, and flags every header false. The extra header passed to
        // pairUp joins qList's last text with qList's first image.
        aList.add(new ConnecterHeader(StringResources.get(2131821083), 2131165697, false));
        aList.add(new ConnecterHeader(StringResources.get(2131821086), 2131165701, false));
        aList.add(new ConnecterHeader(StringResources.get(2131821089), 2131165702, false));
        aList.add(new ConnecterHeader(StringResources.get(2131821113), 2131165703, false));
        aList.add(new ConnecterHeader(StringResources.get(2131821119), 2131165704, false));

        // aList is passed as both the first and the fourth argument, so pairUp receives the same
        // list object twice.
        Pair questionAnswerPair = AnimatorUtils.pairUp(aList, new ConnecterHeader(StringResources.get(2131821122), 2131165696, false), qList, aList);

        ArrayList qListFalse = new ArrayList();
        ArrayList aListFalse = new ArrayList();

        qListFalse.add(new ConnecterHeader(StringResources.get(2131821092), 2131165696, false));
        qListFalse.add(new ConnecterHeader(StringResources.get(2131821095), 2131165697, false));
        qListFalse.add(new ConnecterHeader(StringResources.get(2131821098), 2131165701, false));
        qListFalse.add(new ConnecterHeader(StringResources.get(2131821101), 2131165702, false));
        qListFalse.add(new ConnecterHeader(StringResources.get(2131821104), 2131165703, false));
        qListFalse.add(new ConnecterHeader(StringResources.get(2131821110), 2131165704, false));

        // The flags are reversed here: every header in qListFalse is false and every header in
        // aListFalse is true.
        aListFalse.add(new ConnecterHeader(StringResources.get(2131821095), 2131165704, true));
        aListFalse.add(new ConnecterHeader(StringResources.get(2131821098), 2131165696, true));
        aListFalse.add(new ConnecterHeader(StringResources.get(2131821101), 2131165697, true));
        aListFalse.add(new ConnecterHeader(StringResources.get(2131821104), 2131165701, true));
        aListFalse.add(new ConnecterHeader(StringResources.get(2131821107), 2131165702, true));
        aListFalse.add(new ConnecterHeader(StringResources.get(2131821110), 2131165703, true));
        aListFalse.add(new ConnecterHeader(StringResources.get(2131821092), 2131165697, true));
        aListFalse.add(new ConnecterHeader(StringResources.get(2131821095), 2131165701, true));
        aListFalse.add(new ConnecterHeader(StringResources.get(2131821098), 2131165702, true));
        aListFalse.add(new ConnecterHeader(StringResources.get(2131821101), 2131165703, true));
        aListFalse.add(new ConnecterHeader(StringResources.get(2131821107), 2131165704, true));

        Pair questionAnswerFalsePair = AnimatorUtils.pairUp(aListFalse, new ConnecterHeader(StringResources.get(2131821110), 2131165696, true), qListFalse, aListFalse);

        // 6 + 6 + 6 + 7 = 25 items, which must stay equal to getLevelCount.
        questions.addAll(RandomUtils.pick(6, (List) questionAnswerPair.first));
        questions.addAll(RandomUtils.pick(6, (List) questionAnswerPair.second));
        questions.addAll(RandomUtils.pick(6, (List) questionAnswerFalsePair.first));
        questions.addAll(RandomUtils.pick(7, (List) questionAnswerFalsePair.second));

        // Shuffling the combined list stops the four draws from appearing grouped in draw order.
        Collections.shuffle(questions);

        return questions;
    }


    @Override
    public final int getLevelCount() {
        // Matches the 25 items picked in generate.
        return 25;
    }


    @Override
    public final boolean hasNextLevel() {
        return false;
    }
}
