/*
 * Hosts a snake level whose SnakePanel receives callbacks wrapping the presenter. The presenter
 * drives the level through setAskTitle, getTotalRounds and stopGame. The target length of 20 also
 * serves as the round total. Pausing, requestRestart and stopGame all set the panel's
 * restartRequested flag.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.dexteritylevel5_10_19

import butterknife.BindView
import app.game.level.SnakeLevelCallbacks
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel5Presenter
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel5PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel5View
import app.game.level.SnakeView
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.ui.util.StringResources

class DexterityLevel10Fragment : BaseLevelFragment<DexterityLevel5Presenter>(), SnakeView, DexterityLevel5View {


    /**
     * The view is found by this raw id, so it has to match a view in the layout given by
     * getLayoutResId.
     */
    @BindView(2131297209)
    lateinit var snakePanel: SnakePanel

    override fun getLayoutResId(): Int
        = R.layout.fragment_dexterity_level5

    override fun injectDependencies() {
        presenter = DexterityLevel5PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository)
    }

    override fun onCreatedViewSuccessfully(isSuccess: Boolean) {
        super.onCreatedViewSuccessfully(isSuccess)
        // The presenter is wrapped here, so injectDependencies must already have set it.
        snakePanel.setPresenter(SnakeLevelCallbacks(presenter))
    }

    override fun getLevelId(): Int {
        return 310
    }


    override fun getLevelTitle(): String {
        // The title depends on the moment of the call: the stop prompt while the game runs, the
        // start prompt otherwise.
        if (snakePanel.game.isRunning) return StringResources.getString(R.string.desc_dexterity_stop)
        return StringResources.getString(R.string.desc_dexterity_start)
    }

    override fun onLevelStart() {
        super.onLevelStart()
        snakePanel.restartGame()
    }

    override fun getTargetLength(): Int {
        return 20
    }

    override fun onPause() {
        super.onPause()
        // Pausing leaves the same restart request on the panel that requestRestart and stopGame
        // set.
        snakePanel.restartRequested = true
    }

    override fun requestRestart() {
        snakePanel.restartRequested = true
    }

    override fun animateAskText(askTextId: Int) {
        // Whatever id is passed, the title shown is this level's questions string.
        animateAskTitle(StringResources.getString(R.string.questions_dexterity))
    }

    // The net presenter's steps: the ask (the level starts its snake again), the apples and the stop.
    override fun setAskTitle(totalRounds: Int) {
        // The round count goes in the id's place, and onLevelStart then restarts the snake.
        animateAskText(totalRounds)
        onLevelStart()
    }

    /**
     * The round total for this level is therefore 20.
     */
    override fun getTotalRounds(): Int = getTargetLength()

    override fun stopGame() = requestRestart()
}
