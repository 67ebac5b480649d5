/*
 * A BaseSquareViewsGridLayout with level id 405 that disallows clicks and wires up a
 * SingleplayerLevelPresenter fed by GridQuestions.
 */
package app.levels4;

import app.game.levels.SingleplayerLevelPresenter;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseSquareViewsGridLayout;

public final class SquareGridLevelFragment2 extends BaseSquareViewsGridLayout<SingleplayerLevelPresenter> {

    @Override
    public final int getLevelId() {
        return 405;
    }

    @Override
    public final int getGridCount() {
        return isDailyLevel() ? 2 : 3;
    }

    @Override
    public final boolean isClickAllowed() {
        return false;
    }

    @Override
    public final void injectDependencies() {
        // setGridCount must come after setPresenter because it reads the presenter back; the count
        // is read only once here, so a later change in isDailyLevel does not reach the presenter.
        setPresenter(new SingleplayerLevelPresenter(
                getGameState(),
                getLevelRepo(),
                getScoreTracker(),
                getTimerSource(),
                getHintManager(),
                getTimeSource(),
                getProgressTracker(),
                getAdManager(),
                new GridQuestions()));

        ((SingleplayerLevelPresenter) getPresenter()).setGridCount(getGridCount());
    }
}
