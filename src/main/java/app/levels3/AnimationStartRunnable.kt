/*
 * Runs a level's slide animation once posted to the fragment's root view, choosing the slide-out
 * or slide-in branch by type. Both branches animate root children from index 3 onward and child 2
 * with one shared 200 ms Animation. Both attach an AnimationEndListener to that animation so the
 * presenter hears when the slide finishes. The root view must already be inflated and hold at
 * least three children.
 */
package app.levels3

import android.view.View
import android.view.ViewGroup

internal class AnimationStartRunnable(private val fragment: QuizImagesAnimatedLevelFragment,
                                      private val type: Int) : Runnable {

    override fun run() {
        when (type) {
            QuizImagesAnimatedLevelFragment.SLIDE_OUT -> {
                fragment.isBusy = true
                val rootView = fragment.inflatedView!! as ViewGroup
                // When child 1 is invisible, no animation runs and the presenter is told at once
                // that the level is hidden.
                if (rootView.getChildAt(1).visibility == View.INVISIBLE) {
                    fragment.presenter.onLevelHidden()
                } else {
                    val childCount = rootView.childCount
                    val outAnimation = fragment.outToLeftAnimation(200L)
                    if (childCount > 2) {
                        // Children 0 and 1 never move. With five children, indices 3 and 4 slide
                        // here and child 2 is started last, after the listener is attached.
                        for (i in 3 until childCount) {
                            rootView.getChildAt(i).visibility = View.VISIBLE
                            rootView.getChildAt(i).startAnimation(outAnimation)
                        }
                    }
                    outAnimation.setAnimationListener(AnimationEndListener(fragment,
                        QuizImagesAnimatedLevelFragment.AFTER_SLIDE_OUT))
                    rootView.getChildAt(2).visibility = View.VISIBLE
                    rootView.getChildAt(2).startAnimation(outAnimation)
                }
            }
            else -> {
                val rootView = fragment.inflatedView!! as ViewGroup
                val childCount = rootView.childCount
                val inFromRightAnimation = fragment.inFromRightAnimation(200L)
                if (childCount > 2) {
                    for (i in 3 until childCount) {
                        rootView.getChildAt(i).visibility = View.VISIBLE
                        rootView.getChildAt(i).startAnimation(inFromRightAnimation)
                    }
                }
                // onLevelReset runs before the slide-in starts, so the fragment's quiz image is
                // set to GONE before the level appears.
                fragment.onLevelReset()
                inFromRightAnimation.setAnimationListener(AnimationEndListener(fragment,
                    QuizImagesAnimatedLevelFragment.AFTER_SLIDE_IN))
                rootView.getChildAt(2).visibility = View.VISIBLE
                rootView.getChildAt(2).startAnimation(
                    inFromRightAnimation)
            }
        }
    }
}
