package selvolix

import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel18Fragment

/**
 * Redraw task that MultiplayerAccuracyLevel18Fragment posts on its ball view (the multiplayer twin
 * of app.levels2.Level18Redraw): mode 0 resets the laid-out ball view to its start size, any other mode invalidates it
 * and queues a redraw.
 */
class MultiplayerLevel18Redraw(private val fragment: MultiplayerAccuracyLevel18Fragment, private val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> fragment.ballView.reset()
            else -> {
                fragment.ballView.invalidate()
                fragment.ballView.postInvalidate()
            }
        }
    }
}
