/*
 * AnimationListener whose type picks what happens to target at animation start and end, with
 * target cast to the class that type expects. Type 2 marks a ColorMatchLevelFragment busy at start
 * and tells its presenter the level is hidden at end. Type 3 strips child views from a
 * Multitasking14BalloonLayout at start. Type 1 and every other type act only at end, clearing an
 * Accuracy41BalloonLayout or an AccuracyLevel8BallView. A target of the wrong class throws
 * ClassCastException.
 */
package animation

import android.view.animation.Animation
import app.memory.levels.ColorMatchLevelFragment
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel8BallView
import net.selvovex.smarter.presentation.game.multiplayer.fragments.multitasking.MultiplayerMultitaskingLevel4Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.Accuracy41BalloonLayout
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.Multitasking14BalloonLayout
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel4Fragment

class TaggedAnimationListener(val target: Any, val type: Int) : Animation.AnimationListener {
    private fun skipAnimationA(animation: Animation) {}
    private fun skipAnimationB(animation: Animation) {}
    private fun skipAnimationC(animation: Animation) {}
    private fun skipAnimationD(animation: Animation) {}

    private fun skipAnimationE(animation: Animation) {}
    private fun skipAnimationF(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        val target = target
        // Any type other than 1 to 3 falls to the last branch and is treated as an
        // AccuracyLevel8BallView.
        when (type) {
            1 -> {
                val fragment = target as Accuracy41BalloonLayout
                fragment.removeAllViews()
            }

            2 -> {
                val fragment = target as ColorMatchLevelFragment
                fragment.presenter.onLevelHidden()
            }

            // Type 3 does all its work in onAnimationStart.
            3 -> {
            }

            else -> {
                val fragment = target as AccuracyLevel8BallView
                fragment.removeAllViews()
                // The callback is reset only after the ball view's children are gone.
                fragment.callback.reset()
            }
        }
    }

    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationStart(animation: Animation) {
        // Types other than 2 and 3 take no action at start.
        when (type) {
            2 -> {
                val fragment = target as ColorMatchLevelFragment
                fragment.isBusy = true
            }

            3 -> {
                val fragment = target as Multitasking14BalloonLayout
                // Removes the twelve views that follow the first child.
                for (k in 0 until 12) {
                    // Index 1 is used every time because each removal shifts the later children
                    // down, so the layout needs at least 13 children or removeViewAt throws.
                    fragment.removeViewAt(1)
                }
            }
        }


    }

}
