/*
 * Image quiz level 104, which shows three cards and gets its challenges from a new
 * ImageQuestionProvider. After the base class injects dependencies, it casts the presenter to
 * ImageLevelPresenter and sets its mode value to 1. Clearing child animations runs the base
 * clearing first and then clearAnimations.
 */
package app.levels3;

import app.game.levels.ChallengeSource;
import app.game.levels.ImageLevelPresenter;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment;

public final class ImagesQuizLevelFragment2 extends BaseQuizzImagesLevelFragment {
    @Override
    public final void clearChildAnimations() {
        super.clearChildAnimations();
        clearAnimations();
    }

    @Override
    public final int getLevelId() {
        return 104;
    }

    @Override
    public final int getCardCount() {
        return 3;
    }

    @Override
    public final ChallengeSource provideQuizGenerator() {
        return new ImageQuestionProvider();
    }

    @Override
    public final void injectDependencies() {
        super.injectDependencies();
        ((ImageLevelPresenter) getPresenter()).setModeValue(1);
    }
}
