package net.selvovex.smarter.business.customviews.androidanimations

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Interpolator

/**
 * One animation of a view: prepare fills animatorAgent with the property animators of the
 * technique; the rest applies duration, delay, repeats and interpolator to all of them.
 */
abstract class BaseViewAnimator {

    val animatorAgent: AnimatorSet = AnimatorSet()

    abstract fun prepare(target: View)

    /** Puts the view back to full opacity, natural size and place, pivoting on its centre. */
    open fun reset(target: View) {
        target.alpha = 1f
        target.scaleX = 1f
        target.scaleY = 1f
        target.translationX = 0f
        target.translationY = 0f
        target.rotation = 0f
        target.rotationX = 0f
        target.rotationY = 0f
    }

    /**
     * Repeats are set on each animator of the set, since an AnimatorSet itself cannot repeat;
     * repeatCount -1 (ValueAnimator.INFINITE) runs until the animation is cancelled.
     */
    fun animate(target: View, duration: Long, delay: Long, repeatCount: Int, repeatMode: Int,
                interpolator: Interpolator?, listeners: List<Animator.AnimatorListener>): AnimatorSet {
        reset(target)
        prepare(target)
        for (child in animatorAgent.childAnimations) {
            if (child is ValueAnimator) {
                child.repeatCount = repeatCount
                child.repeatMode = repeatMode
            }
        }
        animatorAgent.duration = duration
        animatorAgent.startDelay = delay
        if (interpolator != null) animatorAgent.interpolator = interpolator
        for (listener in listeners) animatorAgent.addListener(listener)
        animatorAgent.start()
        return animatorAgent
    }
}
