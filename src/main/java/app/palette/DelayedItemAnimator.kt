/*
 * A Runnable that, when run, finds the adapter row holding the highlight value in a
 * ColorCoordinationLevel37Fragment and starts an endless pulse or shake on that row's view.
 */
package app.palette

import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel37Fragment

internal class DelayedItemAnimator(private val fragment: ColorCoordinationLevel37Fragment, private val highlight: Int, private val type: Int) : Runnable {

    override fun run() {
        // Type 0 pulses the highlighted item, any other type shakes it
        when (type) {
            0 -> try {
                // indexOf gives -1 when highlight is absent. The holder is null in that case, or
                // when the row is not laid out, and then nothing animates. Any error is swallowed.
                val position = fragment.adapter.items.indexOf(highlight)
                val holder = fragment.recyclerView.findViewHolderForAdapterPosition(position)
                if (holder != null) {
                    fragment.animateInfiniteNormalPulse(holder.itemView, 0)
                }
            } catch (ignored: Throwable) {
            }

            else -> try {
                val position = fragment.adapter.items.indexOf(highlight)
                val holder = fragment.recyclerView.findViewHolderForAdapterPosition(position)
                if (holder != null) {
                    fragment.animateInfiniteShake(holder.itemView, 0)
                }
            } catch (ignored: Throwable) {
            }
        }
    }
}
