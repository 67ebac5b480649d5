/*
 * Configures one image-quiz level for the base fragment: level id 431, three cards, the same
 * layout resource id as ImageQuizLevelFragmentA, and a new ResourceLevelProvider on each
 * provideQuizGenerator call.
 */
package app.levels4;

import app.game.levels.ChallengeSource;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment;

public final class ImageQuizLevelFragmentB extends BaseQuizzImagesLevelFragment {
    @Override
    public final void clearChildAnimations() {
        // The superclass cleanup runs first, then this fragment's own clearAnimations.
        super.clearChildAnimations();
        this.clearAnimations();
    }

    @Override
    public final int getLevelId() {
        return 431;
    }

    @Override
    public final int getCardCount() {
        return 3;
    }

    @Override
    public final int getLayoutResId() {
        return 2131492943;
    }

    @Override
    public final ChallengeSource provideQuizGenerator() {
        return new ResourceLevelProvider();
    }
}
