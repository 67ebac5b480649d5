/*
 * Runs a square-grid level in which the presenter fills a grid of image tiles and the player taps
 * them. The presenter is set up once with a proportional tile provider, timed and random mode, and
 * group size 5. `layoutCards` creates the empty tiles. `updateGrid` assigns each tile its image,
 * click handling and visibility. A tap records the tapped view and reports the tile's background
 * image and view id back to the presenter.
 */
package app.levels3
import net.selvovex.smarter.R

import android.view.View
import app.game.grid.GridPresenter
import app.game.grid.GridView
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

class SquareGridFragment2 : BaseGridLayoutLevelFragment<GridPresenter>(), GridView, View.OnClickListener {

    /**
     * Holds the last tapped view and is overwritten on every tap.
     */
    var selectedView: View? = null

    override fun getScreenId(): Int {
        return 111
    }

    override fun getDefaultText(): String {
        return StringResources.getString(R.string.square_grid_level_2_title)
    }

    /**
     * Sets the click listener again on each update, so tiles built in `layoutCards` without one
     * still respond. Needs at least `childCount` entries in `choices`.
     */
    override fun updateGrid(rows: Int, columns: Int, choices: List<IntPair<Int, Int>>) {
        super.updateGrid(rows, columns, choices)
        for (i in 0 until gridLayout.childCount) {
            val child = gridLayout.getChildAt(i) as SquareImageView
            child.setOnClickListener(this@SquareGridFragment2)

            child.setImageResource(choices[i].second)

            // An image value of 0 hides the tile with INVISIBLE rather than GONE, so its grid cell
            // keeps its space and the layout does not shift.
            if (choices[i].second == 0) {
                child.visibility = View.INVISIBLE
            } else {
                child.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Creates `rows * columns` tiles with 10dp padding and a selectable background; each tile gets
     * a generated id that `isCardTarget` and `onClick` rely on.
     */
    override fun layoutCards(rows: Int, columns: Int) {
        val padding = DimensionUtils.dpToPx(10f)
        GridLayoutHelper.setupGrid(gridLayout, rows, columns, padding)

        for (i in 0 until rows * columns) {
            val child = SquareImageView(gridLayout.context)
            child.layoutParams = GridLayoutHelper.createLayoutParams(padding)
            child.id = View.generateViewId()
            child.setClickable(true)
            child.background = selectableBackground
            gridLayout.addView(child)
        }
    }

    /**
     * Configures the presenter before assigning it, so `presenter` only ever refers to a fully
     * configured instance.
     */
    override fun injectDependencies() {
        val tileProvider = ProportionalTileProvider()

        val gridPresenter = GridPresenter(gameState, levelRepo, scoreTracker,
                timerSource, hintManger, timeSource, progressTracker,
                adManager, tileProvider)
        gridPresenter.setTimed(true)
        gridPresenter.setRandom(true)
        gridPresenter.setGroupSize(5)
        presenter = gridPresenter
    }

    /**
     * Matches a tile by its background image or by its view id; `number` is not used.
     */
    override fun isCardTarget(number: Int, image: Int, index: Int, view: View): Boolean {
        return (view as SquareImageView).backgroundImage == image || view.id == index
    }

    /**
     * Sends 0 for the number slot, followed by the tile's background image and view id; a null or
     * non-SquareImageView `view` fails the cast.
     */
    override fun onClick(view: View?) {
        selectedView = view
        val imageView = view as SquareImageView
        presenter.onCellTapped(0, imageView.backgroundImage, view.getId())
    }
}
