/*
 * Sets a view's visibility around an animation, by case. Cases 0 and 1 hide the view at the end
 * and reset alpha to 1. Case 2 shows it at start, and case 3 shows it at start and hides it at the
 * end. Any other case shows it at the end.
 */
package multitasking

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class VisibilityAnimatorListener(private val view: View?, private val caseIndex: Int) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animator: Animator) {
        when (caseIndex) {
            0 -> {
                // The !! throws NullPointerException when view is null. Only the default case
                // accepts null. Alpha is reset so the view is opaque the next time it is shown.
                view!!.visibility = View.INVISIBLE
                view.alpha = 1f
            }
            1 -> {
                view!!.visibility = View.INVISIBLE
                view.alpha = 1f
            }
            2 -> {
                return
            }
            3 -> view!!.visibility = View.INVISIBLE
            else -> view?.visibility = View.VISIBLE
        }
    }

    override fun onAnimationStart(animator: Animator) {
        when (caseIndex) {
            2 -> view!!.visibility = View.VISIBLE
            3 -> {
                view!!.visibility = View.VISIBLE
                return
            }
            else -> super.onAnimationStart(animator)
        }
    }

    /**
     * Cases 2 and 3 do nothing on cancel. Android still calls onAnimationEnd after a cancel, so
     * case 3 still hides the view.
     */
    override fun onAnimationCancel(animator: Animator) {
        when (caseIndex) {
            2 -> return
            3 -> return
            else -> super.onAnimationCancel(animator)
        }
    }
}
