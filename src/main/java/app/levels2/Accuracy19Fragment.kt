/*
 * Shows six line views for one accuracy level and passes taps on them to an AccuracyLevel19Game
 * presenter. injectDependencies builds the presenter, and onViewInflated binds the lines and makes
 * the fragment their click listener. A tap counts only while the presenter is active and the
 * throttle allows it. It then stops the timer and compares the tapped line's factor with the
 * presenter's extremeValue to report a correct or wrong answer. On a wrong answer the tapped line
 * shakes and the line holding extremeValue pulses.
 */
package app.levels2

import android.view.View
import app.accuracy.AccuracyLevel19Game
import app.game.base2.LevelView
import throttle.ClickThrottle
import app.ui.util.StringResources
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel10LineView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

internal class Accuracy19Fragment : BaseLevelFragment<AccuracyLevel19Game>(), LevelView, View.OnClickListener {

    // region Views declaration
    private lateinit var line1: AccuracyLevel10LineView
    private lateinit var line2: AccuracyLevel10LineView
    private lateinit var line3: AccuracyLevel10LineView
    private lateinit var line4: AccuracyLevel10LineView
    private lateinit var line5: AccuracyLevel10LineView
    private lateinit var line6: AccuracyLevel10LineView

    // The six lines under the names the presenter (AccuracyLevel19Game) gives them.
    val ac19_line1: AccuracyLevel10LineView get() = line1
    val ac19_line2: AccuracyLevel10LineView get() = line2
    val ac19_line3: AccuracyLevel10LineView get() = line3
    val ac19_line4: AccuracyLevel10LineView get() = line4
    val ac19_line5: AccuracyLevel10LineView get() = line5
    val ac19_line6: AccuracyLevel10LineView get() = line6
    // endregion

    override fun getLayoutResId() = R.layout.game_accuracy_lines_19
    fun getTitle() = StringResources.getString(R.string.how_accurate)
    /**
     * Builds the presenter from the factories and repositories held by the base fragment, then
     * sets its mode to 0.
     */
    override fun injectDependencies() {
        presenter = AccuracyLevel19Game(
            levelsUseCaseFactory = levelsUsecaseFactory,
            localUserProfileFactory = localUserProfileFactory,
            mediaRepository = mediaRepository,
            cloudUserProfileFactory = cloudUserProfileFactory,
            leaderboardFactory = leaderboardFactory,
            schedulerProvider = executionContext,
            interstitialAdRepository = interstitialAdRepository,
            analyticsRepository = analyticsRepository
        )
        presenter.mode = 0
    }

    /**
     * Needs inflatedView to be set: the !! throws if it is null, and reading any lateinit line
     * before this runs throws too.
     */
    override fun onViewInflated() {
        line1 = inflatedView!!.findViewById(R.id.line_1)
        line2 = inflatedView!!.findViewById(R.id.line_2)
        line3 = inflatedView!!.findViewById(R.id.line_3)
        line4 = inflatedView!!.findViewById(R.id.line_4)
        line5 = inflatedView!!.findViewById(R.id.line_5)
        line6 = inflatedView!!.findViewById(R.id.line_6)
        line1.setOnClickListener(this)
        line2.setOnClickListener(this)
        line3.setOnClickListener(this)
        line4.setOnClickListener(this)
        line5.setOnClickListener(this)
        line6.setOnClickListener(this)
        clearAnimationsOnDestroy = false
    }

    // region Implemented interface functions
    override fun onClick(view: View) {
        val localPresenter = presenter
        // The cast assumes only the six line views use this listener, as registered in
        // onViewInflated; the factor is read before the guard below.
        val resultedFactor = (view as AccuracyLevel10LineView).factor
        // Taps are ignored while the presenter is inactive; because && stops at the first false,
        // the 300 ms throttle is only consulted for active taps.
        if (localPresenter.isActive() && ClickThrottle.isClickAllowed(300L)) {
            // The timer stops and the profile is observed on both outcomes, before the answer is
            // judged.
            localPresenter.stopTimer()
            localPresenter.observeProfile()
            // For example, if line3.factor equals extremeValue, tapping line3 is correct and
            // tapping any other line is wrong.
            if (resultedFactor == localPresenter.extremeValue) {
                localPresenter.onCorrectAnswer()
            } else {
                localPresenter.onWrongAnswer()
                // The presenter's view is cast back to this fragment type, and the cast throws if
                // it is anything else.
                val localView = localPresenter.requireView() as Accuracy19Fragment
                // The tapped line is matched by id and shaken; an id outside the six gets no
                // shake.
                when (view.getId()) {
                    R.id.line_1 -> {
                        localView.animateInfiniteShake(localView.line1, 0)
                    }
                    R.id.line_2 -> {
                        localView.animateInfiniteShake(localView.line2, 0)
                    }
                    R.id.line_3 -> {
                        localView.animateInfiniteShake(localView.line3, 0)
                    }
                    R.id.line_4 -> {
                        localView.animateInfiniteShake(localView.line4, 0)
                    }
                    R.id.line_5 -> {
                        localView.animateInfiniteShake(localView.line5, 0)
                    }
                    R.id.line_6 -> {
                        localView.animateInfiniteShake(localView.line6, 0)
                    }
                }
                // highlight the line that was the right answer
                val localZ = localPresenter.requireView() as LevelView
                val reqElement = localPresenter.extremeValue
                val localThis = localZ as Accuracy19Fragment
                // Only the first matching line pulses: if line2 and line5 both hold extremeValue,
                // line2 pulses, and if none matches, nothing pulses.
                when {
                    localThis.line1.factor == reqElement -> {
                        localThis.animateInfiniteNormalPulse(localThis.line1)
                    }
                    localThis.line2.factor == reqElement -> {
                        localThis.animateInfiniteNormalPulse(localThis.line2)
                    }
                    localThis.line3.factor == reqElement -> {
                        localThis.animateInfiniteNormalPulse(localThis.line3)
                    }
                    localThis.line4.factor == reqElement -> {
                        localThis.animateInfiniteNormalPulse(localThis.line4)
                    }
                    localThis.line5.factor == reqElement -> {
                        localThis.animateInfiniteNormalPulse(localThis.line5)
                    }
                    localThis.line6.factor == reqElement -> {
                        localThis.animateInfiniteNormalPulse(localThis.line6)
                    }
                }
            }
        }
    }

    /**
     * Fixed at 38 and returned as the level id.
     */
    val levelCount: Int
        get() = 38
    override fun getLevelId(): Int = levelCount
// endregion
}
