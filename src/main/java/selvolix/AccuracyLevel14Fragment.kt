/*
 * Runs a multiplayer accuracy level built from five line views, each carrying a factor, and judges
 * a tap by comparing the tapped line's factor with the presenter's target. onViewInflated binds
 * the five lines. injectDependencies builds the AccuracyLevel14Game presenter from the base
 * fragment's shared services and the hosting activity. onClick sends each accepted tap to the
 * presenter's correct or wrong handler. On a wrong tap it also shakes the tapped line and pulses
 * the line holding the target. Because the line fields are lateinit, onViewInflated must run
 * before any tap or animation reads them.
 */
package selvolix

import android.view.View
import app.ui.util.StringResources
import throttle.ClickThrottle
import multiplayer.accuracy.AccuracyLevel14Game
import app.game.base2.LevelView
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel8LineView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment

class AccuracyLevel14Fragment : MultiplayerBaseLevelFragment<AccuracyLevel14Game>(), LevelView, View.OnClickListener {
    override fun getLevelId(): Int = 14

    override fun getLevelTitle(): String = StringResources.getString(R.string.accuracy_level_14_title)

    override fun getLayoutResId(): Int = R.layout.level_accuracy_14


    lateinit var line1: AccuracyLevel8LineView

    lateinit var line2: AccuracyLevel8LineView

    lateinit var line3: AccuracyLevel8LineView

    lateinit var line4: AccuracyLevel8LineView

    lateinit var line5: AccuracyLevel8LineView


    override fun onViewInflated() {
        // Relies on inflatedView being set by this point, and on level_accuracy_14 holding views
        // with ids line_1 to line_5.
        line1 = inflatedView!!.findViewById(R.id.line_1)
        line2 = inflatedView!!.findViewById(R.id.line_2)
        line3 = inflatedView!!.findViewById(R.id.line_3)
        line4 = inflatedView!!.findViewById(R.id.line_4)
        line5 = inflatedView!!.findViewById(R.id.line_5)
        clearAnimationsOnDestroy = false
    }

    override fun injectDependencies() {
        // The hosting activity must be a MultiplayerLevelActivity with a non-null dataStore and
        // must also implement MultiplayerApiObserver; otherwise the casts or the !! throw here.
        presenter = AccuracyLevel14Game(
                gameState,
                levelRepo,
                scoreTracker,
                hintManager,
                timerSource,
                timeSource,
                progressTracker,
                adManager,
                (activity as MultiplayerLevelActivity).dataStore!!,
                activity as MultiplayerApiObserver
        )
    }

    override fun onClick(v: View?) {
        // The cast runs before the playable check, so this listener may only be attached to
        // AccuracyLevel8LineView instances; a null or other view throws even when the game is not
        // playable.
        var factor = (v as AccuracyLevel8LineView).factor
        val id: Int = v.id
        // Taps made while the presenter reports the game is not playable are dropped with no
        // feedback.
        if (!presenter.isPlayable()) return
        // Only taps that ClickThrottle.tryClick(300) accepts go any further; rejected taps are
        // ignored silently.
        if (ClickThrottle.tryClick(300)) {
            presenter.observeCoins()
            presenter.observeProfile()
            // Example: a tapped line with factor 3 and a target of 3 counts as correct, and
            // nothing is animated; a factor of 2 counts as wrong and starts both animations below.
            if (factor == presenter.target) {
                presenter.onCorrectAnswer()
            } else {
                presenter.onWrongAnswer()
                // Shake the wrongly tapped line on the presenter's view
                val shakeView = presenter.view as AccuracyLevel14Fragment
                // Only the five known ids shake; a tap from any other id skips the shake but still
                // reaches the pulse.
                when (id) {
                    R.id.line_1 -> shakeView.animateInfiniteShake(shakeView.line1, 0L)
                    R.id.line_2 -> shakeView.animateInfiniteShake(shakeView.line2, 0L)
                    R.id.line_3 -> shakeView.animateInfiniteShake(shakeView.line3, 0L)
                    R.id.line_4 -> shakeView.animateInfiniteShake(shakeView.line4, 0L)
                    R.id.line_5 -> shakeView.animateInfiniteShake(shakeView.line5, 0L)
                }

                // Pulse the line holding the target factor
                factor = presenter.target
                val pulseView = presenter.view as AccuracyLevel14Fragment
                // Only the first line in order 1 to 5 whose factor equals the target pulses, so
                // duplicate factors pulse one line; if no line matches, nothing pulses.
                if (pulseView.line1.factor == factor)
                    pulseView.animateInfiniteNormalPulse(pulseView.line1)
                else if (pulseView.line2.factor == factor)
                    pulseView.animateInfiniteNormalPulse(pulseView.line2)
                else if (pulseView.line3.factor == factor)
                    pulseView.animateInfiniteNormalPulse(pulseView.line3)
                else if (pulseView.line4.factor == factor)
                    pulseView.animateInfiniteNormalPulse(pulseView.line4)
                else if (pulseView.line5.factor == factor)
                    pulseView.animateInfiniteNormalPulse(pulseView.line5)
            }
        }
    }
}
