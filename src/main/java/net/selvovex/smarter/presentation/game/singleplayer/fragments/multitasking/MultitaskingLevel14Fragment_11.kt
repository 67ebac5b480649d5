/*
 * Runs a grid level of image tiles that keep changing their picture: the presenter calls setValues
 * with one delay per tile and a pool of images, generateViews fills the grid with rows × columns
 * Multi9ImageView tiles, and each tile then cycles images on its own timer. Taps go to the
 * presenter as the tile's background image and id. The presenter answers through animateOut,
 * setFailed, setCorrect and the start, stop and clear calls. Apart from the grid, lastViewClicked
 * is the only state the fragment keeps.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import android.view.View
import androidx.core.view.forEach

import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel11Presenter
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel11PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel11View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_multitasking.Multi9ImageView
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RLogger
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils
import net.selvovex.smarter.presentation.game.singleplayer.base.setPresenter

class MultitaskingLevel14Fragment_11 : BaseGridLayoutLevelFragment<MultitaskingLevel11Presenter>(),
    MultitaskingLevel11View {

    /**
     * Set on every tap and never cleared, so after the first tap animateOut always acts on the
     * most recently tapped tile.
     */
    private var lastViewClicked: View? = null

    override fun getLevelId(): Int {
        return 214
    }

    /**
     * A view counts as matched if either test passes: its background image equals image, or its id
     * equals viewId.
     */
    override fun isViewMatched(view: View, index: Int, image: Int, viewId: Int): Boolean {
        return (view as SquareImageView).backgroundImage == image || view.id == viewId
    }

    override fun onClick(v: View?) {
        lastViewClicked = v
        // The first argument is always 0, so the presenter tells tiles apart only by image and
        // view id.
        presenter.onItemClicked(0, (v as SquareImageView).backgroundImage, v.getId())
    }

    override fun setValues(
        delays: List<Long>,
        totalImages: List<Int>,
        rows: Int,
        columns: Int
    ) {
        // The grid is rebuilt before the loop, so delays must hold at least rows × columns
        // entries: with 3 rows and 4 columns, delays[0] to delays[11] are read, and a shorter list
        // throws.
        generateViews(rows, columns)
        var index = 0
        gridLayout.forEach {
            val view = it as Multi9ImageView
            view.setOnClickListener(this)
            // Delays are matched to tiles in child order, so delays[i] drives the i-th tile added
            // by generateViews.
            view.setDelay(delays[index])
            view.setImages(totalImages)
            view.setRandomImage()
            view.startChangingImages()
            index++
        }
    }

    override fun generateViews(rows: Int, columns: Int) {
        // The same 10 dp margin is used to set up the grid and each tile's layout params, so
        // spacing stays even.
        val margin = RMetrics.dpToPx(10f)

        RUtils.prepareGridLayout(gridLayout, rows, columns, margin)

        val totalCount = rows * columns
        for (i in 0 until totalCount) {
            val view = Multi9ImageView(gridLayout.context!!)
            view.layoutParams = RUtils.createGridLayoutParams(margin)
            // Generated ids are unique within the app and let setFailed and animateOut find a tile
            // again by the id the presenter returns.
            view.id = View.generateViewId()
            view.isClickable = true
            view.background = rippleBorderLessDrawable

            gridLayout.addView(view)
        }
    }

    override fun injectDependencies() {
        // The presenter is built with MultitaskingLevel11GeneratorImpl.
        setPresenter(
            MultitaskingLevel11PresenterImpl(levelsUsecaseFactory,localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory,executionContext,MultitaskingLevel11GeneratorImpl(),interstitialAdRepository, analyticsRepository)
        )
    }

    override fun animateOut(viewId: Int) {
        // The zoom lasts 230 ms, and the click listener is removed first so the tile cannot be
        // tapped while it animates away.
        if (lastViewClicked != null) {
            val view = lastViewClicked as View
            view.setOnClickListener(null)
            animateZoomOut(view,230L)
        } else {
            // Without a recorded tap, every child whose id equals viewId is removed and animated.
            for (i in 0 until gridLayout.childCount) {
                if(gridLayout.getChildAt(i).id == viewId) {
                    gridLayout.getChildAt(i).setOnClickListener(null)
                    animateZoomOut(gridLayout.getChildAt(i),230L)
                }
            }
        }
    }

    override fun animateSlideAndStart() {
        // Slides the grid out to the left and back in from the right, 200 ms each, with a callback
        // that gives every tile a new random image.
        animateOutToLeftInFromRight(
            {
                gridLayout.forEach {
                    (it as Multi9ImageView).setRandomImage()
                }
            },
            gridLayout,
            gridLayout,
            200L,
            200L
        )
    }

    override fun stopAll() {
        // Errors while stopping are logged and not rethrown, so stopAll can be called during
        // teardown without crashing.
        try {
            gridLayout.forEach {
                (it as Multi9ImageView).stopChangingImages()
            }
        } catch (e: Throwable) {
            RLogger.printException(e, "stopAll MultitaskingLevel9Fragment")
        }
    }

    override fun startAll() {
        try {
            gridLayout.forEach {
                val iv = it as Multi9ImageView
                // Resource 0 clears the shown image before cycling restarts.
                iv.setImageResource(0)
                iv.startChangingImages()
            }
        } catch (e: Throwable) {
            RLogger.printException(e, "stopAll MultitaskingLevel9Fragment")
        }
    }

    override fun setFailed(viewId: Int) {
        for (i in 0 until gridLayout.childCount) {
            if(gridLayout.getChildAt(i).id == viewId) {
                animateInfiniteShake(gridLayout.getChildAt(i),0)
            }
        }
    }

    override fun setCorrect(image: Int) {
        for (i in 0 until gridLayout.childCount) {
            // Every tile whose current image equals image pulses, so several tiles can be marked
            // at once.
            if((gridLayout.getChildAt(i) as Multi9ImageView).currentImage == image) {
                animateInfiniteNormalPulse(gridLayout.getChildAt(i),0)
            }
        }
    }

    override fun clearAllImages() {
        try {
            gridLayout.forEach {
                val iv = it as Multi9ImageView
                iv.setImageResource(0)
            }
        } catch (e: Throwable) {
            RLogger.printException(e, "stopAll MultitaskingLevel9Fragment")
        }
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_shape)
    }

    override fun onDestroyedActivity() {
        super.onDestroyedActivity()
        // Stops the image cycling on all tiles once the activity is destroyed.
        stopAll()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
