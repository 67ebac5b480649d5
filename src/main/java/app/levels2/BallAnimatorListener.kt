/*
 * Hands the end of an animation to a Level22Action posted on the fragment's car image view, so the
 * action runs later on that view's UI thread instead of inside the animator callback.
 */
package app.levels2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel22Fragment_30

class BallAnimatorListener(private val fragment: AccuracyLevel22Fragment_30, private val mode:Int) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        // Mode 0 passes 0, and every other mode passes 1.
        when(mode){
            0->{
                fragment.car_imageView.post((Level22Action(fragment, 0)))
            }
            else->{
                fragment.car_imageView.post((Level22Action(fragment, 1)))
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {

    }

}
