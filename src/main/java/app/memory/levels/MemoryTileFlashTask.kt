/*
 * Flashes one MemoryLevel5Fragment tile in two steps, keyed on currentRound. Mode 0 re-posts the
 * task as mode 1, which tints the tile and, after delay milliseconds, posts TileCheckRunnable in
 * mode 3.
 */
package app.memory.levels

import android.widget.ImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel5Fragment

internal class MemoryTileFlashTask(
    private val fragment: MemoryLevel5Fragment,
    private val index: Int,
    private val view: kotlin.jvm.internal.Ref.ObjectRef<ImageView>,
    private val color: Int,
    private val delay: Long,
    private val extraValue: Int,
    private val extraCount: Int,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // A task queued for an earlier round does nothing, because index no longer equals
                // currentRound.
                if (fragment.currentRound == index) view.element.post(MemoryTileFlashTask(fragment, index, view, color, delay, extraValue, extraCount, 1))
            }
            else -> {
                // The check is repeated here because the round can change between the post and
                // this run.
                if (fragment.currentRound == index) {
                    view.element.setColorFilter(color)
                    view.element.postDelayed(TileCheckRunnable(fragment, index, view, extraValue, extraCount, 3), delay)
                }
            }
        }
    }
}
