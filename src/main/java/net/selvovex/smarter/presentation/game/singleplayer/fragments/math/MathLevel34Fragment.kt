/*
 * Reuses the screen of MathLevel3Fragment_31 for level 534 and swaps in a MathLevel31PresenterImpl
 * whose questions come from MathLevel34GeneratorImpl.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel31PresenterImpl

class MathLevel34Fragment : MathLevel3Fragment_31() {

    /**
     * This override never calls super, so the inherited injection does not run, and only the
     * presenter assigned here is set.
     */
    override fun injectDependencies() {
        presenter = MathLevel31PresenterImpl(
                levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext, interstitialAdRepository, analyticsRepository,
                MathLevel34GeneratorImpl())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLevelId(): Int {
        return 534
    }
}
