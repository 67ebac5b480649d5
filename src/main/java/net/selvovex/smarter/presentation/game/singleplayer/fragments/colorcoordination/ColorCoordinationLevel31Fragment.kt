package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import android.view.View

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel31Presenter
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel31PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel31View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination.MultiplayerColorCoordinationLevel31GeneratorImpl
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

/**
 * Level 831: balloons in a grid; each round asks for the balloons of two target images, and the
 * tapped right ones fly away. The single-player screen of ColorCoordinationLevel31PresenterImpl, as
 * MultiplayerColorCoordinationLevel31Fragment is the multiplayer one (same grid, same balloons; its
 * generator serves both).
 */
class ColorCoordinationLevel31Fragment : BaseGridLayoutLevelFragment<ColorCoordinationLevel31Presenter>(), ColorCoordinationLevel31View {

    /** The balloon tapped last: it is the one that flies away when the presenter says so. */
    private var lastViewClicked: View? = null

    override fun getLevelId(): Int = 831

    override fun getFailedText(): String = RStringUtils.getString(R.string.failed_wrong_tapped_balloon)

    override fun injectDependencies() {
        presenter = ColorCoordinationLevel31PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, MultiplayerColorCoordinationLevel31GeneratorImpl())
    }

    override fun animateOutColorById(viewId: Int) {
        if (lastViewClicked != null) {
            lastViewClicked!!.setOnClickListener(null)
            animateZoomOut(lastViewClicked!!, 230)
        } else {
            for (i in 0 until gridLayout.childCount) {
                if (gridLayout.getChildAt(i).id == viewId) {
                    gridLayout.getChildAt(i).setOnClickListener(null)
                    animateZoomOut(gridLayout.getChildAt(i), 230)
                }
            }
        }
    }

    /** Each balloon's image is the drawable id in the pair's second value. */
    override fun setValues(choises: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {
        super.setValues(choises, columns, rows)
        for (i in 0 until columns * rows) {
            val view = gridLayout.getChildAt(i) as SquareImageView
            view.setOnClickListener(this)
            view.setBackgroundResource(choises[i].second)
            view.clearAnimation()
            view.alpha = 1f
            view.visibility = View.VISIBLE
        }
    }

    override fun generateViews(columns: Int, rows: Int) {
        val margin = RMetrics.dpToPx(10f)
        RUtils.prepareGridLayout(gridLayout, columns, rows, margin)
        for (i in 0 until columns * rows) {
            val view = SquareImageView(gridLayout.context)
            view.layoutParams = RUtils.createGridLayoutParams(margin)
            view.id = View.generateViewId()
            view.isClickable = true
            view.foreground = rippleDrawable
            gridLayout.addView(view)
        }
    }

    override fun onClick(v: View) {
        lastViewClicked = v
        val view = v as SquareImageView
        val image = view.backgroundImage
        // A balloon that will fly away takes no second tap.
        if (presenter.shouldAnimateOut(image))
            view.setOnClickListener(null)
        presenter.onItemClicked(0, image, view.id)
    }

    override fun isViewMatched(view: View, value: Int, extra: Int, position: Int): Boolean =
            (view as SquareImageView).backgroundImage == extra || view.id == position

    /** The 50/50 hint taps up to a fifth of the visible balloons (plus one) at random. */
    override fun setFityFifty(zoomOut: Boolean, id: Int, imageId: Int, imageType: Int) {
        val limit = gridLayout.childCount / 5
        val views = ArrayList<Int>()
        for (i in 0 until gridLayout.childCount)
            if (gridLayout.getChildAt(i).visibility == View.VISIBLE)
                views.add(i)
        views.shuffle()
        var clickCount = 0
        for (i in views) {
            if (clickCount > limit) break
            if (gridLayout.getChildAt(i).hasOnClickListeners()) {
                gridLayout.getChildAt(i).performClick()
                clickCount++
            }
        }
    }

    override fun setAskTitle1() = setAskTitle(R.string.cc31_ask_1)

    override fun setAskTitle2() = setAskTitle(R.string.cc31_ask_2)

    override fun setAskTitle3() = setAskTitle(R.string.cc31_ask_3)

    override fun setAskTitle4() = setAskTitle(R.string.cc31_ask_4)

    override fun setAskTitle5() = setAskTitle(R.string.cc31_ask_5)
}
