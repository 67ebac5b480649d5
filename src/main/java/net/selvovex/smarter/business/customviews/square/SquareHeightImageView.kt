package net.selvovex.smarter.business.customviews.square

import android.content.Context
import android.util.AttributeSet
import net.selvovex.smarter.business.customviews.RImageView

/**
 * An image view as wide as it is tall: its width follows the height it is given, as far as the
 * width it may take allows (a cell taller than wide gets a square of its width).
 */
open class SquareHeightImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val side = if (widthMode == MeasureSpec.UNSPECIFIED) measuredHeight else minOf(measuredHeight, MeasureSpec.getSize(widthMeasureSpec))
        setMeasuredDimension(side, side)
    }
}
