/*
 * Runs a multiplayer balloon round: it fills a grid of square image views with balloon drawables,
 * forwards each tap to the presenter as the balloon image and view id, and zooms tapped balloons
 * away when told to. The last tapped view is kept in a field so animateOutColorById can act on it
 * directly. The fifty-fifty helper reuses the same tap path by calling performClick on random
 * balloons. setValues resets every view, so a grid reused from an earlier round shows again at
 * full opacity.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination

import android.os.Build
import android.view.View

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.level.colorcoordination.MultiplayerColorCoordinationLevel31Presenter
import net.selvovex.presenters.game.multiplayer.level.colorcoordination.MultiplayerColorCoordinationLevel31PresenterImpl
import net.selvovex.presenters.game.multiplayer.level.colorcoordination.MultiplayerColorCoordinationLevel31View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class MultiplayerColorCoordinationLevel31Fragment : MultiplayerBaseGridLayoutLevelFragment<MultiplayerColorCoordinationLevel31Presenter>(), MultiplayerColorCoordinationLevel31View {

    /**
     * Set by every tap, including the taps setFityFifty fires, and never cleared in this class.
     */
    private var lastViewClicked: View? = null

    override fun injectDependencies() {
        presenter = MultiplayerColorCoordinationLevel31PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, MultiplayerColorCoordinationLevel31GeneratorImpl(), (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!, activity as MultiplayerApiObserver)
    }

    override fun animateOutColorById(id: Int) {
        // Once any tap has happened, the last tapped view is zoomed out and id is not looked at;
        // the search by id runs only before the first tap.
        if (lastViewClicked != null) {
            lastViewClicked!!.setOnClickListener(null)
            animateZoomOut(lastViewClicked!!, 230)
        } else {
            for (i in 0 until gridLayout.childCount) {
                if (gridLayout.getChildAt(i).id == id) {
                    gridLayout.getChildAt(i).setOnClickListener(null)
                    val view: View = gridLayout.getChildAt(i)
                    animateZoomOut(view, 230)
                }
            }
        }
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {
        super.setValues(choises, columns, rows)
        // Walks columns * rows children, so the grid must already hold that many views from
        // generateViews.
        for (i in 0 until columns * rows) {
            val view = gridLayout.getChildAt(i) as SquareImageView
            view.setOnClickListener(this@MultiplayerColorCoordinationLevel31Fragment)
            view.setBackgroundResource(choises[i].second)
            // Clearing the animation and restoring alpha and visibility puts back a view that an
            // earlier round may have animated away.
            view.clearAnimation()
            view.alpha = 1f
            view.visibility = View.VISIBLE
        }
    }

    override fun generateViews(columns: Int, rows: Int) {
        val margin = RMetrics.dpToPx(10f)
        val elevation = RMetrics.dpToPx(8f)
        val radius = RMetrics.dpToPx(3f)

        RUtils.prepareGridLayout(gridLayout, columns, rows, margin)

        for (i in 0 until columns * rows) {
            val view = SquareImageView(gridLayout.context)
            view.layoutParams = RUtils.createGridLayoutParams(margin)
            view.id = View.generateViewId()
            view.isClickable = true

            // setForeground on a plain View exists only from API 23, so older devices get no
            // ripple.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                view.foreground = rippleDrawable

            gridLayout.addView(view)
        }
    }

    override fun onClick(v: View?) {
        lastViewClicked = v
        val view = v as SquareImageView
        val image = view.backgroundImage
        // Dropping the listener before notifying the presenter stops a balloon that is about to be
        // removed from being tapped again.
        if (presenter.shouldAnimateOut(image))
            view.setOnClickListener(null)
        presenter.onItemClicked(0, image, view.id)
    }

    override fun isViewMatched(view: View, index: Int, image: Int, viewId: Int): Boolean = (view as SquareImageView).backgroundImage == image || view.id == viewId

    override fun setFityFifty(isCorrect: Boolean, columns: Int, rows: Int, count: Int) {
        // limit is a fifth of the grid, but the loop below clicks up to limit + 1 balloons: with
        // 35 views, limit is 7 and at most 8 are tapped.
        val limit = (gridLayout.childCount / 5)
        val views = ArrayList<Int>()
        for (i in 0 until gridLayout.childCount)
            if (gridLayout.getChildAt(i).visibility == View.VISIBLE)
                views.add(i)
        views.shuffle()

        var clickCount = 0
        for (i in views) {
            if (clickCount > limit) break
            // Views whose listener was removed by onClick or animateOutColorById are passed over
            // and do not use up the count.
            if (gridLayout.getChildAt(i).hasOnClickListeners()) {
                // performClick runs onClick, so each automatic tap reaches the presenter the same
                // way a user tap does.
                gridLayout.getChildAt(i).performClick()
                clickCount++
            }
        }
    }

    override fun setAskTitle1() {
        setAskTitle(R.string.cc31_ask_1)
    }

    override fun setAskTitle2() {
        setAskTitle(R.string.cc31_ask_2)
    }

    override fun setAskTitle3() {
        setAskTitle(R.string.cc31_ask_3)
    }

    override fun setAskTitle4() {
        setAskTitle(R.string.cc31_ask_4)
    }

    override fun setAskTitle5() {
        setAskTitle(R.string.cc31_ask_5)
    }


    override fun getFailedText(): String
        = RStringUtils.getString(R.string.failed_wrong_tapped_balloon)
    override fun getLevelId(): Int = 831


    override fun onDestroyView() {
        super.onDestroyView()

    }

}
