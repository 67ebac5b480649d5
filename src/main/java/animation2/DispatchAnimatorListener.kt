package animation2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import net.selvovex.smarter.business.customviews.countdown.RTimerView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

/**
 * The kind picks the behaviour and target is cast to what that kind expects. Kinds without a
 * branch (the swipe-dismiss, Material, AppCompat and transition internals are gone) only call the
 * adapter's empty defaults.
 */
class DispatchAnimatorListener(
    val target: Any?,
    val kind: Int,
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            1 -> {
                (target as BaseLevelFragment<*>).onRevealAnimationEnd()
            }

            4 -> {
                (target as RTimerView).canAnimate = true
            }

            5 -> {
                (target as Runnable).run()
            }

            else -> {
                super.onAnimationEnd(animation)
            }
        }
    } //end onAnimationEnd

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            1 -> {
                // The start time is wall-clock milliseconds, not uptime.
                val currentTimeMillis = System.currentTimeMillis()
                (target as BaseLevelFragment<*>).lastUpdateTime = currentTimeMillis
            }

            else -> {
                super.onAnimationStart(animation)
            }
        }
    } //end onAnimationStart

    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            else -> {
                super.onAnimationCancel(animation)
            }
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (kind) {
            else -> {
                super.onAnimationRepeat(animation)
            }
        }
    }
}
