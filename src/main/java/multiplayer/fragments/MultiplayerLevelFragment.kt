/*
 * Abstract base for multiplayer sequence levels shown as cards. On inflation it turns off
 * clearAnimationsOnDestroy. injectDependencies builds a MultiplayerSequenceLevel presenter from
 * the fragment's fields, the subclass's board grid, and the hosting activity's data store and API
 * observer.
 */
package multiplayer.fragments

import android.view.View
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import app.level.ui.MultiplayerCardLevelFragment
import app.levels.multiplayer.MultiplayerFragmentView
import app.levels.multiplayer.MultiplayerSequenceLevel
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity

abstract class MultiplayerLevelFragment : MultiplayerCardLevelFragment<MultiplayerSequenceLevel>(), MultiplayerFragmentView, View.OnClickListener {

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    override fun injectDependencies() {
        val levelsUsecaseFactory = this.gameState
        val localUserProfileFactory = this.levelRepo
        val mediaRepository = this.scoreTracker
        val cloudUserProfileFactory = this.timerSource
        val leaderboardFactory = this.hintManager
        val executionContext = this.timeSource
        val interstitialAdRepository = this.progressTracker
        val analyticsRepository = this.adManager
        val boardGrid = getBoardGrid()
        // The host must be a MultiplayerLevelActivity with a non-null dataStore and must also
        // implement MultiplayerApiObserver. Otherwise the cast or the !! throws.
        val dataStore = (activity as MultiplayerLevelActivity).dataStore!!
        val apiObserver = (activity as MultiplayerApiObserver)
        val presenter = MultiplayerSequenceLevel(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, boardGrid, dataStore, apiObserver)
        // These are set before the presenter is handed over, so it is already at round 0 with the
        // round active.
        presenter.isRoundActive = true
        presenter.level = 0
        this.presenter = presenter
    }

    /**
     * Each concrete subclass supplies the level data source. It is read once per
     * injectDependencies call.
     */
    abstract fun getBoardGrid(): LevelDataSource
}
