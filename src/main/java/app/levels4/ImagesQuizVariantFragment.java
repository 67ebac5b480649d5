/*
 * Sets up a three-round image quiz level on the shared quiz-images layout, with questions from a
 * ToggleLevelProvider. The round count is the same for daily and normal play.
 */
package app.levels4;

import app.game.levels.ChallengeSource;
import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment;

public final class ImagesQuizVariantFragment extends BaseQuizzImagesLevelFragment {

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_base_quizz_images_level;
    }

    @Override
    public final ChallengeSource provideQuizGenerator() {
        return new ToggleLevelProvider();
    }

    /**
     * Base class animations are cleared first, then the fragment's own through clearAnimations.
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
        return 414;
    }
}
