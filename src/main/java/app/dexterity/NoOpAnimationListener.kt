/*
 * Implements every Animation.AnimationListener callback with an empty body, so attaching it
 * changes nothing.
 */
package app.dexterity

import android.view.animation.Animation

class NoOpAnimationListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {}
    override fun onAnimationRepeat(animation: Animation) {}
}
