/*
 * Configures a true/false level fragment with a fixed level id, a layout resource, and a new
 * TrueFalseQuestions on each getDependencies call.
 */
package app.levels4;

import app.game.levels.AnswerChecker;

import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment;

public final class ColorTrueFalseLevel extends BaseTrueFalseLevelFragment {
	@Override
	public final int getLevelId() {
		return 408;
	}


	@Override
	public final int getLayoutResId() {
		return 2131492949;
	}


	@Override
	public final AnswerChecker getDependencies() {
		return new TrueFalseQuestions();
	}
}
