/*
 * Runnable that starts an endless shake (actionType 0) or normal pulse (any other actionType) on
 * the RecyclerView row whose adapter item equals position; any throwable is swallowed.
 */
package app.cardlist

import net.selvovex.smarter.presentation.game.multiplayer.fragments.memory.MultiplayerMemoryLevel28Fragment

class CardPositionAnimationRunnable(
    val fragment: MultiplayerMemoryLevel28Fragment,
    val position: Int,
    val actionType: Int
) : Runnable {
    override fun run() {
        when (actionType) {
            0 -> {
                try {
                    // position is matched by value, not used as an index: if items were [7, 3, 5]
                    // and position were 3, indexOf would give 1 and row 1 would animate.
                    val index = fragment.adapter.items.indexOf(position)
                    val holder = fragment.recyclerView.findViewHolderForAdapterPosition(index)
                    // Null when that row is not laid out at the moment, in which case nothing
                    // happens.
                    if (holder != null) {
                        fragment.animateInfiniteShake(holder.itemView, 0L)
                    }
                } catch (e: Throwable) {
                    // errors are ignored
                }
            }
            else -> {
                try {
                    val index = fragment.adapter.items.indexOf(position)
                    val holder = fragment.recyclerView.findViewHolderForAdapterPosition(index)
                    if (holder != null) {
                        fragment.animateInfiniteNormalPulse(holder.itemView, 0L)
                    }
                } catch (e: Throwable) {
                    // errors are ignored
                }
            }
        }
    }
}
