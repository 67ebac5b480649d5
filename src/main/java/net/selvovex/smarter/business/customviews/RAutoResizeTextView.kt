package net.selvovex.smarter.business.customviews

import android.content.Context
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that shrinks its text until it fits its box. The size set with setTextSize is the
 * largest it uses; it never goes below minTextSize pixels.
 */
open class RAutoResizeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var maxTextSize: Float = textSize
    private var resizing = false

    var minTextSize: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8f, resources.displayMetrics)

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        if (!resizing) {
            maxTextSize = textSize
            requestLayout()
        }
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        requestLayout()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        resizeText(right - left - compoundPaddingLeft - compoundPaddingRight,
            bottom - top - compoundPaddingTop - compoundPaddingBottom)
    }

    /** Picks the largest size up to maxTextSize at which the text fits width by height. */
    private fun resizeText(width: Int, height: Int) {
        val content = text
        if (content.isNullOrEmpty() || width <= 0 || height <= 0 || maxTextSize <= 0f) return
        val paint = TextPaint(paint)
        var size = maxTextSize
        while (size > minTextSize && textHeight(content, paint, width, size) > height) {
            size -= 1f
        }
        if (size < minTextSize) size = minTextSize
        if (size != textSize) {
            resizing = true
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            resizing = false
        }
    }

    private fun textHeight(content: CharSequence, paint: TextPaint, width: Int, size: Float): Int {
        paint.textSize = size
        @Suppress("DEPRECATION")
        val layout = StaticLayout(content, paint, width, Layout.Alignment.ALIGN_NORMAL,
            lineSpacingMultiplier, lineSpacingExtra, includeFontPadding)
        // A word wider than the box counts as not fitting as well.
        for (i in 0 until layout.lineCount) {
            if (layout.getLineWidth(i) > width) return Int.MAX_VALUE
        }
        return layout.height
    }
}
