/*
 * Level 130 grid screen with a grid count of 5. It wires a SingleplayerLevelPresenter from the
 * base fragment's getters plus a new PictureMatchLevels, then sets the presenter's mode to 5.
 */
package app.levels3;

import app.game.levels.SingleplayerLevelPresenter;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseSquareViewsGridLayout;

public final class SquareViewsGridLevel extends BaseSquareViewsGridLayout<SingleplayerLevelPresenter> {
    @Override
    public final int getLevelId() {
        return 130;
    }

    @Override
    public final int getGridCount() {
        return 5;
    }

    @Override
    public final void injectDependencies() {
        // The mode is set on the presenter stored here, so this call has to come first.
        this.setPresenter(new SingleplayerLevelPresenter(getGameState(), getLevelRepo(), getScoreTracker(), getTimerSource(), getHintManager(), getTimeSource(), getProgressTracker(), getAdManager(), new PictureMatchLevels()));
        ((SingleplayerLevelPresenter) this.getPresenter()).setModeValue(5);
    }
}
