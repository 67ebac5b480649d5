/*
 * Restarts a circular reveal when the previous one ended quickly, and otherwise tells the fragment
 * the reveal is finished. onAnimationStart stores the start time in the fragment's lastUpdateTime.
 * When an animation ends less than 150 ms after that time, a new reveal from radius 0 to endRadius
 * starts on the same view with a DispatchAnimatorListener; otherwise onRevealAnimationEnd is
 * called.
 */
package app.game.ui2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.LinearInterpolator
import animation2.DispatchAnimatorListener
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class RevealAnimatorListener(
    val baseLevelFragment: BaseLevelFragment<*>,
    val view: View,
    val height: Int,
    val endRadius: Int,
    val duration: Long
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        if (System.currentTimeMillis() - baseLevelFragment.lastUpdateTime < 150) {
            baseLevelFragment.currentAnimator =
                ViewAnimationUtils.createCircularReveal(view, 0, this.height / 2, 0.0f, endRadius.toFloat())
            baseLevelFragment.currentAnimator = ViewAnimationUtils.createCircularReveal(
                view,
                0,
                this.height / 2,
                0.0f,
                endRadius.toFloat()
            )
            // The restarted reveal uses the stored duration and a linear interpolator.
            baseLevelFragment.currentAnimator!!.addListener(DispatchAnimatorListener(baseLevelFragment, 1))
            baseLevelFragment.currentAnimator!!.setDuration(duration)
            baseLevelFragment.currentAnimator!!.setInterpolator(LinearInterpolator())
            baseLevelFragment.currentAnimator!!.start()
        } else {
            baseLevelFragment.onRevealAnimationEnd()
        }
    }

    override fun onAnimationStart(animation: Animator) {
        baseLevelFragment.lastUpdateTime = System.currentTimeMillis()
    }
}
