/*
 * Runs a palette level (id 809) on a PairShuffleLevel in mode 1, fed by ShuffledPaletteSource with
 * 8. The second instruction is shown after the view is created, and revealCards removes one
 * non-target color pair as a hint.
 */
package app.palette

import app.game.colorcoordination.PairShuffleLevel
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.level.ui.CardGridLevelFragment
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView

class ColorSearchFragment :
	CardGridLevelFragment<PairShuffleLevel>(),
	View.OnClickListener {

	override fun isCardTarget(targetColor: Int, tileCount: Int, targetId: Int, view: View): Boolean {
		// With targetColor 0 the match falls back to the view id, since no color was given.
		return if (targetColor != 0 && view is RCardView) {
			view.backgroundColor == targetColor
		} else {
			view.id == targetId
		}
	}

	override fun revealCards(targetColor: Int, tileCount: Int, targetId: Int, isColor: Boolean) {
		// Shuffling the indexes makes the hidden pair random. anotherColor stays 0 until a visible
		// non-target card is found. After that, one more card of the same color is made invisible
		// before the loop ends.
		val indexes = (0 until gridLayout.childCount).shuffled()
		var anotherColor = 0
		for (i in indexes) {
			if (anotherColor == 0) {
				if (isCardTarget(targetColor, tileCount, targetId, gridLayout.getChildAt(i)).not()) {
					if (gridLayout.getChildAt(i).isVisible) {
						anotherColor = (gridLayout.getChildAt(i) as RCardView).backgroundColor
						gridLayout.getChildAt(i).isInvisible = true
					}
				}
			} else {
				val otherColor = (gridLayout.getChildAt(i) as RCardView).backgroundColor
				if (otherColor == anotherColor) {
					gridLayout.getChildAt(i).isInvisible = true
					break
				}
			}
		}
	}

	override fun getLevelId(): Int
		= LEVEL_ID

	override fun onCreatedViewSuccessfully(isLevelRestored: Boolean) {
		super.onCreatedViewSuccessfully(isLevelRestored)
		animateAskText(R.string.palette_instructions_ii)
	}

	override fun injectDependencies() {
		val level = PairShuffleLevel(
			gameState, levelRepo, scoreTracker, timerSource, hintManager,
			timeSource, progressTracker, adManager, ShuffledPaletteSource(), 8
		)
		level.mode = 1
		presenter = level
	}

	companion object {
		private const val LEVEL_ID = 809
	}
}
