/*
 * Configures one image-quiz level for the base fragment: level id 428, five cards, a fixed layout
 * resource, and a new RandomImagesProvider built on each provideQuizGenerator call.
 */
package app.levels4;

import app.game.levels.ChallengeSource;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment;

public final class ImageQuizLevelFragmentA extends BaseQuizzImagesLevelFragment {
    @Override
    public final void clearChildAnimations() {
        // The superclass cleanup runs first, then this fragment's own clearAnimations.
        super.clearChildAnimations();
        this.clearAnimations();
    }

    @Override
    public final int getLevelId() {
        return 428;
    }

    @Override
    public final int getCardCount() {
        return 5;
    }

    @Override
    public final int getLayoutResId() {
        return 2131492943;
    }

    @Override
    public final ChallengeSource provideQuizGenerator() {
        return new RandomImagesProvider();
    }
}
