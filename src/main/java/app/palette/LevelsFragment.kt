/*
 * Card grid level that builds a PairShuffleLevel from the base fragment's services,
 * ColorPaletteProvider3 and the count 3.
 */
package app.palette

import android.view.View
import app.game.colorcoordination.LevelsView
import app.game.colorcoordination.PairShuffleLevel
import app.level.ui.CardGridLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.base.setPresenter

/**
 * Card grid level (screen 818) driven by [PairShuffleLevel].
 */
class LevelsFragment : CardGridLevelFragment<PairShuffleLevel>(), LevelsView, View.OnClickListener {
    override fun getLevelId(): Int = 818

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
            ColorPaletteProvider3(),
            3
        )
        // Both flags are set on the presenter before setPresenter hands it to the fragment, unlike
        // the other PairShuffleLevel screens, which set only mode.
        presenter.isReady = true
        presenter.mode = 1

        setPresenter(presenter)
    }
}
