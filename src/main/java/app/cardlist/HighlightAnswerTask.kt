package app.cardlist

import net.selvovex.smarter.presentation.game.multiplayer.fragments.memory.MultiplayerMemoryLevel7Fragment

/**
 * Marks one answer card of MultiplayerMemoryLevel7Fragment (the multiplayer twin of
 * words.ShowTextRunnable): mode 0 shakes the card holding text (the wrong pick), any other mode
 * pulses it (the right answer). A card that is no longer shown is left alone.
 */
class HighlightAnswerTask(
    private val fragment: MultiplayerMemoryLevel7Fragment,
    private val text: String,
    private val mode: Int
) : Runnable {

    override fun run() {
        try {
            val holder = fragment.recyclerView.findViewHolderForAdapterPosition(fragment.adapter.items.indexOf(text))
            if (holder != null) {
                if (mode == 0) {
                    fragment.animateInfiniteShake(holder.itemView, 0L)
                } else {
                    fragment.animateInfiniteNormalPulse(holder.itemView, 0L)
                }
            }
        } catch (_: Throwable) {
        }
    }
}
