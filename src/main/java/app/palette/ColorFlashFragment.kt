/*
 * Shows a card-grid level (id 808) run by a ShuffledCardLevel over a BasicPaletteSource, and zooms
 * out every card whose background equals a requested color.
 */
package app.palette

import android.view.View
import app.game.colorcoordination.ShuffledCardLevel
import app.game.colorcoordination.FlashView
import app.level.ui.CardGridLevelFragment
import net.selvovex.smarter.business.customviews.RCardView

class ColorFlashFragment :
	CardGridLevelFragment<ShuffledCardLevel>(),
	FlashView,
	View.OnClickListener {

	fun highlightColorCards(color: Int) {
		for (i in 0 until gridLayout.childCount) {
			// Every grid child must be an RCardView, or this cast throws.
			val card = gridLayout.getChildAt(i) as RCardView
			if (card.backgroundColor == color) {
				gridLayout.getChildAt(i).animateZoomOut()
			}
		}
	}

	override fun getLevelId(): Int
		= LEVEL_ID

	override fun injectDependencies() {
		presenter = ShuffledCardLevel(
			gameState, levelRepo, scoreTracker, timerSource, hintManager,
			timeSource, progressTracker, adManager, BasicPaletteSource()
		)
	}

	/**
	 * Forwards to the animateZoomOut that takes the view as its argument.
	 */
	@JvmName("zoomOutCard")
	private fun View.animateZoomOut() = animateZoomOut(this)

	companion object {
		private const val LEVEL_ID = 808
	}
}
