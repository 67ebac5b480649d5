/*
 * Runs progress level 44 on top of ProgressLevelFragment2. It builds a ProgressBarLevel presenter
 * with a MinusChallenge and displayMode 1. It binds ten vertical progress bars and ten value
 * labels and puts them into the inherited progressBars and labels lists. It sets this fragment as
 * each bar's click listener and takes the progress and hint colours from the theme. onViewInflated
 * fills all of this, so the inherited lists and colours hold these views only after it runs.
 */
package app.levels2

import android.widget.TextView
import app.accuracy.ProgressBarLevel
import app.ui.util.ThemeResources
import app.ui.views.findView
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.progressbar.RVerticalProgressBar

class ProgressBarLevelFragment : BaseProgressLevelFragment() {

    override fun injectDependencies() {
        // A new MinusChallenge is built on each injection. displayMode is set only after the
        // constructor returns, so its value of 1 is not yet there during construction.
        presenter = ProgressBarLevel(
            provideGameState(),
            provideLevelRepo(),
            provideScoreTracker(),
            provideTimerSource(),
            provideHintManager(),
            provideTimeSource(),
            provideProgressTracker(),
            provideAdManager(),
            MinusChallenge()
        )
        (presenter as ProgressBarLevel).displayMode = 1
    }

    override fun getLayoutResId() = R.layout.fragment_level_44_progress

    /**
     * These fields are lateinit, so reading them before onViewInflated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var progressBar1: RVerticalProgressBar
    lateinit var progressBar2: RVerticalProgressBar
    lateinit var progressBar3: RVerticalProgressBar
    lateinit var progressBar4: RVerticalProgressBar
    lateinit var progressBar5: RVerticalProgressBar
    lateinit var progressBar6: RVerticalProgressBar
    lateinit var progressBar7: RVerticalProgressBar
    lateinit var progressBar8: RVerticalProgressBar
    lateinit var progressBar9: RVerticalProgressBar
    lateinit var progressBar10: RVerticalProgressBar

    lateinit var progressValue1: TextView
    lateinit var progressValue2: TextView
    lateinit var progressValue3: TextView
    lateinit var progressValue4: TextView
    lateinit var progressValue5: TextView
    lateinit var progressValue6: TextView
    lateinit var progressValue7: TextView
    lateinit var progressValue8: TextView
    lateinit var progressValue9: TextView
    lateinit var progressValue10: TextView



    /**
     * Each "as" cast throws ClassCastException if the layout puts a different view type under that
     * id.
     */
    override fun onViewInflated() {

        // Bind progress bars
        progressBar1 = findView(R.id.progress1) as RVerticalProgressBar
        progressBar2 = findView(R.id.progress2) as RVerticalProgressBar
        progressBar3 = findView(R.id.progress3) as RVerticalProgressBar
        progressBar4 = findView(R.id.progress4) as RVerticalProgressBar
        progressBar5 = findView(R.id.progress5) as RVerticalProgressBar
        progressBar6 = findView(R.id.progress6) as RVerticalProgressBar
        progressBar7 = findView(R.id.progress7) as RVerticalProgressBar
        progressBar8 = findView(R.id.progress8) as RVerticalProgressBar
        progressBar9 = findView(R.id.progress9) as RVerticalProgressBar
        progressBar10 = findView(R.id.progress10) as RVerticalProgressBar

        // Bind progress value labels
        progressValue1 = findView(R.id.progressValue1) as TextView
        progressValue2 = findView(R.id.progressValue2) as TextView
        progressValue3 = findView(R.id.progressValue3) as TextView
        progressValue4 = findView(R.id.progressValue4) as TextView
        progressValue5 = findView(R.id.progressValue5) as TextView
        progressValue6 = findView(R.id.progressValue6) as TextView
        progressValue7 = findView(R.id.progressValue7) as TextView
        progressValue8 = findView(R.id.progressValue8) as TextView
        progressValue9 = findView(R.id.progressValue9) as TextView
        progressValue10 = findView(R.id.progressValue10) as TextView

        // Add progress bars to list
        progressBars.clear()
        // The lists are cleared first, so a second inflation replaces the views instead of
        // appending ten more. Position i in progressBars pairs with position i in labels, for
        // example progressBar3 at index 2 beside progressValue3 at index 2.
        progressBars.add(progressBar1)
        progressBars.add(progressBar2)
        progressBars.add(progressBar3)
        progressBars.add(progressBar4)
        progressBars.add(progressBar5)
        progressBars.add(progressBar6)
        progressBars.add(progressBar7)
        progressBars.add(progressBar8)
        progressBars.add(progressBar9)
        progressBars.add(progressBar10)

        // Add value labels to list
        labels.clear()
        labels.add(progressValue1)
        labels.add(progressValue2)
        labels.add(progressValue3)
        labels.add(progressValue4)
        labels.add(progressValue5)
        labels.add(progressValue6)
        labels.add(progressValue7)
        labels.add(progressValue8)
        labels.add(progressValue9)
        labels.add(progressValue10)

        // Disable and set click listener
        progressBars.forEach {
            // The bars start disabled, with this fragment already set as their click listener.
            it.isEnabled = false
            it.setOnClickListener(this)
        }

        // Both colours are read from ThemeResources at inflation time, so the inherited
        // defaultColor and textColor follow the theme as it stands then.
        defaultColor = ThemeResources.colorProgress
        textColor = ThemeResources.colorHint
    }

    /**
     * This matches the 44 in the layout name returned by getLayoutResId.
     */
    override fun getLevelId() = 44

}

/** The bars screen this level builds on: ProgressLevelFragment2 (bars, labels, colours, the tap judged by ProgressBarLevel). */
typealias BaseProgressLevelFragment = ProgressLevelFragment2
