package ui.animation

import net.selvovex.smarter.business.customviews.countdown.RTimerView

/**
 * Timer runnables: restarting the countdown unless the timer is [RTimerView.gameOver],
 * and redrawing it every 50 ms while it is [RTimerView.running].
 */
class TimerUpdateTask(
    private val timerView: RTimerView,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                // Mode 0 restarts the countdown with ticking cleared; a finished game is left as
                // it is.
                if (!timerView.gameOver) {
                    timerView.ticking = false
                    timerView.start()
                }
            }
            else -> {
                // Reposts updateView every 50 ms; once running is false nothing more is posted
                // from here.
                if (timerView.running) {
                    timerView.now = System.currentTimeMillis()
                    timerView.invalidate()
                    timerView.timerHandler.postDelayed(timerView.updateView, 50)
                }
            }
        }
    }
}
