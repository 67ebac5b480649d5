/*
 * Runs a single-player level in which the player taps one of five line views, each carrying a
 * factor, and must pick the one whose factor equals the presenter's minFactor. The fragment builds
 * an AccuracyLevel8 presenter from the base fragment's services and registers itself as click
 * listener for the five lines once the layout is inflated. It then judges each tap in onClick. A
 * wrong tap is reported to the presenter, and the chosen line shakes while the line holding the
 * correct factor pulses.
 */
package app.levels2
import net.selvovex.smarter.R

import android.view.View
import app.accuracy.AccuracyLevel8
import app.game.base2.LevelView
import app.ui.util.StringResources
import throttle.ClickThrottle
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel8LineView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class Level12Fragment : BaseLevelFragment<AccuracyLevel8>(), LevelView, View.OnClickListener {

    override fun getLevelId(): Int {
        return 12
    }

    fun getDefaultText(): String {
        return StringResources.getString(2131820919)
    }

    override fun getLayoutResId(): Int {
        return 2131492917
    }




    /**
     * The presenter must be assigned here, because onClick reads it on every tap.
     */
    override fun injectDependencies() {
        presenter = AccuracyLevel8(timeSource, progressTracker, adManager, scoreTracker, timerSource, hintManager, gameState, levelRepo)
    }

    /**
     * Only these five ids get this fragment as listener, so onClick can cast every view it
     * receives to AccuracyLevel8LineView.
     */
    override fun onViewInflated() {
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.factor0).setOnClickListener(this)
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.factor1).setOnClickListener(this)
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.factor2).setOnClickListener(this)
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.factor3).setOnClickListener(this)
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.factor4).setOnClickListener(this)

        clearAnimationsOnDestroy = false


    }
    override fun onClick(v: View?) {
        val p = presenter
        val lineView = v as AccuracyLevel8LineView
        val factor = lineView.factor
        val id = lineView.id

        // Taps are ignored while the presenter is inactive or when ClickThrottle.isAllowed(300L)
        // returns false, and in that case nothing is scored or animated.
        if (!p.isActive()) {
            return
        }

        if (!ClickThrottle.isAllowed(300L)) {
            return
        }
        p.observeCoins()
        p.observeProfile()
        // Equality with minFactor alone decides the answer, so the line's position on screen does
        // not matter.
        if (factor == p.minFactor) {
            p.onCorrectAnswer()
            return
        }
        p.onWrongAnswer()
        // Shake the line that was chosen wrongly
        val view = p.requireView() as Level12Fragment
        // Only the tapped line, matched by its id, is shaken, and an id outside factor0 to factor4
        // shakes nothing.
        when (id) {
            R.id.factor0 -> view.animateInfiniteShake(view.inflatedView!!.findViewById<View>(R.id.factor0), 0L)
            R.id.factor1 -> view.animateInfiniteShake(view.inflatedView!!.findViewById<View>(R.id.factor1), 0L)
            R.id.factor2 -> view.animateInfiniteShake(view.inflatedView!!.findViewById<View>(R.id.factor2), 0L)
            R.id.factor3 -> view.animateInfiniteShake(view.inflatedView!!.findViewById<View>(R.id.factor3), 0L)
            R.id.factor4 -> view.animateInfiniteShake(view.inflatedView!!.findViewById<View>(R.id.factor4), 0L)
        }
        // Pulse the line that holds the correct factor
        val correctFactor = p.minFactor
        val target = p.requireView() as Level12Fragment
        // The chain checks factor0 through factor4 in order and pulses only the first line whose
        // factor equals minFactor, or none if no line matches. For example, with factors 7, 3, 3,
        // 9, 5 and minFactor 3, only factor1 pulses.
        if (target.inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.factor0).factor == correctFactor) {
            target.animateInfiniteNormalPulse(target.inflatedView!!.findViewById<View>(R.id.factor0))
        } else if (target.inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.factor1).factor == correctFactor) {
            target.animateInfiniteNormalPulse(target.inflatedView!!.findViewById<View>(R.id.factor1))
        } else if (target.inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.factor2).factor == correctFactor) {
            target.animateInfiniteNormalPulse(target.inflatedView!!.findViewById<View>(R.id.factor2))
        } else if (target.inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.factor3).factor == correctFactor) {
            target.animateInfiniteNormalPulse(target.inflatedView!!.findViewById<View>(R.id.factor3))
        } else if (target.inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.factor4).factor == correctFactor) {
            target.animateInfiniteNormalPulse(target.inflatedView!!.findViewById<View>(R.id.factor4))
        }
    }
}
