/*
 * Runs level 40 with the level-33 fragment's screen and behaviour, changing only the level id and
 * passing an AccuracyLevel45GeneratorImpl to AccuracyLevel33PresenterImpl as a ninth argument
 * after the eight shared dependencies.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel33PresenterImpl

class AccuracyLevel40Fragment_45 : AccuracyLevel33Fragment_37() {

    override fun getLevelId(): Int {
        return 40
    }

    override fun injectDependencies() {
        presenter = AccuracyLevel33PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, AccuracyLevel45GeneratorImpl())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
