/*
 * Runs one level where the player taps whichever of four line views has the largest factor.
 * injectDependencies creates the presenter, and onViewInflated binds the four lines and makes this
 * fragment their click listener, so both must run before any tap reaches onClick. A tap compares
 * the tapped line's factor with presenter.maxFactor and reports a correct or wrong answer to the
 * presenter. On a wrong answer the tapped line shakes and the line holding the maximum pulses.
 */
package app.levels2

import android.view.View
import app.accuracy.LineEstimateLevel
import app.accuracy.LineEstimateLevelView
import app.ui.util.StringResources
import throttle.ClickThrottle
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel3LineView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class AccuracyLevel3Fragment : BaseLevelFragment<LineEstimateLevel>(), LineEstimateLevelView, View.OnClickListener {

    override fun getLevelId(): Int = 3

    fun getTitle(): String = StringResources.getString(R.string.accuracy_level_3_title)

    override fun getLayoutResId(): Int = R.layout.accuracy_level3_layout

    /**
     * Assigned in onViewInflated; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var firstLine: AccuracyLevel3LineView
    lateinit var secondLine: AccuracyLevel3LineView
    lateinit var thirdLine: AccuracyLevel3LineView
    lateinit var fourthLine: AccuracyLevel3LineView

    // The four lines under the names the presenter (LineEstimateLevel) gives them.
    val ac3_line1: AccuracyLevel3LineView get() = firstLine
    val ac3_line2: AccuracyLevel3LineView get() = secondLine
    val ac3_line3: AccuracyLevel3LineView get() = thirdLine
    val ac3_line4: AccuracyLevel3LineView get() = fourthLine


    override fun injectDependencies() {
        // Builds the presenter from repositories and factories inherited from BaseLevelFragment.
        presenter = LineEstimateLevel(
            executionContext,
            interstitialAdRepository,
            analyticsRepository,
            mediaRepository,
            cloudUserProfileFactory,
            leaderboardFactory,
            levelsUsecaseFactory,
            localUserProfileFactory
        )
    }

    override fun onClick(view: View?) {
        var presenter = presenter
            // The cast holds because onViewInflated registers this listener on the four line views
            // and nothing else in this class.
            val clickFactor = (view as AccuracyLevel3LineView).factor
            val viewId = view.getId()

            // A tap is dropped when the presenter is inactive or when ClickThrottle.canClick(300)
            // refuses it, so rapid taps cannot report twice.
            if (presenter.isActive()) {
                if (ClickThrottle.canClick(300)) {
                    // The timer is stopped before the answer is reported.
                    presenter.stopTimer()
                    presenter.observeProfile()

                    // Example: with factors 2, 5, 3, 4 and maxFactor 5, only a tap on the second
                    // line counts as correct.
                    if (clickFactor == presenter.maxFactor) {
                        presenter.onCorrectAnswer()
                    } else {
                        presenter.onWrongAnswer()
                        // The presenter's view is cast back to this fragment to reach its line
                        // fields.
                        val levelView = presenter.requireView() as LineEstimateLevelView as AccuracyLevel3Fragment
                            // The clicked view's id selects which line shakes.
                            when (viewId) {
                                R.id.accuracy_level3_line1 -> levelView.animateInfiniteShake(levelView.firstLine, 0)
                                R.id.accuracy_level3_line2 -> levelView.animateInfiniteShake(levelView.secondLine, 0)
                                R.id.accuracy_level3_line3 -> levelView.animateInfiniteShake(levelView.thirdLine, 0)
                                R.id.accuracy_level3_line4 -> levelView.animateInfiniteShake(levelView.fourthLine, 0)
                            }

                        // Highlight the line that was the right answer
                        val pulseView = presenter.requireView() as LineEstimateLevelView as AccuracyLevel3Fragment
                            val maxFactor = presenter.maxFactor

                        // The first line whose factor equals maxFactor pulses. If two lines share
                        // the maximum, only the earlier one does.
                        if (pulseView.firstLine.factor == maxFactor) pulseView.animateInfiniteNormalPulse(pulseView.firstLine)
                        else if (pulseView.secondLine.factor == maxFactor) pulseView.animateInfiniteNormalPulse(pulseView.secondLine)
                        else if (pulseView.thirdLine.factor == maxFactor) pulseView.animateInfiniteNormalPulse(pulseView.thirdLine)
                        else if (pulseView.fourthLine.factor == maxFactor) pulseView.animateInfiniteNormalPulse(pulseView.fourthLine)
                    }
                }
            }
        }

    override fun onViewInflated() {
        firstLine = inflatedView!!.findViewById<AccuracyLevel3LineView>(R.id.accuracy_level3_line1)
        secondLine = inflatedView!!.findViewById<AccuracyLevel3LineView>(R.id.accuracy_level3_line2)
        thirdLine = inflatedView!!.findViewById<AccuracyLevel3LineView>(R.id.accuracy_level3_line3)
        fourthLine = inflatedView!!.findViewById<AccuracyLevel3LineView>(R.id.accuracy_level3_line4)

        firstLine.setOnClickListener(this)
        secondLine.setOnClickListener(this)
        thirdLine.setOnClickListener(this)
        fourthLine.setOnClickListener(this)

        clearAnimationsOnDestroy = false
    }
}
