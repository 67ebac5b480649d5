/*
 * Starts an endless balloon animation on the given layout through the fragment: case 0 runs the
 * big pulse, and any other case runs the shake with argument 0.
 */
package multitasking

import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.Multitasking14BalloonLayout
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel5Fragment_14

class BalloonAnimationTask(private val fragment: MultitaskingLevel5Fragment_14,
                           private val layout: Multitasking14BalloonLayout, private val caseIndex: Int) : Runnable {
    override fun run() {
        when (caseIndex) {
            0 -> fragment.animateInfiniteBigPulse(layout)
            else -> fragment.animateInfiniteShake(layout, 0)
        }
    }

}
