/*
 * Runs tap handling for a level with five line views and passes every judged tap to an
 * AccuracyLevel10Mode presenter created in injectDependencies. The lines must be bound in
 * onViewInflated before onClick or the line getters are used. A tap counts only while the
 * presenter is active and the throttle allows it. It stops the timer, then compares the line's
 * factor with the presenter's minFactor to report a correct or wrong answer. On a wrong answer the
 * tapped line shakes and the line holding minFactor pulses.
 */
package app.levels2

import android.view.View
import app.accuracy.AccuracyLevel10Mode
import app.game.base2.LevelView
import app.ui.util.StringResources
import throttle.ClickThrottle
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel10LineView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class AccuracyLevel10Fragment : BaseLevelFragment<AccuracyLevel10Mode>(), LevelView, View.OnClickListener {

    val levelType: Int
        get() = 19
    override fun getLevelId(): Int = levelType


    val title: String
        get() = StringResources.getString(R.string.sequence_from_1_to_5)

    /**
     * JvmName renames this property's getter so that on the JVM it does not clash with the
     * getLayoutResId() override just below, which would otherwise have the same signature.
     */
    @get:JvmName("layoutResIdValue") val layoutResId: Int
        get() = R.layout.fragment_accuracy_sequence_5
    override fun getLayoutResId(): Int = layoutResId

    /**
     * These are set only in onViewInflated, and reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ac10_line1: AccuracyLevel10LineView
    lateinit var ac10_line2: AccuracyLevel10LineView
    lateinit var ac10_line3: AccuracyLevel10LineView
    lateinit var ac10_line4: AccuracyLevel10LineView
    lateinit var ac10_line5: AccuracyLevel10LineView

    // The five lines under the names the presenter (AccuracyLevel10Mode) gives them.
    val line1: AccuracyLevel10LineView get() = ac10_line1
    val line2: AccuracyLevel10LineView get() = ac10_line2
    val line3: AccuracyLevel10LineView get() = ac10_line3
    val line4: AccuracyLevel10LineView get() = ac10_line4
    val line5: AccuracyLevel10LineView get() = ac10_line5

    override fun injectDependencies() {
        presenter = AccuracyLevel10Mode(
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                levelsUsecaseFactory,
                localUserProfileFactory)
    }

    override fun onViewInflated() {
        ac10_line1 = inflatedView!!.findViewById(R.id.line1)
        ac10_line2 = inflatedView!!.findViewById(R.id.line2)
        ac10_line3 = inflatedView!!.findViewById(R.id.line3)
        ac10_line4 = inflatedView!!.findViewById(R.id.line4)
        ac10_line5 = inflatedView!!.findViewById(R.id.line5)
        ac10_line1.setOnClickListener(this)
        ac10_line2.setOnClickListener(this)
        ac10_line3.setOnClickListener(this)
        ac10_line4.setOnClickListener(this)
        ac10_line5.setOnClickListener(this)
        clearAnimationsOnDestroy = false
    }

    override fun onClick(clickedView: View?) {
        val mode = presenter
        // Only the five line views get this listener, so the cast holds; any other view passed in
        // would throw ClassCastException.
        val view = clickedView as AccuracyLevel10LineView

        val factor = view.factor
        val id = view.id
        if (!mode.isActive())
            return
        if (!ClickThrottle.canClick(300))
            return

        // The timer stops for every tap that passes both guards, before the answer is judged.
        mode.stopTimer()
        mode.observeProfile()

        val correctFactor = mode.minFactor
        // For example, with line factors 4, 2, 5, 1, 3 and minFactor 1, only the fourth line
        // counts as correct.
        if (factor == correctFactor) {
            mode.onCorrectAnswer()
            return
        }

        mode.onWrongAnswer()

        // The presenter's view is cast back to this class, and the cast throws if it holds another
        // LevelView.
        val fragment = mode.view as AccuracyLevel10Fragment
        when (id) {
            R.id.line1 -> fragment.animateInfiniteShake(fragment.ac10_line1, 0)
            R.id.line2 -> fragment.animateInfiniteShake(fragment.ac10_line2, 0)
            R.id.line3 -> fragment.animateInfiniteShake(fragment.ac10_line3, 0)
            R.id.line4 -> fragment.animateInfiniteShake(fragment.ac10_line4, 0)
            R.id.line5 -> fragment.animateInfiniteShake(fragment.ac10_line5, 0)
        }
        // Pulse the line that should have been picked
        val fragment1 = mode.view as AccuracyLevel10Fragment
        // Kotlin's when takes the first matching branch. If two lines share minFactor only the
        // upper one pulses, and if no line matches nothing pulses.
        when (mode.minFactor) {
            fragment1.ac10_line1.factor -> fragment1.animateInfiniteNormalPulse(fragment1.ac10_line1)
            fragment1.ac10_line2.factor -> fragment1.animateInfiniteNormalPulse(fragment1.ac10_line2)
            fragment1.ac10_line3.factor -> fragment1.animateInfiniteNormalPulse(fragment1.ac10_line3)
            fragment1.ac10_line4.factor -> fragment1.animateInfiniteNormalPulse(fragment1.ac10_line4)
            fragment1.ac10_line5.factor -> fragment1.animateInfiniteNormalPulse(fragment1.ac10_line5)
        }
    }
}
