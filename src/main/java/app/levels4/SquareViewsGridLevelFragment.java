/*
 * Sets up a square-grid level. Its SingleplayerLevelPresenter is built from the base fragment's
 * services and a ShuffledRoundSource, then given a grid count of 2 for daily play and 3 otherwise.
 */
package app.levels4;

import app.game.levels.SingleplayerLevelPresenter;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseSquareViewsGridLayout;

public final class SquareViewsGridLevelFragment extends BaseSquareViewsGridLayout<SingleplayerLevelPresenter> {

    @Override
    public final void injectDependencies() {
        // The presenter has to be set before the next line calls setGridCount on it, so
        // construction must come first.
        setPresenter(new SingleplayerLevelPresenter(getGameState(), getLevelRepo(), getScoreTracker(), getTimerSource(), getHintManager(), getTimeSource(), getProgressTracker(), getAdManager(), new ShuffledRoundSource()));
        ((SingleplayerLevelPresenter)getPresenter()).setGridCount(getGridCount());
    }


    @Override
    public final int getGridCount() {
        if (isDailyLevel()) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public final int getLevelId() {
        return 443;
    }
}
