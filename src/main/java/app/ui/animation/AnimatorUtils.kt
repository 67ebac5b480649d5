package app.ui.animation

import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateInterpolator

/**
 * The interpolator step shared by the ball and tile moves: the animator gets an accelerating
 * interpolator (a hit on a wall or a drop speeds up into its end) and is handed back, so the
 * caller chains its listener or end action and starts it. The three names are the same step.
 */
object AnimatorUtils {

    @JvmStatic
    fun configure(animator: ViewPropertyAnimator): ViewPropertyAnimator = animator.setInterpolator(AccelerateInterpolator())

    @JvmStatic
    fun prepare(animator: ViewPropertyAnimator): ViewPropertyAnimator = configure(animator)

    @JvmStatic
    fun applyInterpolator(animator: ViewPropertyAnimator): ViewPropertyAnimator = configure(animator)
}
