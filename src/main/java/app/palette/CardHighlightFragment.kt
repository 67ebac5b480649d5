/*
 * Card grid level that builds a CardsLevelPresenter from the base fragment's shared services plus
 * a LevelRulesD instance, then reacts to it by showing the ask text and zooming out cards chosen
 * by color.
 */
package app.palette

import android.view.View
import app.game.colorcoordination.CardsLevelPresenter
import app.game.colorcoordination.CardsView
import app.level.ui.CardGridLevelFragment
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView

/**
 * Card grid level (screen 819) that zooms out the cards of a given color.
 */
class CardHighlightFragment : CardGridLevelFragment<Any>(), CardsView, View.OnClickListener {
    override fun getScreenId(): Int = 819

    override fun showMessage(show: Boolean) {
        animateAskText(R.string.quiz_card_ask_message)
    }

    override fun highlightMatching(index: Int) {
        for (i in 0 until gridLayout.childCount) {
            val cardView = gridLayout.getChildAt(i) as RCardView
            // Cards are matched by background color, not by position, so every card with that
            // color zooms out. Each grid child must be an RCardView, or the cast above throws.
            if (cardView.backgroundColor == index) {
                val view = gridLayout.getChildAt(i)
                animateZoomOut(view)
            }
        }
    }

    override fun injectDependencies() {
        val presenter = CardsLevelPresenter(
            gameState,
            levelRepo,
            scoreTracker,
            timerSource,
            hintManager,
            timeSource,
            progressTracker,
            adManager,
            LevelRulesD()
        )
        setPresenter(presenter)
    }
}
