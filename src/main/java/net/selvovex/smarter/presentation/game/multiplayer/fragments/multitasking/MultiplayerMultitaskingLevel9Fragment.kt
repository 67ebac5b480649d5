/*
 * Runs one multiplayer multitasking round as a grid of image cells. Each cell cycles through the
 * same image set on its own delay. generateViews builds rows×columns cells with generated ids, and
 * setValues gives them their delays and starts the cycling. A tap reports the image showing and
 * the cell id to the presenter. The presenter then calls animateOut, setFailed, stopAll or
 * startAll. onClick stores the tapped view in lastViewClicked, which animateOut reads. Cycling is
 * stopped when the activity is destroyed.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.multitasking

import android.view.View

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.presenters.game.multiplayer.level.multitasking.MultiplayerMultitaskingLevel9Presenter
import net.selvovex.presenters.game.multiplayer.level.multitasking.MultiplayerMultitaskingLevel9PresenterImpl
import net.selvovex.presenters.game.multiplayer.level.multitasking.MultiplayerMultitaskingLevel9View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_multitasking.Multi9ImageView
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel9GeneratorImpl
import net.selvovex.smarter.utils.RLogger
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class MultiplayerMultitaskingLevel9Fragment :
        MultiplayerBaseGridLayoutLevelFragment<MultiplayerMultitaskingLevel9Presenter>(),
    MultiplayerMultitaskingLevel9View {

    /**
     * Set by onClick. Once it is non-null, animateOut acts on this view and ignores its viewId
     * argument.
     */
    private var lastViewClicked: View? = null


    override fun onViewInflated() {
        super.onViewInflated()
        setAskTitle(R.string.m9_ask)
    }

    /**
     * Matches when the image currently shown equals position, or when the id equals viewId.
     * onClick sends that shown image as the position.
     */
    override fun isViewMatched(view: View, type: Int, position: Int, viewId : Int): Boolean {
        val image = view as SquareImageView
        return image.getBackgroundImage() == position || image.id == viewId
    }

    /**
     * The value sent is whatever image is showing at the moment of the tap, so the same cell can
     * report different values on different taps.
     */
    override fun onClick(v: View?) {
        lastViewClicked = v
        val image = v as SquareImageView
        (presenter as MultiplayerMultitaskingLevel9Presenter).onItemClicked(0, image.getBackgroundImage(), v.id)
    }

    /**
     * delays must hold one entry per cell, rows×columns in all. Every cell gets the same types
     * list but its own delay and a random starting image.
     */
    override fun setValues(delays: List<Long>, types: List<Int>, rows: Int, columns: Int) {
        generateViews(rows, columns)
        for (position in 0..gridLayout.childCount - 1) {
            val image = gridLayout.getChildAt(position) as Multi9ImageView
            image.setOnClickListener(this)
            image.setDelay(delays[position])
            image.setImages(types)
            image.setRandomImage()
            image.startChangingImages()
        }
    }

    override fun generateViews(rows: Int, columns: Int) {
        // Ten dp of padding is converted to pixels once and used for both the grid and each cell's
        // layout params.
        val padding = RMetrics.dpToPx(10f)
        RUtils.prepareGridLayout(gridLayout, rows, columns, padding)

        //Generate views
        val size = rows * columns
        // Builds rows×columns cells, so 3 rows by 3 columns gives 9. Generated ids let the
        // presenter address a cell later through setFailed or animateOut.
        for (i in 0..size - 1) {
            val imageView = Multi9ImageView(gridLayout.context)
            imageView.setLayoutParams(RUtils.createGridLayoutParams(padding))
            imageView.setId(View.generateViewId())
            imageView.setClickable(true)
            imageView.background = rippleDrawable
            gridLayout.addView(imageView)
        }
    }


    override fun injectDependencies() {
        this.presenter = MultiplayerMultitaskingLevel9PresenterImpl(
                levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                MultitaskingLevel9GeneratorImpl(),
                interstitialAdRepository,
                analyticsRepository,
                (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!,
            activity as MultiplayerApiObserver
        )
    }

    /**
     * Both branches remove the click listener before zooming out, so a card that is leaving cannot
     * be tapped again.
     */
    override fun animateOut(viewId: Int) {
        if(lastViewClicked!=null) {
            lastViewClicked!!.setOnClickListener(null)
            animateZoomOut(lastViewClicked!!, 230)
        } else {
            for (position in 0..gridLayout.childCount - 1) {
                if (gridLayout.getChildAt(position).id == viewId) {
                    gridLayout.getChildAt(position).setOnClickListener(null)
                    animateZoomOut(gridLayout.getChildAt(position), 230)
                }
            }
        }
    }

    /**
     * Each cell gets a new random image during the slide, so the next round does not start with
     * the images seen before.
     */
    override fun animateSlideAndStart() {
        animateOutToLeftInFromRight({
            for (position in 0..gridLayout.childCount - 1) {
                val image = gridLayout.getChildAt(position) as Multi9ImageView
                image.setRandomImage()
            }
        }, gridLayout, gridLayout, 200, 200)
    }

    override fun stopAll() {
        // Any Throwable, such as a failed cast, is logged instead of thrown, but the loop stops at
        // that cell and leaves the later cells running.
        try {
            for (position in 0..gridLayout.childCount - 1) {
                val image = gridLayout.getChildAt(position) as Multi9ImageView
                image.stopChangingImages()
            }
        } catch (error: Throwable) {
            RLogger.printException(error, "stopAll MultitaskingLevel9Fragment")
        }
    }

    override fun startAll() {
        try {
            for (position in 0..gridLayout.childCount - 1) {
                val multi9ImageView = gridLayout.getChildAt(position) as Multi9ImageView
                // Clears the shown image before cycling restarts.
                multi9ImageView.setImageResource(0)
                multi9ImageView.startChangingImages()
            }
        } catch (error: Throwable) {
            RLogger.printException(error, "stopAll MultitaskingLevel9Fragment")
        }
    }

    /**
     * Shakes every cell whose id equals viewId. Since ids are generated, this is at most one cell.
     */
    override fun setFailed(viewId: Int) {
        for (position in 0..gridLayout.childCount - 1) {
            if (gridLayout.getChildAt(position).id == viewId) {
                animateInfiniteShake(gridLayout.getChildAt(position), 0)
            }
        }
    }

    override fun clearAllImages() {
        try {
            for (position in 0..gridLayout.childCount - 1) {
                val image = gridLayout.getChildAt(position) as Multi9ImageView
                image.setImageResource(0)
            }
        } catch (error: Throwable) {
            RLogger.printException(error, "stopAll MultitaskingLevel9Fragment")
        }
    }

    override fun getFailedText() = RStringUtils.getString(R.string.failed_wrong_shape)

    override fun onDestroyedActivity() {
        super.onDestroyedActivity()
        // Runs after the base teardown so the cells stop cycling images once the activity is gone.
        stopAll()
    }

    override fun getLevelId() = 209

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
