/*
 * Level fragment that shows nine countdown views and reports to a CountdownTimerLevel presenter
 * which countdown the player stopped and which one ran out. onViewInflated must run first: it
 * fills countDownViews in the order count_down_0 to count_down_8, registers the fragment as each
 * view's max-time listener, and resolves the colors that resetCountdowns later applies. A stop
 * sends the view id and its current millis. A timeout sends the id as a failure and switches the
 * level title to the cancel text until the next stop. takeNextCountdownId lets callers stop the
 * countdowns one at a time, lowest current millis first.
 */
package multitasking

import app.game.levels3.CountdownLevelContract
import app.game.levels3.CountdownTimerLevel
import app.ui.util.StringResources
import net.selvovex.smarter.R
import app.ui.util.ThemeResources
import multitasking.MaxTimeListener
import net.selvovex.smarter.business.customviews.level_multitasking.RMultiTaskingCountdownView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class MultitaskingCountdownLevelFragment : BaseLevelFragment<CountdownTimerLevel>(), CountdownLevelContract, MaxTimeListener {
    val countDownViews = ArrayList<RMultiTaskingCountdownView>()

    private var pendingAnswer: Boolean = false
    private var stopTextColor: Int = 0
    var secondaryColor: Int = 0
    private var textColor: Int = 0

    override fun getLayoutResId(): Int = R.layout.fragment_multitask_countdown

    override fun getLevelId(): Int = 212

    override fun animateAskText(size: Int) {
        val text = StringResources.getFormattedString(R.string.level_set_size, size.toString())
        setAskTitle(text)
    }

    override fun injectDependencies() {
        presenter = CountdownTimerLevel(timeSource, progressTracker, adManager, scoreTracker, timerSource, hintManager, gameState, levelRepo).apply {
            // Nine targets, which matches the nine countdown views collected in onViewInflated.
            targetCount = 9
            this.millisecondsList = ArrayList()
        }
    }

    override fun onViewInflated() {
        // Clearing first keeps a repeated call from adding the same views twice.
        countDownViews.clear()


        countDownViews.add(inflatedView!!.findViewById(R.id.count_down_0))
        countDownViews.add(inflatedView!!.findViewById(R.id.count_down_1))
        countDownViews.add(inflatedView!!.findViewById(R.id.count_down_2))

        countDownViews.add(inflatedView!!.findViewById(R.id.count_down_3))
        countDownViews.add(inflatedView!!.findViewById(R.id.count_down_4))
        countDownViews.add(inflatedView!!.findViewById(R.id.count_down_5))

        countDownViews.add(inflatedView!!.findViewById(R.id.count_down_6))
        countDownViews.add(inflatedView!!.findViewById(R.id.count_down_7))
        countDownViews.add(inflatedView!!.findViewById(R.id.count_down_8))


        for (countDown in countDownViews) {
            countDown.setOnMaxTimeElapsedPassed(this@MultitaskingCountdownLevelFragment)
        }

        val context = activity
        // Without an attached activity the colors are not resolved and stay 0.
        if (context != null) {
            ThemeResources.run {
                resolveThemeAttr(R.attr.colorTextSecondary, context)
                resolveThemeAttr(R.attr.colorAccent, context)
                stopTextColor = resolveThemeAttr(R.attr.colorTranslucent, context)
                secondaryColor = resolveThemeAttr(R.attr.colorDesignSecondary, context)
                // textColor is taken from ThemeResources' colorHint, not from a theme attribute
                // resolved here.
                this@MultitaskingCountdownLevelFragment.textColor = colorHint
            }
        }
    }

    /**
     * Be sure to deactivate them
     */
    fun stopAllCountdowns() {
        for (countDown in countDownViews) {
            countDown.stop()
        }
    }

    override fun resetCountdowns() {
        for (countDown in countDownViews) {
            // Restores the colors and re-enables every view, which undoes the setEnabled(false)
            // calls made by takeNextCountdownId.
            countDown.setStopTextColor(stopTextColor)
            countDown.setTextColor(textColor)
            countDown.setEnabled(true)
        }
    }

    override fun onCountdownStopped(countDown: RMultiTaskingCountdownView) {
        // A stop clears the pending flag, so getLevelTitle goes back to the tap prompt.
        pendingAnswer = false
        presenter.onCountdownTick(countDown.getId(), countDown.currentMillis)
    }

    override fun onMaxTimeElapsed(countDown: RMultiTaskingCountdownView) {
        pendingAnswer = true
        presenter.onCountdownFailed(countDown.getId())
    }

    override fun getLevelTitle(): String  = if(pendingAnswer) StringResources.getString(R.string.cancel) else StringResources.getString(R.string.tap_on_quickest)


    /** Stops and disables the enabled countdown with the lowest current millis and returns its id, or 0 when none is enabled */
    fun takeNextCountdownId(): Int {
        var selected: RMultiTaskingCountdownView? = null
        for (countDown in countDownViews) {
            if (countDown.isEnabled) {
                // Strict less-than keeps the earlier view on ties: with enabled millis of 300, 120
                // and 120, the view at index 1 is chosen.
                if (selected == null || countDown.currentMillis < selected.currentMillis) {
                    selected = countDown
                }
            }
        }

        if (selected == null) return 0

        selected.stop()
        selected.setEnabled(false)
        return selected.getId()
    }
}
