/*
 * Runs the accuracy level with id 27. Five line views are bound after inflation, and each one
 * sends its taps to this fragment's onClick, which passes the choice to an AccuracyLevel10Logic
 * presenter built in injectDependencies. A tap is correct when the tapped line's factor equals the
 * presenter's maxFactor. Otherwise the tapped line shakes and the line that holds maxFactor
 * pulses. The presenter and the line fields are lateinit, so they must be set before any tap
 * arrives.
 */
package app.levels2

import android.view.View
import app.accuracy.AccuracyLevel10Logic
import app.game.base2.LevelView
import app.ui.util.StringResources
import throttle.ClickThrottle
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel10LineView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class AccuracyLevelFragment2 : BaseLevelFragment<AccuracyLevel10Logic>(), LevelView, View.OnClickListener {

    lateinit var line1: AccuracyLevel10LineView
    lateinit var line2: AccuracyLevel10LineView
    lateinit var line3: AccuracyLevel10LineView
    lateinit var line4: AccuracyLevel10LineView
    lateinit var line5: AccuracyLevel10LineView

    // The five lines under the names the presenter (AccuracyLevel10Logic) gives them.
    val ac16_line1: AccuracyLevel10LineView get() = line1
    val ac16_line2: AccuracyLevel10LineView get() = line2
    val ac16_line3: AccuracyLevel10LineView get() = line3
    val ac16_line4: AccuracyLevel10LineView get() = line4
    val ac16_line5: AccuracyLevel10LineView get() = line5

    val title: String
        get() = StringResources.getString(R.string.welcome_to_the_level_)

    override fun getLevelId(): Int {
        return 27
    }

    /**
     * JvmName gives this getter a different JVM name, because the default name getLayoutResId
     * would clash with the overriding function below, which just returns this value.
     */
    @get:JvmName("layoutResIdValue") val layoutResId: Int
        get() = R.layout.fragment_accuracy_level
    override fun getLayoutResId(): Int = layoutResId

    override fun injectDependencies() {
        // The presenter is assigned here from the base class's dependencies, and onClick reads it
        // on every tap, so this must run first.
        presenter = AccuracyLevel10Logic(executionContext, interstitialAdRepository, analyticsRepository, mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory, localUserProfileFactory)
    }

    override fun onViewInflated() {
        line1 = inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.line1)
        line2 = inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.line2)
        line3 = inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.line3)
        line4 = inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.line4)
        line5 = inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.line5)

        line1.setOnClickListener(this)
        line2.setOnClickListener(this)
        line3.setOnClickListener(this)
        line4.setOnClickListener(this)
        line5.setOnClickListener(this)

        clearAnimationsOnDestroy = false
    }

    override fun onClick(view: View?) {
        val presenter = presenter
        // Only the five line views register this listener, so the cast holds for them; any other
        // view passed in would throw ClassCastException.
        val lineView = view as AccuracyLevel10LineView
        val factor = lineView.factor
        val viewId = lineView.id

        // A tap is dropped while the presenter is inactive or when ClickThrottle.isAllowed(300)
        // returns false, before any coin or profile observation starts.
        if (!presenter.isActive()) return
        if (!ClickThrottle.isAllowed(300)) return

        presenter.observeCoins()
        presenter.observeProfile()

        // The tapped line counts only by matching maxFactor exactly. For factors 3, 7, 5, 7, 2
        // with maxFactor 7, tapping line2 or line4 is correct.
        if (factor == presenter.maxFactor) {
            presenter.onCorrectAnswer()
        } else {
            presenter.onWrong()

            // The shake target is picked by the tapped view's id and run on the presenter's view,
            // cast back to this fragment type.
            val fragment = presenter.requireView() as AccuracyLevelFragment2
            when (viewId) {
                R.id.line1 -> fragment.animateInfiniteShake(fragment.line1, 0)
                R.id.line2 -> fragment.animateInfiniteShake(fragment.line2, 0)
                R.id.line3 -> fragment.animateInfiniteShake(fragment.line3, 0)
                R.id.line4 -> fragment.animateInfiniteShake(fragment.line4, 0)
                R.id.line5 -> fragment.animateInfiniteShake(fragment.line5, 0)
            }

            // Find the correct line and animate
            val maxFactor = presenter.maxFactor
            val correctView = presenter.requireView() as AccuracyLevelFragment2
            // Lines are checked from line1 to line5, and only the first whose factor equals
            // maxFactor pulses. With the tie above, line4 would never pulse, and if no line
            // matches, nothing pulses.
            if (correctView.line1.factor == maxFactor) {
                correctView.animateInfiniteNormalPulse(correctView.line1)
            } else if (correctView.line2.factor == maxFactor) {
                correctView.animateInfiniteNormalPulse(correctView.line2)
            } else if (correctView.line3.factor == maxFactor) {
                correctView.animateInfiniteNormalPulse(correctView.line3)
            } else if (correctView.line4.factor == maxFactor) {
                correctView.animateInfiniteNormalPulse(correctView.line4)
            } else if (correctView.line5.factor == maxFactor) {
                correctView.animateInfiniteNormalPulse(correctView.line5)
            }
        }
    }
}
