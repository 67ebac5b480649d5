package words

import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memorylevel7.MemoryLevel7Fragment

/**
 * After a wrong pick in memory level 7: mode 0 shakes the card with the picked text, any other
 * mode pulses the card with the correct text.
 */
class ShowTextRunnable(
    private val fragment: MemoryLevel7Fragment,
    private val text: String,
    private val mode: Int
) : Runnable {

    override fun run() {
        // A card that is no longer shown (index -1, or no view holder) is not animated.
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
