/*
 * Image quiz level 140, which shows three cards with its own layout resource and gets challenges
 * from a new AttentionToDetailsLevel40GeneratorImpl. Clearing child animations runs the base
 * clearing and then clearAnimations. Unlike the level-104 fragment, it leaves dependency injection
 * and presenter mode to the base class.
 */
package app.levels3;

import app.game.levels.ChallengeSource;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel40GeneratorImpl;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment;

public final class ImagesQuizLevelFragment3 extends BaseQuizzImagesLevelFragment {
    @Override
    public final void clearChildAnimations() {
        super.clearChildAnimations();
        clearAnimations();
    }

    @Override
    public final int getLevelId() {
        return 140;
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
        return new AttentionToDetailsLevel40GeneratorImpl();
    }
}
