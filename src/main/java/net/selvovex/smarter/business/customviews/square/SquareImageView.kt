package net.selvovex.smarter.business.customviews.square

import android.content.Context
import android.util.AttributeSet
import net.selvovex.smarter.business.customviews.RImageView

/**
 * An image view as tall as it is wide: its height follows the width it is given. As an
 * RImageView it keeps the drawable id last set, as backgroundImage.
 */
open class SquareImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredWidth)
    }
}
