/*
 * Builds and drives the image grid for an accuracy level whose presenter supplies tagged ratio
 * pairs and grid dimensions. setValues rebuilds the grid so that each cell holds one
 * SquareImageView, tagged with the pair's string and sized by the pair's float, and every click
 * sends that tag to the presenter. setWinning, setFailed and setFiftyFifty find cells by comparing
 * tags, so they only take effect after setValues has filled the grid.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.gridlayout.widget.GridLayout

import butterknife.BindView

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel12Presenter
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel12PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel12View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class AccuracyLevel12Fragment : BaseLevelFragment<AccuracyLevel12Presenter>(), View.OnClickListener, AccuracyLevel12View {

    @BindView(R.id.gridLayout)
    lateinit var gridLayout: GridLayout

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    override fun injectDependencies() {
        this.presenter = AccuracyLevel12PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository)
    }

    override fun getLevelId() = 12

    override fun getLayoutResId() = R.layout.fragment_item_view_67

    /**
     * Clears the grid and adds rows*columns cells. For example, 3 columns by 4 rows gives 12
     * cells. Each cell is a non-clickable ConstraintLayout wrapping a clickable SquareImageView,
     * and the image mirrors its parent's drawable state.
     */
    private fun generateSquareViews(layout: GridLayout, columns: Int, rows: Int, listener: View.OnClickListener) {
        layout.removeAllViews()
        layout.removeAllViewsInLayout()

        val margin = RMetrics.dpToPx(10f)
        RUtils.prepareGridLayout(layout, columns, rows, margin)

        val number = rows * columns
        for (i in 0 until number) {
            val container = ConstraintLayout(layout.context)
            container.layoutParams = RUtils.createGridLayoutParams(margin)
            container.isClickable = false

            // A MATCH_CONSTRAINT width with all four edges constrained lets the
            // matchConstraintPercentWidth set in setValues size the image as a fraction of the
            // cell and keep it centred.
            val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            params.leftToLeft = 0
            params.rightToRight = 0
            params.topToTop = 0
            params.bottomToBottom = 0

            val imageView = SquareImageView(layout.context)
            imageView.setOnClickListener(listener)
            imageView.isDuplicateParentStateEnabled = true
            imageView.isClickable = true
            imageView.layoutParams = params
            container.addView(imageView)
            layout.addView(container)
        }
    }

    /**
     * List index i maps to grid child i. Cells beyond the list's size keep no image or tag. The
     * list must not be longer than columns*rows, or getChildAt returns null and the cast throws.
     */
    override fun setValues(percentRatioList: List<RPairDouble<String, Float>>, columns: Int, rows: Int) {
        clearAnimations()

        generateSquareViews(gridLayout, columns, rows, this)

        for ((index, _) in percentRatioList.withIndex()) {
            val container = gridLayout.getChildAt(index) as ViewGroup
            val imageView = container.getChildAt(0) as SquareImageView
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(R.drawable.ic_remove_black_48)
            imageView.tag = percentRatioList[index].first

            // The image width is the complement of its ratio
            val params = imageView.layoutParams as ConstraintLayout.LayoutParams
            // For example, a ratio of 0.25 gives a width of 0.75 of the cell, and a ratio of 0
            // fills the whole width.
            params.matchConstraintPercentWidth = 1 - (percentRatioList[index].second)

            imageView.requestLayout()
            imageView.invalidate()
        }
    }

    override fun onClick(view: View?) {
        // The tag is the pair's string from setValues, passed to the presenter unchanged, and the
        // view is required to be non-null.
        presenter.onImageClicked(view!!.tag.toString())
    }

    /**
     * The title does not depend on value, because the same string resource is always shown.
     */
    override fun setAskTitle(value: Boolean) {
        val title = RStringUtils.getString(R.string.accuracy5_ask_smallest)
        setAskTitle(title)
    }

    override fun setWinning(winningTag: String) {
        // Every cell whose tag equals winningTag is tinted, so duplicate tags would all turn
        // green.
        for (index in 0 until gridLayout.childCount) {
            val container = gridLayout.getChildAt(index) as ViewGroup
            val imageView = container.getChildAt(0) as SquareImageView
            if (winningTag == imageView.tag) {
                imageView.setColorFilter(RColor.GREEN)
                imageView.invalidate()
                imageView.postInvalidate()
            }
        }
    }

    override fun setFailed(failedTag: String) {
        // Uses the same tag match as setWinning, but tints the matching cells red.
        for (index in 0 until gridLayout.childCount) {
            val container = gridLayout.getChildAt(index) as ViewGroup
            val imageView = container.getChildAt(0) as SquareImageView
            if (failedTag == imageView.tag) {
                imageView.setColorFilter(RColor.RED)
                imageView.invalidate()
                imageView.postInvalidate()
            }
        }
    }

    // Hides half as many wrong images as there are cells, picked in random order
    override fun setFiftyFifty(winningTag: String) {
        // With 9 cells, removeNumber starts at 4, so the first four non-winning cells in shuffled
        // order are hidden. The check runs after each hide, so one non-winning cell is still
        // hidden when childCount/2 is 0.
        var removeNumber = gridLayout.childCount / 2
        for (index in (0 until gridLayout.childCount).shuffled()) {
            val container = gridLayout.getChildAt(index) as ViewGroup
            val imageView = container.getChildAt(0) as SquareImageView
            if (winningTag != imageView.tag) {
                imageView.clearAnimation()
                removeNumber--
                imageView.visibility = View.INVISIBLE
                imageView.invalidate()
                imageView.postInvalidate()
                if (removeNumber <= 0) {
                    return
                }
            }
        }
    }

    override fun getFailedText() = RStringUtils.getString(R.string.failed_wrong_image)
}
