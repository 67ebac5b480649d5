/*
 * Shows a grid of plain colored cards for a GridTapLevel presenter fed by WeightedColorLevel.
 * layoutCards creates one card per cell. updateGrid paints each card with its pair's color and
 * routes taps to onClick, which reports the card's color and view id. The presenter calls back
 * into removeCard and shakeMatchingCards, which find cards by id or color.
 */
package app.palette
import net.selvovex.smarter.R

import android.view.View
import app.game.colorcoordination.CardGridView
import app.game.colorcoordination.GridTapLevel
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

class RCardGridLevelFragment : BaseGridLayoutLevelFragment<GridTapLevel>(), CardGridView, View.OnClickListener {

    override fun getLevelId() = 834

    /**
     * Pulses every visible card that isCardTarget accepts, so several cards pulse at once when
     * they share the color.
     */
    override fun shakeMatchingCards(currentId: Int, color: Int, targetId: Int) {
        for (i in 0 until gridLayout.childCount) {
            val cardView = gridLayout.getChildAt(i)
            if (isCardTarget(currentId, color, targetId, cardView) && cardView.visibility == View.VISIBLE) {
                animateInfiniteNormalPulse(cardView)
            }
        }
    }

    override fun getDefaultText() = StringResources.getString(R.string.question_instruction)

    /**
     * Clears the click listener before the zoom-out so the card cannot be tapped again while it
     * animates.
     */
    override fun removeCard(id: Int) {
        for (j in 0 until gridLayout.childCount) {
            if (gridLayout.getChildAt(j).id == id) {
                gridLayout.getChildAt(j).setOnClickListener(null)
                animateZoomOut(gridLayout.getChildAt(j), 230)
            }
        }
    }

    /**
     * Expects choises to hold at least as many pairs as the grid has children. Each card is made
     * visible again and takes the second value of its pair as its background color.
     */
    override fun updateGrid(rows: Int, cols: Int, choises: List<*>) {
        super.updateGrid(rows, cols, choises)
        for (j in 0 until gridLayout.childCount) {
            val cardView = gridLayout.getChildAt(j) as RCardView
            cardView.visibility = View.VISIBLE
            cardView.run {
                setOnClickListener(this@RCardGridLevelFragment)
                val backColor = (choises[j] as IntPair<Int, Int>).second
                setCardBackgroundColor(backColor)
            }
        }
    }

    /**
     * Cards get generated view ids, which removeCard and isCardTarget use to single out one card.
     */
    override fun layoutCards(rows: Int, cols: Int) {
        val itemMargin = DimensionUtils.dp(12f)
        GridLayoutHelper.configure(gridLayout, rows, cols, itemMargin)
        val elevation = DimensionUtils.dp(2f).toFloat()
        val radius = DimensionUtils.dp(5f).toFloat()
        for (j in 0 until rows * cols) {
            val card = RCardView(gridLayout.context)
            val layoutParams = GridLayoutHelper.createLayoutParams(itemMargin)
            card.layoutParams = layoutParams
            card.id = View.generateViewId()
            card.setClickable(true)
            card.cardElevation = elevation
            card.radius = radius
            card.foreground = selectableBackground
            gridLayout.addView(card)
        }
    }

    override fun showInstruction() {
        animateAskText(R.string.question_instruction_4)
    }

    /**
     * A card matches when its background color equals currentId or its id equals targetId. The
     * color argument is not consulted here.
     */
    override fun isCardTarget(currentId: Int, color: Int, targetId: Int, card: View): Boolean {
        val cardView = card as RCardView
        return cardView.getBackgroundColor() == currentId || cardView.id == targetId
    }

    override fun injectDependencies() {
        presenter = GridTapLevel(gameState, levelRepo, scoreTracker, timerSource,
            hintManager, timeSource, progressTracker, adManager, WeightedColorLevel())
    }

    /**
     * The color goes in the first argument, the slot that isCardTarget compares as currentId.
     */
    override fun onClick(v: View?) {
        presenter.onTileTapped((v as RCardView).getBackgroundColor(), 0, v.id)
    }
}
