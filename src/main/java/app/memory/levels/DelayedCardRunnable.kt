/*
 * Shows one card of a memory sequence in two posted steps and then hands it to TileCheckRunnable.
 * It stops whenever the fragment's sequenceId no longer equals index.
 */
package app.memory.levels

import android.widget.ImageView
import kotlin.jvm.internal.Ref
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel20Fragment

class DelayedCardRunnable(val memoryLevel20Fragment: MemoryLevel20Fragment, val index: Int, val textView: Ref.ObjectRef<ImageView>, val color: Int, val showDelayDuration: Long, val showRunnableDuration: Int, val tag: Int, val type: Int) : Runnable {

    override fun run() {
        // Type 0 reposts itself as type 1; type 1 applies the colour and schedules the tile check
        when (type) {
            0 -> {
                // Both steps check sequenceId when they run, so a runnable left over from an
                // earlier sequence does nothing; textView.element is also read only when the step
                // runs.
                if (memoryLevel20Fragment.sequenceId == index) {
                    textView.element.post(DelayedCardRunnable(memoryLevel20Fragment, index, textView, color, showDelayDuration, showRunnableDuration, tag, 1))
                }
            }

            else -> {
                if (memoryLevel20Fragment.sequenceId == index) {
                    textView.element.setColorFilter(color)
                    textView.element.postDelayed(TileCheckRunnable(memoryLevel20Fragment, index, textView, showRunnableDuration, tag, 1), showDelayDuration)
                }
            }
        }
    }
}
