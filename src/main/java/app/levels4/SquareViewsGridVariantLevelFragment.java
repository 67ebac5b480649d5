/*
 * Sets up a square-grid level whose SingleplayerLevelPresenter is built from the base fragment's
 * services and a ShuffledRoundSourceCompact. The presenter then receives a grid count of 2 for
 * daily play and 3 otherwise.
 */
package app.levels4;

import app.game.levels.SingleplayerLevelPresenter;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseSquareViewsGridLayout;

public final class SquareViewsGridVariantLevelFragment extends BaseSquareViewsGridLayout<SingleplayerLevelPresenter> {

    @Override
    public final void injectDependencies() {
        // The presenter is created and set first because the following line reads it back to apply
        // the grid count.
        setPresenter(new SingleplayerLevelPresenter(getGameState(), getLevelRepo(), getScoreTracker(), getTimerSource(), getHintManager(), getTimeSource(), getProgressTracker(), getAdManager(), new ShuffledRoundSourceCompact()));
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
        return 418;
    }
}
