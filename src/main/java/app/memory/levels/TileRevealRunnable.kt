/*
 * Reveals one tile of a MemoryLevel15Fragment in two passes on the tile view's message queue.
 * Stage 0 re-posts itself as stage 1, and stage 1 tints the tile and schedules a TileCheckRunnable
 * after delayMillis. Both passes go ahead only while the fragment's currentRound still equals
 * tileIndex.
 */
package app.memory.levels

import android.widget.ImageView
import kotlin.jvm.internal.Ref
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel15Fragment

class TileRevealRunnable(
    private val fragment: MemoryLevel15Fragment,
    private val tileIndex: Int,
    private val tileHolder: Ref.ObjectRef<ImageView>,
    private val showColor: Int,
    private val delayMillis: Long,
    private val hideColor: Int,
    private val stepCount: Int,
    private val stage: Int
) : Runnable {

    override fun run() {
        when (stage) {
            0 -> {
                if (fragment.currentRound == tileIndex) {
                    tileHolder.element.post(
                        TileRevealRunnable(
                            fragment,
                            tileIndex,
                            tileHolder,
                            showColor,
                            delayMillis,
                            hideColor,
                            stepCount,
                            1
                        )
                    )
                }
            }
            else -> {
                // Checked again because the round can move on between the two posts; any nonzero
                // stage runs this branch.
                if (fragment.currentRound == tileIndex) {
                    tileHolder.element.setColorFilter(showColor)
                    // Stage 0 makes the check cast to MemoryLevel15Fragment, the type held here;
                    // hideColor and stepCount fill its two value slots.
                    tileHolder.element.postDelayed(
                        TileCheckRunnable(
                            fragment,
                            tileIndex,
                            tileHolder,
                            hideColor,
                            stepCount,
                            0
                        ),
                        delayMillis
                    )
                }
            }
        }
    }
}
