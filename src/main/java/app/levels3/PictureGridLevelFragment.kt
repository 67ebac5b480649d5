/*
 * Runs level 107 as a grid of square images, driven by a SingleTargetLevel presenter that is fed
 * by ShuffledIconProvider. layoutCards builds the empty cells. updateGrid makes them visible,
 * attaches the tap listener and shows each choice's drawable under the hint tint. Taps report the
 * cell's backgroundImage and view id to the presenter, and revealCards zooms out every cell that
 * shares one randomly chosen wrong image.
 */
package app.levels3

import android.view.View
import app.game.grid.GridLevelView3
import app.game.grid.SingleTargetLevel
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.ThemeResources
import net.selvovex.smarter.R
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

class PictureGridLevelFragment : BaseGridLayoutLevelFragment<SingleTargetLevel>(), GridLevelView3,
    View.OnClickListener {

    override fun getLevelId(): Int {
        return 107
    }

    override fun updateGrid(rows: Int, columns: Int, choises: List<*>) {
        // Each choice must be an RPairDouble whose second value is a drawable id, and the
        // unchecked cast fails only when an element is read.
        @Suppress("UNCHECKED_CAST", "NAME_SHADOWING") val choises = choises as List<RPairDouble<Int, Int>>
        super.updateGrid(rows, columns, choises)

        for (i in 0 until gridLayout.childCount) {
            (gridLayout.getChildAt(i) as SquareImageView).let {
                it.visibility = View.VISIBLE
                // Cells get their listener only here, because layoutCards sets isClickable but
                // attaches none, so before the first updateGrid a tap reaches no handler.
                it.setOnClickListener(this)
                it.setImageResource(choises[i].second)
                it.setColorFilter(ThemeResources.colorHint)
            }
        }

    }

    override fun layoutCards(rows: Int, columns: Int) {
        val pad = DimensionUtils.dpToPx(10f)

        GridLayoutHelper.setupGrid(gridLayout, rows, columns, pad)

        // rows * columns cells are created, for example 4 x 4 gives 16.
        val size = rows * columns
        for (i in 0 until size) {
            // Create a new image cell to add to the GridLayout
            val gridImageButton = SquareImageView(gridLayout.context)

            gridImageButton.layoutParams = GridLayoutHelper.createCellParams(pad)

            // Manually generate a View ID for this cell
            gridImageButton.id = View.generateViewId()
            gridImageButton.isClickable = true


            gridImageButton.background = selectableBackground

            // Add the cell to the GridLayout
            gridLayout.addView(gridImageButton)
        }
    }

    override fun getLayoutResId() = R.layout.layout_grid

    override fun isCardTarget(targetId: Int, imageRes: Int, viewId: Int, view: View): Boolean {
        // A cell matches on either the target image or the target view id.
        return (view as SquareImageView).backgroundImage == imageRes || view.id == viewId
    }

    override fun injectDependencies() {


        val gameState = this.gameState
        val levelRepo = this.levelRepo
        val scoreTracker = this.scoreTracker
        val timerSource = this.timerSource
        val hintManager = this.hintManager
        val timeSource = this.timeSource
        val progressTracker = this.progressTracker
        val adManager = this.adManager
        val choiceRepo = ShuffledIconProvider()


        presenter = SingleTargetLevel(
            gameState,
            levelRepo,
            scoreTracker,
            timerSource,
            hintManager,
            timeSource,
            progressTracker,
            adManager,
            choiceRepo
        )

        this.presenter.mode = 1
    }

    override fun onClick(v: View) {
        val imageView = (v as SquareImageView)
        // The first argument is always 0, and the presenter gets the tapped cell's image and id.
        presenter.onTileTapped(0, imageView.backgroundImage, imageView.id)
    }

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    override fun onCreatedViewSuccessfully(b: Boolean) {
        super.onCreatedViewSuccessfully(b)
        animateAskText(R.string.is_the_correct_answer)
    }

    override fun revealCards(targetId: Int, imageRes: Int, viewId: Int, animated: Boolean) {

        // Visiting cells in shuffled order makes the picked wrong image random among the visible
        // non-target cells.
        val randomPosition = (0 until gridLayout.childCount).shuffled()

        // Pick the image of a random visible wrong cell
        var wrongImage = 0
        for (i in randomPosition) {
            if (!isCardTarget(targetId, imageRes, viewId, gridLayout.getChildAt(i))) {
                if (gridLayout.getChildAt(i).visibility == View.VISIBLE) {
                    // Only the first match sets wrongImage, and if no visible non-target cell
                    // exists it stays 0.
                    if (wrongImage == 0) {
                        wrongImage = (gridLayout.getChildAt(i) as SquareImageView).backgroundImage
                    }
                }
            }
        }

        for (i in 0 until gridLayout.childCount) {
            val squareImageView = gridLayout.getChildAt(i) as SquareImageView
            val backgroundImage = squareImageView.backgroundImage
            // Every cell showing the picked image is zoomed out, so duplicates of that distractor
            // vanish together.
            if (backgroundImage == wrongImage) {
                animateZoomOut(gridLayout.getChildAt(i))
            }
        }
    }

}
