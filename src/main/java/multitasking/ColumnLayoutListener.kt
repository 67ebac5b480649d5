package multitasking

import android.view.ViewTreeObserver
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel5Fragment_14

/**
 * Measures one balloon column of MultitaskingLevel5Fragment_14 once after layout (index 0 to 2 picks
 * column 1 to 3): its height becomes the column's travel distance, then Level5ColumnTask starts that
 * column (cases 4 to 6). Level 15's twin is LayoutHeightListener.
 */
class ColumnLayoutListener(private val fragment: MultitaskingLevel5Fragment_14, private val index: Int) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        with(fragment) {
            when (index) {
                0 -> {
                    column1.viewTreeObserver.removeOnGlobalLayoutListener(this@ColumnLayoutListener)
                    column1Distance = column1.height.toFloat()
                    column1.post(Level5ColumnTask(this, 4))
                }
                1 -> {
                    column2.viewTreeObserver.removeOnGlobalLayoutListener(this@ColumnLayoutListener)
                    column2Distance = column2.height.toFloat()
                    column2.post(Level5ColumnTask(this, 5))
                }
                else -> {
                    column3.viewTreeObserver.removeOnGlobalLayoutListener(this@ColumnLayoutListener)
                    column3Distance = column3.height.toFloat()
                    column3.post(Level5ColumnTask(this, 6))
                }
            }
        }
    }
}
