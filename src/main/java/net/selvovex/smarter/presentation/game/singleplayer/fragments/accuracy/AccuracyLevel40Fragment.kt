/*
 * Runs level 40, where eight vertical progress bars each show a percentage and the player taps
 * one. onViewInflated fills two lists, bars and labels, so that index i of one matches index i of
 * the other. The presenter drives the screen: setProgressBarValues fills and tints the bars, and a
 * tap reports the tapped bar's progress to onProgressBarClicked. To grade an answer,
 * showProgressBarValues(correct, wrong) writes every label and recolours the matching bars.
 * onViewInflated must run before any presenter call, since every later method indexes both lists
 * and uses inflatedView.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.graphics.PorterDuff
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel40Presenter
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel40PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel40View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.progressbar.RVerticalProgressBar
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RStringUtils

open class AccuracyLevel40Fragment : BaseLevelFragment<AccuracyLevel40Presenter>(), View.OnClickListener, AccuracyLevel40View {

    override fun onViewInflated() {
        // Cleared first so a second inflation does not append eight more bars, which would grow
        // the list to 16 and break the index match with textViews.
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

        // Every bar routes its clicks to this fragment's onClick, which is the only path from a
        // tap to the presenter.
        progresses.forEach {
            it.isEnabled = false
            it.setOnClickListener(this)
        }

        // Captured once here and reused. setProgressBarValues uses the accent to tint each bar,
        // and resetColors uses the text colour for the labels.
        accentColor = RColor.image_object_color
        textColor = RColor.on_background_color
    }

    /**
     * Restores only the label colours. Bars tinted green or red stay that way until
     * setProgressBarValues re-tints them with accentColor.
     */
    private fun resetColors() {
        textViews.forEach { it.setTextColor(textColor) }
    }

    override fun getFailedText(): String = RStringUtils.getString(R.string.failed_wrong_aquarium)

    override fun getLayoutResId(): Int = R.layout.fragment_level_40

    override fun getLevelId(): Int = 40

    /**
     * Index-aligned with textViews: entry i of each list comes from the layout's item i + 1.
     */
    val progresses = ArrayList<RVerticalProgressBar>()
    val textViews = ArrayList<TextView>()
    /**
     * Both stay 0 until onViewInflated assigns them.
     */
    var accentColor: Int = 0
    var textColor: Int = 0

    override fun injectDependencies() {
        presenter = AccuracyLevel40PresenterImpl(levelsUsecaseFactory, localUserProfileFactory,
                mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository,
                analyticsRepository, AccuracyLevel40GeneratorImpl())
    }

    override fun onClick(v: View?) {
        // Sends the bar's value rather than its position, so two bars with the same value are
        // indistinguishable to the presenter.
        presenter.onProgressBarClicked((v as ProgressBar).progress)
    }

    /**
     * values must hold at least one entry per bar, eight here, or values[index] throws.
     */
    override fun setProgressBarValues(values: ArrayList<Int>) {
        progresses.forEachIndexed { index, rVerticalProgressBar ->
            rVerticalProgressBar.progressDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
            rVerticalProgressBar.progress = values[index]
            rVerticalProgressBar.secondaryProgress = values[index]
            // Applied again once the view has been laid out
            inflatedView!!.post {
                rVerticalProgressBar.progress = values[index]
                rVerticalProgressBar.secondaryProgress = values[index]
            }
        }
    }

    override fun setAskTitle(correctAnswerWillAppearUp: Boolean) {
        // The flag picks one of the two prompts for this level.
        if (correctAnswerWillAppearUp)
            setAskTitle(RStringUtils.getString(R.string.accuracy40_ask_1))
        else
            setAskTitle(RStringUtils.getString(R.string.accuracy40_ask_2))
    }

    override fun hideProgressBarValues() {
        textViews.forEach { it.text = "" }
    }

    override fun resetViewsToInitial() {
        // Base reset first, then labels are emptied and their colour restored.
        super.resetViewsToInitial()
        hideProgressBarValues()
        resetColors()
    }

    override fun showProgressBarValues(correctProgressValue: Int, wrongProgressValue: Int) {
        // Runs first because it ends in resetColors; colouring before it would be undone.
        showProgressBarValues()
        progresses.forEachIndexed { index, rVerticalProgressBar ->
            if (rVerticalProgressBar.progress == correctProgressValue) {
                textViews[index].setTextColor(RColor.GREEN)
                rVerticalProgressBar.progressDrawable.setColorFilter(RColor.GREEN, PorterDuff.Mode.SRC_IN)
            }

            if (rVerticalProgressBar.progress == wrongProgressValue) {
                textViews[index].setTextColor(RColor.RED)
                rVerticalProgressBar.progressDrawable.setColorFilter(RColor.RED, PorterDuff.Mode.SRC_IN)
                animateShake(rVerticalProgressBar)
            }
            // Re-sets the unchanged progress and secondary progress after the tint, the same pair
            // of assignments setProgressBarValues makes.
            rVerticalProgressBar.progress = rVerticalProgressBar.progress
            rVerticalProgressBar.secondaryProgress = rVerticalProgressBar.secondaryProgress
        }
    }

    override fun showProgressBarValues() {
        textViews.forEachIndexed { index, textView ->
            textView.text = progresses[index].progress.toString() + "%"
        }
        resetColors()
    }
}
