/*
 * Reuses the connecter puzzle screen as level 442 with two rounds, changing only the level id, the
 * round count and the generator passed to the same presenter class.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.connecter

import net.selvovex.presenters.game.singleplayer.levels.logic.LogicLevel40PresenterImpl

class LogicLevel42Fragment : LogicLevel40Fragment() {

    override fun getLevelId(): Int = 442

    override fun getTotalRounds(): Int = 2

    override fun injectDependencies() {
        presenter = LogicLevel40PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
                cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository,
                LogicLevel42GeneratorImpl())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
