/*
 * Shows a grid of cycling shape images for level 209 and forwards each tap to the presenter, which
 * answers through the view callbacks below. The presenter supplies the delays, image pool and grid
 * size through setValues. generateViews builds the cells, and each cell is then started so it
 * changes its image on its own delay. lastViewClicked records the tapped cell so that animateOut
 * can remove it. stopAll, startAll and clearAllImages act on every cell, and stopAll also runs
 * when the activity is destroyed.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import android.view.View

import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel9Presenter
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel9PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel9View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_multitasking.Multi9ImageView
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RLogger
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils
import net.selvovex.smarter.presentation.game.singleplayer.base.setPresenter

class MultitaskingLevel9Fragment : BaseGridLayoutLevelFragment<MultitaskingLevel9Presenter>(),
    MultitaskingLevel9View {

    /**
     * Stays null until the first tap and is not cleared afterwards, so once set it decides which
     * cell animateOut removes.
     */
    private var lastViewClicked: View? = null

    /**
     * A cell matches when its current background image equals the expected image or when its view
     * id equals viewId.
     */
    override fun isViewMatched(view: View, index: Int, image: Int, viewId: Int): Boolean {
        return (view as SquareImageView).backgroundImage == image || view.id == viewId
    }

    /**
     * The cell's background image and view id are sent at the moment of the tap, so the presenter
     * judges the image that was showing then.
     */
    override fun onClick(v: View?) {
        lastViewClicked = v
        presenter.onItemClicked(0, (v as SquareImageView).backgroundImage, v.getId())
    }

    override fun getLevelId(): Int
        = 209

    override fun onViewInflated() {
        super.onViewInflated()
        setAskTitle(R.string.m9_ask)
    }

    /**
     * delays must hold at least columns * rows entries because each cell reads delays[i]. With the
     * 3 x 5 generator there are 15 cells and 15 delays.
     */
    override fun setValues(delays: List<Long>, totalImages: List<Int>, columns: Int, rows: Int) {
        generateViews(columns, rows)

        for (i in 0 until gridLayout.childCount) {
            val image = gridLayout.getChildAt(i) as Multi9ImageView
            image.setOnClickListener(this)
            image.setDelay(delays[i])
            image.setImages(totalImages)
            // Each cell starts from a random image before it begins changing, so the grid does not
            // open in step.
            image.setRandomImage()
            image.startChangingImages()
        }
    }

    override fun generateViews(columns: Int, rows: Int) {
        // The same 10 dp margin is given both to the grid setup and to each cell's layout params.
        val margin = RMetrics.dpToPx(10f)
        RUtils.prepareGridLayout(gridLayout, columns, rows, margin)

        for (i in 0 until columns * rows) {
            val image = Multi9ImageView(gridLayout.context)
            image.layoutParams = RUtils.createGridLayoutParams(margin)
            // Generated ids are the viewId values that the presenter later passes back as index to
            // animateOut and setFailed.
            image.id = View.generateViewId()
            image.isClickable = true
            image.background = rippleBorderLessDrawable
            gridLayout.addView(image)
        }
    }

    override fun injectDependencies() {
        setPresenter(MultitaskingLevel9PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
                cloudUserProfileFactory, leaderboardFactory, executionContext,
                MultitaskingLevel9GeneratorImpl(), interstitialAdRepository, analyticsRepository))
    }

    /**
     * The tapped cell is preferred. The search by id runs only before any tap, and there index is
     * compared with view ids, not positions.
     */
    override fun animateOut(index: Int) {
        if (lastViewClicked != null) {
            // The listener is removed before the 230 zoom-out so the cell cannot be tapped again
            // while it leaves.
            lastViewClicked!!.setOnClickListener(null)
            animateZoomOut(lastViewClicked!!, 230)
        } else {

            for (i in 0 until gridLayout.childCount) {
                if (gridLayout.getChildAt(i).id == index) {
                    gridLayout.getChildAt(i).setOnClickListener(null)
                    animateZoomOut(gridLayout.getChildAt(i), 230)
                }
            }
        }
    }

    /**
     * Cells get new random images in the slide-transition callback, so the next round begins from
     * a fresh layout.
     */
    override fun animateSlideAndStart() {
        animateOutToLeftInFromRight({
            for (i in 0 until gridLayout.childCount) {
                (gridLayout.getChildAt(i) as Multi9ImageView).setRandomImage()
            }
        }, gridLayout, gridLayout, 200, 200)

    }

    override fun stopAll() {
        try {
            for (i in 0 until gridLayout.childCount) {
                (gridLayout.getChildAt(i) as Multi9ImageView).stopChangingImages()
            }
        } catch (error: Throwable) {
            RLogger.printException(error, "stopAll MultitaskingLevel9Fragment")
        }

    }

    /**
     * Resource id 0 clears each cell's drawable before cycling restarts.
     */
    override fun startAll() {
        try {
            for (i in 0 until gridLayout.childCount) {
                val view = gridLayout.getChildAt(i) as Multi9ImageView
                view.setImageResource(0)
                view.startChangingImages()
            }
        } catch (error: Throwable) {
            RLogger.printException(error, "stopAll MultitaskingLevel9Fragment")
        }
    }

    /**
     * index is matched against view ids, and the matching cell shakes with the argument 0.
     */
    override fun setFailed(index: Int) {
        for (i in 0 until gridLayout.childCount) {
            if (gridLayout.getChildAt(i).id == index) {
                animateInfiniteShake(gridLayout.getChildAt(i), 0)
            }
        }
    }

    override fun clearAllImages() {
        try {

            for (i in 0 until gridLayout.childCount) {
                (gridLayout.getChildAt(i) as Multi9ImageView).setImageResource(0)
            }
        } catch (error: Throwable) {
            RLogger.printException(error, "stopAll MultitaskingLevel9Fragment")
        }
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_shape)
    }

    /**
     * Cycling is stopped here so the cells do not keep changing images after the activity is gone.
     */
    override fun onDestroyedActivity() {
        super.onDestroyedActivity()
        stopAll()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
