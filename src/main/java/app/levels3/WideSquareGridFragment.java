/*
 * Square-grid level 132, whose fragment builds a SingleplayerLevelPresenter from the base class's
 * services and a TimeListLevels source.
 */
package app.levels3;

import app.game.levels.SingleplayerLevelPresenter;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseSquareViewsGridLayout;

public final class WideSquareGridFragment extends BaseSquareViewsGridLayout<SingleplayerLevelPresenter> {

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
				new TimeListLevels()));
		// The presenter gets a fixed count of 1 here, independent of getGridCount, which reports 3
		// on a daily level and 5 otherwise.
		getPresenter().setGridCount(1);
	}

	@Override
	public final int getLevelId() {
		return 132;
	}

	@Override
	public final int getGridCount() {
		return isDailyLevel() ? 3 : 5;
	}
}
