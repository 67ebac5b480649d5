/*
 * Fades a view in while sliding it from a quarter of its width to the left back to its resting
 * position.
 */
package net.selvovex.smarter.business.customviews.androidanimations.fading_entrances

import android.animation.ObjectAnimator
import android.view.View

import net.selvovex.smarter.business.customviews.androidanimations.BaseViewAnimator

class FadeInLeftAnimator : BaseViewAnimator() {
    override fun prepare(target: View) {

        // The width is read at prepare time, so a view not yet measured only fades.
        animatorAgent.playTogether(ObjectAnimator.ofFloat(target, "alpha", *floatArrayOf(0f, 1f)),
                ObjectAnimator.ofFloat(target, "translationX", *floatArrayOf(-target.width / 4.toFloat(), 0f)))
    }
}
