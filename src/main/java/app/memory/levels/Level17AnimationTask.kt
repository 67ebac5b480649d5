/*
 * Runnable that finds the card showing cardTag in the fragment's list and starts an endless shake
 * when mode is 0, or an endless pulse for any other mode.
 */
package app.memory.levels

import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel17Fragment

class Level17AnimationTask(val fragment: MemoryLevel17Fragment, val cardTag: String, val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                try {
                    // If cardTag is missing, or its item is scrolled out of view and has no view
                    // holder, nothing animates; any exception is swallowed.
                    val index = fragment.adapter.items.indexOf(cardTag)
                    val targetView = fragment.recyclerView.findViewHolderForAdapterPosition(index)?.itemView
                    targetView?.also {
                        fragment.animateInfiniteShake(it, NO_STATE)
                    }
                } catch (e: Throwable) {
                }
            }
            else -> {
                try {
                    val index = fragment.adapter.items.indexOf(cardTag)
                    val targetView = fragment.recyclerView.findViewHolderForAdapterPosition(index)?.itemView
                    targetView?.also {
                        fragment.animateInfiniteNormalPulse(it, NO_STATE)
                    }
                } catch (e: Throwable) {
                }
            }
        }
    }

    private companion object {
        private const val NO_STATE = 0L
    }
}
