/*
 * Runs level 803, a card grid driven by ShuffledCardLevel with an IndigoBronzePalette. As the
 * ColorMatchAltView, it answers zoomOutMatchingCards by animating every card whose background
 * equals the given color.
 */
package app.palette

import android.view.View
import app.game.colorcoordination.ColorMatchAltView
import app.game.colorcoordination.ShuffledCardLevel
import app.level.ui.CardGridLevelFragment
import net.selvovex.smarter.business.customviews.RCardView

class ColorMatchAltLevelFragment : CardGridLevelFragment<ShuffledCardLevel>(), ColorMatchAltView, View.OnClickListener {
    override fun getLevelId(): Int {
        return 803
    }

    override fun zoomOutMatchingCards(correctColor: Int) {
        for (i in 0 until gridLayout!!.childCount) {
            // Every child of the grid is assumed to be an RCardView; any other view here would
            // make this cast throw.
            val card = gridLayout!!.getChildAt(i) as RCardView
            if (card.backgroundColor == correctColor) {
                val cardView = gridLayout!!.getChildAt(i)
                animateZoomOut(cardView)
            }
        }
    }

    override fun injectDependencies() {
        presenter = ShuffledCardLevel(
            gameState,
            levelRepo,
            scoreTracker,
            timerSource,
            hintManager,
            timeSource,
            progressTracker,
            adManager,
            IndigoBronzePalette()
        )
    }
}
