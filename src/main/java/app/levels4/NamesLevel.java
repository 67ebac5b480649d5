/*
 * Configures a card level with a fixed id, a start delay of 5, a span count of 2, forceLargeText
 * set in an instance initializer, and a new NameReplaceQuestions per createLevelRules call.
 */
package app.levels4;

import app.game.levels.QuestionSource;

import app.level.ui.CardLevelFragment;

public final class NamesLevel extends CardLevelFragment {
	@Override
	public final long getStartDelay() {
		return 5L;
	}


	{
		forceLargeText = true;
	}


	@Override
	public final int getLevelId() {
		return 423;
	}


	@Override
	public final int getSpanCount() {
		return 2;
	}


	@Override
	public final QuestionSource createLevelRules() {
		return new NameReplaceQuestions();
	}


	@Override
	public final int getLayoutResId() {
		return 2131492942;
	}
}
