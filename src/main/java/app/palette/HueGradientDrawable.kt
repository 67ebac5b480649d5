/*
 * Paints a left-to-right hue gradient at saturation 0.85 and brightness 0.9, clipped to a rounded
 * rectangle, into a cached bitmap. draw builds the cache on first use if bounds are set, and
 * onBoundsChange rebuilds it when the size or either hue differs from the last render. Assigning
 * startHue or endHue does not redraw by itself; the change shows on the next bounds change. Alpha
 * and colour filters are ignored.
 */
package app.palette

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

class HueGradientDrawable(
    val cornerRadius: Float,
    hueStart: Int,
    hueEnd: Int
) : Drawable() {

    var startHue = hueStart
    var endHue = hueEnd

    var cachedBitmap: Bitmap? = null
    var boundsWidth = 0
    var boundsHeight = 0
    val saturation = 0.85f
    val brightness = 0.9f
    var lastStartHue = startHue
    var lastEndHue = endHue

    /**
     * Size and hues are recorded before the size check, so a zero size still counts as rendered
     * and the previous bitmap stays cached.
     */
    fun updateBitmap(width: Int, height: Int) {
        boundsWidth = width
        boundsHeight = height
        lastStartHue = startHue
        lastEndHue = endHue

        if (width <= 0 || height <= 0) return

        // An end hue not above the start hue gives a span of one degree
        val hueSpan = ((if (endHue <= startHue) startHue + 1 else endHue) - startHue).toFloat()

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
        val clipPath = Path().apply {
            addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW)
        }
        // Clipping first leaves the corners outside the rounded rect transparent, which is why
        // getOpacity reports TRANSLUCENT when cornerRadius is positive.
        canvas.clipPath(clipPath)

        val colorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        for (x in 0 until width) {
            // percent runs from 0 at the left column to 1 at the right; width 101 with hues 0 to
            // 120 gives hue 60 at x = 50, and hues above 360 are capped there.
            val percent = x.toFloat() / (width - 1).coerceAtLeast(1)
            val hue = (percent * hueSpan + startHue).coerceAtMost(360f)
            colorPaint.color = Color.HSVToColor(floatArrayOf(hue, saturation, brightness))
            canvas.drawLine(x.toFloat(), 0f, x.toFloat(), height.toFloat(), colorPaint)
        }

        cachedBitmap = bitmap
    }

    override fun draw(canvas: Canvas) {
        val bmp = cachedBitmap
        if (bmp != null) {
            // The bitmap is drawn unscaled at the bounds' top-left corner.
            canvas.drawBitmap(bmp, bounds.left.toFloat(), bounds.top.toFloat(), null)
        } else if (bounds.width() > 0 && bounds.height() > 0) {
            updateBitmap(bounds.width(), bounds.height())
            cachedBitmap?.let { canvas.drawBitmap(it, bounds.left.toFloat(), bounds.top.toFloat(), null) }
        }
    }

    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int = if (cornerRadius > 0f) PixelFormat.TRANSLUCENT else PixelFormat.OPAQUE

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        if (bounds.width() != boundsWidth || bounds.height() != boundsHeight ||
            lastStartHue != startHue || lastEndHue != endHue
        ) {
            updateBitmap(bounds.width(), bounds.height())
        }
    }
}
