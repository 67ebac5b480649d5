/*
 * Steps through a timed tile flash for MemoryLevel25Fragment. Mode 0 only reposts itself as mode 1
 * on the tile's view. Mode 1 applies colorOff as the color filter, then after onMs milliseconds
 * posts TileCheckRunnable in mode 2, passing on offMs and nextStep. Each step first checks that
 * the fragment's current round still equals expectedIndex, so steps left from an earlier round
 * stop without touching the view.
 */
package app.memory.levels

import android.widget.ImageView
import kotlin.jvm.internal.Ref
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel25Fragment

class TileFlashRunnable(
    val fragment: MemoryLevel25Fragment,
    val expectedIndex: Int,
    val viewRef: Ref.ObjectRef<ImageView>,
    val colorOff: Int,
    val onMs: Long,
    val offMs: Int,
    val nextStep: Int,
    val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val startingIndex = expectedIndex
                if (fragment.currentRound == startingIndex) {
                    // The view is read from the shared holder at each step, so each step uses
                    // whatever image view the holder contains at that moment.
                    val view = viewRef.element
                    view.post(
                        TileFlashRunnable(
                            fragment,
                            startingIndex,
                            viewRef,
                            colorOff,
                            onMs,
                            offMs,
                            nextStep,
                            1
                        )
                    )
                }
            }
            else -> {
                val startingIndex = expectedIndex
                if (fragment.currentRound == startingIndex) {
                    val view = viewRef.element
                    view.setColorFilter(colorOff)
                    val view1 = viewRef.element
                    view1.postDelayed(
                        TileCheckRunnable(
                            fragment,
                            startingIndex,
                            viewRef,
                            offMs,
                            nextStep,
                            2
                        ), onMs
                    )
                }
            }
        }
    }
}
