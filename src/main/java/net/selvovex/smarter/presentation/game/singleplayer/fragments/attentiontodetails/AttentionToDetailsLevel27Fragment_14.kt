/*
 * Runs level 127 as a grid, using the level 14 presenter and generator. generateViews creates
 * width × height clickable square image views, and setValues gives each one an image and a
 * visibility from the choices list. Each tap reports the view's background image and id to the
 * presenter, which then drives matching, zoom-out removal and the alternating ask titles through
 * the overridden callbacks.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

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

class AttentionToDetailsLevel27Fragment_14 : BaseGridLayoutLevelFragment<AttentionToDetailsLevel14Presenter>(), AttentionToDetailsLevel14View {

    /**
     * A view matches if either its background image or its id equals the given value, so the
     * position argument plays no part.
     */
    override fun isViewMatched(view: View, position: Int, backgroundImage: Int, viewId: Int): Boolean {
        view as SquareImageView
        return view.backgroundImage == backgroundImage || view.id == viewId
    }

    override fun onClick(view: View) {
        // The first argument is always 0 here, so only the background image and the view id
        // identify the tap.
        presenter.onItemClicked(0, (view as SquareImageView).backgroundImage, view.id)
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, width: Int, height: Int) {
        super.setValues(choises, width, height)

        (0 until gridLayout.childCount).forEach { index ->
            val view : SquareImageView = gridLayout.getChildAt(index) as SquareImageView
            view.setOnClickListener(this)
            // Children are paired with choices by index, so choises needs at least as many entries
            // as the grid has children, or this lookup throws.
            val pair = choises[index]
            val backRes = pair.second
            view.setImageResource(backRes)

                // A second value of 0 hides the slot with INVISIBLE rather than GONE, so the cell
                // keeps its space and the grid does not reflow; any other value shows it.
                if(backRes == null || backRes != 0) {
                    view.visibility = View.VISIBLE
                }else {
                    view.visibility = View.INVISIBLE
                }
        }
    }

    override fun generateViews(width: Int, height: Int) {
        val margin = RMetrics.dpToPx(10f)

        RUtils.prepareGridLayout(gridLayout, width, height, margin)

        (0 until (width * height)).forEach { _ ->
            val childView = SquareImageView(gridLayout.context)
            childView.layoutParams = RUtils.createGridLayoutParams(margin)
            // Generated ids are unique, which lets isViewMatched and animateOut find a single view
            // by its id.
            childView.id = View.generateViewId()
            childView.isClickable = true
            childView.background = rippleDrawable

            gridLayout.addView(childView)
        }
    }

    override fun injectDependencies() {
        presenter = AttentionToDetailsLevel14PresenterImpl(levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                AttentionToDetailsLevel14GeneratorImpl())
        presenter.setPauseReadTextRounds(7)
        presenter.setPauseReadMilliseconds(2000)
    }

    override fun getLevelId(): Int = 127

    override fun animateOut(viewId: Int) {
        (0 until gridLayout.childCount).forEach { index ->
            if(gridLayout.getChildAt(index).id == viewId) {
                // The click listener is removed before the animation starts, so the view cannot be
                // tapped again during or after its zoom-out.
                gridLayout.getChildAt(index).setOnClickListener(null)
                val view = gridLayout.getChildAt(index)
                animateZoomOut(view, 230)
            }
        }
    }

    override fun setAskTitle(firstTitle: Boolean) {
        if(firstTitle) {
            setAskTitle(R.string.atd9_ask_1)
        }else {
            setAskTitle(R.string.atd9_ask_2)
        }
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_face)
    }
}
