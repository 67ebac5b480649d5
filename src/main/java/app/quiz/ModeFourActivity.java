/*
 * Sets up a text-grid level screen as game type 534, whose presenter is built from the fragment's
 * shared services and gets its tiles from a ReversedRandomQuestionGenerator.
 */
package app.quiz;

import app.game.level2.TextGridLevelPresenter;

public final class ModeFourActivity extends TextGridFragment {
    @Override
    public int getGameType() {
        return 534;
    }

    @Override
    public void injectDependencies() {
        setPresenter(new TextGridLevelPresenter(getGameState(), getLevelRepo(), getScoreTracker(),
                getTimerSource(), getHintManager(), getTimeSource(),
                getProgressTracker(), getAdManager(),
                new ReversedRandomQuestionGenerator()));
    }
}
