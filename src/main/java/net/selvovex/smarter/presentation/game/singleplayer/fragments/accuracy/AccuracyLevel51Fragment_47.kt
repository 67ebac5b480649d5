/*
 * Runs level 51 as eight vertical progress bars that the player taps in ascending or descending
 * order of their values. The presenter, built with AccuracyLevel47GeneratorImpl, pushes the
 * values, the order to ask for and which bar to remove. Each tap sends back the tapped bar's
 * progress value, so bars are told apart by value, not by position. progresses and textViews are
 * filled in the same order, and index i of one always pairs with index i of the other when labels
 * are written or coloured.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ProgressBar
import android.widget.TextView

import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel47Presenter
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel47PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel47View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.makeItClickable
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.business.customviews.progressbar.RVerticalProgressBar
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RStringUtils

open class AccuracyLevel51Fragment_47 :
        BaseLevelFragment<AccuracyLevel47Presenter>(), AccuracyLevel47View, View.OnClickListener {

    /**
     * Filled in onViewInflated with the eight bars ac40_progressBar1 to ac40_progressBar8.
     */
    private val progresses = ArrayList<RVerticalProgressBar>()
    private val textViews = ArrayList<TextView>()

    /**
     * Read from RColor when the view is inflated; it is 0 until then. It tints every bar at the
     * start of each round.
     */
    private var accentColor: Int = 0
    private var textColor = 0

    override fun injectDependencies() {
        presenter = AccuracyLevel47PresenterImpl(
                levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext, interstitialAdRepository, analyticsRepository,
                AccuracyLevel47GeneratorImpl()
        )

        // Called only after the presenter is assigned, since the call goes through presenter.
        presenter.setPauseReadTextRounds(5)
    }

    override fun getLayoutResId(): Int = R.layout.accuracy_level40_fragment

    override fun onViewInflated() {
        // Clearing first keeps a second inflation from appending eight more bars and labels to the
        // lists.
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

        for (progressBar in progresses) {
            progressBar.isEnabled = true
            // The bars are enabled, as a disabled one swallows a finger's tap; enableAllViews makes
            // them clickable later.
            progressBar.setOnClickListener(this)
        }

        accentColor = net.selvovex.smarter.utils.RColor.image_object_color

        textColor = net.selvovex.smarter.utils.RColor.on_background_color
    }

    override fun enableAllViews() {
        // Works only when the inflated view is a ViewGroup. Child 0 is skipped, and every child
        // from index 1 on is made clickable.
        if (inflatedView !is ViewGroup) return
        val viewGroup = inflatedView as ViewGroup
        val childAt = viewGroup.childCount
        if (childAt <= 1) return
        for (i in 1 until childAt) {
            val view = viewGroup.getChildAt(i)
            if (view != null) {
                view.makeItClickable()
            }
        }
    }

    override fun onClick(view: View?) {
        // Sends the bar's value, not its index, so two bars with equal values would send the same
        // thing.
        presenter.onProgressBarClicked((view as ProgressBar).progress)
    }

    /**
     * values needs at least eight entries, one per bar in progresses order.
     */
    override fun setProgressBarValues(values: ArrayList<Int>) {
        for ((counter, progressBar) in progresses.withIndex()) {
            progressBar.progressDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
            // A bar zoomed out by animateOut in the round before comes back for this round.
            progressBar.visibility = View.VISIBLE
            progressBar.alpha = 1f
            progressBar.scaleX = 1f
            progressBar.scaleY = 1f
            progressBar.progress = values[counter]
            progressBar.secondaryProgress = values[counter]
            progressBar.invalidate()
            progressBar.requestLayout()

            // The same values are applied a second time once the bar's queued work has run.
            progressBar.post {
                progressBar.progress = values[counter]
                progressBar.secondaryProgress = values[counter]
                progressBar.invalidate()
                progressBar.requestLayout()
            }
        }
    }

    override fun setAskTitle(ascending: Boolean) {
        // true asks for ascending order and false for descending.
        if (ascending) {
            setAskTitle(RStringUtils.getString(R.string.accuracy_aquarium_ascending_order))
        } else {
            setAskTitle(RStringUtils.getString(R.string.accuracy_aquarium_descending_order))
        }
    }

    override fun hideProgressBarValues() {
        for (textView in textViews) {
            textView.text = ""
        }
    }

    override fun resetViewsToInitial() {
        // On top of the base reset, labels are emptied and their colours restored; bar tints come
        // back with the next setProgressBarValues.
        super.resetViewsToInitial()
        hideProgressBarValues()
        resetColors()
    }

    override fun showProgressBarValues(correctAnswer: Int, wrongAnswer: Int) {
        // The label pass runs first because it ends in resetColors, which would otherwise wipe the
        // green and red set below.
        showProgressBarValues()
        for ((progressIter, progressBar) in progresses.withIndex()) {
            // Every bar whose value equals correctAnswer turns green. Example: with values 20, 45
            // and 70 and correctAnswer 45, the second bar and its label are coloured.
            if (progressBar.progress == correctAnswer) {
                textViews[progressIter].setTextColor(RColor.GREEN)
                progressBar.progressDrawable.setColorFilter(RColor.GREEN, PorterDuff.Mode.SRC_IN)
            }

            // This is checked after the green case, so if both answers are the same value the bar
            // ends red and shakes.
            if (progressBar.progress == wrongAnswer) {
                textViews[progressIter].setTextColor(RColor.RED)
                progressBar.progressDrawable.setColorFilter(RColor.RED, PorterDuff.Mode.SRC_IN)
                animateShake(progressBar)
            }

            progressBar.progress = progressBar.progress
            progressBar.secondaryProgress = progressBar.secondaryProgress
        }
    }

    override fun showProgressBarValues() {
        for ((textIter, textView) in textViews.withIndex()) {
            // A bar made INVISIBLE by animateOut gets no new label and keeps whatever text its
            // view had.
            if (progresses[textIter].visibility == View.VISIBLE) {
                textView.text = progresses[textIter].progress.toString() + "%"
            }
        }
        resetColors()
    }

    private fun resetColors() {
        for (textView in textViews) {
            textView.setTextColor(textColor)
        }
    }

    override fun animateOut(value: Int) {
        for (progressBar in progresses) {
            // Every bar whose value equals value zooms out over 600 ms and is made INVISIBLE when
            // the animation ends; setProgressBarValues shows it again.
            if (progressBar.progress == value) {
                progressBar.post {
                    animationsList.add(
                            YoYo.with(Techniques.ZoomOut)
                                    .duration(600)
                                    .interpolate(AccelerateInterpolator())
                                    .onEnd {
                                        progressBar.visibility = View.INVISIBLE
                                    }.playOn(progressBar)
                    )
                }
            }
        }
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_aquarium)
    }

    override fun getLevelId(): Int = 51

    override fun onDestroyView() {
        super.onDestroyView()

    }
}

/**
 * The net base's View helper: this view and all its children take clicks again.
 */
private fun View.makeItClickable() = net.selvovex.smarter.business.customviews.makeItClickable(this)
