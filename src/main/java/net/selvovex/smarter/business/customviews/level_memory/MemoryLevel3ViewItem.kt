/*
 * A card image that flips about the Y axis: flipAndReveal and flipAndHide play the same 200 ms
 * linear flip-out and differ only in the tag given to the FlipEndListener that runs when it ends.
 * The view also records which drawable it last showed, while setBgImage only stores an id in
 * imageResId without showing it.
 */
package net.selvovex.smarter.business.customviews.level_memory

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import memory.FlipEndListener
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo

class MemoryLevel3ViewItem : AppCompatImageView {

    companion object {
        const val DEFAULT_TAG = 0;
    }

    val flipOutDuration = 200L
    val flipInDuration = 200L

    /**
     * Written by both setBackgroundResource and setImageResource, so it holds whichever resource
     * was set last; assigning cardResId also updates it through setImageResource.
     */
    var currentBgResId = 0
        private set
    var imageResId = 0
        private set

    var cardResId = 0
        set(value) {
            field = value
            setImageResource(value)
        }


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )



    fun flipAndReveal() {
        // Made visible first so a hidden card can run the animation; the hardware layer lets the
        // flip be drawn from a cached layer.
        visibility = View.VISIBLE
        setLayerType(View.LAYER_TYPE_HARDWARE, null)

        YoYo.with(Techniques.FlipOutY)
            .duration(flipOutDuration)
            .delay(0L)
            .interpolate(LinearInterpolator())
            .onEnd(FlipEndListener(this, DEFAULT_TAG + 1))
            .playOn(this)
    }

    fun flipAndHide() {
        visibility = View.VISIBLE
        setLayerType(View.LAYER_TYPE_HARDWARE, null)

        YoYo.with(Techniques.FlipOutY)
            .duration(flipOutDuration)
            .interpolate(LinearInterpolator())
            .onEnd(FlipEndListener(this, DEFAULT_TAG))
            .playOn(this)
    }

    override fun setBackgroundResource(resid: Int) {
        super.setBackgroundResource(resid)
        currentBgResId = resid
    }

    fun setBgImage(bgImage: Int) {
        this.imageResId = bgImage
    }

    override fun setImageResource(resid: Int) {
        super.setImageResource(resid)
        this.currentBgResId = resid
    }
}
