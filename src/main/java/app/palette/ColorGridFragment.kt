/*
 * Runs a tap-the-cards level (id 821) on a GridTapLevel presenter. layoutCards creates one
 * clickable RCardView per cell, and updateGrid colors the cards and re-arms them from the choices.
 * Each tap sends the card's color and id to the presenter. The presenter then calls removeCard to
 * zoom a card away, or shakeMatchingCards to pulse the cards that isCardTarget picks by color or
 * id.
 */
package app.palette

import android.view.View
import androidx.core.view.isVisible
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import app.game.colorcoordination.CardGridView
import app.game.colorcoordination.GridTapLevel

class ColorGridFragment :
	BaseGridLayoutLevelFragment<GridTapLevel>(),
	CardGridView,
	View.OnClickListener {

	override fun isCardTarget(targetColor: Int, tileCount: Int, targetId: Int, view: View): Boolean {
		// A card counts as a target if either its color or its id matches; tileCount plays no
		// part.
		return (view as RCardView).backgroundColor == targetColor || view.id == targetId
	}

	override fun getDefaultText(): String
		= StringResources.getString(R.string.color_grid_instructions)

	override fun getLevelId(): Int
		= LEVEL_ID

	override fun showInstruction() {
		animateAskText(R.string.shuffling)
	}

	override fun injectDependencies() {
		presenter = GridTapLevel(
			gameState, levelRepo, scoreTracker, timerSource,
			hintManager, timeSource, progressTracker, adManager, ColorSequenceGenerator()
		)
		presenter.mode = 1
	}

	override fun layoutCards(columnCount: Int, rowCount: Int) {
		val padding = DimensionUtils.dpToPx(12f)
		GridLayoutHelper.setupGrid(gridLayout, columnCount, rowCount, padding)
		val defaultElevation = DimensionUtils.dpToPx(2f).toFloat()
		val cardCorner = DimensionUtils.dpToPx(5f).toFloat()

		// One card per cell, e.g. 4 columns by 7 rows gives 28 cards.
		for (i in 0 until columnCount * rowCount) {
			val card = RCardView(gridLayout.context).apply {
				layoutParams = GridLayoutHelper.createLayoutParams(padding)

				// removeCard and the targetId sent from onClick both match on these generated ids.
				id = View.generateViewId()
				isClickable = true
				cardElevation = defaultElevation
				radius = cardCorner
				foreground = selectableBackground
			}
			gridLayout.addView(card)
		}
	}

	override fun updateGrid(columnCount: Int, rowCount: Int, choises: List<*>) {
		super.updateGrid(columnCount, rowCount, choises)
		// Every card is shown again and gets its listener back, undoing removeCard. choises needs
		// at least as many entries as there are cards, and each entry must be an IntPair whose
		// second value is the color.
		for (i in 0 until gridLayout.childCount) {
			(gridLayout.getChildAt(i) as RCardView).apply {
				isVisible = true
				setOnClickListener(this@ColorGridFragment)
				setCardBackgroundColor((choises[i] as IntPair<Int, Int>).second)
			}
		}
	}

	override fun removeCard(viewId: Int) {
		for (i in 0 until gridLayout.childCount) {
			if (gridLayout.getChildAt(i).id == viewId) {
				// The listener is dropped before the zoom-out, so the card cannot be tapped while
				// it animates.
				gridLayout.getChildAt(i).setOnClickListener(null)
				gridLayout.getChildAt(i).animateZoomOut(duration = 230)
			}
		}
	}

	override fun shakeMatchingCards(targetColor: Int, tileCount: Int, targetId: Int) {
		for (i in 0 until gridLayout.childCount) {
			val childView = gridLayout.getChildAt(i)
			// Hidden cards are skipped, so only visible targets pulse.
			if (isCardTarget(targetColor, tileCount, targetId, childView) && childView.isVisible) {
				childView.animateInfiniteNormalPulse()
			}
		}
	}

	override fun onClick(clickedView: View?) {
		presenter.onTileTapped((clickedView as RCardView).backgroundColor, 0, clickedView.id)
	}

	@JvmName("zoomOutCard")
	private fun View.animateZoomOut(duration: Long) = animateZoomOut(this, duration)

	private fun View.animateInfiniteNormalPulse() = animateInfiniteNormalPulse(this)

	companion object {
		private const val LEVEL_ID = 821
	}
}
