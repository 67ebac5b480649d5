/*
 * Runs level 50 as a grid of square image views in which the player taps one line picture.
 * generateViews builds columns × rows empty cells. setValues then gives each cell the drawable
 * from its matching generator pair and a click listener, and each tap sends that cell's background
 * image and view id to the presenter. The presenter is built with AccuracyLevel50GeneratorImpl,
 * and animateOut later zooms away the cell whose id it names.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.view.View

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel17View
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel19Presenter
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel19PresenterImpl
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class AccuracyLevel50Fragment :
        BaseGridLayoutLevelFragment<AttentionToDetailsLevel19Presenter>(),
        AttentionToDetailsLevel17View {

    /**
     * A cell matches when either its background image equals drawable or its id equals viewId, so
     * one of the two keys is enough.
     */
    override fun isViewMatched(view: View, pos: Int, drawable: Int, viewId: Int): Boolean {
        val squareImageView = (view as SquareImageView)
        return squareImageView.backgroundImage == drawable || squareImageView.id == viewId
    }

    override fun onViewInflated() {
        super.onViewInflated()
        setAskTitle(R.string.accuracy_tap_perfect_line)
    }

    override fun onClick(view: View?) {
        // The position is always passed as 0, so the cell is identified only by its background
        // image and id.
        presenter.onItemClicked(0, (view as SquareImageView).backgroundImage, view.id)
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {
        // choises must hold at least as many pairs as the grid has children, and cell i takes
        // choises[i]. Example: a 4 × 2 grid has 8 cells and needs 8 pairs.
        super.setValues(choises, columns, rows)

        for ((counter, i) in (0 until gridLayout.childCount).withIndex()) {
            val view = gridLayout.getChildAt(i) as SquareImageView
            view.visibility = View.VISIBLE
            view.setOnClickListener(this)
            val pair = choises[counter]
            view.setImageResource(pair.second.toInt())
        }
    }

    override fun generateViews(columns: Int, rows: Int) {

        // The same 10 dp value pads both the grid and each cell.
        val defPadding = RMetrics.dpToPx(10f)
        RUtils.prepareGridLayout(gridLayout, columns, rows, defPadding)
        val totalViews = columns * rows
        for (i in 0 until totalViews) {
            val imageView = SquareImageView(gridLayout.context)
            val params = RUtils.createGridLayoutParams(defPadding)
            imageView.layoutParams = params
            // A generated id per cell lets animateOut and isViewMatched find the tapped cell
            // again.
            imageView.id = View.generateViewId()

            imageView.isClickable = true
            imageView.background = rippleBorderLessDrawable
            gridLayout.addView(imageView)
        }
    }


    override fun injectDependencies() {
        presenter = AttentionToDetailsLevel19PresenterImpl(
                levelsUsecaseFactory, localUserProfileFactory,
                mediaRepository, cloudUserProfileFactory, leaderboardFactory,
                executionContext, interstitialAdRepository, analyticsRepository,
                AccuracyLevel50GeneratorImpl()
        )
    }

    override fun animateOut(viewId: Int) {
        for (p in 0 until gridLayout.childCount) {
            if (gridLayout.getChildAt(p).id == viewId) {
                // The listener is dropped first, so a cell that is zooming out cannot be tapped
                // again.
                gridLayout.getChildAt(p).setOnClickListener(null)
                animateZoomOut(gridLayout.getChildAt(p), 230)
            }
        }
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_line)
    }

    override fun getTotalRounds(): Int {
        return 5
    }

    override fun getLevelId(): Int = 50

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
