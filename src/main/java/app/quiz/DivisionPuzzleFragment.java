/*
 * Level 518 on the text-grid screen: injectDependencies builds a TextGridLevelPresenter from the
 * base fragment's shared services and a new MathLevel33GeneratorImpl, which supplies the level's
 * content.
 */
package app.quiz;

import app.game.level2.TextGridLevelPresenter;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel33GeneratorImpl;

public final class DivisionPuzzleFragment extends TextGridFragment {
    @Override
    public final int getLevelId() {
        return 518;
    }

    @Override
    public final void injectDependencies() {
        setPresenter(new TextGridLevelPresenter(getGameState(),
                getLevelRepo(),
                getScoreTracker(),
                getTimerSource(),
                getHintManager(),
                getTimeSource(),
                getProgressTracker(),
                getAdManager(),
                new MathLevel33GeneratorImpl()));
    }
}
