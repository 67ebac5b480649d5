/*
 * Runs one multiplayer level as a grid of square views. It reuses the shared grid fragment and
 * only builds its presenter: a flexbox level presenter fed by a new
 * AttentionToDetailsLevel32GeneratorImpl and the host activity's game logic. The base class drives
 * the rounds, and this class fixes the level id at 132 and the round count at 5.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.attentiontodetails

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseFlexboxLayoutLevelPresenter
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseFlexboxLayoutLevelPresenterImpl
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.base.MultiplayerBaseSquareViewsGridLayout
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel32GeneratorImpl

class MultiplayerAttentionToDetailsLevel32Fragment : MultiplayerBaseSquareViewsGridLayout<MultiplayerBaseFlexboxLayoutLevelPresenter>() {

    override fun injectDependencies() {
        // Copies the inherited dependencies into locals before they are passed, in this order, to
        // the presenter constructor.
        val levelsUsecaseFactory = levelsUsecaseFactory
        val localUserProfileFactory = localUserProfileFactory
        val mediaRepository = mediaRepository
        val cloudUserProfileFactory = cloudUserProfileFactory
        val leaderboardFactory = leaderboardFactory
        val executionContext = executionContext
        val interstitialAdRepository = interstitialAdRepository
        val analyticsRepository = analyticsRepository

        val quizzImagesGenerator = AttentionToDetailsLevel32GeneratorImpl()

        // Requires the fragment to be attached to a MultiplayerLevelActivity that also implements
        // MultiplayerApiObserver and already holds a non-null multiplayerGameLogicApi. Otherwise
        // the cast or the !! throws here.
        presenter = MultiplayerBaseFlexboxLayoutLevelPresenterImpl(levelsUsecaseFactory, localUserProfileFactory,
                mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository,
                analyticsRepository, quizzImagesGenerator,(activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!, activity as MultiplayerApiObserver)
    }

    override fun getLevelId(): Int
        = 132

    override fun getTotalRounds(): Int
        = 5

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
