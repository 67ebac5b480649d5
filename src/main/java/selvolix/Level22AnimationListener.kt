/*
 * When an animation ends, posts an EmptyAction onto the fragment's car_imageView. The action gets
 * this fragment plus 0 for kind 0, or 1 for any other kind. Animation start is ignored.
 */
package selvolix

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel22Fragment

class Level22AnimationListener(val fragment: MultiplayerAccuracyLevel22Fragment, val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> fragment.car_imageView.post(EmptyAction(fragment, 0))
            else -> fragment.car_imageView.post(EmptyAction(fragment, 1))
        }
    }
}
