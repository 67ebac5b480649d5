/*
 * Sets up level 815, a card grid where the player is asked to remember a sequence. It uses a
 * PairShuffleLevel built with a MultiHuePalette, an extra argument of 1 and mode 1.
 */
package app.palette
import net.selvovex.smarter.R

import android.view.View
import app.game.colorcoordination.PairShuffleLevel
import app.level.ui.CardGridLevelFragment

class ColorSequenceLevelFragment : CardGridLevelFragment<PairShuffleLevel>(), View.OnClickListener {
    override fun getLevelId(): Int {
        return 815
    }

    override fun injectDependencies() {
        val levelPresenter = PairShuffleLevel(
            gameState,
            levelRepo,
            scoreTracker,
            timerSource,
            hintManager,
            timeSource,
            progressTracker,
            adManager,
            MultiHuePalette(),
            1
        )
        levelPresenter.mode = 1
        presenter = levelPresenter
    }

    override fun onViewInflated() {
        // The flag is turned off before the prompt animation is started.
        clearAnimationsOnDestroy = false
        animateAskText(R.string.remember_the_sequence)
    }
}
