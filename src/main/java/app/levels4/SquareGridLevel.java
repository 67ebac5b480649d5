/*
 * Configures a square-grid level with a SingleplayerLevelPresenter built from the base class's
 * services and a QuestionSetFactory. Its grid count is 2 when isInSavedState() is true and 3
 * otherwise.
 */
package app.levels4;

import app.game.levels.SingleplayerLevelPresenter;

import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseSquareViewsGridLayout;

public final class SquareGridLevel extends BaseSquareViewsGridLayout<SingleplayerLevelPresenter> {
	@Override
	public final int getLevelId() {
		return 425;
	}


	public final int getGridCount() {
		return isInSavedState() ? 2 : 3;
	}


	@Override
	public final void injectDependencies() {
		setPresenter(new SingleplayerLevelPresenter(getGameState(),
				getLevelRepo(), getScoreTracker(), getTimerSource(),
				getHintManager(), getTimeSource(), getProgressTracker(), getAdManager(), new QuestionSetFactory()));
		((SingleplayerLevelPresenter) getPresenter()).setGridCount(getGridCount());
	}
}
