/*
 * Sets up an image quiz level on the shared quiz-images layout. Its rounds come from a
 * RandomLevelProvider, and the number of rounds depends on whether this is the daily level.
 */
package app.levels4;

import app.game.levels.ChallengeSource;
import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment;

public final class AdaptiveImagesQuizLevelFragment extends BaseQuizzImagesLevelFragment {

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_base_quizz_images_level;
    }

    @Override
    public final ChallengeSource provideQuizGenerator() {
        return new RandomLevelProvider();
    }

    /**
     * Calls the base cleanup first, then clears this fragment's own animations through
     * clearAnimations.
     */
    @Override
    public final void clearChildAnimations() {
        super.clearChildAnimations();
        clearAnimations();
    }

    @Override
    public final int getTotalRounds() {
        // Daily play is shorter, with three rounds instead of five.
        if (isDailyLevel()) {
            return 3;
        } else {
            return 5;
        }
    }

    @Override
    public final int getLevelId() {
        return 413;
    }
}
