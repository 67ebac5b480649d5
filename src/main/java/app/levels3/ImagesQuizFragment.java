/*
 * Configures image quiz level 115 with five cards. It draws challenges from
 * AlternatingImageSetPicker and sets the presenter's mode value to 1.
 */
package app.levels3;

import app.game.levels.ChallengeSource;
import app.game.levels.ImageLevelPresenter;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment;

public final class ImagesQuizFragment extends BaseQuizzImagesLevelFragment {
    @Override
    public final void clearChildAnimations() {
        super.clearChildAnimations();
        clearAnimations();
    }

    @Override
    public final int getLevelId() {
        return 115;
    }

    @Override
    public final int getCardCount() {
        return 5;
    }

    @Override
    public final ChallengeSource provideQuizGenerator() {
        return new AlternatingImageSetPicker();
    }


    @Override
    public final void injectDependencies() {
        // The presenter is configured only after the superclass injection has run. The cast throws
        // ClassCastException if the presenter is not an ImageLevelPresenter.
        super.injectDependencies();
        ((ImageLevelPresenter) getPresenter()).setModeValue(1);
    }
}
