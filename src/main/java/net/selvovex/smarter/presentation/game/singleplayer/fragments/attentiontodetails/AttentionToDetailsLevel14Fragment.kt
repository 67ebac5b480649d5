/*
 * Shows a grid of image tiles in which some positions may be empty. setValues hides any tile whose
 * image value is 0 but keeps its grid cell, and attaches the click listener to every tile. A tap
 * sends the tile's image resource and view id to the presenter, and isViewMatched matches by image
 * or by id. animateOut removes a single tile by id. setAskTitle picks one of two titles from the
 * same_item flag.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.smarter.presentation.game.singleplayer.base.setPresenter
import android.view.View

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel14Presenter
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel14PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.attentiontodetails.AttentionToDetailsLevel14View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class AttentionToDetailsLevel14Fragment : BaseGridLayoutLevelFragment<AttentionToDetailsLevel14Presenter>(), View.OnClickListener, AttentionToDetailsLevel14View {

    override fun injectDependencies() {
        setPresenter(AttentionToDetailsLevel14PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, AttentionToDetailsLevel14GeneratorImpl()))
    }

    /**
     * Only same_item is read; it selects one of two fixed string resources.
     */
    override fun setAskTitle(same_item: Boolean) {
        if (same_item) {
            setAskTitle(2131689638)
        } else {
            setAskTitle(2131689639)
        }
    }

    override fun setValues(elementsPairList: List<RPairDouble<Int, Int>>, rows: Int, cols: Int) {
        super.setValues(elementsPairList, rows, cols)

        for (i in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(i) as SquareImageView
            // Listeners are attached here, so tiles from generateViews get no click callback until
            // the first setValues. This call also restores listeners that animateOut removed.
            view.setOnClickListener(this)
            view.setImageResource(elementsPairList[i].second)
            // INVISIBLE keeps the empty tile's cell in the GridLayout, so the other tiles keep
            // their positions.
            if (elementsPairList[i].second == 0) view.visibility = View.INVISIBLE else view.visibility = View.VISIBLE
        }
    }

    override fun generateViews(rows: Int, cols: Int) {
        val width = RMetrics.dpToPx(10f)
        RUtils.prepareGridLayout(gridLayout, rows, cols, width)

        val elements = rows * cols
        for (i in 0 until elements) {
            val currentView = SquareImageView(gridLayout.context)
            currentView.layoutParams = RUtils.createGridLayoutParams(width)
            currentView.id = View.generateViewId()
            currentView.isClickable = true
            gridLayout.addView(currentView)
        }
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_face)
    }

    override fun onClick(view: View?) {
        // The first argument is always 0. The image resource and view id are the values
        // isViewMatched compares.
        presenter.onItemClicked(0, (view as SquareImageView).backgroundImage, view.id)
    }

    override fun isViewMatched(v: View, i: Int, backgroundImage: Int, backgroundColor: Int): Boolean {
        val squareImageView = v as SquareImageView
        // The i argument is ignored. A tile matches on its image, or when its id equals the last
        // argument.
        return squareImageView.backgroundImage == backgroundImage || squareImageView.id == backgroundColor
    }

    override fun animateOut(viewId: Int) {
        // Scans every child instead of stopping at the first hit. Because ids are generated, at
        // most one tile matches.
        for (i in 0 until gridLayout.childCount) {
            if (gridLayout.getChildAt(i).id == viewId) {
                // The listener is cleared before the zoom-out, so the tile cannot be tapped again
                // while it animates or afterwards.
                gridLayout.getChildAt(i).setOnClickListener(null)
                animateZoomOut(gridLayout.getChildAt(i), 230)
            }
        }
    }

    override fun getLevelId(): Int {
        return 114
    }
}
