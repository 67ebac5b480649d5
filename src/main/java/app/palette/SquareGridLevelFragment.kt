/*
 * Runs an image-tile grid for a ShuffleGridLevelPresenter2 fed by ImageIdLevel. updateGrid sets
 * each tile's image from the second value of its choice pair and resets its look. A tap reports
 * the tile's image value in the second argument along with its view id. revealCards taps a batch
 * of tiles automatically through the same onClick path.
 */
package app.palette
import net.selvovex.smarter.R

import android.view.View
import app.game.colorcoordination.ShuffleGridLevelPresenter2
import app.game.colorcoordination.ShuffleLevelView
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

class SquareGridLevelFragment : BaseGridLayoutLevelFragment<ShuffleGridLevelPresenter2>(), ShuffleLevelView {

    /**
     * Set on every tap, including the simulated ones from revealCards.
     */
    var lastClickedView: View? = null

    override fun getLevelId() = 831

    override fun getDefaultText() = StringResources.getString(R.string.question_instruction_2)

    /**
     * Clearing animations and restoring alpha and visibility undoes what earlier rounds did to
     * tiles. The loop assumes the grid has at least rows × cols children and choises has as many
     * entries.
     */
    override fun updateGrid(rows: Int, cols: Int, choises: List<*>) {
        super.updateGrid(rows, cols, choises)
        for (i in 0 until rows * cols) {
            (gridLayout.getChildAt(i) as SquareImageView).run {
                setOnClickListener(this@SquareGridLevelFragment)
                val backgroundImage = (choises[i] as IntPair<Int, Int>).second
                setBackgroundResource(backgroundImage)
                clearAnimation()
                alpha = 1f
                visibility = View.VISIBLE
            }
        }
    }

    override fun layoutCards(rows: Int, cols: Int) {
        val itemMargin = DimensionUtils.dp(10f)
        val radius = DimensionUtils.dp(8f).toFloat()
        val elevation = DimensionUtils.dp(3f).toFloat()
        GridLayoutHelper.configure(gridLayout, rows, cols, itemMargin)
        for (j in 0 until rows * cols) {
            val card = SquareImageView(gridLayout.context)
            val layoutParams = GridLayoutHelper.createLayoutParams(itemMargin)
            card.layoutParams = layoutParams
            card.id = View.generateViewId()
            card.setClickable(true)
            card.foreground = selectableBackground
            gridLayout.addView(card)
        }
    }

    /**
     * Compares against the color argument, the second slot that onClick fills, rather than
     * currentId.
     */
    override fun isCardTarget(currentId: Int, color: Int, targetId: Int, view: View): Boolean {
        val cardView = view as SquareImageView
        return cardView.getBackgroundImage() == color || cardView.id == targetId
    }

    override fun injectDependencies() {
        presenter = ShuffleGridLevelPresenter2(gameState, levelRepo, scoreTracker, timerSource,
            hintManager, timeSource, progressTracker, adManager, ImageIdLevel())
    }

    override fun onClick(v: View?) {
        lastClickedView = v
        val cardView = v as SquareImageView
        val color = cardView.getBackgroundImage()
        // While the presenter is active, the listener is removed, so each tile counts once and
        // revealCards skips it afterwards.
        if (presenter.isActive()) {
            cardView.setOnClickListener(null)
        }
        presenter.onTileTapped(0, color, cardView.id)
    }

    override fun revealCards(rows: Int, cols: Int, color: Int, shuffle: Boolean) {
        // With 50 tiles, selectCount is 10. The check below stops only once clicked exceeds it, so
        // up to 11 tiles are tapped, chosen at random among visible tiles that still have a
        // listener.
        val selectCount = gridLayout.childCount / 5
        val cardIds = arrayListOf<Int>()
        for (i in 0 until gridLayout.childCount) {
            if (gridLayout.getChildAt(i).visibility == View.VISIBLE) {
                cardIds.add(i)
            }
        }
        cardIds.shuffle()
        var clicked = 0
        for (i in cardIds) {
            if (clicked > selectCount) {
                return
            }
            if (gridLayout.getChildAt(i).hasOnClickListeners()) {
                gridLayout.getChildAt(i).performClick()
                clicked++
            }
        }
    }
}
