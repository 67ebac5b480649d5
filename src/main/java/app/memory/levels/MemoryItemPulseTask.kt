/*
 * Starts an endless animation on one item of a MemoryLevel28Fragment list. It looks up the adapter
 * position holding the value index and, when a view holder is bound there, shakes the item in mode
 * 0 or pulses it in any other mode.
 */
package app.memory.levels

import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel28Fragment

internal class MemoryItemPulseTask(
    private val fragment: MemoryLevel28Fragment,
    private val index: Int,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                try {
                    // indexOf gives -1 when the value is absent. Any error during lookup or
                    // animation is caught and dropped, so the task then does nothing.
                    val pos = fragment.adapter.items.indexOf(index)
                    // Nothing is animated when no holder is bound at that position.
                    fragment.recyclerView.findViewHolderForAdapterPosition(pos)?.let {
                        fragment.animateInfiniteShake(it.itemView, 0)
                    }
                } catch (e: Throwable) {
                }
            }
            else -> {
                try {
                    val pos = fragment.adapter.items.indexOf(index)
                    fragment.recyclerView.findViewHolderForAdapterPosition(pos)?.let {
                        fragment.animateInfiniteNormalPulse(it.itemView, 0)
                    }
                } catch (e: Throwable) {
                }
            }
        }
    }
}
