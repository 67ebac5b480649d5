/*
 * Shows a grid of tappable square image cells for level 25, loaded from its own layout, and sends
 * taps to its presenter. generateViews adds rows × columns cells with generated ids. setValues
 * must follow it to give each cell an image from the presenter's choices and make it clickable.
 * Taps report the cell's background image and id, and isViewMatched and animateOut use that image
 * or id to find cells.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.view.View

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel25Presenter
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel25PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel25View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class AccuracyLevel25Fragment : BaseGridLayoutLevelFragment<AccuracyLevel25Presenter>(), AccuracyLevel25View, View.OnClickListener {

    override fun onClick(view: View?) {
        // The first argument is fixed at 0, so the presenter gets only the cell's background image
        // and view id; the cast throws if the clicked view isn't a SquareImageView.
        presenter.onItemClicked(0, (view as SquareImageView).backgroundImage, view.id)
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, correct: Int, correctIndex: Int) {
        super.setValues(choises, correct, correctIndex)

        // Reads choises[i] for each cell, so a list shorter than the cell count throws
        // IndexOutOfBoundsException.
        for (i in 0 until gridLayout.childCount) {
            val imageView = gridLayout.getChildAt(i) as SquareImageView
            imageView.visibility = View.VISIBLE
            imageView.setOnClickListener(this)

            // Each pair's second value is treated as a drawable resource id.
            imageView.setImageResource(choises[i].second as Int)

        }

    }

    override fun injectDependencies() {
        presenter = AccuracyLevel25PresenterImpl(
                levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                AccuracyLevel25GeneratorImpl()
        )
    }

    override fun setAskTitle() {
        super.setAskTitle(R.string.ask_title_5_5)
    }

    override fun getLevelId(): Int {
        return 25
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_level_accuracy_25
    }

    override fun generateViews(columns: Int, rows: Int) {
        // 10 dp is converted to pixels and shared by the grid and every cell, so the spacing stays
        // the same.
        val margin = RMetrics.dpToPx(10f)
        RUtils.prepareGridLayout(gridLayout, columns, rows, margin)
        // For example, 3 columns × 3 rows adds 9 cells.
        for (i in 0 until rows * columns) {
            val squareImageView = SquareImageView(gridLayout.context)
            squareImageView.layoutParams = RUtils.createGridLayoutParams(margin)
            // Unique generated ids are what animateOut and isViewMatched compare against.
            squareImageView.id = View.generateViewId()
            squareImageView.isClickable = true
            gridLayout.addView(squareImageView)
        }
    }


    override fun isViewMatched(view: View, itemId: Int, selectedItem: Int, selectedItemIndex: Int): Boolean {
        view as SquareImageView
        // The itemId argument plays no part; a match on either the image or the id is enough.
        return view.backgroundImage == selectedItem || view.id == selectedItemIndex
    }

    override fun animateOut(viewId: Int) {
        for (i in 0 until gridLayout.childCount) {
            val child = gridLayout.getChildAt(i)
            if(child.id == viewId){
                // Removing the listener first keeps a cell that is disappearing from sending more
                // clicks.
                gridLayout.getChildAt(i).setOnClickListener(null)
                val cell = gridLayout.getChildAt(i)
                // The zoom-out runs for 0.23 × 1000 = 230 ms.
                animateZoomOut(cell, (0.23 * 1000).toLong())
            }
        }
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_square)
    }

}
