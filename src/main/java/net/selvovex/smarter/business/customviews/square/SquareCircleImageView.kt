/*
 * Clips the parent's drawing to the largest circle centred in the view, then strokes the ring on
 * top once the clip is lifted. Setting either border property redraws the view.
 */
package net.selvovex.smarter.business.customviews.square

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import app.ui.util.DimensionUtils

/**
 * A square image cut to a circle, as profile pictures are shown, with a ring of borderColor
 * around it.
 */
open class SquareCircleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SquareImageView(context, attrs, defStyleAttr) {

    /**
     * Reused on every draw and reset first, so it holds only the current circle.
     */
    private val clip = Path()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    var borderColor: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var borderWidth: Int = DimensionUtils.dpToPx(2f)
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        // Half the shorter side: a 100 x 80 view gets radius 40 around (50, 40).
        val radius = minOf(width, height) / 2f
        val cx = width / 2f
        val cy = height / 2f
        clip.reset()
        clip.addCircle(cx, cy, radius, Path.Direction.CW)
        // Restoring after the parent draws lifts the clip, so only the image is cut to the circle.
        canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restore()
        // A width of 0 or the default colour 0 draws no ring.
        if (borderWidth > 0 && borderColor != 0) {
            borderPaint.color = borderColor
            borderPaint.strokeWidth = borderWidth.toFloat()
            // A stroke is centred on its path, so pulling the radius in by half the width keeps
            // the ring inside the circle: width 4 on radius 40 strokes at 38, covering 36 to 40.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint)
        }
    }
}
