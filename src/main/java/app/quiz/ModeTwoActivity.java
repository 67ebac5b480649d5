/*
 * Sets up a text-grid level screen as game type 532, handing the presenter the fragment's shared
 * services and a ShuffledQuestionGenerator, where odd numbers are the correct tiles.
 */
package app.quiz;

import app.game.level2.TextGridLevelPresenter;

public final class ModeTwoActivity extends TextGridFragment {
    @Override
    public int getGameType() {
        return 532;
    }

    @Override
    public void injectDependencies() {
        setPresenter(new TextGridLevelPresenter(getGameState(), getLevelRepo(), getScoreTracker(),
                getTimerSource(), getHintManager(), getTimeSource(),
                getProgressTracker(), getAdManager(),
                new ShuffledQuestionGenerator()));
    }
}
