/*
 * Sets a color filter on an ImageView one message-queue pass after it runs. An even stage posts a
 * copy of itself one stage higher on the view, and that copy applies the color. The view is read
 * from the shared Ref holder each time run executes, so whichever view the holder points to when
 * the copy runs gets the filter.
 */
package app.memory.levels

import android.widget.ImageView
import kotlin.jvm.internal.Ref

class LevelColorRunnable(
        private val imageHolder: Ref.ObjectRef<ImageView>,
        private val color: Int,
    private val stage: Int
) : Runnable {

    // Even stages post the following odd stage; odd stages apply the color filter.
    override fun run() {
        val colorVal = color
        val holderRef = imageHolder

        when (stage) {
            0 -> {
                (holderRef.element).post(LevelColorRunnable(holderRef, colorVal, 1))
            }
            1 -> {
                holderRef.element.setColorFilter(colorVal)
            }
            2 -> {
                (holderRef.element).post(LevelColorRunnable(holderRef, colorVal, 3))
            }
            3 -> {
                holderRef.element.setColorFilter(colorVal)
            }
            4 -> {
                (holderRef.element).post(LevelColorRunnable(holderRef, colorVal, 5))
            }
            5 -> {
                holderRef.element.setColorFilter(colorVal)
            }
            6 -> {
                (holderRef.element).post(LevelColorRunnable(holderRef, colorVal, 7))
            }
            7 -> {
                holderRef.element.setColorFilter(colorVal)
            }
            8 -> {
                (holderRef.element).post(LevelColorRunnable(holderRef, colorVal, 9))
            }
            else -> {
                // Stage 9, posted by stage 8, lands here. So do negative stages and even stages
                // above 8, which color the view at once without posting.
                holderRef.element.setColorFilter(colorVal)
            }
        }
    }
}
