/*
 * Shows a grid of clickable square images for level 137 and forwards taps to a ListedGridLevel
 * built around IconChoiceProvider. layoutCards creates one SquareImageView per cell. updateGrid
 * then gives each cell the drawable id from the matching choice pair and attaches the click
 * listener. onClick passes the tapped view's backgroundImage and id to the presenter. isCardTarget
 * lets callers find a view by either of those values.
 */
package app.levels3

import android.view.View
import app.game.grid.ListedGridLevel
import app.game.grid.SquareImageLevelView
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

class SquareImageGridLevelFragment :
    BaseGridLayoutLevelFragment<ListedGridLevel>(),
    SquareImageLevelView,
    View.OnClickListener {

    /**
     * Overwritten on every tap, so it holds only the most recently clicked view.
     */
    @JvmField
    var lastClickedView: View? = null

    override fun getLevelId(): Int = 137

    override fun getDefaultText(): String =
        StringResources.getString(R.string.txt_first_explanation)

    override fun updateGrid(cols: Int, rows: Int, choises: List<*>) {
        // The unchecked cast treats each element as a pair whose second value is a drawable id. A
        // wrong element type fails only when .second is read.
        @Suppress("UNCHECKED_CAST", "NAME_SHADOWING") val choises = choises as List<IntPair<Int, Int>>
        super.updateGrid(cols, rows, choises)

        // Indexes choises by child position, so it needs at least childCount entries. The 5×8 grid
        // from IconChoiceProvider yields 40 pairs for 40 cells.
        for (index in 0 until gridLayout.childCount) {
            val child = gridLayout.getChildAt(index) as SquareImageView
            child.setOnClickListener(this)
            child.setImageResource(choises[index].second)

            // A tile whose image resource is 0 stays in the grid but is hidden.
            if (choises[index].second != 0) {
                child.visibility = View.VISIBLE
            } else {
                child.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Creates cols × rows cells with a 10 dp margin, each with a generated id that onClick later
     * reports.
     */
    override fun layoutCards(cols: Int, rows: Int) {
        val margin = DimensionUtils.dp(10f)

        GridLayoutHelper.setup(gridLayout, cols, rows, margin)

        for (i in 0 until cols * rows) {
            val imageView = SquareImageView(gridLayout.context)
            imageView.layoutParams = GridLayoutHelper.cellParams(margin)
            imageView.id = View.generateViewId()
            imageView.isClickable = true
            imageView.background = selectableBackground
            gridLayout.addView(imageView)
        }
    }

    /**
     * Matches on either value, so a caller can look a view up by image id alone or by view id
     * alone.
     */
    override fun isCardTarget(position: Int, imageId: Int, viewId: Int, view: View): Boolean {
        val imageView = view as SquareImageView
        return imageView.backgroundImage == imageId || imageView.id == viewId
    }

    /**
     * The presenter is built here rather than in super. apply gives it a fresh selectedItems list
     * and enables both option flags before first use.
     */
    override fun injectDependencies() {
        presenter = ListedGridLevel(
            gameState,
            levelRepo,
            scoreTracker,
            timerSource,
            hintManager,
            timeSource,
            progressTracker,
            adManager,
            IconChoiceProvider()
        ).apply {
            selectedItems = ArrayList()
            gridOptionEnabled = true
            levelOptionEnabled = true
        }
    }

    override fun onClick(view: View?) {
        lastClickedView = view
        // The position argument is always 0, so the presenter identifies the tile by its image and
        // view id.
        presenter.onTileTapped(
            0,
            (view as SquareImageView).backgroundImage,
            view.id
        )
    }
}
