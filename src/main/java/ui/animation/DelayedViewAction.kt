/*
 * Runnable that performs one deferred UI step chosen by mode, with delayMillis reused by each:
 * mode 0 pauses an RTimerView and schedules its pulseTask after the delay, mode 1 sets the timer's
 * total time to the delay and starts it, and any other mode runs a circular reveal on a level
 * fragment lasting the delay. The target is cast to the type the mode needs, so a mismatched
 * target throws ClassCastException.
 */
package ui.animation

import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.LinearInterpolator
import app.game.base2.AbstractLevelPresenter
import app.game.ui2.RevealAnimatorListener
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.countdown.RTimerView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

/**
 * Delayed UI actions: starting the timer countdown and triggering the circular reveal animation.
 */
class DelayedViewAction(
    private val target: Any,
    private val delayMillis: Long,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                val timer = target as RTimerView
                timer.pause()
                timer.ticking = true
                timer.timerHandler.postDelayed(timer.pulseTask, delayMillis)
            }
            1 -> {
                val timer = target as RTimerView
                timer.totalTime = delayMillis
                timer.start()
            }
            else -> {
                val fragment = target as BaseLevelFragment<*>
                // A fragment that is no longer added skips everything, so a delayed post that
                // arrives after detachment does nothing.
                if (fragment.isAdded) {
                    val presenter = fragment.presenter as AbstractLevelPresenter
                    (presenter.requireView() as BaseLevelFragment<*>).disableHintButton()
                    presenter.disposables.clear()

                    val rootView = fragment.inflatedView!!
                    val revealView = rootView.findViewById<View>(R.id.revealLayout)
                    val width = revealView.width
                    val height = revealView.height
                    revealView.visibility = View.VISIBLE
                    // The reveal starts at the left edge, vertical middle, and grows from 0 to the
                    // view's width; a 1080x600 view gives center (0, 300) and end radius 1080.
                    val midY = height / 2
                    val radius = width.toFloat()
                    fragment.currentAnimator = ViewAnimationUtils.createCircularReveal(revealView, 0, midY, 0f, radius)
                    fragment.currentAnimator = ViewAnimationUtils.createCircularReveal(revealView, 0, midY, 0f, radius)
                    fragment.currentAnimator!!.addListener(RevealAnimatorListener(fragment, revealView, height, width, delayMillis))
                    fragment.currentAnimator!!.duration = delayMillis
                    fragment.currentAnimator!!.interpolator = LinearInterpolator()
                    fragment.currentAnimator!!.start()
                }
            }
        }
    }
}
