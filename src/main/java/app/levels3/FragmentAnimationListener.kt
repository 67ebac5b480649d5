/*
 * Handles the end of the row slide animations that FragmentPostAction starts. Mode 0 marks the end
 * of a slide-in: it notifies the presenter and clears the busy flag. Any other mode sets the
 * fragment busy when the animation starts and reports the level hidden when it ends.
 */
package app.levels3

import android.view.animation.Animation

class FragmentAnimationListener(private val fragment: ImagesLevelFragment, private val mode: Int) : Animation.AnimationListener {

    override fun onAnimationEnd(animation: Animation) {

        when (mode) {
            0 -> {
                fragment.presenter.onLevelShown()
                fragment.isBusy = false
                // A back press held back while the fragment was busy is replayed only at this
                // point.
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

    override fun onAnimationStart(animation: Animation) {

        when (mode) {
            0 -> {
            }
            else -> fragment.isBusy = true
        }
    }
}
