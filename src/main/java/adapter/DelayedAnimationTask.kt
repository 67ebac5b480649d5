/*
 * Runnable that finds the row of the fragment's list holding a given item and starts an endless
 * animation on it: mode 0 shakes the row, any other mode pulses it; any error thrown while doing
 * so is swallowed.
 */
package adapter

import net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination.MultiplayerColorCoordinationLevel37Fragment

class DelayedAnimationTask(
    val fragment: MultiplayerColorCoordinationLevel37Fragment,
    val itemValue: Int,
    val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                try {
                    val pos = fragment.adapter.items.indexOf(itemValue)
                    // The holder is null when no row for that position is currently attached, for
                    // example when it is scrolled off screen, and then nothing animates.
                    val vh = fragment.recyclerView.findViewHolderForAdapterPosition(pos)
                    if (vh != null) {
                        fragment.animateInfiniteShake(vh.itemView, 0L)
                    }
                } catch (e: Throwable) {
                    // animation failures are ignored
                }
            }

            else -> {
                try {
                    val pos = fragment.adapter.items.indexOf(itemValue)
                    val vh = fragment.recyclerView.findViewHolderForAdapterPosition(pos)
                    if (vh != null) {
                        fragment.animateInfiniteNormalPulse(vh.itemView, 0L)
                    }
                } catch (e: Throwable) {
                    // animation failures are ignored
                }
            }
        }
    }
}
