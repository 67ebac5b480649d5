/*
 * Runs an accuracy level built from five selectable lines. injectDependencies builds the
 * Accuracy8LineLevel presenter, and onViewInflated binds the five line views and routes their taps
 * here. The presenter reads the question and the lines through the Accuracy8LineLevelView
 * properties. onClick compares the tapped line's factor with targetFactor and reports a right or a
 * wrong answer. On a wrong answer it animates both the tapped line and the correct one.
 */
package app.levels2

import android.view.View
import net.selvovex.smarter.R
import app.accuracy.Accuracy8LineLevel
import presenters.Accuracy8LineLevelView
import throttle.ClickThrottle
import app.ui.util.StringResources
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel8LineView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class AccuracyLevelFragment3 : BaseLevelFragment<Accuracy8LineLevel>(), Accuracy8LineLevelView, View.OnClickListener {

    /**
     * Level number 32. The JvmName keeps this getter from clashing on the JVM with the getLevelId
     * override below.
     */
    @get:JvmName("levelIdValue") val levelId: Int
        get() = 32
    override fun getLevelId(): Int = levelId

    fun getDefaultText(): String {
        return StringResources.getString(R.string.shuffle_lines_game_desc)
    }

    override fun getLayoutResId(): Int {
        return R.layout.level_percent_8_lines
    }

    override fun injectDependencies() {
        presenter = Accuracy8LineLevel(
            executionContext,
            interstitialAdRepository,
            analyticsRepository,
            mediaRepository,
            cloudUserProfileFactory,
            leaderboardFactory,
            levelsUsecaseFactory,
            localUserProfileFactory
        )
        presenter.mode = 5
    }

    /**
     * The line views stay unset until onViewInflated runs, and reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ac14_line1: AccuracyLevel8LineView

    lateinit var ac14_line2: AccuracyLevel8LineView

    lateinit var ac14_line3: AccuracyLevel8LineView

    lateinit var ac14_line4: AccuracyLevel8LineView

    lateinit var ac14_line5: AccuracyLevel8LineView

    // Accuracy8LineLevelView: the question and the five lines under the presenter's names.
    override var ask: String
        get() = ask_textView.text.toString()
        set(value) = animateAskTitle(value)
    /**
     * Each accuracyLine property hands the presenter the same bound view that receives taps.
     */
    override val accuracyLine1: AccuracyLevel8LineView get() = ac14_line1
    override val accuracyLine2: AccuracyLevel8LineView get() = ac14_line2
    override val accuracyLine3: AccuracyLevel8LineView get() = ac14_line3
    override val accuracyLine4: AccuracyLevel8LineView get() = ac14_line4
    override val accuracyLine5: AccuracyLevel8LineView get() = ac14_line5


    override fun onViewInflated() {
        // inflatedView!! throws if nothing is inflated yet, and each id must resolve to an
        // AccuracyLevel8LineView in level_percent_8_lines.
        ac14_line1 = inflatedView!!.findViewById(R.id.accuracy_line_1)
        ac14_line2 = inflatedView!!.findViewById(R.id.accuracy_line_2)
        ac14_line3 = inflatedView!!.findViewById(R.id.accuracy_line_3)
        ac14_line4 = inflatedView!!.findViewById(R.id.accuracy_line_4)
        ac14_line5 = inflatedView!!.findViewById(R.id.accuracy_line_5)

        // All five lines share this fragment as their listener, so onClick tells them apart by
        // view id.
        ac14_line1.setOnClickListener(this)
        ac14_line2.setOnClickListener(this)
        ac14_line3.setOnClickListener(this)
        ac14_line4.setOnClickListener(this)
        ac14_line5.setOnClickListener(this)

        clearAnimationsOnDestroy = false
    }

    override fun onClick(view: View?) {
        // The cast holds because only the five line views are given this listener.
        val value = (view as AccuracyLevel8LineView).factor
        val id = view.id
        // Taps do nothing while the presenter is inactive or when ClickThrottle.isAllowed(300L)
        // returns false. Both checks come before any presenter call.
        if (!presenter.isActive() || !ClickThrottle.isAllowed(300L)) return
        presenter.observeCoins()
        presenter.observeProfile()
        // The comparison is exact equality, so an answer is right only if the tapped line's factor
        // equals targetFactor.
        if (value == presenter.targetFactor) {
            presenter.onCorrectAnswer()
        } else {
            presenter.onWrongAnswer()
            // Shake the tapped line, then pulse the line that was the right answer
            val shakeView = presenter.view as AccuracyLevelFragment3
            // The tapped line is found by its id and shakes with no delay; any other id shakes
            // nothing.
            when (id) {
                R.id.accuracy_line_1 -> shakeView.animateInfiniteShake(shakeView.ac14_line1, 0L)
                R.id.accuracy_line_2 -> shakeView.animateInfiniteShake(shakeView.ac14_line2, 0L)
                R.id.accuracy_line_3 -> shakeView.animateInfiniteShake(shakeView.ac14_line3, 0L)
                R.id.accuracy_line_4 -> shakeView.animateInfiniteShake(shakeView.ac14_line4, 0L)
                R.id.accuracy_line_5 -> shakeView.animateInfiniteShake(shakeView.ac14_line5, 0L)
            }
            val pulseView = presenter.view as AccuracyLevelFragment3
            val targetFactor = presenter.targetFactor

            if (pulseView.ac14_line1.factor == targetFactor) pulseView.animateInfiniteNormalPulse(pulseView.ac14_line1)
            else if (pulseView.ac14_line2.factor == targetFactor) pulseView.animateInfiniteNormalPulse(pulseView.ac14_line2)
            else if (pulseView.ac14_line3.factor == targetFactor) pulseView.animateInfiniteNormalPulse(pulseView.ac14_line3)
            else if (pulseView.ac14_line4.factor == targetFactor) pulseView.animateInfiniteNormalPulse(pulseView.ac14_line4)
            else if (pulseView.ac14_line5.factor == targetFactor) pulseView.animateInfiniteNormalPulse(pulseView.ac14_line5)
        }
    }
}
