/*
 * Card grid level that shows its ask text once the view is inflated and drives play with a
 * PairShuffleLevel built from the base services, PaletteListProvider and the count 6.
 */
package app.palette

import android.view.View
import app.game.colorcoordination.PairShuffleLevel
import app.level.ui.CardGridLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.base.setPresenter
import net.selvovex.smarter.R

/**
 * Card grid level (screen 804) driven by [PairShuffleLevel].
 */
class MenuLevelFragment : CardGridLevelFragment<PairShuffleLevel>(), View.OnClickListener {
    override fun getLevelId(): Int = 804

    override fun onViewInflated() {
        // The base-class flag is turned off before the ask text animation starts.
        clearAnimationsOnDestroy = false
        animateAskText(R.string.menu_card_ask_message)
    }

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
            PaletteListProvider(),
            6
        )
        // Only mode is set here; isReady is left as the presenter has it.
        presenter.mode = 1
        setPresenter(presenter)
    }
}
