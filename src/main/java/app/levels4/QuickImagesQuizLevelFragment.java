/*
 * Sets up a one-round image quiz level on the shared quiz-images layout, fed by
 * RandomChoiceItemSource and using a delay of 1. After the base class injects its dependencies,
 * this fragment sets the presenter's mode value to 1.
 */
package app.levels4;

import app.game.base2.AbstractLevelPresenter;
import app.game.levels.ChallengeSource;
import app.game.levels.ImageLevelPresenter;
import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment;

public final class QuickImagesQuizLevelFragment extends BaseQuizzImagesLevelFragment {

    @Override
    public final void injectDependencies() {
        // Runs the base injection first, and only then reads the presenter and sets its mode.
        super.injectDependencies();
        // Casting a null reference succeeds in Java, so the null check below is what keeps
        // setModeValue from being called on a missing presenter; in that case the mode is left
        // unchanged.
        AbstractLevelPresenter presenter = (ImageLevelPresenter) getPresenter();
        if (presenter != null) {
            presenter.setModeValue(1);
        }
    }



    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_base_quizz_images_level;
    }

    @Override
    public final ChallengeSource provideQuizGenerator() {
        return new RandomChoiceItemSource();
    }

    @Override
    public final void clearChildAnimations() {
        super.clearChildAnimations();
        clearAnimations();
    }

    @Override
    public final long getDelay() {
        return 1L;
    }

    @Override
    public final int getTotalRounds() {
        return 1;
    }

    @Override
    public final int getLevelId() {
        return 403;
    }
}
