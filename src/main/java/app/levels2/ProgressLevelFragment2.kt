/*
 * Runs a level with eight vertical progress bars and a text label under each, where the player
 * taps the bar whose progress equals the presenter's correct value. After inflation the bars and
 * labels are held in two lists whose indices pair them, and both lists are reused by the label,
 * colour and highlight methods. A tap that passes the active check and a 300 ms throttle stops the
 * timer and is scored. A wrong tap reveals every label, tints the correct bar and shakes the
 * tapped one. `hideExtraChildren` and `onLevelReset` reset the screen between rounds.
 */
package app.levels2

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import app.accuracy.ProgressBarLevel
import app.accuracy.ProgressLevelView
import throttle.ClickThrottle
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.progressbar.RVerticalProgressBar
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

open class ProgressLevelFragment2 : BaseLevelFragment<ProgressBarLevel>(),
    ProgressLevelView,
    View.OnClickListener {

    var defaultColor: Int = 0
    var textColor: Int = 0
    /**
     * Index i in `progressBars` pairs with index i in `labels`. `updateLabels` and
     * `highlightProgress` index `labels` by bar position, so both lists must keep the same length
     * and order.
     */
    val progressBars = ArrayList<RVerticalProgressBar>()
    val labels = ArrayList<TextView>()

    /**
     * With `BASE_INDEX` at 0 this returns 30.
     */
    override fun getLevelId(): Int {
        return BASE_INDEX + 30
    }

    final override fun getLevelTitle(): String {
        return StringResources.getString(R.string.level_progress)
    }

    override fun getLayoutResId(): Int {
        return R.layout.level_progress
    }

    override fun injectDependencies() {
        // The presenter gets a `PlusChallenge` instance and `variant` is set to 1 right after
        // construction.
        presenter = ProgressBarLevel(
            gameState,
            levelRepo,
            scoreTracker,
            timerSource,
            hintManager,
            timeSource,
            progressTracker,
            adManager,
            PlusChallenge()
        )
        presenter.variant = 1
    }

    override fun onViewInflated() {
        // Both lists are cleared before filling, so inflating the view again does not add
        // duplicate bars or labels.
        progressBars.clear()
        progressBars.add(inflatedView!!.findViewById(R.id.progress_bar1))
        progressBars.add(inflatedView!!.findViewById(R.id.progress_bar2))
        progressBars.add(inflatedView!!.findViewById(R.id.progress_bar3))
        progressBars.add(inflatedView!!.findViewById(R.id.progress_bar4))
        progressBars.add(inflatedView!!.findViewById(R.id.progress_bar5))
        progressBars.add(inflatedView!!.findViewById(R.id.progress_bar6))
        progressBars.add(inflatedView!!.findViewById(R.id.progress_bar7))
        progressBars.add(inflatedView!!.findViewById(R.id.progress_bar8))

        labels.clear()
        labels.add(inflatedView!!.findViewById(R.id.label_progress_bar1))
        labels.add(inflatedView!!.findViewById(R.id.label_progress_bar2))
        labels.add(inflatedView!!.findViewById(R.id.label_progress_bar3))
        labels.add(inflatedView!!.findViewById(R.id.label_progress_bar4))
        labels.add(inflatedView!!.findViewById(R.id.label_progress_bar5))
        labels.add(inflatedView!!.findViewById(R.id.label_progress_bar6))
        labels.add(inflatedView!!.findViewById(R.id.label_progress_bar7))
        labels.add(inflatedView!!.findViewById(R.id.label_progress_bar8))

        for (progressBar in progressBars) {
            // Each bar starts disabled while still registering this fragment for clicks.
            progressBar.isEnabled = false
            progressBar.setOnClickListener(this)
        }
        defaultColor = ThemeResources.colorProgress
        textColor = ThemeResources.colorHint
    }


    final override fun onClick(v: View?) {
        // Only views that are `ProgressBar`s may use this listener, because the cast fails for any
        // other view.
        val progress = (v as ProgressBar).progress
        if (presenter.isActive()) {
            if (ClickThrottle.canClick(300L)) {
                presenter.stopTimer()
                presenter.isReady = false
                // The correct value is truncated with `toInt` before comparing. For example, a
                // correct value of 42.7 matches a tapped bar at 42, while a null value always
                // counts as a wrong answer.
                val correctProgress = presenter.progressValues!!.first
                if (correctProgress == null || progress != correctProgress.toInt()) {
                    presenter.onWrongAnswer()
                    highlightWrongAnswer(presenter, progress)
                } else {
                    presenter.onCorrectAnswer()
                }
            }
        }
    }

    private fun highlightWrongAnswer(
        presenter: ProgressBarLevel,
        progress: Int
    ) {
        val fragment = presenter.view as ProgressLevelFragment2
        // The correct value is truncated the same way as in `onClick`, so the highlighted bar is
        // the one that tap would have had to hit.
        val shownValue = presenter.progressValues!!.first!!.toInt()
        fragment.highlightProgress(shownValue, progress)
    }

    // applies to every child of the root layout except the first one
    final override fun hideExtraChildren() {
        // Children are set to `INVISIBLE` rather than `GONE`, so they keep their place in the
        // layout. A root with one child or fewer, or a root that is not a `ViewGroup`, is left
        // unchanged.
        if (inflatedView is ViewGroup) {
            val layout = inflatedView as ViewGroup
            if (layout.childCount > 1) {
                for (i in 1 until layout.childCount) {
                    layout.getChildAt(i)?.let { child ->
                        child.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    final override fun onLevelReset() {
        super.onLevelReset()
        // Labels are emptied and set back to the hint colour, which undoes what
        // `highlightProgress` showed for the previous round.
        labels.forEach { it.text = "" }
        applyTextColors()
    }

    fun updateLabels() {
        labels.forEachIndexed { index, tv ->
            val progress = progressBars[index].progress
            // Each label shows its paired bar's current progress, for example 37 becomes "37%".
            tv.text = progress.toString() + "%"
        }
        applyTextColors()
    }

    /**
     * Every label is set to the cached hint colour, which also clears any highlight colour left on
     * it.
     */
    fun applyTextColors() {
        labels.forEachIndexed { index, tv ->
            tv.setTextColor(textColor)
        }
    }

    fun highlightProgress(highlightValue: Int, shakeValue: Int) {
        updateLabels()
        progressBars.forEachIndexed { index, progressBar ->
            if (progressBar.progress == highlightValue) {
                labels[index].setTextColor(ThemeResources.colorCardFront)
                val progressDrawable: Drawable =
                    progressBar.progressDrawable
                progressDrawable.setColorFilter(
                    ThemeResources.colorCardFront,
                    PorterDuff.Mode.SRC_IN
                )

            }
            // This check runs after the highlight check. If the tapped bar also holds the correct
            // value, its secondary-text tint and the shake replace the card-colour highlight.
            if (progressBar.progress == shakeValue) {
                labels[index].setTextColor(ThemeResources.colorTextSecondary)
                val progressDrawable: Drawable =
                    progressBar.progressDrawable
                progressDrawable.setColorFilter(
                    ThemeResources.colorTextSecondary,
                    PorterDuff.Mode.SRC_IN
                )
                animateShake(progressBar)
            }

            progressBar.progress = progressBar.progress
            progressBar.secondaryProgress = progressBar.secondaryProgress
        }
    }

    companion object {
        const val BASE_INDEX = 0
    }
}
