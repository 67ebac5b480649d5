/*
 * Cycles a square image through a shuffled list of drawable ids. setImages loads and shuffles the
 * list, and startCycling unlocks and enables the view and posts nextImageTask after the set delay.
 * zoomInNextImage swaps in the next image and zooms it in, and zoomOutAndDisable zooms the view
 * out; each runs over 200 ms and hands its end to a tagged ZoomEndListener. stopChangingImages
 * cancels the pending task and sets locked, which zoomOutAndDisable checks.
 */
package net.selvovex.smarter.business.customviews.level_multitasking

import android.content.Context
import android.util.AttributeSet
import app.memory.levels.ShowCardsRunnable
import multitasking.ZoomEndListener
import java.util.Collections
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.business.customviews.square.SquareImageView

class Multi9ImageView : SquareImageView {

    companion object {
        const val DEFAULT_TAG = 0

        @JvmStatic
        fun zoomInNextImage(view: Multi9ImageView) {
            view.run {
                setImageResource(getNextImage())

                YoYo.with(Techniques.ZoomIn)
                    .duration(200)
                    .onEnd(ZoomEndListener(this, DEFAULT_TAG + 1))
                    .playOn(this)
            }
        }

        @JvmStatic
        fun zoomOutAndDisable(view: Multi9ImageView) {
            // Acts once per cycle: the view is disabled before the zoom starts, so a repeat call
            // during the animation does nothing, and neither does any call after
            // stopChangingImages has locked the view.
            if (view.isEnabled && !view.locked) {
                view.run {
                    isEnabled = false

                    YoYo.with(Techniques.ZoomOut)
                        .duration(200)
                        .onEnd(ZoomEndListener(this, DEFAULT_TAG))
                        .playOn(this)
                }
            }
        }
    }

    private var currentIndex = 0
    private var delayMillis = 0L
    var currentImage: Int = 0
        private set
    var locked = false

    val nextImageTask = ShowCardsRunnable(this, DEFAULT_TAG + 25)

    private val imageList: ArrayList<Int> = arrayListOf()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )


    fun startCycling() {
        locked = false
        isEnabled = true
        postDelayed(nextImageTask, delayMillis)
    }


    /**
     * The index is advanced before the read, so after a fresh list of three the calls return items
     * 1 and 2, then wrap to 0 after a reshuffle; the list must not be empty, or imageList[0]
     * throws.
     */
    private fun getNextImage(): Int {
        currentIndex++
        if (currentIndex >= imageList.size) {
            currentIndex = 0

            Collections.shuffle(imageList)
        }
        return imageList[currentIndex]
    }

    /** The net name of [startCycling] (MultitaskingLevel9Fragment, MultitaskingLevel14Fragment_11). */
    fun startChangingImages() = startCycling()

    /** Drops the pending image change and locks the view, as the levels' disableTiles do. */
    fun stopChangingImages() {
        removeCallbacks(nextImageTask)
        isEnabled = false
        locked = true
    }

    /** Shows one image of the list, picked at random. */
    fun setRandomImage() {
        if (imageList.isNotEmpty()) setImageResource(imageList.random())
    }

    fun setDelay(millis: Long) {
        this.delayMillis = millis
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        this.currentImage = resId
    }


    /**
     * Leaves currentIndex as it was, so the next image is taken from the old position in the new
     * order.
     */
    fun setImages(images: List<Int>) {
        imageList.clear()
        imageList.addAll(images)
        Collections.shuffle(imageList)
    }
}
