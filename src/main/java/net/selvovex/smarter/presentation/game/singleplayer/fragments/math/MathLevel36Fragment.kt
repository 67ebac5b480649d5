/*
 * Level 536 screen that reuses MathLevel3Fragment_31 but builds a MathLevel31PresenterImpl from
 * the shared dependencies, with MathLevel36GeneratorImpl as the source of its round content.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel31PresenterImpl

class MathLevel36Fragment : MathLevel3Fragment_31() {

    override fun getLevelId(): Int
        = 536

    override fun injectDependencies() {
        presenter = MathLevel31PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, MathLevel36GeneratorImpl())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
