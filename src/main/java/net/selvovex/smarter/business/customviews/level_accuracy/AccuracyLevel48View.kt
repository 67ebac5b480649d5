package net.selvovex.smarter.business.customviews.level_accuracy

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import app.levels2.AccuracyLevel48Fragment
import net.selvovex.smarter.R
import app.ui.util.DimensionUtils
import kotlin.math.absoluteValue

/**
 * Pointer type codes. Type 0, the top-left corner, has no named constant here.
 */
class AccuracyLevel48View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val rightEdge = 1
    val bottomEdge = 2
    val bottomRightEdge = 3

    var centerX = 0
    var centerY = 0

    var viewWidth = 0
    var viewHeight = 0

    val normalImageIds = listOf(
        R.drawable.center_top,
        R.drawable.center_left,
        R.drawable.center_right,
        R.drawable.center_bottom
    )

    val selectedImageIds = listOf(
        R.drawable.center_top_selected,
        R.drawable.center_left_selected,
        R.drawable.center_right_selected,
        R.drawable.center_bottom_selected
    )

    var topImage: ImageView? = null
    var bottomImage: ImageView? = null
    var indicatorImage: AppCompatImageView? = null
    var targetAccuracy = 0.0
    var lastAccuracy = 0.0
    var targetX = 0
    var targetY = 0

    var currentX = 0
    var currentY = 0

    var itemSize = 0

    var tolerance = 0


    private var listener: AccuracyLevel48Fragment? = null

    fun setListener(accuracyLevel48Fragment: AccuracyLevel48Fragment) {
        this.listener = accuracyLevel48Fragment
    }

    /**
     * Resolves the theme's borderless ripple. The typed array is recycled once read, and any
     * failure gives null instead of throwing.
     */
    val rippleBorderLessDrawable: Drawable?
        get() {
            try {
                val outValue = intArrayOf(android.R.attr.selectableItemBackgroundBorderless)
                val typedArray = context?.obtainStyledAttributes(outValue)
                val drawable: Drawable? = typedArray?.getDrawable(0)
                typedArray?.recycle()
                return drawable
            } catch (e: Throwable) {
                return null
            }
        }

    /**
     * Size is kept for the bounds in adjustPosition. Both values stay 0 until the first layout.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
    }



    /**
     * Moves the current position along each axis while its distance from the center stays within
     * the tolerance of the target distance. If every direction stays within the tolerance, the
     * position is snapped to the corner of the given pointer type.
     */
    fun adjustPosition(pointerType: Int, motionX: Int, motionY: Int) {

        // The current position should stay about this far from the center, within tolerance.
        val targetDistance =
            DimensionUtils.distance(centerX, centerY, targetX, targetY)

        // Per-type limits for the walks below. Example: viewWidth 1000 and itemSize 100 let type 0
        // walk x over 50..450 and the right edge over 550..950.
        val maxLeftX = if (pointerType == 0) {
            itemSize / 2
        } else if (pointerType == rightEdge) {
            (viewWidth + itemSize) / 2
        } else if (pointerType == bottomEdge) {
            itemSize / 2
        } else {
            (viewWidth + itemSize) / 2
        }

        val maxRightX = if (pointerType == 0) {
            (viewWidth - itemSize) / 2
        } else if (pointerType == rightEdge) {
            viewWidth - itemSize / 2
        } else if (pointerType == bottomEdge) {
            (viewWidth - itemSize) / 2
        } else {
            viewWidth - itemSize / 2
        }

        val maxTopY = if (pointerType == 0) {
            itemSize / 2
        } else if (pointerType == rightEdge) {
            itemSize / 2
        } else if (pointerType == bottomEdge) {
            (viewHeight + itemSize) / 2
        } else {
            (viewHeight + itemSize) / 2
        }

        val maxBottomY = if (pointerType == 0) {
            (viewHeight - itemSize) / 2
        } else if (pointerType == rightEdge) {
            (viewHeight - itemSize) / 2
        } else if (pointerType == bottomEdge) {
            viewHeight - itemSize / 2
        } else {
            viewHeight - itemSize / 2
        }

        currentX = motionX
        currentY = motionY

        var currentDistance =
            DimensionUtils.distance(
                centerX,
                centerY,
                currentX,
                currentY
            )

        // Steps left by a quarter item until the distance leaves the tolerance band or x passes
        // the left limit.
        while (currentDistance.minus(targetDistance).absoluteValue <= tolerance && currentX >= maxLeftX) {
            currentX -= itemSize / 4
            currentDistance =
                DimensionUtils.distance(
                    centerX,
                    centerY,
                    currentX,
                    currentY
                )
        }

        // Stops with currentX left at the step where the walk ended. No snap happens.
        if (currentDistance.minus(targetDistance).absoluteValue >= tolerance) {
            return
        }

        // Each direction restarts from the touch point, so the four walks are independent.
        currentX = motionX
        currentY = motionY

        while (currentDistance.minus(targetDistance).absoluteValue <= tolerance && currentX <= maxRightX) {
            currentX += itemSize / 4
            currentDistance =
                DimensionUtils.distance(
                    centerX,
                    centerY,
                    currentX,
                    currentY
                )
        }

        if (currentDistance.minus(targetDistance).absoluteValue >= tolerance) {
            return
        }

        currentX = motionX
        currentY = motionY

        while (currentDistance.minus(targetDistance).absoluteValue <= tolerance && currentY >= maxTopY) {
            currentY -= itemSize / 4
            currentDistance =
                DimensionUtils.distance(
                    centerX,
                    centerY,
                    currentX,
                    currentY
                )
        }

        if (currentDistance.minus(targetDistance).absoluteValue >= tolerance) {
            return
        }

        currentX = motionX
        currentY = motionY

        while (currentDistance.minus(targetDistance).absoluteValue <= tolerance && currentY <= maxBottomY) {
            currentY += itemSize / 4
            currentDistance =
                DimensionUtils.distance(
                    centerX,
                    centerY,
                    currentX,
                    currentY
                )
        }

        if (currentDistance.minus(targetDistance).absoluteValue >= tolerance) {
            return
        }

        // Every walk stayed in the band, so the item snaps to its corner. Example: viewWidth 1000
        // and itemSize 100 put the right-edge x at 900.
        if (pointerType == 0) {
            currentX = 0
            currentY = 0
        } else if (pointerType == rightEdge) {
            currentX = viewWidth - itemSize
            currentY = 0
        } else if (pointerType == bottomEdge) {
            currentX = 0
            currentY = viewHeight - itemSize
        } else {
            currentX = viewWidth - itemSize
            currentY = viewHeight - itemSize
        }
    }
}
