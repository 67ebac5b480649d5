/*
 * Level 813 grid of color cards backed by ShuffledCardLevel with a ThemedSwatchProvider. As the
 * ColorMatchView, it zooms out each card painted with the correct color.
 */
package app.palette

import android.view.View
import app.game.colorcoordination.ColorMatchView
import app.game.colorcoordination.ShuffledCardLevel
import app.level.ui.CardGridLevelFragment
import net.selvovex.smarter.business.customviews.RCardView

class ColorMatchLevelFragment2 : CardGridLevelFragment<ShuffledCardLevel>(), ColorMatchView, View.OnClickListener {
    override fun getLevelId(): Int {
        return 813
    }

    override fun zoomOutMatchingCards(correctColor: Int) {
        for (i in 0 until gridLayout!!.childCount) {
            val card = gridLayout!!.getChildAt(i) as RCardView
            // Every matching card is animated, not just the first one, so two cards of the correct
            // color both zoom out.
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
            ThemedSwatchProvider()
        )
    }
}
