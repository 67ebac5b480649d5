/*
 * Shows a grid of square image tiles for level 8 and forwards each tap to a ZoomGridTapLevel
 * presenter built with a PatternLevelProvider. layoutCards creates the tiles. After the base class
 * runs, updateGrid makes each tile visible, wires its click and sets its image from the matching
 * choice.
 */
package app.levels2

import android.view.View
import app.accuracy.ZoomGridTapLevel
import app.accuracy.ZoomGridTapLevelView
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

class GridLevelFragment2() : BaseGridLayoutLevelFragment<ZoomGridTapLevel>(), ZoomGridTapLevelView, View.OnClickListener {

    val levelType: Int
        get() = 8
    override fun getLevelId(): Int = levelType

    val title: String
        get() = StringResources.getString(R.string.ask_zoom_grid_tap)
    override fun getDefaultText(): String = title

    override fun updateGrid(rows: Int, columns: Int, choises: List<*>) {
        super.updateGrid(rows, columns, choises)

        // Walks the grid's children, so choises needs at least childCount entries; with fewer,
        // choises[i] throws IndexOutOfBoundsException.
        for (i in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(i) as SquareImageView
            view.visibility = View.VISIBLE
            view.setOnClickListener(this)
            // Each entry is cast to IntPair, and only its second value is used, as the image
            // resource.
            view.setImageResource((choises[i] as IntPair<Int, Int>).second)
        }
    }

    override fun layoutCards(rows: Int, columns: Int) {

        val mediumMarginInPixels = DimensionUtils.dpToPx(10f)
        GridLayoutHelper.setupGrid(gridLayout, rows, columns, mediumMarginInPixels)

        // One tile per cell: a 3 by 4 grid adds 12 views, each with a 10 dp margin and a freshly
        // generated id.
        val totalImageCount = rows * columns

        for (i in 0 until totalImageCount) {
            val layoutParams = GridLayoutHelper.createLayoutParams(mediumMarginInPixels)
            val view = SquareImageView(gridLayout.context)
            view.layoutParams = layoutParams
            view.id = View.generateViewId()
            view.isClickable = true
            view.background = selectableBorderlessBackground
            gridLayout.addView(view)
        }
    }

    override fun showHelp() {
        animateAskText(R.string.help_grid_select_image)
    }

    override fun isCardTarget(i: Int, image: Int, id: Int, view: View): Boolean {
        val squareView = view as SquareImageView
        // A tile matches when either its backgroundImage equals image or its id equals id, so one
        // matching field is enough.
        return squareView.backgroundImage == image || squareView.id == id
    }

    override fun injectDependencies() {
        presenter = ZoomGridTapLevel(
                levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                PatternLevelProvider()
        )
    }

    override fun onClick(clickedView: View?) {
        // Always passes 0 as the first argument, followed by the tile's backgroundImage and id.
        presenter.onTileTapped(
                0,
                (clickedView as SquareImageView).backgroundImage,
                clickedView.id)
    }

}
