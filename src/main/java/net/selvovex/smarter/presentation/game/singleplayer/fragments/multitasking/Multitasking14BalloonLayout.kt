/*
 * A FrameLayout that shows one full-size image and can burst it into small coloured squares.
 * setBackgroundResource rebuilds the content as a single ImageView and picks the burst colour from
 * the resource. startBalloonAnimation then hides that image and flies twelve 4 dp squares out from
 * the centre, so setBackgroundResource must run first. A press (ACTION_DOWN) calls the listener
 * stored by setOnClickListener instead of using the framework's click path.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import animation.TaggedAnimationListener
import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import app.ui.util.DimensionUtils
import app.ui.util.ThemeResources
import net.selvovex.smarter.R

class Multitasking14BalloonLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private lateinit var imageView: AppCompatImageView
    @ColorInt
    var color: Int = 0
    var backgroundResource = 0
        private set
    private var clickListener: OnClickListener? = null

    fun startBalloonAnimation() {
        imageView.visibility = INVISIBLE
        val width = width
        val height = height
        val dim = DimensionUtils.dpToPx(4f)
        val balloonParams = LayoutParams(
                dim,
                dim
        )
        balloonParams.gravity = Gravity.CENTER
        for (i in 0 until 12) {
            val view = View(context)
            view.layoutParams = balloonParams
            view.setBackgroundColor(color)
            // Squares 0-5 fly down (0-2) or up (3-5) with x taken from DIRECTION_FACTORS; squares
            // 6-8 fly right and 9-11 fly left with y taken from it. For example, i=4 gives x=0,
            // y=-1 (straight up) and i=7 gives x=1, y=0 (straight right); each diagonal comes up
            // twice, so there are eight directions in all.
            val xFactor: Float = if(i < 6) DIRECTION_FACTORS[i % 3] else if(i < 9) 1f else -1f
            val yFactor: Float = if(i < 6) if(i < 3) 1f else -1f else DIRECTION_FACTORS[i % 3]
            // Factors are fractions of this layout's size, so a factor of 1 moves a square by the
            // layout's full width or height.
            val animation = TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT,
                    0f,
                    Animation.RELATIVE_TO_PARENT,
                    xFactor,
                    Animation.RELATIVE_TO_PARENT,
                    0f,
                    Animation.RELATIVE_TO_PARENT,
                    yFactor
            )
            animation.fillAfter = true
            animation.duration = 250
            animation.interpolator = AccelerateInterpolator()
            addView(view, balloonParams)
            // Only the last square gets the listener, and its 10 ms offset makes it finish after
            // the other eleven, at 260 ms rather than 250.
            if(i == 11) {
                animation.startOffset = 10
                animation.setAnimationListener(TaggedAnimationListener(this, 3))
            }
            view.startAnimation(animation)
        }



    }

    companion object {
        val DIRECTION_FACTORS = SparseArray<Float>().apply {
            put(0, -1f)
            put(1, 0f)
            put(2, 1f)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val result =  super.onTouchEvent(event)
        // Fires on press rather than on release; the super result is returned unchanged.
        if(event?.action == MotionEvent.ACTION_DOWN) clickListener?.onClick(this)
        return result
    }

    override fun setBackgroundResource(resId: Int) {
        // Clears the previous image and any squares left by an earlier burst.
        removeAllViews()
        imageView = AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_XY
        }
        val backgroundParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        )
        imageView.layoutParams = backgroundParams
        imageView.adjustViewBounds = true
        addView(imageView)
        imageView.setImageResource(resId)
        backgroundResource = resId

        // Any drawable other than these three gets TEXT_SECONDARY.
        color = when(resId) {
            R.drawable.small_square_pink -> ThemeResources.BUTTON
            R.drawable.small_square_teal -> ThemeResources.CARD_BACK
            R.drawable.small_square_sky_blue -> ThemeResources.BUTTON_TEXT
            else -> ThemeResources.TEXT_SECONDARY
        }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        clickListener = listener
    }
}
