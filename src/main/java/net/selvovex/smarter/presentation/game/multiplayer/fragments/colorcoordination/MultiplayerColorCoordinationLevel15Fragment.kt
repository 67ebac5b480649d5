/*
 * Sets up a multiplayer colour-coordination grid level. After the base fragment inflates its view,
 * the question title is set. The presenter is built from the base fragment's shared repositories,
 * the level 15 generator and the host activity's multiplayer API and observer. The fragment itself
 * serves as the grid-layout view for that presenter and reports level id 815.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenter
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.presenters.game.multiplayer.level.colorcoordination.MultiplayerColorCoordinationLevel15PresenterImpl
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseColorCoordinationLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel15GeneratorImpl

class MultiplayerColorCoordinationLevel15Fragment : MultiplayerBaseColorCoordinationLevelFragment<MultiplayerBaseGridLayoutLevelPresenter>(), net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelView {

    override fun onViewInflated() {
        // The base inflation handling runs first, and only then is the question text set from the
        // cc4_ask string.
        super.onViewInflated()
        setAskTitle(R.string.cc4_ask)
    }

    override fun injectDependencies() {
        // The host activity must be a MultiplayerLevelActivity with a non-null
        // multiplayerGameLogicApi, or the !! throws. It must also implement
        // MultiplayerApiObserver, or the cast throws ClassCastException.
        presenter = MultiplayerColorCoordinationLevel15PresenterImpl(levelsUsecaseFactory = levelsUsecaseFactory,
                localUserProfileFactory = localUserProfileFactory, mediaRepository = mediaRepository,
                cloudUserProfileFactory = cloudUserProfileFactory, leaderboardFactory = leaderboardFactory,
                executionContext = executionContext, interstitialAdRepository = interstitialAdRepository,
                analyticsRepository = analyticsRepository, baseColorGeneratorLevel = ColorCoordinationLevel15GeneratorImpl(),
                multiplayerGameLogicApiRepository = (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!,
                multiplayerApiObserver = activity as MultiplayerApiObserver)
    }

    override fun getLevelId(): Int {
        return 815
    }
}
