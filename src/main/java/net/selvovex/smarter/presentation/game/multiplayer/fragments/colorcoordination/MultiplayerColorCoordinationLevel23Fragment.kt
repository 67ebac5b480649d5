/*
 * Multiplayer color-coordination level that relies on the shared base fragment for play and only
 * supplies its generator, presenter, level id and a fixed prompt.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination

import android.view.View

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.presenters.game.multiplayer.level.colorcoordination.MultiplayerColorCoordinationLevel23Presenter
import net.selvovex.presenters.game.multiplayer.level.colorcoordination.MultiplayerColorCoordinationLevel23PresenterImpl
import net.selvovex.presenters.game.multiplayer.level.colorcoordination.MultiplayerColorCoordinationLevel23View
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseColorCoordinationLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel23GeneratorImpl

class MultiplayerColorCoordinationLevel23Fragment: MultiplayerBaseColorCoordinationLevelFragment<MultiplayerColorCoordinationLevel23Presenter>(), MultiplayerColorCoordinationLevel23View, View.OnClickListener {

    /**
     * Builds the presenter from the base fragment's repositories, the level generator, the host
     * activity's multiplayer API and the activity again as MultiplayerApiObserver. A host of
     * another type, or a null API, makes a cast or the !! throw.
     */
    override fun injectDependencies() {
        val colorCoordinationLevel = ColorCoordinationLevel23GeneratorImpl()
        val multiplayerGameLogicApi = (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!
        presenter = (MultiplayerColorCoordinationLevel23PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory,
                leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, colorCoordinationLevel,
                multiplayerGameLogicApi, activity as MultiplayerApiObserver))
    }

    override fun getLevelId(): Int {
        return 823
    }

    /**
     * Sets the single cc4 prompt after the base's inflation handling; unlike the 814 fragment,
     * this one hooks onViewInflated rather than onCreatedViewSuccessfully.
     */
    override fun onViewInflated() {
        super.onViewInflated()
        setAskTitle(R.string.cc4_ask)
    }


    /**
     * No teardown beyond the base.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
