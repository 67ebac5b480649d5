/*
 * Configures a true/false level fragment with a fixed level id and a new ShuffledPairQuestionSet
 * per call, leaving the layout to the base class.
 */
package app.levels4;

import app.game.levels.AnswerChecker;

import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment;

public final class DirectionTrueFalseLevel extends BaseTrueFalseLevelFragment {
	@Override
	public final int getLevelId() {
		return 409;
	}

	@Override
	public final AnswerChecker getDependencies() {
		return new ShuffledPairQuestionSet();
	}
}
