/*
 * Hosts a multiplayer snake level. injectDependencies builds a MultiplayerGameLogicLevel
 * presenter, and onCreatedViewSuccessfully hands it to the bound SnakePanel, cast to
 * SnakeLevelPresenter. The title is read from the panel's game state each time it is requested.
 * Page resets restart the panel at once. Pauses and presenter restart requests only set the
 * panel's restartRequested flag.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity

import butterknife.BindView
import app.game.level.SnakeView
import app.cardgame.MultiplayerGameLogicLevel
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.dexteritylevel5_10_19.SnakePanel
import app.game.level.SnakeLevelPresenter
import app.ui.util.StringResources

class MultiplayerDexterityLevel10Fragment : MultiplayerBaseLevelFragment<MultiplayerGameLogicLevel>(), SnakeView {

    @BindView(R.id.snakePanel)
    lateinit var snakePanel: SnakePanel

    override fun getLayoutResId(): Int {
        return 2131492989
    }

    override fun getLevelId(): Int {
        return 310
    }

    override fun getLevelTitle(): String {
        // Picks between two string resources depending on whether the panel's game is running at
        // the moment of the call.
        return if (snakePanel.game.isRunning) {
            StringResources.getString(2131820925)
        } else {
            StringResources.getString(2131820926)
        }
    }

    override fun getTargetLength(): Int {
        // A constant target reported through SnakeView. It does not change as the round
        // progresses.
        return 21
    }

    override fun injectDependencies() {
        val levelsUseCaseFactory = this.levelsUseCaseFactory
        val localUserProfileFactory = this.localUserProfileFactory
        val mediaRepository = this.mediaRepository
        val cloudUserProfileFactory = this.cloudUserProfileFactory
        val leaderboardFactory = this.leaderboardFactory
        val schedulerProvider = this.schedulerProvider
        val interstitialAdRepository = this.interstitialAdRepository
        val analyticsRepository = this.analyticsRepository
        // The host activity must be a MultiplayerLevelActivity with a non-null dataStore that also
        // implements MultiplayerApiObserver, or these lines throw.
        val multiplayerGameLogicApiDataStore = (activity as MultiplayerLevelActivity).dataStore!!
        val multiplayerApiObserver = activity as MultiplayerApiObserver
        presenter = MultiplayerGameLogicLevel(
            levelsUseCaseFactory,
            localUserProfileFactory,
            mediaRepository,
            cloudUserProfileFactory,
            leaderboardFactory,
            schedulerProvider,
            interstitialAdRepository,
            analyticsRepository,
            multiplayerGameLogicApiDataStore,
            multiplayerApiObserver
        )
    }

    override fun onCreatedViewSuccessfully(disableAnimations: Boolean) {
        super.onCreatedViewSuccessfully(disableAnimations)
        // The presenter must implement SnakeLevelPresenter, or this cast throws
        // ClassCastException.
        snakePanel.setPresenter(presenter as SnakeLevelPresenter?)
    }

    override fun resetPage() {
        super.resetPage()
        // The base reset runs first, then the panel restarts immediately instead of only being
        // flagged.
        snakePanel.restartGame()
    }

    override fun onPause() {
        super.onPause()
        // While paused, the panel is only flagged for restart, not restarted directly.
        snakePanel.restartRequested = true
    }

    override fun requestRestart() {
        snakePanel.restartRequested = true
    }

    override fun animateAskText(stringResource: Int) {
        // Whatever resource the caller passes, this screen shows one fixed string through
        // setAskText.
        val text = StringResources.getString(2131820837)
        setAskText(text)
    }

    // The name this screen sets its question under (as the other older level screens).
    fun setAskText(text: String) = animateAskTitle(text)
}
