package app.cardlist

import android.widget.ImageView
import kotlin.jvm.internal.Ref
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel15Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel20Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel25Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel34Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel5Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel9Fragment

/**
 * The step that runs when a level's animation reaches its end, selected by [type]:
 * - 1, 2, 7, 9, 12, 15, 17: the grid slid out; it is filled with the new choices (two sizes and the
 *   choices) before it slides back in.
 * - 3: the same for a multiplayer grid.
 * - 6, 8, 10, 16, 18: the last step of a tile flash; if the level is still on the round (or step)
 *   the flash was started for, the tile gets its resting color back.
 * - 14: level 34's card flip ends; if the level is still on that step the card shows its back again.
 */
class LevelCallbackTask private constructor(
    val view: Any,
    val choices: List<*>?,
    val iterations: Int,
    val duration: Int,
    val tileHolder: Ref.ObjectRef<ImageView>?,
    val imageView: ImageView?,
    val type: Int
) : Runnable {

    constructor(view: Any, choices: List<*>, iterations: Int, duration: Int, type: Int) :
            this(view, choices, iterations, duration, null, null, type)

    /**
     * A tile flash step: [index] is the round the flash belongs to, [color] the color the tile
     * returns to.
     */
    constructor(view: Any, index: Int, tileHolder: Ref.ObjectRef<ImageView>, color: Int, extra: Int, type: Int) :
            this(view, null, index, color, tileHolder, null, type)

    /**
     * Level 34's flip: [index] is the step the flip belongs to, [position] the card's cell.
     */
    constructor(view: Any, index: Int, imageView: ImageView, position: Int, type: Int) :
            this(view, null, index, position, null, imageView, type)

    override fun run() {
        when (type) {
            3 -> (view as MultiplayerBaseGridLayoutLevelFragment<*>).updateGrid(iterations, duration, choices!!)
            6 -> if ((view as MemoryLevel15Fragment).currentRound == iterations) {
                tileHolder!!.element.setColorFilter(duration)
                view.presenter.onBulbFlashed()
            }
            8 -> if ((view as MemoryLevel20Fragment).sequenceId == iterations) {
                tileHolder!!.element.setColorFilter(duration)
                view.presenter.onBulbFlashed()
            }
            10 -> if ((view as MemoryLevel25Fragment).currentRound == iterations) tileHolder!!.element.setColorFilter(duration)
            16 -> if ((view as MemoryLevel5Fragment).currentRound == iterations) {
                tileHolder!!.element.setColorFilter(duration)
                view.presenter.onBulbFlashed()
            }
            18 -> if ((view as MemoryLevel9Fragment).currentStep == iterations) {
                tileHolder!!.element.setColorFilter(duration)
                view.presenter.onBulbFlashed()
            }
            14 -> {
                val fragment = view as MemoryLevel34Fragment
                if (fragment.currentStep == iterations) {
                    imageView!!.setImageResource(fragment.backImageRes)
                    // The flip's end goes on with the sequence (ViewRunnable 14: presenter.replayNext).
                    imageView.post(app.game.ui.ViewRunnable(fragment, iterations, 14))
                }
            }
            else -> (view as BaseGridLayoutLevelFragment<*>).updateGrid(iterations, duration, choices!!)
        }
    }
}
