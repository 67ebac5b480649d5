/*
 * Runs level 121 as a grid of tappable square images, backed by a SingleTargetLevel presenter that
 * is fed by ImageGridChoiceProvider. layoutCards creates the empty clickable cells, and updateGrid
 * then shows the drawable from each choice pair, tinted with the hint color. A tap sends the
 * cell's backgroundImage and view id to the presenter, which judges it against the target through
 * isCardTarget. revealCards later zooms out every cell sharing one randomly picked wrong image,
 * plus any cell whose backgroundImage is 1.
 */
package app.levels3

import android.view.View
import app.game.grid.SingleTargetLevel as GridLevelPresenter
import app.game.grid.GridLevelView3
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel10GeneratorImpl as ImageGridChoiceProvider
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

class ImageGridLevelFragment : BaseGridLayoutLevelFragment<GridLevelPresenter>(), GridLevelView3,
    View.OnClickListener {

    override fun getLevelId(): Int {
        return 121
    }

    override fun getDefaultText() = StringResources.getString(R.string.turn_green_to_primary)

    override fun updateGrid(rows: Int, columns: Int, choises: List<*>) {
        // The unchecked cast only fails when an element is read, so each choice must be an
        // RPairDouble whose second value is a drawable resource id.
        @Suppress("UNCHECKED_CAST", "NAME_SHADOWING") val choises = choises as List<RPairDouble<Int, Int>>
        super.updateGrid(rows, columns, choises)

        // Cells are matched to choices by position, so choises needs at least childCount entries.
        for (i in 0 until gridLayout.childCount) {
            (gridLayout.getChildAt(i) as SquareImageView).let {
                it.visibility = View.VISIBLE
                it.setImageResource(choises[i].second)
                it.setColorFilter(ThemeResources.colorHint)
            }
        }

    }

    override fun layoutCards(rows: Int, columns: Int) {
        val pad = DimensionUtils.dpToPx(10f)


        GridLayoutHelper.setupGrid(gridLayout, rows, columns, pad)

        // One cell is made per grid slot, for example 3 rows by 4 columns gives 12 cells.
        val size = rows * columns
        for (i in 0 until size) {
            // Create a new image cell to add to the GridLayout
            val gridImageButton = SquareImageView(gridLayout.context)

            gridImageButton.layoutParams = GridLayoutHelper.createCellParams(pad)

            // Manually generate a View ID for this cell
            gridImageButton.id = View.generateViewId()
            gridImageButton.isClickable = true

            // Each cell gets its click listener once, here at creation.
            gridImageButton.setOnClickListener(this)

            gridImageButton.background = selectableBackground

            // Add the cell to the GridLayout
            gridLayout.addView(gridImageButton)
        }
    }

    override fun getLayoutResId() = R.layout.layout_grid

    override fun isCardTarget(targetId: Int, imageRes: Int, viewId: Int, view: View): Boolean {
        // A cell counts as the target if it shows the target image or has the target view id, so
        // either value alone is enough.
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
        val choiceRepo = ImageGridChoiceProvider()


        presenter = GridLevelPresenter(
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

        // The mode is set only after construction because the presenter's constructor takes no
        // mode.
        this.presenter.mode = 1
    }

    override fun onClick(v: View) {
        val imageView = (v as SquareImageView)
        // The first argument is always 0 here, and the image and id come from the tapped cell.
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

        val randomPosition = (0 until gridLayout.childCount).shuffled()

        // Pick the image of a random visible wrong cell
        var wrongImage = 0
        for (i in randomPosition) {
            // The first visible non-target cell in shuffled order sets wrongImage, and the 0 check
            // stops later cells from replacing it. If there is no such cell, wrongImage stays 0.
            if (!isCardTarget(targetId, imageRes, viewId, gridLayout.getChildAt(i))) {
                if (gridLayout.getChildAt(i).visibility == View.VISIBLE) {
                    if (wrongImage == 0) {
                        wrongImage = (gridLayout.getChildAt(i) as SquareImageView).backgroundImage
                    }
                }
            }
        }

        for (i in 0 until gridLayout.childCount) {
            val squareImageView = gridLayout.getChildAt(i) as SquareImageView
            val backgroundImage = squareImageView.backgroundImage
            if (backgroundImage == wrongImage) {
                animateZoomOut(gridLayout.getChildAt(i))
            } else if (backgroundImage == 1) {
                animateZoomOut(gridLayout.getChildAt(i))
            }
        }
    }

}
