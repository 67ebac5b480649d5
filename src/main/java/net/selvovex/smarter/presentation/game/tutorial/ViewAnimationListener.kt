package net.selvovex.smarter.presentation.game.tutorial

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Visibility around TutorialFragment's showView/hideView animations: kind 2 makes the view visible
 * as it starts to grow in, kind 3 makes it invisible once it has shrunk away.
 */
class ViewAnimationListener(private val view: View, private val kind: Int) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        if (kind == 2) {
            view.visibility = View.VISIBLE
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        if (kind == 3) {
            view.visibility = View.INVISIBLE
        }
    }
}
