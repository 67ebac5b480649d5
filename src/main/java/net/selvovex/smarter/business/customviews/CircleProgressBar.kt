/*
 * Draws a square ring gauge: a faint full circle with an opaque arc over it that starts at the top
 * and sweeps clockwise by 360 × progress / max degrees. The init block reads stroke width,
 * progress, colour, min and max from XML into backing fields and builds both paints. onMeasure
 * then fixes the square size and the arc bounds that onDraw uses. The setters store a value and
 * redraw, and setProgressWithAnimation drives the progress setter through an ObjectAnimator.
 */
package net.selvovex.smarter.business.customviews

import net.selvovex.smarter.R.styleable as Styleable

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator

class CircleProgressBar(context: Context, attrs: AttributeSet) : View(context, attrs) {

    // Values are stored apart from the public properties so that reading the XML attributes
    // does not trigger the setters' logging, invalidation or relayout.
    private var progressValue: Float = 0.toFloat()

    private var maxValue: Int = 100

    private var minValue: Int = 0

    private var strokeWidthValue: Float = 4f

    /**
     * ObjectAnimator finds this property through its generated setProgress/getProgress pair by the
     * name "progress", so renaming it breaks setProgressWithAnimation.
     */
    var progress: Float
        get() = progressValue
        set(progress) {
            Log.v("Android:", "setting progress: $progress")
            progressValue = progress
            invalidate()
        }

    var max: Int
        get() = maxValue
        set(max) {
            maxValue = max
            invalidate()
        }

    var min: Int
        get() = minValue
        set(min) {
            minValue = min
            invalidate()
        }

    var strokeWidth: Float
        get() = strokeWidthValue
        set(strokeWidth) {
            strokeWidthValue = strokeWidth
            backgroundPaint.strokeWidth = strokeWidth
            progressPaint.strokeWidth = strokeWidth
            invalidate()
            // Relayout is needed because onMeasure is where the arc bounds are inset by half the
            // stroke width.
            requestLayout()
        }

    /**
     * In canvas angles 0 is three o'clock and positive sweeps run clockwise, so -90 starts the arc
     * at twelve o'clock.
     */
    private val startAngle = -90

    private var color: Int = 0

    private val bounds = RectF()

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {

        val typedArray = context.theme.obtainStyledAttributes(attrs, Styleable.CircleProgressBar, 0, 0)

        try {
            // Each numeric index must match that attribute's position in the CircleProgressBar
            // styleable array, and the current field values act as defaults.
            strokeWidthValue = typedArray.getDimension(3, strokeWidthValue)

            progressValue = typedArray.getFloat(2, progressValue)

            color = typedArray.getInt(4, 0xFFFF0000.toInt())

            minValue = typedArray.getInt(1, 0)

            maxValue = typedArray.getInt(0, 100)
        } finally {
            typedArray.recycle()
        }

        // The ring behind the arc keeps the colour's RGB at 30% of its alpha, so alpha 255 becomes
        // round(76.5) = 77.
        backgroundPaint.color = Color.argb(Math.round(Color.alpha(color) * 0.3f), Color.red(color), Color.green(color), Color.blue(color))
        backgroundPaint.style = Paint.Style.STROKE
        backgroundPaint.strokeWidth = strokeWidth

        progressPaint.color = color
        progressPaint.style = Paint.Style.STROKE
        progressPaint.strokeWidth = strokeWidth
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawOval(bounds, backgroundPaint)
        val angle = 360 * progress / max
        canvas.drawArc(bounds, startAngle.toFloat(), angle, false, progressPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val height = View.getDefaultSize(this.suggestedMinimumHeight, heightMeasureSpec)
        val width = View.getDefaultSize(this.suggestedMinimumWidth, widthMeasureSpec)
        val min = Math.min(width, height)
        setMeasuredDimension(min, min)
        val halfWidth = strokeWidth / 2f

        // A stroke is centred on its path, so insetting by half its width keeps it inside the
        // view; a side of 200 and a stroke of 4 give bounds from 2 to 198.
        bounds.set(halfWidth, halfWidth, min - halfWidth, min - halfWidth)
    }

    fun setProgressWithAnimation(progress: Float) {
        val objectAnimator = ObjectAnimator.ofFloat(this, "progress", progress)
        objectAnimator.duration = 1500
        objectAnimator.interpolator = DecelerateInterpolator()
        objectAnimator.start()
    }

}
