/*
 * Drives one multiplayer color round: it builds a grid of rounded cards, paints each card with a
 * color from the presenter's choices, and reports each tap to the presenter as the card's color
 * and view id. The presenter answers through the view interface. It calls animateOut to zoom a
 * tapped card away and setCorrect to pulse the cards it marks as right. generateViews must fill
 * the grid before setValues runs, because setValues only walks existing children and reads one
 * choice per child.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination

import android.view.View

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.level.colorcoordination.MultiplayerColorCoordinationLevel21Presenter
import net.selvovex.presenters.game.multiplayer.level.colorcoordination.MultiplayerColorCoordinationLevel21PresenterImpl
import net.selvovex.presenters.game.multiplayer.level.colorcoordination.MultiplayerColorCoordinationLevel21View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel21GeneratorImpl
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class MultiplayerColorCoordinationLevel21Fragment : MultiplayerBaseGridLayoutLevelFragment<MultiplayerColorCoordinationLevel21Presenter>(), MultiplayerColorCoordinationLevel21View {
    /**
     * A card matches when its color equals the index argument or its view id equals viewId; the
     * image argument is not read, since cards carry only a color.
     */
    override fun isViewMatched(view: View, index: Int, image: Int, viewId: Int): Boolean = (view as RCardView).backgroundColor == index || view.id == viewId

    override fun onClick(v: View) {
        // The color travels in the index slot and 0 fills the image slot, which is the order
        // isViewMatched reads them back in.
        presenter.onItemClicked((v as RCardView).backgroundColor, 0, v.id)
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {
        super.setValues(choises, columns, rows)
        // choises must hold at least childCount entries, or choises[i] throws; each card takes the
        // second value of its pair as its color.
        for (i in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(i) as RCardView
            view.visibility = View.VISIBLE
            view.setOnClickListener(this@MultiplayerColorCoordinationLevel21Fragment)
            view.setCardBackgroundColor(choises[i].second)
        }
    }

    override fun generateViews(columns: Int, rows: Int) {

        val margin = RMetrics.dpToPx(12f)
        RUtils.prepareGridLayout(gridLayout, columns, rows, margin)
        val elevation = RMetrics.dpToPx(2f).toFloat()
        val radius = RMetrics.dpToPx(5f).toFloat()

        // Builds columns * rows cards, e.g. 4 x 3 gives 12, and child index i later takes
        // choises[i] in setValues.
        for (i in 0 until columns * rows) {
            val view = RCardView(gridLayout.context)
            view.layoutParams = RUtils.createGridLayoutParams(margin)
            view.id = View.generateViewId()
            view.isClickable = true
            view.cardElevation = elevation
            view.radius = radius

            @Suppress("DEPRECATION")
            view.foreground = rippleDrawable

            gridLayout.addView(view)
        }
    }

    override fun injectDependencies() {
        // The casts and the !! throw unless the host activity is a MultiplayerLevelActivity with a
        // non-null multiplayerGameLogicApi that also implements MultiplayerApiObserver.
        presenter = MultiplayerColorCoordinationLevel21PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, ColorCoordinationLevel21GeneratorImpl(), (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!, activity as MultiplayerApiObserver)
    }

    override fun animateOut(id: Int) {
        for (i in 0 until gridLayout.childCount) {
            if (gridLayout.getChildAt(i).id == id) {
                // Clearing the listener first stops the card from taking another tap while it
                // zooms out.
                gridLayout.getChildAt(i).setOnClickListener(null)
                val view: View = gridLayout.getChildAt(i)
                animateZoomOut(view, 230)
            }
        }
    }

    override fun setCorrect(color: Int, index: Int, id: Int) {
        for (i in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(i)
            // Hidden cards are skipped, so only cards still on screen get the endless pulse.
            if (isViewMatched(view, color, index, id) && view.visibility == View.VISIBLE) {
                animateInfiniteNormalPulse(view)
            }
        }
    }

    override fun setAskTitle() {
        setAskTitle(R.string.cc21)
    }

    override fun getFailedText(): String
        = RStringUtils.getString(R.string.failed_wrong_color)
    override fun getLevelId(): Int = 821


    override fun onDestroyView() {
        super.onDestroyView()

    }
}
