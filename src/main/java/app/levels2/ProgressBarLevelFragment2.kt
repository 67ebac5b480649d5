/*
 * Runs a bar-tapping level in which the player must tap vertical progress bars in the order held
 * in the presenter's valueQueue. onViewInflated collects eight bars and eight labels into
 * index-matched lists and routes bar clicks to onClick, which compares each tap with the head of
 * the queue. A matching tap removes the head and either finishes the round when the queue empties
 * or posts a RunnableTask for the tapped bar. A mismatch reports a wrong answer, prints the
 * percentage of each visible bar and colors the expected and tapped bars differently. Clearing
 * animations blanks the labels and restores their color.
 */
package app.levels2

import net.selvovex.smarter.R

import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.accuracy.VerticalBarsPresenter
import app.accuracy.VerticalBarsView
import app.ui.dispatch.RunnableTask
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import throttle.ClickThrottle
import net.selvovex.smarter.business.customviews.progressbar.RVerticalProgressBar
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

open class ProgressBarLevelFragment2 : BaseLevelFragment<VerticalBarsPresenter>(), VerticalBarsView, View.OnClickListener {

    /**
     * progressBars and labelViews are filled in the same order, so index i of one belongs with
     * index i of the other, and updateLabels and onClick rely on this.
     */
    val progressBars = ArrayList<RVerticalProgressBar>()
    val labelViews = ArrayList<TextView>()

    var accentColor: Int = 0
    var textColor: Int = 0

    override fun onClearAnimations() {
        super.onClearAnimations()
        clearLabels()
        applyLabelColors()
    }

    /**
     * Every child of the root after the first is made invisible, while a root that is not a
     * ViewGroup is left alone.
     */
    override fun hideExtraChildren() {
        if (inflatedView !is ViewGroup) {
            return
        }
        val parent = inflatedView as ViewGroup?
        if (parent!!.childCount > 1) {
            for (i in 1..parent.childCount - 1) {
                val child = parent.getChildAt(i)
                if (child != null) {
                    child.visibility = View.INVISIBLE
                }
            }
        }
    }


    override fun getLevelId(): Int {
        return 51
    }

    override fun getLevelTitle(): String {
        return StringResources.getString(2131820898)
    }


    fun clearLabels() {
        for (label in labelViews) {
            label.text = ""
        }
    }

    override fun getLayoutResId(): Int {
        return 2131492910
    }

    fun applyLabelColors() {
        for ((index, label) in labelViews.withIndex()) {
            label.setTextColor(textColor)
        }
    }

    fun updateLabels() {
        for ((index, label) in labelViews.withIndex()) {
            val bar = progressBars[index]
            // Only visible bars get a label such as "40%", so labels of hidden bars keep their old
            // text.
            if (bar.getVisibility() == View.VISIBLE) {

                label.text = bar.progress.toString() + "%"
            }
        }
        applyLabelColors()
    }

    override fun injectDependencies() {
        presenter = VerticalBarsPresenter(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, UnusedHolder())
        presenter.barCount = 5

    }

    override fun onViewInflated() {
        // Both lists are cleared first, so a re-inflated view does not leave a stale set of views
        // in front of the new ones.
        progressBars.clear()
        progressBars.add(inflatedView!!.findViewById<RVerticalProgressBar>(R.id.progress0))
        progressBars.add(inflatedView!!.findViewById<RVerticalProgressBar>(R.id.progress1))
        progressBars.add(inflatedView!!.findViewById<RVerticalProgressBar>(R.id.progress2))
        progressBars.add(inflatedView!!.findViewById<RVerticalProgressBar>(R.id.progress3))
        progressBars.add(inflatedView!!.findViewById<RVerticalProgressBar>(R.id.progress4))
        progressBars.add(inflatedView!!.findViewById<RVerticalProgressBar>(R.id.progress5))
        progressBars.add(inflatedView!!.findViewById<RVerticalProgressBar>(R.id.progress6))
        progressBars.add(inflatedView!!.findViewById<RVerticalProgressBar>(R.id.progress7))

        labelViews.clear()
        labelViews.add(inflatedView!!.findViewById<TextView>(R.id.text0))
        labelViews.add(inflatedView!!.findViewById<TextView>(R.id.text1))
        labelViews.add(inflatedView!!.findViewById<TextView>(R.id.text2))
        labelViews.add(inflatedView!!.findViewById<TextView>(R.id.text3))
        labelViews.add(inflatedView!!.findViewById<TextView>(R.id.text4))
        labelViews.add(inflatedView!!.findViewById<TextView>(R.id.text5))
        labelViews.add(inflatedView!!.findViewById<TextView>(R.id.text6))
        labelViews.add(inflatedView!!.findViewById<TextView>(R.id.text7))
        for (bar in progressBars) {
            bar.setEnabled(false)
            bar.setOnClickListener(this)
        }

        accentColor = ThemeResources.colorProgress
        textColor = ThemeResources.colorHint
    }

    override fun onClick(v: View) {
        // The tapped bar's progress value is what gets compared. Which bar was tapped is found
        // later by matching progress values, so bars with equal values are treated alike.
        val selectedProgress = (v as android.widget.ProgressBar).progress

        if (!presenter.isActive()) {
            return
        }

        if (!ClickThrottle.isAllowed(300L)) {
            return
        }
        val p = presenter
        // Every accepted tap stops the timer and clears isReady before it is judged, whether the
        // tap turns out right or wrong.
        p.stopTimer()
        p.isReady = false
        val values = p.valueQueue
        val expectedProgress = values.peekFirst()
        // An empty queue also counts as wrong. Example: with queue [20, 45, 80], tapping the bar
        // at 20 removes it and leaves [45, 80], and tapping 80 next mismatches 45 and fails.
        if (expectedProgress == null || selectedProgress != expectedProgress) {
            p.onWrongAnswer()
            val correctProgress: Int? = values.peekFirst()
            val view = p.requireView() as ProgressBarLevelFragment2
            view.updateLabels()
            for ((index, bar) in view.progressBars.withIndex()) {
                val label = view.labelViews[index]
                // The bar holding the expected value gets colorCardFront, and the tapped bar gets
                // colorTextSecondary plus a shake. Both the label and the drawable are tinted, the
                // drawable with SRC_IN.
                if (bar.progress == correctProgress) {
                    label.setTextColor(ThemeResources.colorCardFront)
                    bar.getProgressDrawable().setColorFilter(ThemeResources.colorCardFront, PorterDuff.Mode.SRC_IN)
                }
                if (bar.progress == selectedProgress) {
                    label.setTextColor(ThemeResources.colorTextSecondary)
                    bar.getProgressDrawable().setColorFilter(ThemeResources.colorTextSecondary, PorterDuff.Mode.SRC_IN)
                    view.animateShake(bar)
                }
                bar.progress = bar.progress
                bar.secondaryProgress = bar.secondaryProgress

            }
        } else {
            values.pollFirst()
            if (values.isEmpty()) {
                // The round is won only once the last queued value has been tapped.
                p.onCorrectAnswer()
            } else {
                val view = p.requireView() as ProgressBarLevelFragment2
                for ((index, bar) in view.progressBars.withIndex()) {
                    if (bar.progress == selectedProgress) {
                        // Each bar whose progress equals the tapped value gets the task posted, so
                        // it runs after the current click handling returns.
                        bar.post(RunnableTask(9, view, bar))

                    }

                }
            }
        }
    }

    companion object {

        const val IDLE = 0
    }
}
