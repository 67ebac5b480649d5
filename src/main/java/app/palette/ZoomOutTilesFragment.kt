/*
 * Card-grid screen for a ShuffledCardLevel presenter fed by BrownTealPaletteProvider. When the
 * presenter names a color, every card with that background color zooms out. Each round end shows
 * the same instruction text, whatever the outcome.
 */
package app.palette
import net.selvovex.smarter.R

import android.view.View
import app.game.colorcoordination.ShuffledCardLevel
import app.game.colorcoordination.CardsView
import app.level.ui.CardGridLevelFragment
import net.selvovex.smarter.business.customviews.RCardView

class ZoomOutTilesFragment : CardGridLevelFragment<ShuffledCardLevel>(), CardsView, View.OnClickListener {

    override fun getLevelId() = 833

    /**
     * Matches by color alone, so all cards sharing the target color animate together.
     */
    override fun zoomOutColor(targetColorId: Int) {
        for (j in 0 until gridLayout.childCount) {
            val color = (gridLayout.getChildAt(j) as RCardView).getBackgroundColor()
            if (color == targetColorId) {
                animateZoomOut(gridLayout.getChildAt(j))
            }
        }
    }

    override fun injectDependencies() {
        presenter = ShuffledCardLevel(gameState, levelRepo, scoreTracker, timerSource,
            hintManager, timeSource, progressTracker, adManager, BrownTealPaletteProvider())
    }

    override fun onRoundEnd(correct: Boolean) {
        animateAskText(R.string.question_instruction_5)
    }

}
