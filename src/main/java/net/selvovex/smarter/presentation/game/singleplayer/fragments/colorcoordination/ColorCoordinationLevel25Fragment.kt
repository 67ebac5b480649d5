/*
 * Renders level 825 as a grid of colored cards, passes taps to the presenter as the tapped card's
 * color and id, and animates the cards the presenter picks. generateViews creates the cards,
 * setValues colors them and hooks up clicks, and the presenter then drives animateOut and
 * setCorrect by view id or color.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import net.selvovex.smarter.presentation.game.singleplayer.base.setPresenter
import android.view.View

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel25Presenter
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel25PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel25View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class ColorCoordinationLevel25Fragment : BaseGridLayoutLevelFragment<ColorCoordinationLevel25Presenter>(), ColorCoordinationLevel25View {

    /**
     * Matches by color or by id; backgroundRes is ignored, and a view that is not an RCardView
     * makes the cast throw.
     */
    override fun isViewMatched(view: View, backgroundColor: Int, backgroundRes: Int, viewId: Int): Boolean {
        view as RCardView
        return view.backgroundColor == backgroundColor || view.id == viewId
    }

    override fun onClick(view: View?) {
        view as RCardView
        // The resource argument is always 0; the card is identified by its color and id.
        presenter.onItemClicked(view.backgroundColor, 0, view.id)
    }

    /**
     * choises must hold at least one entry per grid child, in the same order as the children; only
     * the second value of each pair is used here.
     */
    override fun setValues(choises: List<RPairDouble<Int, Int>>, cols: Int, rows: Int) {
        super<BaseGridLayoutLevelFragment>.setValues(choises, cols, rows)

        for (i in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(i) as RCardView
            view.visibility = View.VISIBLE
            view.setOnClickListener(this)
            view.setCardBackgroundColor(choises[i].second)
        }
    }

    override fun generateViews(cols: Int, rows: Int) {
        // The same 12 dp size goes to both the grid setup and every card's layout params.
        val size = RMetrics.dpToPx(12f)
        RUtils.prepareGridLayout(gridLayout, cols, rows, size)

        val cardElevation = RMetrics.dpToPx(2f).toFloat()
        val cardCornerRadius = RMetrics.dpToPx(5f).toFloat()

        // Creates cols * rows cards, for example 28 for a 4 by 7 grid; each gets a fresh generated
        // id, which the click, match and animateOut code rely on.
        val numCols = cols * rows
        for (i in 0 until numCols) {
            val card = RCardView(gridLayout.context)
            card.layoutParams = RUtils.createGridLayoutParams(size)
            card.id = View.generateViewId()
            card.isClickable = true
            card.cardElevation = cardElevation
            card.radius = cardCornerRadius
            card.foreground = rippleDrawable

            gridLayout.addView(card)
        }
    }

    override fun injectDependencies() {
        setPresenter(ColorCoordinationLevel25PresenterImpl(levelsUsecaseFactory, localUserProfileFactory,
                mediaRepository, cloudUserProfileFactory,
                leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository,
                ColorCoordinationLevel25GeneratorImpl()))
    }

    override fun getLevelId(): Int {
        return 825
    }

    override fun animateOut(viewId: Int) {

        for (i in 0 until gridLayout.childCount) {
            if (gridLayout.getChildAt(i).id == viewId) {
                // Clearing the listener first stops the card from being tapped again while it
                // zooms out.
                gridLayout.getChildAt(i).setOnClickListener(null)
                animateZoomOut(gridLayout.getChildAt(i), 230)
            }
        }
    }

    override fun setCorrect(backgroundColor: Int, backgroundRes: Int, viewId: Int) {
        for (i in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(i)
            // Every visible card with the same color pulses, not only the tapped one; hidden cards
            // are skipped.
            if (isViewMatched(view, backgroundColor, backgroundRes, viewId) && view.visibility == View.VISIBLE) {
                animateInfiniteNormalPulse(view)
            }
        }
    }

    override fun setAskTitle() {
        setAskTitle(R.string.cc21)
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_color)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
