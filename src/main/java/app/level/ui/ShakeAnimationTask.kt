/*
 * Runnable that starts an endless animation on a view through the grid fragment. Mode 0 shakes the
 * view with no delay, and any other mode pulses it.
 */
package app.level.ui

import android.view.View
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

class ShakeAnimationTask(val fragment: BaseGridLayoutLevelFragment<*>, val view: View, val mode: Int) : Runnable {
    override fun run() {
        when(mode){
            0 -> fragment.animateInfiniteShake(view, 0L)
            else -> fragment.animateInfiniteBigPulse(view)
        }
    }
}
