/*
 * Shows a grid of circles of different sizes, hands each tap on one to the presenter and colours
 * or hides circles when the presenter reports an outcome. setValues builds the grid, gives each
 * circle a size and a string tag, and fills cells in list order. Later callbacks find circles only
 * by comparing that tag, so setWinning, setFailed and setFiftyFifty act on whatever grid the last
 * setValues call built. Every cell is a ConstraintLayout holding a single SquareImageView at child
 * index 0, and the lookup code casts on that shape.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.gridlayout.widget.GridLayout
import butterknife.BindView
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel28Presenter
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel28PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel28View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class AccuracyLevel28Fragment : BaseLevelFragment<AccuracyLevel28Presenter>(), View.OnClickListener, AccuracyLevel28View {

    @BindView(R.id.gridLayout)
    lateinit var gridLayout: GridLayout

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    override fun injectDependencies() {
        this.presenter = AccuracyLevel28PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository)
    }

    override fun getLayoutResId() = R.layout.layout_grid_square_level

    /**
     * Clears the grid, then adds rows*columns cells, for example 12 cells for 3 columns and 4
     * rows, each spaced by 10 dp converted to pixels.
     */
    private fun generateSquareViews(layout: GridLayout, columns: Int, rows: Int, listener: View.OnClickListener) {
        layout.removeAllViews()
        layout.removeAllViewsInLayout()
        val spaceSizeDp = 10f
        val spaceSizePx = RMetrics.dpToPx(spaceSizeDp)
        RUtils.prepareGridLayout(layout, columns, rows, spaceSizePx)
        for (r in 0..rows * columns - 1) {
            val constraintLayout = ConstraintLayout(layout.context)
            constraintLayout.layoutParams = RUtils.createGridLayoutParams(spaceSizePx)
            // The cell does not take clicks, so taps reach the image, whose listener holds the
            // tag.
            constraintLayout.isClickable = false

            // Width 0 means match constraints, so matchConstraintPercentWidth set later controls
            // the width. Tying all four edges to the parent (id 0) centres the circle in its cell.
            val params = ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            params.leftToLeft = 0
            params.rightToRight = 0
            params.topToTop = 0
            params.bottomToBottom = 0

            //generate views vertically and horizontally centered and with clickable property
            val imageView = SquareImageView(layout.context)
            imageView.setOnClickListener(listener)
            imageView.isDuplicateParentStateEnabled = true
            imageView.isClickable = true
            imageView.layoutParams = params

            constraintLayout.addView(imageView)
            layout.addView(constraintLayout)
        }
    }

    /**
     * Rebuilds the grid on every call. Item i fills cell i, so the list must not hold more items
     * than rows*columns cells, or getChildAt returns null and the cast fails.
     */
    override fun setValues(percentRatioList: List<RPairDouble<String, Float>>, columns: Int, rows: Int) {
        clearAnimations()

        generateSquareViews(gridLayout, columns, rows, this)

        var i = 0
        for (item in percentRatioList) {
            val viewGroup = gridLayout.getChildAt(i++) as ViewGroup
            val imageView = viewGroup.getChildAt(0) as SquareImageView
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(R.drawable.circle_30ddd6)
            // The string in first is the identity sent to the presenter on click and matched by
            // the outcome methods.
            imageView.tag = percentRatioList[i - 1].first
            val params = imageView.layoutParams as ConstraintLayout.LayoutParams
            // A larger second value makes a smaller circle, for example 0.25 gives a circle 75% as
            // wide as its cell.
            params.matchConstraintPercentWidth = 1 - percentRatioList[i - 1].second
            imageView.requestLayout()
            imageView.invalidate()
        }
    }

    override fun onClick(v: View) {
        // A cell left without an item has a null tag, which toString turns into the text "null".
        presenter.onImageClicked(v.tag.toString())
    }

    override fun setAskTitle(ascending: Boolean) {
        if (ascending) {
            super.setAskTitle(RStringUtils.getString(R.string.accuracy5_ask_biggest))
        } else {
            super.setAskTitle(RStringUtils.getString(R.string.accuracy5_ask_smallest))
        }
    }

    /**
     * Every circle whose tag equals winningTag is tinted green, and circles with other tags are
     * left as they are.
     */
    override fun setWinning(winningTag: String) {
        for (i in 0..gridLayout.childCount - 1) {
            val viewGroup = gridLayout.getChildAt(i) as ViewGroup
            val item = viewGroup.getChildAt(0) as SquareImageView
            if (winningTag == item.tag) {
                item.setColorFilter(RColor.GREEN)
                item.invalidate()
                item.postInvalidate()
            }
        }
    }

    /**
     * Tints the circle that matches failedTag red, in the same way setWinning tints green.
     */
    override fun setFailed(failedTag: String) {
        for (i in 0..gridLayout.childCount - 1) {
            val viewGroup = gridLayout.getChildAt(i) as ViewGroup
            val item = viewGroup.getChildAt(0) as SquareImageView
            if (failedTag == item.tag) {
                item.setColorFilter(RColor.RED)
                item.invalidate()
                item.postInvalidate()
            }
        }
    }

    /**
     * Hides up to half the cells, rounded down, choosing only circles that did not win. For
     * example, with 6 cells it hides 3 randomly chosen losers and keeps the winner visible.
     */
    override fun setFiftyFifty(winningTag: String) {
        var minimumDeleted = gridLayout.childCount / 2

        //child indexes from 0 to count - 1 in random order
        val randoms = (0 until gridLayout.childCount).shuffled()

        for (currentIndex in randoms) {
            val viewGroup = gridLayout.getChildAt(currentIndex) as ViewGroup
            val item = viewGroup.getChildAt(0) as SquareImageView
            if (winningTag != item.tag) {
                minimumDeleted--
                item.clearAnimation()
                // INVISIBLE keeps the cell's space, so the remaining circles do not move in the
                // grid.
                item.visibility = View.INVISIBLE
                item.invalidate()
                item.postInvalidate()
                if (minimumDeleted <= 0) {
                    break
                }
            }
        }
    }

    /**
     * This text is shown when the player taps the wrong circle.
     */
    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_image)
    }

    override fun getLevelId() = 28

}
