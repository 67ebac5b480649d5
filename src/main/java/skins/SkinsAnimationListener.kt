/*
 * Update listener for the color animators in SkinsUpdateRunnable; on every frame it writes the
 * animated Int color straight to the target view.
 */
package skins

import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import net.selvovex.smarter.presentation.skins.SkinsFragment

// Applies the animated color to the view selected by mode.
class SkinsAnimationListener(private val fragment: SkinsFragment, private val mode: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when(mode) {
            0 -> {
                // Does nothing if the fragment's view is null; modes 1 and 2 call the fragment's
                // toolbar and header accessors directly.
                fragment.view?.setBackgroundColor(animator.animatedValue as Int)
            }
            1 -> {
                fragment.collapsingToolbar().setContentScrim(ColorDrawable((animator.animatedValue as Int)))
            }
            else -> {
                fragment.headerView().setBackgroundColor((animator.animatedValue as Int))
            }
        }
    }
}
