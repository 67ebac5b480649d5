/*
 * Hands control back to the fragment when an animation ends by posting a Level1Action onto its car
 * image view.
 */
package app.levels2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel1Fragment_22

class FragmentAnimatorListener(val fragment: AccuracyLevel1Fragment_22, val mode: Int): AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        // Mode 0 posts action 0, and any other mode posts action 1.
        when (mode) {
            0 -> fragment.car_imageView.post(Level1Action(fragment, 0))
            else -> fragment.car_imageView.post(Level1Action(fragment, 1))
        }
    }

    override fun onAnimationStart(animation: Animator) {}
}
