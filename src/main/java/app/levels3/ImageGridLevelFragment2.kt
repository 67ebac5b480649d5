/*
 * Shows a shuffled image-grid level. layoutCards fills the grid layout with one clickable square
 * image per cell. updateGrid later sets each cell's image from the presenter's pairs and hides
 * cells whose image is zero. Taps go to a ShuffleGridLevel presenter built in injectDependencies.
 * isCardTarget lets the base class find a cell either by its image or by its view id.
 */
package app.levels3
import net.selvovex.smarter.R

import android.view.View
import app.game.grid.ShuffleGridLevel
import app.game.grid.ShuffleGridView
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

internal class ImageGridLevelFragment2 : BaseGridLayoutLevelFragment<ShuffleGridLevel>(), ShuffleGridView, View.OnClickListener {


    override fun getDefaultText(): String
        = StringResources.getString(R.string.level_image_defaulttext_shuffled)


    override fun getLevelId(): Int = 127


    override fun updateGrid(numColumns: Int, numRows: Int, choises: List<*>) {
        // The list is cast without checks, and each element's second value is used as a drawable
        // resource id.
        @Suppress("UNCHECKED_CAST", "NAME_SHADOWING") val choises = choises as List<IntPair<Int, Int>>
        super.updateGrid(numColumns, numRows, choises)


        // Relies on layoutCards having added one view per cell: choises needs at least
        // gridLayout.childCount items, and every child must be a SquareImageView.
        for (i in 0 until gridLayout.childCount) {
            val squareImageView = gridLayout.getChildAt(i) as SquareImageView
            squareImageView.setOnClickListener(this)
            squareImageView.setImageResource(choises[i].second)
            // A zero image marks an empty cell
            if (choises[i].second == 0) {
                squareImageView.visibility = View.INVISIBLE
            } else {
                squareImageView.visibility = View.VISIBLE
            }
        }
    }

    override fun layoutCards(numColumns: Int, numRows: Int) {
        val margin = DimensionUtils.dpToPx(10.0f)
        GridLayoutHelper.setupGrid(gridLayout, numColumns, numRows, margin)
        val count = numColumns * numRows

        // A 3 by 4 grid gets 12 cells. Each gets a freshly generated id, which isCardTarget and
        // onClick use to match taps back to cells.
        for (index in 0 until count) {
            val squareImageView = SquareImageView(gridLayout.context)
            squareImageView.layoutParams = GridLayoutHelper.cellLayoutParams(margin)
            squareImageView.id = View.generateViewId()

            squareImageView.isClickable = true
            squareImageView.background = selectableBackground
            gridLayout.addView(squareImageView)
        }
    }

    override fun isCardTarget(id: Int, element: Int, viewId: Int, view: View): Boolean {

        val squareImageView = view as SquareImageView
        // A card matches when its backgroundImage equals element or its id equals viewId, so
        // either key alone is enough.
        return squareImageView.backgroundImage == element || squareImageView.id == viewId
    }

    override fun injectDependencies() {

        val shuffleGridLevel = ShuffleGridLevel(gameState,
            levelRepo,
            scoreTracker,
            timerSource,
            hintManager,
            timeSource,
            progressTracker,
            adManager,
            AlternatingPairProvider())
        shuffleGridLevel.previewOnce = true
        shuffleGridLevel.allowReset = true
        presenter = shuffleGridLevel
        presenter.animationDelay = 7

        presenter.delayMs = 2000L
    }

    override fun onClick(view: View) {
        val p = presenter
        val squareImageView = view as SquareImageView
        // The first argument is always 0; the tapped cell is identified by its backgroundImage and
        // view id.
        p.onTileTapped(0,
            squareImageView.backgroundImage,
            squareImageView.id)
    }

}
