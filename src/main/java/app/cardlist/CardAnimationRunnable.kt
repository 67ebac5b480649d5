/*
 * Runnable that, when run, finds the RecyclerView row bound to cardKey in the fragment's adapter
 * items and starts an endless animation on that row's view: a shake for actionType 0 and a normal
 * pulse for any other value.
 */
package app.cardlist

import net.selvovex.smarter.presentation.game.multiplayer.fragments.memory.MultiplayerMemoryLevel10Fragment

class CardAnimationRunnable(
    val fragment: MultiplayerMemoryLevel10Fragment,
    val cardKey: String,
    val actionType: Int
) : Runnable {
    override fun run() {
        when (actionType) {
            0 -> {
                try {
                    val index = fragment.adapter.items.indexOf(cardKey)
                    val holder = fragment.recyclerView.findViewHolderForAdapterPosition(index)
                    // A null holder means the row is not laid out right now, for example scrolled
                    // out of view, so nothing animates; any throwable from the lookup or the
                    // animation is swallowed.
                    if (holder != null) {
                        fragment.animateInfiniteShake(holder.itemView, 0L)
                    }
                } catch (e: Throwable) {
                    // errors are ignored
                }
            }
            else -> {
                try {
                    val index = fragment.adapter.items.indexOf(cardKey)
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
