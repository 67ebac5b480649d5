/*
 * Runnable that finds the on-screen view of one memory card and starts an infinite shake (mode 0)
 * or pulse (any other mode) on it.
 */
package ui.memory

import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memory10.MemoryLevel10Fragment

/**
 * Shake and pulse animations for the view of a memory card.
 */
class CardShakeTask(
    private val fragment: MemoryLevel10Fragment,
    private val cardId: String,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                // A card missing from the items gives index -1, and a position without a bound
                // holder gives null, so nothing animates; any Throwable is discarded.
                try {
                    val idx = fragment.adapter.items.indexOf(cardId)
                    val holder = fragment.recyclerView.findViewHolderForAdapterPosition(idx)
                    if (holder != null) {
                        fragment.animateInfiniteShake(holder.itemView, 0L)
                    }
                } catch (_: Throwable) {
                }
            }
            else -> {
                try {
                    val idx2 = fragment.adapter.items.indexOf(cardId)
                    val holder2 = fragment.recyclerView.findViewHolderForAdapterPosition(idx2)
                    if (holder2 != null) {
                        fragment.animateInfiniteNormalPulse(holder2.itemView, 0L)
                    }
                } catch (_: Throwable) {
                }
            }
        }
    }
}
