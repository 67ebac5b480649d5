package app.palette

import android.view.View
import app.level.ui.CardGridLevelFragment
import net.selvovex.smarter.business.customviews.RCardView

class ColorFlashFragment :
	CardGridLevelFragment<Any>(),
	FlashView,
	View.OnClickListener {

	/**
	 * Every card whose background equals color zooms out. Cards of any other color are left alone.
	 */
	fun highlightColorCards(color: Int) {
		for (i in 0 until gridLayout.childCount) {
			val card = gridLayout.getChildAt(i) as RCardView
			if (card.backgroundColor == color) {
				gridLayout.getChildAt(i).animateZoomOut()
			}
		}
	}

	override val levelId: Int
		get() = LEVEL_ID

	override fun injectDependencies() {
		// Tiles come from BasicPaletteSource.
		presenter = ShuffledCardLevel(
			gameState, levelRepo, scoreTracker, timerSource, hintManager,
			timeSource, progressTracker, adManager, BasicPaletteSource()
		)
	}

	companion object {
		private const val LEVEL_ID = 808
	}
}
