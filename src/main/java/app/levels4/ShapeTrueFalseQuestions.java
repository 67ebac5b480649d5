/*
 * Builds a true/false round from one shape group. True-flagged headers go in qList, and a
 * GridBuilder-built list is topped up with false-flagged headers; AnimatorUtils.pairUp pairs the
 * two. The head entry of each paired list opens the round, and three entries drawn at random from
 * the rest follow, giving the five that getLevelCount reports.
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

public final class ShapeTrueFalseQuestions implements AnswerChecker {
	@Override
	public final boolean hasNextLevel() {
		return false;
	}


	@Override
	public final int getLevelCount() {
		return 5;
	}


	@Override
	public final ArrayList generate() {
		ArrayList questions = new ArrayList();
		ArrayList correctQuestions = new ArrayList();

		ArrayList qList = new ArrayList();

		qList.add(new ConnecterHeader(StringResources.get(2131821048), 2131166163, true));
		qList.add(new ConnecterHeader(StringResources.get(2131821049), 2131166163, true));
		qList.add(new ConnecterHeader(StringResources.get(2131821050), 2131166163, true));

		// Every header here uses the same image resource, so only the text and the flag tell them
		// apart.
		ArrayList aList = GridBuilder.buildGrid(qList, new ConnecterHeader(StringResources.get(2131821051), 2131166163, true));

		aList.add(new ConnecterHeader(StringResources.get(2131821042), 2131166163, false));
		aList.add(new ConnecterHeader(StringResources.get(2131821043), 2131166163, false));
		aList.add(new ConnecterHeader(StringResources.get(2131821044), 2131166163, false));
		aList.add(new ConnecterHeader(StringResources.get(2131821045), 2131166163, false));

		Pair questionAnswerPair = AnimatorUtils.pairUp(aList, new ConnecterHeader(StringResources.get(2131821046), 2131166163, false), qList, aList);

		// The first entry of each group always opens the round.
		questions.add((ConnecterHeader) ((List) questionAnswerPair.first).get(0));
		((List) questionAnswerPair.first).remove(0);
		questions.add((ConnecterHeader) ((List) questionAnswerPair.second).get(0));
		((List) questionAnswerPair.second).remove(0);

		// The head entries were removed above, so allQuestions excludes them and they cannot be
		// drawn a second time.
		ArrayList allQuestions = new ArrayList();

		allQuestions.clear();
		allQuestions.addAll((Collection) questionAnswerPair.first);
		allQuestions.addAll((Collection) questionAnswerPair.second);
		Collections.shuffle(allQuestions);

		// The three drawn entries are shuffled again and then appended after the two opening
		// entries.
		correctQuestions.addAll(RandomUtils.pick(3, allQuestions));
		Collections.shuffle(correctQuestions);

		questions.addAll(correctQuestions);
		return questions;
	}
}
