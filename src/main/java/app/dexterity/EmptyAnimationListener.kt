/*
 * Animation listener whose three callbacks do nothing, for animations that need a listener but no
 * reaction.
 */
package app.dexterity

import android.view.animation.Animation

class EmptyAnimationListener : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {}
    override fun onAnimationRepeat(animation: Animation) {}
}
