/*
 * Hosts the snake game as a multiplayer level, leaving the play itself to a SnakePanel. After the
 * view is created, the presenter is cast to SnakeLevelPresenter and handed to the panel. resetPage
 * restarts the panel's game directly. requestRestart and onPause only set the panel's
 * restartRequested flag, and the panel acts on that flag. The title shown depends on whether the
 * panel's game is running.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity

import butterknife.BindView

import app.game.level.SnakeView
import app.cardgame.MultiplayerGameLogicLevel

import app.game.level.SnakeLevelPresenter

import app.ui.util.StringResources

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver

import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.dexteritylevel5_10_19.SnakePanel

class MultiplayerDexterityLevel5Fragment : MultiplayerBaseLevelFragment<MultiplayerGameLogicLevel>(), SnakeView {

    @BindView(R.id.snakePanel)
    lateinit var snakePanel: SnakePanel

    override fun getLayoutResId(): Int {
        return R.layout.md_level5_game
    }

    override fun resetPage() {
        // The base reset runs before the snake game restarts.
        super.resetPage()
        snakePanel.restartGame()
    }

    override fun requestRestart() {
        // Only raises the flag; the restart itself happens in the panel.
        snakePanel.restartRequested = true
    }

    override fun getLevelId(): Int {
        return 305
    }

    override fun getLevelTitle(): String {
        // While the game is running, the tutorial hint is shown; otherwise the plain hint is
        // shown.
        return if (snakePanel.game.isRunning) StringResources.getString(R.string.level5_hint_tutorial) else StringResources.getString(R.string.level5_hint)
    }

    override fun getTargetLength(): Int {
        // A fixed value of 11 for this level.
        return 11
    }

    override fun injectDependencies() {
        // Both activity casts throw if the host is not a MultiplayerLevelActivity that also
        // implements MultiplayerApiObserver.
        presenter = MultiplayerGameLogicLevel(levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
                cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository,
                (activity as MultiplayerLevelActivity).dataStore!!, activity as MultiplayerApiObserver)
    }

    override fun onCreatedViewSuccessfully(gameStart: Boolean) {
        super.onCreatedViewSuccessfully(gameStart)
        // The panel gets the presenter only after the base setup has run. The cast throws if the
        // presenter does not implement SnakeLevelPresenter.
        snakePanel.setPresenter(presenter as SnakeLevelPresenter)
    }

    // This level always shows the same question, whatever text is requested
    override fun animateAskText(previousTutorialScreen: Int) {
        val text = StringResources.getString(R.string.level5_question)
        setAskText(text)
    }

    override fun onPause() {
        super.onPause()
        // When the fragment pauses, it flags the snake for a restart, the same as requestRestart.
        snakePanel.restartRequested = true
    }

    // The name this screen sets its question under (as the other older level screens).
    fun setAskText(text: String) = animateAskTitle(text)
}
