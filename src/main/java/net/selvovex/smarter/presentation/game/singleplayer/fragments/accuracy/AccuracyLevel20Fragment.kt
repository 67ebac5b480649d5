/*
 * Shows a grid of square images, each drawn at a different fraction of its cell's width, and lets
 * the player tap one. The presenter calls setValues to build columns×rows cells and give each
 * image a tag and a width ratio. Each cell is a ConstraintLayout that holds one SquareImageView. A
 * tap sends the image's tag to presenter.onImageClicked. The presenter answers through setWinning,
 * setFailed or setFiftyFifty, which find images by that tag. Those lookups cast each cell to this
 * cell layout, so generateSquareViews and the lookups must change together.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.gridlayout.widget.GridLayout

import butterknife.BindView

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel20Presenter
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel20PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel20View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class AccuracyLevel20Fragment : BaseLevelFragment<AccuracyLevel20Presenter>(), View.OnClickListener, AccuracyLevel20View {

    /**
     * Bound by ButterKnife from the layout returned by getLayoutResId, so it is only usable after
     * the view is bound.
     */
    @BindView(R.id.grid_layout) lateinit var gridLayout: GridLayout

    override fun getLayoutResId(): Int = R.layout.fragment_level_accuracy_level_20

    override fun onViewInflated() {
        // Only switches off the base class flag; what the flag controls is handled in
        // BaseLevelFragment.
        clearAnimationsOnDestroy = false
    }

    override fun injectDependencies() {
        // Builds the presenter by hand from the dependencies the base fragment holds, so a new
        // presenter dependency must be added here too.
        presenter = AccuracyLevel20PresenterImpl(
                levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository)
    }


    override fun getLevelId() = 20

    private fun generateSquareViews(gridLayout: GridLayout, numberOfColumns: Int, numberOfRows: Int, onClickListener: View.OnClickListener) {

        // Both removal calls run, so cells left from an earlier round are gone before new ones are
        // added.
        gridLayout.removeAllViews()
        gridLayout.removeAllViewsInLayout()

        // One 10dp padding value, in pixels, is used for the grid setup and for every cell's
        // layout params.
        val padding = RMetrics.dpToPx(10f)

        RUtils.prepareGridLayout(gridLayout, numberOfColumns, numberOfRows, padding)

        for (i in 0 until numberOfColumns * numberOfRows) {
            val linearLayout = ConstraintLayout(gridLayout.context)
            linearLayout.layoutParams = RUtils.createGridLayoutParams(padding)
            // The wrapper is not clickable, so taps are handled by the image and its
            // OnClickListener.
            linearLayout.isClickable = false

            // Width 0 together with left and right constraints to the parent lets the constraints,
            // not the content, set the image width.
            val squareParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
            squareParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            squareParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            squareParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            squareParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

            val imageView = SquareImageView(gridLayout.context)
            imageView.setOnClickListener(onClickListener)
            // The image takes its drawable state from the wrapper cell.
            imageView.isDuplicateParentStateEnabled = true
            imageView.isClickable = true
            imageView.layoutParams = squareParams

            linearLayout.addView(imageView)

            gridLayout.addView(linearLayout)
        }
    }


    override fun setValues(percentRatioList: List<RPairDouble<String, Float>>, numberOfColumns: Int, numberOfRows: Int) {

        clearAnimations()

        // This fragment is the click listener for every square, so each tap goes to onClick.
        generateSquareViews(gridLayout, numberOfColumns, numberOfRows, this)

        // The list index is the cell index, so list entry 0 fills the first grid child, and so on.
        percentRatioList.forEachIndexed { index, _ ->
            val linearLayout = gridLayout.getChildAt(index) as ViewGroup
            val imageView = linearLayout.getChildAt(0) as SquareImageView
            imageView
                    .also { it.visibility = View.VISIBLE }
                    .also { it.setImageResource(2131165446) }
                    .also { it.tag = percentRatioList[index].first }

            // the second value is the part of the square's width that is cut away
            val leftOvernessLayoutParams = imageView.layoutParams as ConstraintLayout.LayoutParams
            // For example, a second value of 0.25 gives a percent width of 0.75, so the image
            // takes three quarters of the cell width.
            leftOvernessLayoutParams.matchConstraintPercentWidth = 1 - percentRatioList[index].second

            imageView.requestLayout()
            imageView.invalidate()
        }

    }

    override fun onClick(v: View) {
        // The tag is the first value of the tapped square's pair. The presenter decides whether it
        // is the right answer.
        presenter!!.onImageClicked(v.tag.toString())
    }

    /**
     * Picks one of two string resources and passes the text to the String overload of setAskTitle.
     */
    override fun setAskTitle(isBiggest: Boolean) {
        if (isBiggest) {
            setAskTitle(RStringUtils.getString(R.string.accuracy5_ask_biggest))
        } else {
            setAskTitle(RStringUtils.getString(R.string.accuracy5_ask_smallest))
        }
    }

    override fun setWinning(winningTag: String) {
        (0 until gridLayout.childCount).forEach { i ->
            val squareImageView = (gridLayout.getChildAt(i) as ViewGroup).getChildAt(0) as SquareImageView
            // Matching is by tag, so every square whose tag equals winningTag is tinted.
            if (winningTag == squareImageView.tag) {
                squareImageView.setColorFilter(RColor.GREEN)
                squareImageView.invalidate()
                squareImageView.postInvalidate()
            }
        }
    }

    override fun setFailed(failedTag: String) {
        (0 until gridLayout.childCount).forEach { i ->
            val squareImageView = (gridLayout.getChildAt(i) as ViewGroup).getChildAt(0) as SquareImageView
            if (failedTag == squareImageView.tag) {
                squareImageView.setColorFilter(RColor.RED)
                squareImageView.invalidate()
                squareImageView.postInvalidate()
            }
        }
    }

    override fun setFiftyFifty(winningTag: String) {
        // Half the cell count, rounded down, is the hide budget: 6 cells gives 3, 5 gives 2.
        var count = gridLayout.childCount / 2

        (0 until gridLayout.childCount).shuffled().forEach { i ->
            val squareImageView = (gridLayout.getChildAt(i) as ViewGroup).getChildAt(0) as SquareImageView
            // The winning square is never hidden. Only non-winning squares, visited in random
            // order, use up the budget.
            if (winningTag != squareImageView.tag) {

                count--
                squareImageView.clearAnimation()
                squareImageView.visibility = View.INVISIBLE
                squareImageView.invalidate()
                squareImageView.postInvalidate()

                // This returns from setFiftyFifty itself, so no more squares are hidden once the
                // budget reaches zero.
                if (count <= 0) return
            }
        }
    }

    override fun getFailedText(): String = RStringUtils.getString(R.string.failed_wrong_image)

}
