/*
 * Configures a true/false level fragment with a fixed level id, the same layout resource as
 * ColorTrueFalseLevel, and a new ShapeTrueFalseQuestions per getDependencies call.
 */
package app.levels4;

import app.game.levels.AnswerChecker;

import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment;

public final class ShapeTrueFalseLevel extends BaseTrueFalseLevelFragment {
	@Override
	public final int getLevelId() {
		return 424;
	}


	@Override
	public final int getLayoutResId() {
		return 2131492949;
	}


	@Override
	public final AnswerChecker getDependencies() {
		return new ShapeTrueFalseQuestions();
	}
}
