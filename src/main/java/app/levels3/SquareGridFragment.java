package app.levels3;

import app.game.levels.SingleplayerLevelPresenter;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseSquareViewsGridLayout;

public final class SquareGridFragment extends BaseSquareViewsGridLayout<SingleplayerLevelPresenter> {

	@Override
	public final void injectDependencies() {
		// setPresenter must run first so the two fields below land on this presenter.
		setPresenter(new SingleplayerLevelPresenter(
				getSingleplayerGameService(),
				getSingleplayerOptionsRepository(),
				getSingleplayerGameRepository(),
				getPointsIncrementRepository(), 
				getStatsRepository(), 
				getUserRepository(), 
				getModeRepository(), 
				getPlayedModeService(),
				new TileLevelDataSource()));
		// gridCount is copied from getGridCount(), so it follows the isCompTablet() choice.
		getPresenter().gridCount = getGridCount();
		getPresenter().timeLimit = 2000L;
	}

	@Override
	public final int getLevelId() {
		return 110;
	}

	@Override
	public final int getGridCount() {
		return isCompTablet() ? 3 : 7;
	}
}
