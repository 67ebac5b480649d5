/*
 * Multiplayer logic level built on a grid of square views that creates its own presenter. It wires
 * the inherited factories and repositories, a LogicLevel31GeneratorImpl and the host activity's
 * multiplayer game API into a MultiplayerBaseFlexboxLayoutLevelPresenterImpl, then stores it as
 * presenter. It also gives the base class the failure message, level id 433 and a length of two
 * rounds.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.logic

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseFlexboxLayoutLevelPresenter
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseFlexboxLayoutLevelPresenterImpl
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.base.MultiplayerBaseSquareViewsGridLayout
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel31GeneratorImpl
import net.selvovex.smarter.utils.RStringUtils

class MultiplayerLogicLevel33Fragment_31: MultiplayerBaseSquareViewsGridLayout<MultiplayerBaseFlexboxLayoutLevelPresenter>() {

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_hand)
    }

    override fun injectDependencies() {
        // The fragment must be attached to a MultiplayerLevelActivity that also implements
        // MultiplayerApiObserver and has a non-null multiplayerGameLogicApi, or the casts or the
        // !! throw.
        val componentImpl = MultiplayerBaseFlexboxLayoutLevelPresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
            cloudUserProfileFactory, leaderboardFactory, executionContext,
            interstitialAdRepository, analyticsRepository, LogicLevel31GeneratorImpl(),
            (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!, activity as MultiplayerApiObserver)
        presenter = componentImpl
    }

    override fun getLevelId(): Int {
        return 433
    }

    override fun getTotalRounds(): Int {
        return 2
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
