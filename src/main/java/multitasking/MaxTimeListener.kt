package multitasking

import net.selvovex.smarter.business.customviews.level_multitasking.RMultiTaskingCountdownView

/**
 * Told by a countdown view when its time runs out and when the player stops it by tapping it.
 */
interface MaxTimeListener {
    fun onMaxTimeElapsed(countDown: RMultiTaskingCountdownView)
    fun onCountdownStopped(countDown: RMultiTaskingCountdownView)
}
