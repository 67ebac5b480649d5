/*
 * Shared base for multiplayer memorize-color levels. It builds the presenter from the fragment's
 * inherited repositories and factories, a generator supplied by the subclass, and the game logic
 * API and observer taken from the hosting activity. It then turns the presenter's prompt callbacks
 * into title strings. injectDependencies has to run before the presenter exists to make those
 * callbacks.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.base

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseMemorizeColorLevelPresenterImpl
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseMemorizeColorLevelView
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenter
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseColorCoordinationLevelFragment

abstract class MultiplayerBaseMemorizeColorLevelFragment : MultiplayerBaseColorCoordinationLevelFragment<MultiplayerBaseGridLayoutLevelPresenter>(), MultiplayerBaseMemorizeColorLevelView {

    override fun onViewInflated() {
        // Replaces the inherited onViewInflated without calling super, so the only thing it does
        // is turn this flag off.
        clearAnimationsOnDestroy = false
    }

    override fun injectDependencies() {

        val levelsUsecaseFactory = this.levelsUsecaseFactory
        val localUserProfileFactory = this.localUserProfileFactory
        val mediaRepository = this.mediaRepository
        val cloudUserProfileFactory = this.cloudUserProfileFactory
        val leaderboardFactory = this.leaderboardFactory
        val executionContext = this.executionContext
        val interstitialAdRepository = this.interstitialAdRepository
        val analyticsRepository = this.analyticsRepository
        // Called during injection, so a subclass must be able to create its generator before any
        // presenter exists.
        val levelGenerator = provideGenerator()

        // The host must be a MultiplayerLevelActivity with its game logic API already set. Any
        // other activity throws ClassCastException, and a null API throws NullPointerException at
        // this point.
        val multiplayerGameLogicApi = (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!
        // The same activity also serves as the observer, so it has to implement
        // MultiplayerApiObserver as well.
        val multiplayerApiObserver = activity as MultiplayerApiObserver

        presenter = MultiplayerBaseMemorizeColorLevelPresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, levelGenerator, multiplayerGameLogicApi, multiplayerApiObserver)
    }

    override fun setMemorizeNextColorText() {
        setAskTitle(R.string.cc2_memorize_color)
    }

    override fun setTapPictureMemorized() {
        setAskTitle(R.string.cc2_tap_color_memorized)
    }

    abstract fun provideGenerator(): BaseGridLayoutLevelGenerator

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
