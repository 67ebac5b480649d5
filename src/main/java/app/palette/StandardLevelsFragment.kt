/*
 * Card grid level that builds a PairShuffleLevel from the base fragment's services,
 * SwatchListProvider and the count 4, sets its mode to 1 and hands it over.
 */
package app.palette

import android.view.View
import app.game.colorcoordination.PairShuffleLevel
import app.game.colorcoordination.StandardView
import app.level.ui.CardGridLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.base.setPresenter

/**
 * Card grid level (screen 801) driven by [PairShuffleLevel].
 */
class StandardLevelsFragment : CardGridLevelFragment<PairShuffleLevel>(), StandardView, View.OnClickListener {
    override fun getLevelId(): Int = 801

    override fun injectDependencies() {
        val presenter = PairShuffleLevel(
            gameState,
            levelRepo,
            scoreTracker,
            timerSource,
            hintManager,
            timeSource,
            progressTracker,
            adManager,
            SwatchListProvider(),
            4
        )
        // Mode is set before setPresenter, so the presenter is configured when the fragment
        // receives it.
        presenter.mode = 1
        setPresenter(presenter)
    }
}
