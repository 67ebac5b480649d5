/*
 * Multiplayer colour-coordination grid level built on the level 18 generator, reporting level id
 * 818. injectDependencies builds its presenter from the base fragment's shared repositories and
 * the host activity's multiplayer API, and the fragment acts as that presenter's level 18 view.
 * Through the view callback setAskTitle(Boolean), the question switches between asking for the
 * brightest or the darkest colour.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenter
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.presenters.game.multiplayer.level.colorcoordination.MultiplayerColorCoordinationLevel18PresenterImpl
import net.selvovex.presenters.game.multiplayer.level.colorcoordination.MultiplayerColorCoordinationLevel18View
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseColorCoordinationLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel18GeneratorImpl

class MultiplayerColorCoordinationLevel18Fragment: MultiplayerBaseColorCoordinationLevelFragment<MultiplayerBaseGridLayoutLevelPresenter>(), MultiplayerColorCoordinationLevel18View {

    override fun injectDependencies() {
        // The host activity must be a MultiplayerLevelActivity whose multiplayerGameLogicApi is
        // non-null and must also implement MultiplayerApiObserver; otherwise the !! or the cast
        // throws.
        presenter = MultiplayerColorCoordinationLevel18PresenterImpl(levelsUsecaseFactory = levelsUsecaseFactory,
                localUserProfileFactory = localUserProfileFactory, mediaRepository = mediaRepository,
                cloudUserProfileFactory = cloudUserProfileFactory, leaderboardFactory = leaderboardFactory,
                executionContext = executionContext, interstitialAdRepository = interstitialAdRepository,
                analyticsRepository = analyticsRepository, baseColorGeneratorLevel = ColorCoordinationLevel18GeneratorImpl(),
                multiplayerGameLogicApiRepository = (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!,
                multiplayerApiObserver = activity as MultiplayerApiObserver)
    }

    /**
     * True selects the brightest wording and false the darkest. Both come from the cc1 strings and
     * go through the resource-id overload of setAskTitle.
     */
    override fun setAskTitle(isBrightest: Boolean) {
        if(isBrightest) setAskTitle(R.string.cc1_ask_brightest)
        else setAskTitle(R.string.cc1_ask_darkest)
    }

    override fun getLevelId(): Int {
        return 818
    }
}
