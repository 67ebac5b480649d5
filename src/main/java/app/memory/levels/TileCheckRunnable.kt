/*
 * Guards a delayed tile step in one of five memory fragments. When run, it checks that the
 * fragment is still on the round or step the tile belongs to, and only then posts a
 * LevelCallbackTask onto the tile's view. That task carries the same tile, holder and two values
 * plus a per-level code. The stage chooses the fragment type, the field compared and the code: 0
 * for MemoryLevel15 currentRound with 6, 1 for MemoryLevel20 sequenceId with 8, 2 for
 * MemoryLevel25 currentRound with 10, 3 for MemoryLevel5 currentRound with 16, and anything else
 * for MemoryLevel9 currentStep with 18.
 */
package app.memory.levels

import android.widget.ImageView
import app.cardlist.LevelCallbackTask
import kotlin.jvm.internal.Ref
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel15Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel20Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel25Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel5Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel9Fragment

class TileCheckRunnable(
    private val fragment: BaseLevelFragment<*>,
    private val tileIndex: Int,
    private val tileHolder: Ref.ObjectRef<ImageView>,
    private val showColor: Int,
    private val hideColor: Int,
    private val stage: Int
) : Runnable {

    override fun run() {
        // The stage must match the fragment's class; a mismatched pair fails its cast with
        // ClassCastException when run.
        when (stage) {
            0 -> {
                val level = fragment as MemoryLevel15Fragment
                // If the round has moved past this tile, the check ends quietly and nothing
                // further is posted, so a late callback from an earlier round has no effect.
                if (level.currentRound == tileIndex) {
                    val idx = tileIndex
                    val holder = tileHolder
                    tileHolder.element.post(
                        LevelCallbackTask(
                            level,
                            idx,
                            holder,
                            showColor,
                            hideColor,
                            6
                        )
                    )
                }
            }
            1 -> {
                val level = fragment as MemoryLevel20Fragment
                // MemoryLevel20 is compared through sequenceId instead of a round counter.
                if (level.sequenceId == tileIndex) {
                    val idx = tileIndex
                    val holder = tileHolder
                    tileHolder.element.post(
                        LevelCallbackTask(
                            level,
                            idx,
                            holder,
                            showColor,
                            hideColor,
                            8
                        )
                    )
                }
            }
            2 -> {
                val level = fragment as MemoryLevel25Fragment
                if (level.currentRound == tileIndex) {
                    val idx = tileIndex
                    val holder = tileHolder
                    tileHolder.element.post(
                        LevelCallbackTask(
                            level,
                            idx,
                            holder,
                            showColor,
                            hideColor,
                            10
                        )
                    )
                }
            }
            3 -> {
                val level = fragment as MemoryLevel5Fragment
                if (level.currentRound == tileIndex) {
                    val idx = tileIndex
                    val holder = tileHolder
                    tileHolder.element.post(
                        LevelCallbackTask(
                            level,
                            idx,
                            holder,
                            showColor,
                            hideColor,
                            16
                        )
                    )
                }
            }
            else -> {
                // Any stage other than 0 to 3, negatives included, takes this branch and compares
                // currentStep.
                val level = fragment as MemoryLevel9Fragment
                if (level.currentStep == tileIndex) {
                    val idx = tileIndex
                    val holder = tileHolder
                    tileHolder.element.post(
                        LevelCallbackTask(
                            level,
                            idx,
                            holder,
                            showColor,
                            hideColor,
                            18
                        )
                    )
                }
            }
        }
    }
}
