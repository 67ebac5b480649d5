/*
 * Flashes one MemoryLevel9Fragment tile in two steps. Mode 0 re-posts the task as mode 1 on the
 * tile's queue, and mode 1 tints the ImageView and schedules a TileCheckRunnable in mode 4 after
 * delay milliseconds.
 */
package app.memory.levels

import android.widget.ImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel9Fragment

class MemoryLevel9FlashTask(private val fragment: MemoryLevel9Fragment, private val index: Int, private val view: kotlin.jvm.internal.Ref.ObjectRef<ImageView>, private val color: Int, private val delay: Long, private val extraValue: Int, private val extraCount: Int, private val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                // view.element is read when the task runs, so the tile currently held by the ref
                // is used.
                if (fragment.currentStep == index) view.element.post(MemoryLevel9FlashTask(fragment, index, view, color, delay, extraValue, extraCount, 1))
            }
            else -> {
                // Checking currentStep again drops the flash if the step moved on while the task
                // waited.
                if (fragment.currentStep == index) {
                    view.element.setColorFilter(color)
                    view.element.postDelayed(TileCheckRunnable(fragment, index, view, extraValue, extraCount, 4), delay)
                }
            }
        }
    }
}
