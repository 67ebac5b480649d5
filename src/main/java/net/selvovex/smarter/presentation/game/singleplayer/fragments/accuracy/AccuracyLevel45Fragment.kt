/*
 * Reuses the whole screen of AccuracyLevel37Fragment and changes only the level id and the
 * presenter. That presenter is the level 33 implementation, fed by the level 45 generator.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel33PresenterImpl

class AccuracyLevel45Fragment : AccuracyLevel37Fragment() {
    override fun getLevelId(): Int {
        return 45
    }

    override fun injectDependencies() {
        presenter = AccuracyLevel33PresenterImpl(levelsUsecaseFactory, localUserProfileFactory,
                mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository,
                analyticsRepository, AccuracyLevel45GeneratorImpl())
    }
}
