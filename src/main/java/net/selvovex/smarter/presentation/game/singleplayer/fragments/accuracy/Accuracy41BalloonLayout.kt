/*
 * Shows one image stretched over the whole layout, and on burst() swaps it for twelve small
 * squares in the stored colour that fly out from the centre. setBackgroundResource() must run
 * before burst(), because burst() dereferences the image it creates. setColor() must also run
 * before burst() for the squares to take that colour. The last square carries a
 * TaggedAnimationListener with tag 1.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import animation.TaggedAnimationListener
import app.ui.util.DimensionUtils

class Accuracy41BalloonLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Null until setBackgroundResource() runs; burst() uses it with !! and so throws if it is
     * called first.
     */
    private var imageView: AppCompatImageView? = null
    private var backgroundResource: Int = 0
    private var color: Int = 0

    fun getBackgroundResource(): Int = backgroundResource

    /**
     * Replaces the View background behaviour: the resource is shown by a new FIT_XY child that
     * fills the layout. removeAllViews() also drops any squares left by an earlier burst().
     */
    override fun setBackgroundResource(resource: Int) {
        removeAllViews()

        imageView = AppCompatImageView(context).apply {
            this.scaleType = ImageView.ScaleType.FIT_XY
        }
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView!!.layoutParams = layoutParams
        addView(imageView)
        imageView!!.setImageResource(resource)
        backgroundResource = resource
    }

    fun burst() {
        imageView!!.setImageResource(0)
        removeView(imageView)

        val w = width
        val h = height

        // Every square is 4 dp on each side and centred, so all of them start at the middle.
        val rectSize = DimensionUtils.dpToPx(4f)
        val rectLayoutParams = FrameLayout.LayoutParams(rectSize, rectSize)
        rectLayoutParams.gravity = Gravity.CENTER

        // Twelve particles fly from the centre towards the edges and corners of the parent
        for (i in 0..11) {
            val view = View(context)
            view.layoutParams = rectLayoutParams
            view.setBackgroundColor(color)

            val translateAnimation: Animation

            val byX: Float
            val byY: Float

            // Rows first, then columns. i 0..2 get byY 1 and byX -1, 0, 1 (bottom edge), and i
            // 3..5 get the same x along the top (byY -1). i 6..8 get byX 1 with byY -1, 0, 1
            // (right edge), and i 9..11 get byX -1 (left edge). Corners are hit twice: i 0 and i
            // 11 both end at (-1, 1).
            if (i < 6) {
                byX = offsets.get(i % 3)
            } else if (i < 9) {
                byX = 1f
            } else {
                byX = -1f
            }

            if (i < 6) {
                byY = if (i < 3) 1f else -1f
            } else {
                byY = offsets.get(i % 3)
            }

            // RELATIVE_TO_PARENT makes 1f one full width or height of this layout, so each square
            // moves that far from the centre.
            translateAnimation = TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, byX, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, byY)
            // Keeps each square at its end point instead of jumping back when the animation ends.
            translateAnimation.fillAfter = true
            translateAnimation.duration = 250
            translateAnimation.interpolator = AccelerateInterpolator()

            addView(view, rectLayoutParams)

            // Only the last square starts 10 ms late, so it ends at 260 ms, after the other eleven
            // end at 250 ms. Its listener therefore marks the end of the whole burst.
            if (i == 11) {
                translateAnimation.startOffset = 10
                translateAnimation.setAnimationListener(TaggedAnimationListener(this, 1))
            }
            view.startAnimation(translateAnimation)
        }
    }

    /**
     * Only stored; it affects the squares made by later burst() calls.
     */
    fun setColor(color: Int) {
        this.color = color
    }

    companion object {

        @JvmField
        val offsets: SparseArray<Float> = SparseArray()

        init {
            offsets.put(0, -1f)
            offsets.put(1, 0f)
            offsets.put(2, 1f)
        }
    }
}
