/*
 * Runs a tap-the-picture level on a grid of square image views. generateViews creates rows ×
 * columns clickable cells, and setValues then shows each cell and loads its image from its choice,
 * so the grid has to exist before values arrive. A tap sends the cell's image and id to the
 * presenter, which injectDependencies builds around the generator each subclass supplies. The
 * presenter later checks cells through isViewMatched and removes one through animateOut, keyed on
 * those same image and id values.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.base

import android.view.View
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.BaseTapLevelPresenter
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.BaseTapLevelPresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.BaseTapLevelView
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RUtils

abstract class BaseTapImageLevelFragment :
        BaseGridLayoutLevelFragment<BaseTapLevelPresenter>(), BaseTapLevelView {

    override fun getTotalRounds(): Int
        = 5

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Casts to SquareImageView, so any other view type throws; a cell matches on either its image
     * or its id, and textColor plays no part.
     */
    override fun isViewMatched(view: View, textColor: Int, imageId: Int, viewId: Int): Boolean {
        (view as SquareImageView).let {
            return it.backgroundImage == imageId
                    || it.id == viewId
        }
    }

    override fun onClick(v: View?) {
        // Sends 0 in the slot where the color fragments send a background color, followed by the
        // cell's image and id.
        with(v as SquareImageView) { presenter.onItemClicked(0, backgroundImage, id) }
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, answer: Int, extraInfo: Int) {
        super.setValues(choises, answer, extraInfo)

        // Reads choises[index] for every child, so the list needs at least as many entries as the
        // grid has cells; only the second value of each pair is used.
        for (index in 0 until gridLayout.childCount) {
            with(gridLayout.getChildAt(index) as SquareImageView) {
                visibility = View.VISIBLE
                setOnClickListener(this@BaseTapImageLevelFragment)
                setImageResource(choises[index].second)
            }
        }
    }

    override fun generateViews(rows: Int, columns: Int) {
        val margin = RMetrics.dpToPx(10f)
        RUtils.prepareGridLayout(gridLayout, rows, columns, margin)
        val totalCells = rows * columns
        for (index in 0 until totalCells) {
            with(SquareImageView(gridLayout.context)) {
                layoutParams = RUtils.createGridLayoutParams(margin)
                // Ids from generateViewId let onClick, isViewMatched and animateOut tell the cells
                // apart.
                id = View.generateViewId()
                isClickable = true
                background = getRippleDrawable()
                gridLayout.addView(this)
            }
        }
    }

    override fun injectDependencies() {
        presenter = BaseTapLevelPresenterImpl(
                levelsUsecaseFactory = levelsUsecaseFactory,
                localUserProfileFactory = localUserProfileFactory,
                mediaRepository = mediaRepository,
                cloudUserProfileFactory = cloudUserProfileFactory,
                leaderboardFactory = leaderboardFactory,
                executionContext = executionContext,
                interstitialAdRepository = interstitialAdRepository,
                analyticsRepository = analyticsRepository,
                levelGenerator = provideLevelGenerator()
        )
    }

    override fun animateOut(imageId: Int) {
        for (index in 0 until gridLayout.childCount) {
            if (gridLayout.getChildAt(index).id == imageId) {
                with(gridLayout.getChildAt(index)) {
                    // Detaching the listener first keeps a cell that is leaving from sending
                    // further taps.
                    setOnClickListener(null)
                    animateZoomOut(this, 230)
                }
            }
        }
    }

    abstract fun provideLevelGenerator(): BaseGridLayoutLevelGenerator

}
