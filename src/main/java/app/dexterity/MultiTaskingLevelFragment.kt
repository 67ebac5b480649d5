/*
 * Hosts a timed level whose presenter is a TimingLevelFragment built with a DexterityTimingSource,
 * and drives an RMultiTaskingCountdownView from the layout. onViewInflated finds the view,
 * registers this fragment for its time callbacks and sets it to show seconds and milliseconds.
 * startCountdown then starts the view or, when the presenter's mode is 1, schedules
 * timeoutCallback for 4000 ms later instead. Both countdown callbacks end in presenter.checkTime.
 * onLevelReset cancels the pending callback, writes a zero reading and stops the view.
 */
package app.dexterity

import app.dispatch2.TaskRunnable
import app.game.base2.LevelView
import app.game.level.TimingLevelFragment
import app.memory.levels.DispatchRunnable
import multitasking.MaxTimeListener
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_multitasking.RMultiTaskingCountdownView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

open class MultiTaskingLevelFragment : BaseLevelFragment<TimingLevelFragment>(), LevelView, MaxTimeListener {

    override fun getLevelId(): Int
        = 324

    override fun getLayoutResId(): Int
        = R.layout.game_screen_multi_tasking

    override fun injectDependencies() {
        presenter = TimingLevelFragment(
            gameState,
            levelRepo,
            scoreTracker,
            hintManager,
            timerSource,
            timeSource,
            progressTracker,
            adManager,
            DexterityTimingSource()
        )
    }

    override fun getLevelTitle(): String
        = StringResources.getString(R.string.game_single_level_stroop_title)

    @JvmField var countdownView: RMultiTaskingCountdownView? = null
    /**
     * Kept as one instance so that removeCallbacks receives the same object that startCountdown
     * posted, which cancels the delayed post.
     */
    val timeoutCallback = TaskRunnable(this, 7)

    override fun onLevelReset() {
        super.onLevelReset()
        countdownView?.let {
            it.isEnabled = true
            it.setCardBackgroundColor(ThemeResources.colorGradeHigh)
            it.removeCallbacks(timeoutCallback)
            it.currentMillis = 0
            it.pausedMillis = 0
            // Builds a zero reading with one "00" per shown field, separated by colons; with the
            // settings from onViewInflated the result is "00:00".
            val elapsedTimeSB = StringBuilder()
            if (it.showHours) {
                elapsedTimeSB.append("00")
            }
            if (it.showMinutes) {
                if (it.showHours) {
                    elapsedTimeSB.append(":")
                }
                elapsedTimeSB.append("00")
            }
            if (it.showSeconds) {
                if (it.showHours || it.showMinutes) {
                    elapsedTimeSB.append(":")
                }
                elapsedTimeSB.append("00")
            }
            if (it.showMillis) {
                if (it.showHours || it.showMinutes || it.showSeconds) {
                    elapsedTimeSB.append(":")
                }
                elapsedTimeSB.append("00")
            }
            // timeTextView must be non-null here, because the !! throws otherwise.
            it.timeTextView!!.text = elapsedTimeSB.toString()
            it.timeTextView?.post(DispatchRunnable(16, it, elapsedTimeSB))
        }
        countdownView?.removeCallbacks(timeoutCallback)
        countdownView?.stop()
    }

    override fun onViewInflated() {
        countdownView = inflatedView?.findViewById(R.id.countdown_timer)
        countdownView?.setOnMaxTimeElapsedPassed(this)
        countdownView?.let {
            it.showHours = false
            it.showMinutes = false
            it.showSeconds = true
            it.showMillis = true
            it.tickInterval = 20
            it.setTextColor(ThemeResources.colorHint)
        }
    }

    /**
     * Stops the view first, then reports the reading at which the maximum was reached.
     */
    override fun onMaxTimeElapsed(countDown: RMultiTaskingCountdownView) {
        countdownView?.stop()
        presenter.checkTime(countDown.currentMillis)
    }

    /**
     * A stop reports 0 rather than the current reading.
     */
    override fun onCountdownStopped(countDown: RMultiTaskingCountdownView) {
        presenter.checkTime(0L)
    }

    fun startCountdown() {
        countdownView?.let {
            // pausedMillis is set to 19000 and counting runs upward from an elapsed time of 0.
            // updateText refreshes the display before any start.
            it.pausedMillis = 19000
            it.isAscending = true
            it.elapsedMillis = 0
            it.updateText()
        }

        // In mode 1 the view is not started here; postDelayed fires timeoutCallback after 4000 ms
        // unless onLevelReset removes it first.
        if (presenter.mode == 1) {
            countdownView?.postDelayed(timeoutCallback, 4000)
        } else {
            countdownView?.start()
        }
        countdownView?.updateEnabledState(true, false)
        countdownView?.setCardBackgroundColor(ThemeResources.colorGradeHigh)
        countdownView?.setTextColor(ThemeResources.colorHint)
    }
}
