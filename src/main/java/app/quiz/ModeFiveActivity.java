/*
 * Sets up a text-grid level screen as game type 511, building its presenter from the fragment's
 * shared services plus an AscendingSequenceGenerator that supplies the tiles.
 */
package app.quiz;

import app.game.level2.TextGridLevelPresenter;

public final class ModeFiveActivity extends TextGridFragment {
    @Override
    public int getGameType() {
        return 511;
    }

    @Override
    public void injectDependencies() {
        setPresenter(new TextGridLevelPresenter(getGameState(), getLevelRepo(), getScoreTracker(),
                getTimerSource(), getHintManager(), getTimeSource(),
                getProgressTracker(), getAdManager(),
                new AscendingSequenceGenerator()));
    }
}
