/*
 * Reuses the MathLevel3Fragment_31 screen and its presenter class as level 511, passing in
 * MathLevel35GeneratorImpl so that only the generated content and the level id differ.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel31PresenterImpl

class MathLevel11Fragment_35 : MathLevel3Fragment_31() {

    override fun getLevelId(): Int = 511

    override fun injectDependencies() {
        presenter = MathLevel31PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
                cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository,
                analyticsRepository, MathLevel35GeneratorImpl())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
