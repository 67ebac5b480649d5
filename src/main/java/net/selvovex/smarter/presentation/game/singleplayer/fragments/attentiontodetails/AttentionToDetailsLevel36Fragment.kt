/*
 * Runs a grid level in which the player taps image cells. generateViews builds one clickable
 * square cell per grid slot, and setValues then fills each cell with a tinted image and makes it
 * listen for clicks. A tap sends the cell's background image and view id to the presenter, which
 * is built with the level-36 generator. setFityFifty hides the cells that show one wrong image,
 * and isViewMatched decides which cells count as matching the presenter's item and view ids.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.presenters.game.base.pauseReadTextRounds
import android.view.View

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel7Presenter
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel7PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel7View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RUtils

class AttentionToDetailsLevel36Fragment : BaseGridLayoutLevelFragment<AttentionToDetailsLevel7Presenter>(), AttentionToDetailsLevel7View {

    override fun getLevelId(): Int         = 136

    override fun onCreatedViewSuccessfully(value: Boolean) {
        super.onCreatedViewSuccessfully(value)
        setAskTitle(R.string.atd7_ask)
    }

    override fun injectDependencies() {
        presenter = AttentionToDetailsLevel7PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, AttentionToDetailsLevel36GeneratorImpl())
        // The presenter waits 2800 ms before reading, and pauseReadTextRounds is set right after
        // construction, so both apply before any round starts.
        presenter.setPauseReadMilliseconds(2800)
        presenter.pauseReadTextRounds = 1
    }

    override fun getLayoutResId(): Int  = R.layout.base_grid_layout_level_fragment

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    /**
     * Position is always passed as 0, because a cell is identified by its background image and
     * view id, not by its grid index.
     */
    override fun onClick(view: View) {
        view as SquareImageView
        presenter.onItemClicked(0, view.getBackgroundImage(), view.id)
    }

    /**
     * The values list is indexed by child position, so it needs at least as many entries as the
     * grid has cells; the second element of each pair is the drawable resource shown in that cell.
     */
    override fun setValues(values: List<RPairDouble<Int, Int>>, rows: Int, columns: Int) {
        super.setValues(values, rows, columns)
        for (i in 0..gridLayout.childCount - 1) {
            val view = gridLayout.getChildAt(i) as SquareImageView
            view.visibility = View.VISIBLE
            view.setOnClickListener(this)
            view.setImageResource(values[i].second)
            // Every cell gets the same tint, so only the shape of the image tells the cells apart.
            view.setColorFilter(RColor.on_background_color)
        }
    }


    /**
     * Creates rows × columns cells with 10 dp spacing, for example 5 × 8 gives 40 cells, each with
     * a fresh generated id so that isViewMatched and onClick can tell them apart.
     */
    override fun generateViews(rows: Int, columns: Int) {
        val px = RMetrics.dpToPx(10f)
        RUtils.prepareGridLayout(gridLayout, rows, columns, px)
        val total = columns * rows
        for (k in 0..total - 1) {
            val view = SquareImageView(gridLayout.context)
            view.layoutParams = RUtils.createGridLayoutParams(px)
            view.id = View.generateViewId()
            view.isClickable = true
            view.background = rippleDrawable
            gridLayout.addView(view)
        }
    }


    /**
     * A cell matches if it shows the item's image or is the exact view with that id, so every copy
     * of the correct image counts.
     */
    override fun isViewMatched(view: View, position: Int, itemId: Int, viewId: Int) = (view as SquareImageView).getBackgroundImage() == itemId || view.id == viewId


    override fun setFityFifty(shouldRemoveFirstHalfWrong: Boolean, position: Int, itemId: Int, viewId: Int) {
        // Pick one wrong visible image at random, then hide every cell showing it
        var backgroundImage = 0
        (0 until gridLayout.childCount).shuffled().forEach {
            if(!isViewMatched(gridLayout.getChildAt(it), position, itemId, viewId)) {
                if (gridLayout.getChildAt(it).visibility == View.VISIBLE) {
                    if (backgroundImage == 0) {
                        backgroundImage = (gridLayout.getChildAt(it) as SquareImageView).getBackgroundImage()
                    }
                }
            }
        }
        // Every cell showing the picked image is zoomed out, not just the one that was found.
        for(i in 0..gridLayout.childCount-1){
            val view = (gridLayout.getChildAt(i) as SquareImageView)
            if(view.getBackgroundImage() == backgroundImage){
                animateZoomOut(gridLayout.getChildAt(i))
            }
        }

    }

}
