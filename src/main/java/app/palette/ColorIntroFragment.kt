/*
 * Runs the palette intro level (id 823) on a PairShuffleLevel fed by ColorTileProvider with 5 as
 * its last argument. The instruction text is animated in once the view is inflated.
 */
package app.palette

import app.game.colorcoordination.PairShuffleLevel
import android.view.View
import app.level.ui.CardGridLevelFragment
import net.selvovex.smarter.R

class ColorIntroFragment :
	CardGridLevelFragment<PairShuffleLevel>(),
	View.OnClickListener {

	override fun getLevelId(): Int
		= LEVEL_ID

	override fun onViewInflated() {
		clearAnimationsOnDestroy = false
		animateAskText(R.string.palette_instructions)
	}

	override fun injectDependencies() {
		presenter = PairShuffleLevel(
			gameState, levelRepo, scoreTracker, timerSource, hintManager,
			timeSource, progressTracker, adManager, ColorTileProvider(), 5
		)
	}

	companion object {
		private const val LEVEL_ID = 823
	}
}
