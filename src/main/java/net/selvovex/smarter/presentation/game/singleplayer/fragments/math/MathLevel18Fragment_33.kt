/*
 * Reuses all views and behaviour of MathLevel3Fragment_31 and its presenter type. It only swaps in
 * MathLevel33GeneratorImpl as the source of round data and reports its own level id.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel31PresenterImpl

class MathLevel18Fragment_33 : MathLevel3Fragment_31() {

    /**
     * Same presenter class as the parent level, so only the generator argument changes what the
     * player sees.
     */
    override fun injectDependencies() {
        presenter = MathLevel31PresenterImpl(levelsUsecaseFactory,
                localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext,
                interstitialAdRepository, analyticsRepository, MathLevel33GeneratorImpl())
    }

    override fun getLevelId(): Int {
        return 518
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
