/*
 * Runnable that, when run, starts an endless animation on the given balloon layout through the
 * fragment: a big pulse when mode is 0, otherwise a shake with a 0L argument.
 */
package multitasking

import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.Multitasking14BalloonLayout
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel15Fragment

class BalloonAnimationTask2(
    private val fragment: MultitaskingLevel15Fragment,
    private val layout: Multitasking14BalloonLayout,
    private val mode: Int
) : Runnable {
    override fun run() {
        when(mode) {
            0 -> fragment.animateInfiniteBigPulse(layout)
            else -> fragment.animateInfiniteShake(layout, 0L)
        }
    }
}
