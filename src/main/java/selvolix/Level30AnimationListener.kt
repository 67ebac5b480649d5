/*
 * When an animation ends, posts an AdShowCallback onto the fragment's carImageView. The callback
 * gets this fragment plus 0 for kind 0, or 1 for any other kind. Animation start is ignored.
 */
package selvolix

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel30Fragment

class Level30AnimationListener(val fragment: MultiplayerAccuracyLevel30Fragment, val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> fragment.carImageView.post(AdShowCallback(fragment, 0))
            else -> fragment.carImageView.post(AdShowCallback(fragment, 1))
        }
    }
}
