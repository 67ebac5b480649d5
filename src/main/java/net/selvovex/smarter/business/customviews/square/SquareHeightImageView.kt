package net.selvovex.smarter.business.customviews.square

import android.content.Context
import android.util.AttributeSet
import net.selvovex.smarter.business.customviews.RImageView

/** An image view as wide as it is tall: its width follows the height it is given. */
open class SquareHeightImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measuredHeight, measuredHeight)
    }
}
