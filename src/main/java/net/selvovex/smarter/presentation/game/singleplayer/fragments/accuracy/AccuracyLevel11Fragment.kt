/*
 * Shows an accuracy level as a grid of tappable square images, each wrapped in its own
 * ConstraintLayout cell so that its width can be set as a fraction of the cell. The presenter
 * drives it: setValues builds or reuses the grid and sizes and tags every image, and taps send the
 * tapped image's tag back to the presenter. The presenter then calls setWinning or setFailed to
 * tint images with a matching tag, setFiftyFifty to blank half the shown images, and
 * resetViewsToInitial to remove the tints. Each image's tag is the state these methods share:
 * setValues writes it, and the other methods compare against it.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.gridlayout.widget.GridLayout
import butterknife.BindView
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel11Presenter
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel11PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel11View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class AccuracyLevel11Fragment: BaseLevelFragment<AccuracyLevel11Presenter>(), View.OnClickListener, AccuracyLevel11View {

    private val layoutId = R.layout.fragment_level_accuracy_11
    override fun getLayoutResId() = layoutId
    private val levelIdNumber = 11
    override fun getLevelId() = levelIdNumber

    @BindView(R.id.gridLayout) lateinit var gridLayout: GridLayout

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    override fun injectDependencies() {
        // Builds the presenter from the repositories and factories the base fragment holds,
        // passing this fragment's context for execution, ads and analytics.
        presenter = AccuracyLevel11PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory,
                leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository)
    }

    /**
     * Clears the grid and refills it with rows * numberColumns cells. Other methods depend on this
     * two-level structure and reach each image through (getChildAt(index) as
     * ViewGroup).getChildAt(0).
     */
    private fun generateSquareViews(layout: GridLayout, numberColumns: Int, rows: Int, onClickListener: View.OnClickListener) {
        layout.removeAllViews()
        layout.removeAllViewsInLayout()
        RUtils.prepareGridLayout(layout, numberColumns, rows, 0)

        for (index in 0 until rows * numberColumns) {
            val layoutRelative = ConstraintLayout(layout.context)
            layoutRelative.layoutParams = RUtils.createGridLayoutParams(0)
            // Only the inner image takes clicks. Its isDuplicateParentStateEnabled makes it mirror
            // the cell's pressed and enabled state.
            layoutRelative.isClickable = false

            // A width of 0, with the image constrained to all four parent edges, lets
            // matchConstraintPercentWidth set the image width as a fraction of the cell.
            val layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }

            val squareImageView = SquareImageView(layout.context).apply {
                setOnClickListener(onClickListener)
                isDuplicateParentStateEnabled = true
                isClickable = true
                this.layoutParams = layoutParams
            }

            layoutRelative.addView(squareImageView)
            layout.addView(layoutRelative)
        }
    }

    override fun setValues(percentRatioList: List<RPairDouble<String, Float>>,
                           winningPair: RPairDouble<String, Float>, numberColumns: Int,
                           rows: Int, showWinning: Boolean) {

        clearAnimations()
        // The grid is rebuilt only when the cell count or the column count changes. For example,
        // nine values on an existing 3x3 grid reuse the current views.
        if (gridLayout.childCount != percentRatioList.size || numberColumns != gridLayout.columnCount) {
            generateSquareViews(gridLayout, numberColumns, rows, this)
        }


        // A 3x3 grid gives 9, so the middle index is 4. A 4x4 grid gives 16, so the middle index
        // is 8.
        val numberPercents = numberColumns * rows
        // When showing the winning image, only the middle cell is visible
        var middleIndex = if (numberPercents % 2 == 0) numberPercents / 2 else (numberPercents - 1) / 2

        // The loop assumes the grid has at least percentRatioList.size children. Otherwise
        // getChildAt returns null and the cast throws.
        for (index in 0 until percentRatioList.size) {
            val scaledSquareImage = (gridLayout.getChildAt(index) as ViewGroup).getChildAt(0) as SquareImageView

            val constraintSquarePercent = scaledSquareImage.layoutParams as ConstraintLayout.LayoutParams
            if (showWinning) {
                if (middleIndex == index) {
                    scaledSquareImage.visibility = View.VISIBLE
                    scaledSquareImage.setImageResource(R.drawable.empty_circle)
                    scaledSquareImage.tag = winningPair.first
                    // The image takes 1 minus the ratio of the cell width, so a ratio of 0.25
                    // gives an image 75% as wide as its cell.
                    constraintSquarePercent.matchConstraintPercentWidth = 1 - winningPair.second
                } else {
                    scaledSquareImage.visibility = View.INVISIBLE
                }
            } else {
                constraintSquarePercent.matchConstraintPercentWidth = 1 - percentRatioList[index].second
                scaledSquareImage.visibility = View.VISIBLE
                // A value with an empty first field leaves the image visible and clickable but
                // with no drawable.
                if (percentRatioList[index].first.isEmpty()) {
                    scaledSquareImage.setImageResource(0)
                } else {
                    scaledSquareImage.setImageResource(R.drawable.empty_circle)
                }
            }
            // The layout params were changed in place, so a new layout pass is needed for the new
            // width to take effect.
            scaledSquareImage.requestLayout()
            scaledSquareImage.invalidate()
            scaledSquareImage.tag = percentRatioList[index].first
        }
    }

    override fun onClick(v: View?) {
        // The tag written by setValues is sent as a string. A null view throws.
        presenter.onImageClicked(v!!.tag.toString())
    }

    override fun setWinning(winningTag: String) {
        for (index in 0 until gridLayout.childCount) {
            val squareImageView = (gridLayout.getChildAt(index) as ViewGroup).getChildAt(0) as SquareImageView
            // Matching is by tag, so every image with the same tag is tinted.
            if (winningTag == squareImageView.tag) {
                squareImageView.setColorFilter(RColor.GREEN)
                squareImageView.invalidate()
                squareImageView.postInvalidate()
            }
        }
    }

    override fun setFailed(failedTag: String) {
        for (index in 0 until gridLayout.childCount) {
            val squareImageView = (gridLayout.getChildAt(index) as ViewGroup).getChildAt(0) as SquareImageView
            if (failedTag == squareImageView.tag) {
                squareImageView.setColorFilter(RColor.RED)
                squareImageView.invalidate()
                squareImageView.postInvalidate()
            }
        }
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        for (index in 0 until gridLayout.childCount) {
            val scaledSquareImage = (gridLayout.getChildAt(index) as ViewGroup).getChildAt(0) as SquareImageView
            scaledSquareImage.clearColorFilter()
        }
    }

    override fun setFiftyFifty(winningTag: String) {
        var allImages = 0
        for (index in 0 until gridLayout.childCount) {
            val scaledSquareImage = (gridLayout.getChildAt(index) as ViewGroup).getChildAt(0) as SquareImageView
            // Counts the images that have a nonzero backgroundImage.
            if (scaledSquareImage.backgroundImage != 0) {
                allImages++
            }
        }
        // Remove half of the shown images, never the winning one
        allImages /= 2

        // The cells are visited in random order. The winning image, hidden images and images that
        // are already blank are skipped.
        for (index in (0 until gridLayout.childCount).shuffled()) {
            val scaledSquareImage = (gridLayout.getChildAt(index) as ViewGroup).getChildAt(0) as SquareImageView
            if (winningTag == scaledSquareImage.tag ||
                    scaledSquareImage.visibility != View.VISIBLE || scaledSquareImage.backgroundImage == 0) continue

            allImages--
            scaledSquareImage.clearAnimation()
            scaledSquareImage.setImageResource(0)
            scaledSquareImage.invalidate()
            scaledSquareImage.postInvalidate()

            // The counter is decremented before this check, so at least one eligible image is
            // blanked even when the halved count is 0. For example, 1 shown image gives 1 / 2 = 0,
            // and the first eligible image is still cleared before the loop breaks.
            if (allImages <= 0) break

        }
    }

    override fun animateUndo() {
        val r = Runnable {
        }

        // Slides the grid out to the left and back in from the right, with 220 for both durations.
        // The callback does nothing.
        this.animateOutToLeftInFromRight(r,
                this.gridLayout, this.gridLayout, 220, 220)

    }

    override fun setMemorizeText() {
        setAskTitle(R.string.memorize_images)
    }

    override fun setFindImageText() {
        setAskTitle(R.string.find_image)
    }

    /**
     * Supplies the failure message that is shown when a wrong image is chosen.
     */
    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_image)
    }

}
