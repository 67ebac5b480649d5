/*
 * Runs a level where the player taps the matching image on a grid of square image cells.
 * injectDependencies wires a ClickGridLevel presenter with ImageLevelProvider, and
 * ColorLevelGenerator supplies the choice generator. layoutCards builds the cells, and updateGrid
 * fills their images, rebuilding the cells only when the grid's shape changes. A tap reports the
 * cell's backgroundImage and view id to the presenter.
 */
package app.memory.levels
import net.selvovex.smarter.R

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.game.levels.LevelDataSource
import app.game.levels2.ClickGridLevel
import app.game.levels2.ColorMatchPresenter
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import net.selvovex.smarter.business.customviews.square.SquareHeightImageView

class SquareGridLevelFragment : BaseChoiceLevelFragment() {

    override fun getLevelId(): Int
        = 640

    override fun injectDependencies() {
        presenter = ClickGridLevel(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, ImageLevelProvider())
    }

    override fun createChoiceGenerator(): LevelDataSource = ColorLevelGenerator()


    /**
     * value and id are ignored; a cell matches when the backgroundImage of its inner
     * SquareHeightImageView equals position.
     */
    override fun isCardTarget(value: Int, position: Int, id: Int, view: View): Boolean {
        val child = (view as ViewGroup).getChildAt(0)
        val card = child as SquareHeightImageView
        return card.backgroundImage == position
    }

    override fun layoutCards(columns: Int, rows: Int) {

        val margin = DimensionUtils.dpToPx(12f)

        GridLayoutHelper.configure(gridLayout, columns, rows, margin)

        // Each cell is a clickable FrameLayout with its own generated id and a full-size
        // SquareHeightImageView at index 0, the shape that onClick, isCardTarget and updateGrid
        // cast to.
        for (i in 0 until columns * rows) {

            val imageParent = FrameLayout(gridLayout.context)
            imageParent.layoutParams = GridLayoutHelper.createLayoutParams(margin)
            imageParent.id = View.generateViewId()
            imageParent.setOnClickListener(this)
            imageParent.isClickable = true
            imageParent.foreground = selectableBackground

            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            params.gravity = Gravity.CENTER
            val image = SquareHeightImageView(activity!!)
            image.layoutParams = params
            imageParent.addView(image)
            imageParent.visibility = View.VISIBLE

            gridLayout.addView(imageParent)

        }
    }

    override fun onClick(v: View) {
        // The value is always 0 and the cell's backgroundImage is passed as the position. If the
        // presenter is not a ColorMatchPresenter or the view has another shape, the Throwable is
        // caught and the tap does nothing.
        try {
            val selector = presenter as ColorMatchPresenter
            val child = (v as FrameLayout).getChildAt(0)
            val card = child as SquareHeightImageView
            selector.onTileTapped(0, card.backgroundImage, v.id)
        } catch (e: Throwable){}
    }

    override fun onLevelCompleted() {
        clearAnimations()
        animateAskText(R.string.selectTheCorrectImage)
    }

    override fun onLevelFailed() {
        clearAnimations()
        animateAskText(R.string.lookAtThisShape)
    }


    override fun updateGrid(column: Int, row: Int, choises: List<*>) {
        @Suppress("UNCHECKED_CAST") val choises = choises as List<IntPair<Int, Int>>

        // Rebuilds when the column count or the number of cells differs, for example 3 columns
        // with 12 choices against a 4-column grid. Otherwise it reuses the cells and only swaps
        // their images, taken from each pair's second value.
        if(gridLayout.columnCount != column || gridLayout.childCount != choises.size) {
            layoutCards(column, row)
        }

        for (i in 0 until gridLayout.childCount) {
            val child = gridLayout.getChildAt(i) as FrameLayout
            val card = child.getChildAt(0) as SquareHeightImageView
            card.setImageResource(choises[i].second)
            child.visibility = View.VISIBLE
        }
    }

}
