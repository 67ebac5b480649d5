/*
 * Sets up a text-grid level whose cells count down. It reports a fixed game type and wires a
 * TextGridLevelPresenter to the fragment's shared services plus a new DescendingSequenceGenerator.
 */
package app.quiz;

import app.game.level2.TextGridLevelPresenter;

public final class DescendingSequenceLevelFragment extends TextGridFragment {

    @Override
    public final int getGameType() {
        // A constant for this level; the value is returned exactly as written.
        return 536;
    }

    @Override
    public final void injectDependencies() {
        // The generator is passed last, after the services the fragment already holds. A fresh
        // generator is created for each injection.
        setPresenter(new TextGridLevelPresenter(
            getGameState()
            , getLevelRepo()
            , getScoreTracker()
            , getTimerSource()
            ,getHintManager()
            ,getTimeSource()
            ,getProgressTracker()
            ,getAdManager()
            , new DescendingSequenceGenerator()
        ));
    }

}
