/*
 * Runs one single-player accuracy round built from eight vertical progress bars, each paired with
 * a text view holding its percentage. The presenter created in injectDependencies pushes bar
 * values through setProgressBarValues. A tap on an enabled bar sends that bar's progress value
 * back through onClick. The presenter then calls showProgressBarValues with a correct and a wrong
 * value, which colour the matching bars. onViewInflated must run before any of these callbacks,
 * since it fills both lists the other methods index into.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel40Presenter
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel40PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel40View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.makeItClickable
import net.selvovex.smarter.business.customviews.progressbar.RVerticalProgressBar
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RStringUtils

open class AccuracyLevel30Fragment_40 : BaseLevelFragment<AccuracyLevel40Presenter>(), AccuracyLevel40View, View.OnClickListener {

    /**
     * Parallel to textViews: entry i of each list belongs to the same bar, because onViewInflated
     * adds both in the same 1 to 8 order.
     */
    val progresses = ArrayList<RVerticalProgressBar>()
    val textViews = ArrayList<TextView>()

    /**
     * The JvmName renames the generated setters so they do not clash on the JVM with the explicit
     * setAccentColor(Int) and setTextColor(Int) functions below.
     */
    @set:JvmName("assignAccentColor")
    protected var accentColor = 0
    @set:JvmName("assignTextColor")
    protected var textColor = 0

    fun setAccentColor(color: Int){
        this.accentColor = color
    }

    fun setTextColor(color: Int){
        this.textColor = color
    }

    override fun onViewInflated() {
        // Clearing first keeps each list at exactly eight entries when the view is inflated again,
        // instead of appending to views from the old layout.
        progresses.clear()
        progresses.add(inflatedView!!.findViewById(R.id.ac40_progressBar1))
        progresses.add(inflatedView!!.findViewById(R.id.ac40_progressBar2))
        progresses.add(inflatedView!!.findViewById(R.id.ac40_progressBar3))
        progresses.add(inflatedView!!.findViewById(R.id.ac40_progressBar4))
        progresses.add(inflatedView!!.findViewById(R.id.ac40_progressBar5))
        progresses.add(inflatedView!!.findViewById(R.id.ac40_progressBar6))
        progresses.add(inflatedView!!.findViewById(R.id.ac40_progressBar7))
        progresses.add(inflatedView!!.findViewById(R.id.ac40_progressBar8))

        textViews.clear()
        textViews.add(inflatedView!!.findViewById(R.id.ac40_progressValue1_textView))
        textViews.add(inflatedView!!.findViewById(R.id.ac40_progressValue2_textView))
        textViews.add(inflatedView!!.findViewById(R.id.ac40_progressValue3_textView))
        textViews.add(inflatedView!!.findViewById(R.id.ac40_progressValue4_textView))
        textViews.add(inflatedView!!.findViewById(R.id.ac40_progressValue5_textView))
        textViews.add(inflatedView!!.findViewById(R.id.ac40_progressValue6_textView))
        textViews.add(inflatedView!!.findViewById(R.id.ac40_progressValue7_textView))
        textViews.add(inflatedView!!.findViewById(R.id.ac40_progressValue8_textView))

        for (progress in progresses){
            // The listener is attached now but only fires once enableAllViews switches the bars
            // on.
            progress.isEnabled = false
            progress.setOnClickListener(this)
        }

        // These assignments overwrite any colour passed to setAccentColor or setTextColor before
        // inflation.
        accentColor = RColor.image_object_color
        textColor = RColor.on_background_color
    }

    override fun getLayoutResId(): Int {
        return R.layout.accuracy_level40_fragment
    }

    override fun injectDependencies() {
        presenter = AccuracyLevel40PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory,
                executionContext, interstitialAdRepository, analyticsRepository, AccuracyLevel40GeneratorImpl())
        presenter.setPauseReadTextRounds(1)
    }

    override fun onClick(view: View?) {
        // Only progress bars get this listener, so the cast holds; the bar's value is sent, not
        // its position, e.g. tapping a bar at 73 calls onProgressBarClicked(73).
        presenter.onProgressBarClicked((view as ProgressBar).progress)
    }

    override fun setProgressBarValues(values: ArrayList<Int>) {
        // values needs at least eight entries, or values[index] throws for the later bars.
        progresses.forEachIndexed { index, progress ->
            progress.progressDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
            progress.progress = values[index]
            progress.secondaryProgress = values[index]

            // Re-apply the values once the view has been laid out
            inflatedView!!.post{
                progress.progress = values[index]
                progress.secondaryProgress = values[index]
            }
        }
    }

    override fun setAskTitle(askForBestText: Boolean) {
        // Picks one of two prompt strings depending on whether the player is asked for the best
        // bar.
        if (askForBestText) setAskTitle(RStringUtils.getString(R.string.accuracy40_ask_1)) else setAskTitle(RStringUtils.getString(R.string.accuracy40_ask_2))
    }

    override fun hideProgressBarValues() {
        for (textView in textViews) {
            // An empty string hides the percentage while keeping the view in place.
            textView.text = ""
        }
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        hideProgressBarValues()
        resetColors()
    }

    override fun showProgressBarValues(correctIndex: Int, wrongIndex: Int) {
        // This must run first, because it calls resetColors, which would otherwise undo the green
        // and red set below.
        showProgressBarValues()
        for ((index, progress) in progresses.withIndex()) {
            // Both arguments are matched against bar values, e.g. correct 80 and wrong 35 turn the
            // bar at 80 green and shake the bar at 35 in red; every bar sharing a matched value is
            // coloured, and if both arguments are equal the red branch runs last and wins.
            if (progress.progress == correctIndex) {
                textViews[index].setTextColor(RColor.GREEN)
                progress.progressDrawable.setColorFilter(RColor.GREEN, PorterDuff.Mode.SRC_IN)
            }
            if (progress.progress == wrongIndex) {
                textViews[index].setTextColor(RColor.RED)
                progress.progressDrawable.setColorFilter(RColor.RED, PorterDuff.Mode.SRC_IN)
                animateShake(progress)
            }
            progress.setProgress(progress.progress)
            progress.secondaryProgress = progress.secondaryProgress
        }
    }

    override fun showProgressBarValues() {
        for ((index, textView) in textViews.withIndex()) {
            // Shows each bar's current value as a percentage, e.g. "73%".
            textView.text = "${progresses[index].progress}%"
        }
        resetColors()
    }

    /**
     * Resets only the text colours; bar tints go back to the accent colour in
     * setProgressBarValues.
     */
    private fun resetColors() {
        for ((index, textView) in textViews.withIndex()) {
            textView.setTextColor(textColor)
        }
    }

    override fun enableAllViews() {
        if (inflatedView is ViewGroup) {
            val viewGroup = inflatedView as ViewGroup
            // The range starts at 1, so the first child is left as it is, and a layout with one
            // child gets no changes here.
            for (i in 1 until viewGroup.childCount) {
                val child = viewGroup.getChildAt(i)
                child?.makeItClickable()
            }
        }
        // The bars started disabled: once the round starts they take a finger's touch too.
        for (progress in progresses) progress.isEnabled = true
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_aquarium)
    }

    override fun getLevelId(): Int {
        return 30
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/**
 * The net base's View helper: this view and all its children take clicks again.
 */
private fun View.makeItClickable() = net.selvovex.smarter.business.customviews.makeItClickable(this)
