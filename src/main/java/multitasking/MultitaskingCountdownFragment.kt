/*
 * Runs level 202, where six countdown views run at once and the player stops them. After inflation
 * the fragment gathers the six views, registers itself for their stop and max-time events and
 * resolves theme colors; onResume applies those colors and enables every view again. A stop passes
 * the view id and its current milliseconds to the presenter, and a max-time event reports that
 * view as wrong. Both events set isRetrying, which chooses the title text. popEarliestCountdownId
 * and stopAllCountdowns let callers stop views directly.
 */
package multitasking

import app.game.levels3.MultitaskingCountdownPresenter
import app.game.levels3.MultitaskingView
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import multitasking.MaxTimeListener
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_multitasking.RMultiTaskingCountdownView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class MultitaskingCountdownFragment : BaseLevelFragment<MultitaskingCountdownPresenter>(), MultitaskingView, MaxTimeListener {

    override fun getLevelId() = 202

    var stopTextColor: Int = 0
    var enabledTextColor: Int = 0
    var textColor: Int = 0
    var isRetrying: Boolean = false

    override fun injectDependencies() {
        presenter = MultitaskingCountdownPresenter(timeSource,
                progressTracker,
                adManager,
                scoreTracker,
                timerSource,
                hintManager,
                gameState,
                levelRepo).apply {
            // totalCount 6 matches the six countdown views bound in onViewInflated; each injection
            // also starts with a new, empty millisecondsList.
            totalCount = 6
            millisecondsList = ArrayList()
        }
    }


    override fun onViewInflated() {
        // Clearing first keeps a repeated inflation from adding the same ids twice.
        countdownViews.clear()
        // inflatedView must already be set when this runs, or the !! throws.
        countdownViews.add(inflatedView!!.findViewById(R.id.countdownView1))
        countdownViews.add(inflatedView!!.findViewById(R.id.countdownView2))
        countdownViews.add(inflatedView!!.findViewById(R.id.countdownView3))
        countdownViews.add(inflatedView!!.findViewById(R.id.countdownView4))
        countdownViews.add(inflatedView!!.findViewById(R.id.countdownView5))
        countdownViews.add(inflatedView!!.findViewById(R.id.countdownView6))
        for (countdownView in countdownViews) {
            countdownView.setOnMaxTimeElapsedPassed(this)
        }

        // With no activity attached the three colors keep their earlier values, which start at 0.
        val activeActivity = activity
        if (activeActivity != null) {
            ThemeResources.resolveThemeAttr(R.attr.primaryTextColor, activeActivity)
            ThemeResources.resolveThemeAttr(R.attr.currentTextColor, activeActivity)
            stopTextColor = ThemeResources.resolveThemeAttr(R.attr.secondaryTextColor, activeActivity)
            enabledTextColor = ThemeResources.resolveThemeAttr(R.attr.enabledTextColor, activeActivity)
            // Unlike the other colors, this one comes from ThemeResources.colorHint and not from a
            // theme attribute.
            textColor = ThemeResources.colorHint
        }

    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_multitasking_countdown
    }

    /**
     * Views sit in id order countdownView1 to countdownView6.
     */
    val countdownViews = ArrayList<RMultiTaskingCountdownView>()

    // Stops and disables the enabled countdown with the least time left; returns its view id or 0
    fun popEarliestCountdownId(): Int {
        var minEnableTest: RMultiTaskingCountdownView? = null
        for (countdownView in countdownViews) {
            if (countdownView.isEnabled) {
                if (minEnableTest == null) {
                    minEnableTest = countdownView
                } else {
                    // Strict less-than keeps the earlier view on a tie; with currentMillis of 1200
                    // and 800, the view at 800 is chosen.
                    if (countdownView.currentMillis < minEnableTest.currentMillis) {
                        minEnableTest = countdownView
                    }
                }
            }
        }
        if (minEnableTest == null) {
            // 0 signals that no view was enabled.
            return 0
        } else {
            // The view is disabled as well as stopped, so the next call picks another view.
            minEnableTest.stop()
            minEnableTest.isEnabled = false
            return minEnableTest.id
        }
    }

    /**
     * Only stops the views; isEnabled is left as it was.
     */
    fun stopAllCountdowns() {
        for (it in countdownViews) {
            it.stop()
        }
    }

    override fun onCountdownStopped(countDown: RMultiTaskingCountdownView) {
        // Resets the flag so getLevelTitle goes back to the instruction text.
        isRetrying = false
        presenter.onCountdownTapped(countDown.id, countDown.currentMillis)
    }

    override fun onMaxTimeElapsed(countDown: RMultiTaskingCountdownView) {
        // The next getLevelTitle call returns the retry text.
        isRetrying = true
        presenter.onWrongCountdown(countDown.id)
    }

    override fun onResume() {
        super.onResume()
        for (countDown in countdownViews) {
            countDown.setStopTextColor(stopTextColor)
            countDown.setTextColor(textColor)
            // Every resume enables all six views again, undoing any disabling done by
            // popEarliestCountdownId.
            countDown.isEnabled = true
        }
    }

    override fun getLevelTitle(): String {
        return if (isRetrying) {
            StringResources.getString(R.string.multitask_sequentially_retry)
        } else {
            StringResources.getString(R.string.multitask_sequentially_instruction)
        }
    }

    override fun animateAskText(index: Int) {
        setAskTitle(StringResources.getString(R.string.multitask_top_index, index.toString()))
    }
}
