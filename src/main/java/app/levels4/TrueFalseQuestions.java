/*
 * Builds a true/false round in two stages. The first group, all on one image resource, is paired
 * and shuffled so that its head entries are random. Those heads seed a second group on another
 * image resource, built with GridBuilder and pairUp, and three entries drawn from the second
 * group's paired lists follow the opening entries.
 */
package app.levels4;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import app.game.levels.AnswerChecker;

import app.ui.util.RandomUtils;
import app.ui.util.StringResources;

import connecter.ConnecterHeader;

import app.util.AnimatorUtils;

import app.game.levels2.GridBuilder;

public final class TrueFalseQuestions implements AnswerChecker {
    @Override
    public final ArrayList generate() {
        ArrayList questions = new ArrayList();
        ArrayList combinedQuestions = new ArrayList();

        ArrayList qList = new ArrayList();
        qList.add(new ConnecterHeader(StringResources.get(2131821034), 2131166161, true));
        qList.add(new ConnecterHeader(StringResources.get(2131821035), 2131166161, true));
        qList.add(new ConnecterHeader(StringResources.get(2131821036), 2131166161, true));

        ArrayList aList = GridBuilder.buildGrid(qList, new ConnecterHeader(StringResources.get(2131821037), 2131166161, true));
        aList.add(new ConnecterHeader(StringResources.get(2131821030), 2131166161, false));
        aList.add(new ConnecterHeader(StringResources.get(2131821031), 2131166161, false));
        aList.add(new ConnecterHeader(StringResources.get(2131821032), 2131166161, false));

        Pair questionAnswerPair = AnimatorUtils.pairUp(aList, new ConnecterHeader(StringResources.get(2131821033), 2131166161, false), qList, aList);

        // Shuffling before reading index 0 makes the opening entries random; the rest of these two
        // lists is not used afterwards.
        Collections.shuffle((List) questionAnswerPair.first);
        Collections.shuffle((List) questionAnswerPair.second);

        // One random entry from each of the first two groups always opens the round.
        questions.add((ConnecterHeader) ((List) questionAnswerPair.first).get(0));

        // questions is handed to buildGrid, so the opening entries are part of the input when the
        // second group is built.
        ArrayList secondQList = GridBuilder.buildGrid(questions, (ConnecterHeader) ((List) questionAnswerPair.second).get(0));
        secondQList.add(new ConnecterHeader(StringResources.get(2131821040), 2131166162, true));

        ArrayList secondAList = GridBuilder.buildGrid(secondQList, new ConnecterHeader(StringResources.get(2131821041), 2131166162, true));
        secondAList.add(new ConnecterHeader(StringResources.get(2131821038), 2131166162, false));

        Pair questionAnswerCombinedPair = AnimatorUtils.pairUp(secondAList, new ConnecterHeader(StringResources.get(2131821039), 2131166162, false), secondQList, secondAList);

        ArrayList allCombined = new ArrayList();
        // allCombined holds only the second group's two paired lists, so no draw comes from the
        // first group's lists directly.
        allCombined.clear();
        allCombined.addAll((Collection) questionAnswerCombinedPair.first);
        allCombined.addAll((Collection) questionAnswerCombinedPair.second);

        Collections.shuffle(allCombined);

        // The drawn entries are shuffled again and appended after the opening entries, which stay
        // first.
        combinedQuestions.addAll(RandomUtils.pick(3, allCombined));
        Collections.shuffle(combinedQuestions);

        questions.addAll(combinedQuestions);

        return questions;
    }


    @Override
    public final int getLevelCount() {
        return 5;
    }


    @Override
    public final boolean hasNextLevel() {
        return false;
    }
}
