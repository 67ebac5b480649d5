/*
 * Configures timed image quiz level 138, which takes its challenges from RandomImageSetPicker and
 * shows three cards on the daily level and five otherwise.
 */
package app.levels3;

import app.game.levels.ChallengeSource;
import app.game.levels.ImageLevelPresenter;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment;

public final class ImagesQuizFragmentTimed extends BaseQuizzImagesLevelFragment {
    @Override
    public final void resetViewsToInitial() {
        super.resetViewsToInitial();
        clearAnimations();
    }

    @Override
    public final int getLevelId() {
        return 138;
    }

    @Override
    public final int getCardCount() {
        return isDailyLevel() ? 3 : 5;
    }

    @Override
    public final ChallengeSource provideQuizGenerator() {
        return new RandomImageSetPicker();
    }


    @Override
    public final void injectDependencies() {
        // After the superclass injection, this sets a 2800 ms read pause and mode value 1 on the
        // presenter. Both casts need the presenter to be an ImageLevelPresenter.
        super.injectDependencies();
        ((ImageLevelPresenter) getPresenter()).setPauseReadMilliseconds(2800L);
        ((ImageLevelPresenter) getPresenter()).setModeValue(1);
    }
}
