/*
 * Reacts to the end of a level's slide animations for QuizImagesAnimatedLevelFragment. The type
 * picks the branch: a finished slide-in tells the presenter the level is shown, clears the busy
 * flag and replays a deferred back press, and a finished slide-out reports the level hidden.
 */
package app.levels3

import android.view.animation.Animation

internal class AnimationEndListener(private val fragment: QuizImagesAnimatedLevelFragment,
                                    private val type: Int) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {
        when (type) {
            QuizImagesAnimatedLevelFragment.AFTER_SLIDE_IN -> {
            }
            else -> {
                // Any type other than AFTER_SLIDE_IN marks the fragment busy as soon as the
                // slide-out starts.
                fragment.isBusy = true
            }
        }
    }

    override fun onAnimationEnd(animation: Animation) {
        when (type) {
            QuizImagesAnimatedLevelFragment.AFTER_SLIDE_IN -> {
                fragment.presenter.onLevelShown()
                fragment.isBusy = false

                // A back press received during the animation is handled now
                if (fragment.backPressedPending) {
                    fragment.backPressedPending = false
                    fragment.onBackPressed()
                }
            }
            else -> fragment.presenter.onLevelHidden()
        }
    }

    override fun onAnimationRepeat(animation: Animation) {

    }
}
