/*
 * Sets up a three-round image quiz level on the shared quiz-images layout, with questions from a
 * FixedLevelProvider. The round count does not change for daily play.
 */
package app.levels4;

import app.game.levels.ChallengeSource;
import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment;

public final class ImagesQuizLevelFragment extends BaseQuizzImagesLevelFragment {

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_base_quizz_images_level;
    }

    @Override
    public final ChallengeSource provideQuizGenerator() {
        return new FixedLevelProvider();
    }

    /**
     * Runs the base class cleanup before clearing this fragment's own animations.
     */
    @Override
    public final void clearChildAnimations() {
        super.clearChildAnimations();
        clearAnimations();
    }

    @Override
    public final int getTotalRounds() {
        return 3;
    }

    @Override
    public final int getLevelId() {
        return 435;
    }
}
