/*
 * Runnable that starts an endless shake (mode 0) or an endless pulse (other modes) on the
 * MemoryLevel38Fragment card whose item equals cardIndex, and does nothing when that card has no
 * visible view.
 */
package app.memory.levels

import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel38Fragment

class Level38AnimationTask(
        val fragment: MemoryLevel38Fragment,
        val cardIndex: Int,
        val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                try {
                    // cardIndex is looked up as a value in the items, not used as the adapter
                    // position; a value 3 stored at position 0 animates position 0.
                    val index = fragment.adapter.items.indexOf(cardIndex)
                    val targetView = fragment.recyclerView.findViewHolderForAdapterPosition(index)?.itemView
                    targetView?.also {
                        fragment.animateInfiniteShake(it, 0L)
                    }
                } catch (e: Throwable) {
                }
            }
            else -> {
                try {
                    val index = fragment.adapter.items.indexOf(cardIndex)
                    val targetView = fragment.recyclerView.findViewHolderForAdapterPosition(index)?.itemView
                    targetView?.also {
                        fragment.animateInfiniteNormalPulse(it, 0L)
                    }
                } catch (e: Throwable) {
                }
            }
        }
    }

}
