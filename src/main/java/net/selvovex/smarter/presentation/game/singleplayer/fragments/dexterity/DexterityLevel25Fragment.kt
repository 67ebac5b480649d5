/*
 * Reuses the level-24 timer screen and presenter unchanged. It swaps in
 * DexterityLevel25GeneratorImpl for the stop windows and reports level id 325 instead of 324.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity

import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel24PresenterImpl

class DexterityLevel25Fragment : DexterityLevel24Fragment() {

    override fun injectDependencies() {
        presenter = DexterityLevel24PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository, DexterityLevel25GeneratorImpl())
    }

    override fun getLevelId(): Int {
        return 325
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
