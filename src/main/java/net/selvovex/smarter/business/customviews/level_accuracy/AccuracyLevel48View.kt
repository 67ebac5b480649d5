package net.selvovex.smarter.business.customviews.level_accuracy

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel48Fragment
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

    fun setListener(accuracyLevel48Fragment: AccuracyLevel48Fragment?) {
        this.listener = accuracyLevel48Fragment
    }

    /**
     * The round's two cars, by index; the garage marker sits at the centre of the view.
     */
    private val cars = ArrayList<ImageView>()

    /**
     * Index in cars of the car nearer to the garage.
     */
    private var closestCar = 0

    /**
     * Lays out a round: the garage at the centre and two cars at random angles. The farther car is
     * (1 + gap) times as far from the garage as the nearer one; the gap shrinks from 0.6 on round 1
     * to 0.2 from round 5 on, so later rounds need a finer eye. Before the first layout it waits
     * for the size.
     */
    fun reGenerate(round: Int) {
        if (width == 0 || height == 0) {
            post { reGenerate(round) }
            return
        }
        removeAllViews()
        cars.clear()
        centerX = width / 2
        centerY = height / 2
        itemSize = minOf(width, height) / 6
        val random = java.util.Random()
        val gap = maxOf(0.2f, 0.7f - 0.1f * round)
        // The farther car stays inside the view: its distance is half to all of the free radius.
        val maxDistance = minOf(width, height) / 2f - itemSize / 2f
        val farDistance = maxDistance * (0.5f + 0.5f * random.nextFloat())
        val nearDistance = farDistance / (1f + gap)
        closestCar = random.nextInt(2)
        // The two cars are at least a third of a turn apart, so they never overlap.
        val firstAngle = random.nextDouble() * 2 * Math.PI
        val secondAngle = firstAngle + (2 * Math.PI / 3) * (1 + random.nextDouble())

        val garage = ImageView(context)
        garage.setImageResource(normalImageIds[0])
        addView(garage, LayoutParams(itemSize, itemSize))
        garage.x = centerX - itemSize / 2f
        garage.y = centerY - itemSize / 2f

        for (index in 0..1) {
            val distance = if (index == closestCar) nearDistance else farDistance
            val angle = if (index == 0) firstAngle else secondAngle
            val car = ImageView(context)
            car.setImageResource(if (index == 0) R.drawable.car_3 else R.drawable.car_5)
            car.background = rippleBorderLessDrawable
            addView(car, LayoutParams(itemSize, itemSize))
            car.x = (centerX + distance * Math.cos(angle)).toFloat() - itemSize / 2f
            car.y = (centerY + distance * Math.sin(angle)).toFloat() - itemSize / 2f
            car.setOnClickListener { onCarTapped(index) }
            cars.add(car)
        }
    }

    /**
     * A tap on the nearer car reports the closest car, a tap on the other one the farthest.
     */
    private fun onCarTapped(index: Int) {
        val fragment = listener ?: return
        if (index == closestCar) {
            fragment.onClosestCarClicked(index)
        } else {
            fragment.onFarthesttCarClicked(index)
        }
    }

    /**
     * The wrongly tapped car shakes until the next round is laid out.
     */
    fun animateFailed(car: Int) {
        val carView = cars.getOrNull(car) ?: return
        listener?.animateInfiniteShake(carView, 0L)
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
