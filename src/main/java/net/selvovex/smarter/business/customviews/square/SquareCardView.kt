package net.selvovex.smarter.business.customviews.square

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

/** A card as tall as it is wide; as an RCardView it remembers its card colour (backgroundColor). */
open class SquareCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : net.selvovex.smarter.business.customviews.RCardView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
