/*
 * A true/false level fragment with level id 135 that switches its presenter to mode 1 and takes
 * its questions from a new TrueFalseQuestionProvider2 on each request.
 */
package app.levels3;

import app.game.levels.TrueFalseLevelPresenter;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseDoubleLevelFragment;

public final class DoubleTrueFalseFragment extends BaseTrueFalseDoubleLevelFragment {

	@Override
	public final void injectDependencies() {
		// The presenter is configured only after the base setup has run, and the cast throws
		// ClassCastException if the presenter is not a TrueFalseLevelPresenter.
		super.injectDependencies();
		((TrueFalseLevelPresenter) getPresenter()).setModeValue(1);
	}

	@Override
	public final int getLevelId() {
		return 135;
	}

	@Override
	public final QuestionProvider provideBaseTrueFalseLevelGenerator() {
		return new TrueFalseQuestionProvider2();
	}
}
