/*
 * Square-grid level 110, whose fragment builds its own SingleplayerLevelPresenter from the base
 * class's services and a TileLevelDataSource, then sets the grid count and the pause.
 */
package app.levels3;

import app.game.levels.SingleplayerLevelPresenter;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseSquareViewsGridLayout;

public final class SquareGridFragment extends BaseSquareViewsGridLayout<SingleplayerLevelPresenter> {

	@Override
	public final void injectDependencies() {
		setPresenter(new SingleplayerLevelPresenter(
				getGameState(),
				getLevelRepo(),
				getScoreTracker(),
				getTimerSource(), 
				getHintManager(), 
				getTimeSource(), 
				getProgressTracker(), 
				getAdManager(),
				new TileLevelDataSource()));
		// This runs after setPresenter because it reads getPresenter. The count is 3 on a daily
		// level and 7 otherwise.
		getPresenter().setGridCount(getGridCount());
		// A two-second pause, passed in milliseconds as a long.
		getPresenter().setPauseReadMilliseconds(2000L);
	}

	@Override
	public final int getLevelId() {
		return 110;
	}

	@Override
	public final int getGridCount() {
		return isDailyLevel() ? 3 : 7;
	}
}
