/*
 * Handles the end of the animations in the balloon level, with the constructor's mode choosing the
 * behaviour. Mode 0 freezes the rising balloon column, starts the needle sweep, bursts the balloon
 * whose on-screen span contains fragment.selectedIndex, and records the outcome in the fragment's
 * isAnimating and isLocked flags. Mode 1 runs after the needle finishes and turns those two flags
 * into a correct or wrong answer. Any other mode, which BalloonLayoutRunnable uses as 2, reports a
 * miss once the balloons finish rising. Mode 0 must therefore set the flags before mode 1 reads
 * them.
 */
package app.levels2

import android.animation.Animator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.Accuracy41BalloonLayout
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel41Fragment

class BalloonAnimatorListener(
    private val fragment: AccuracyLevel41Fragment,
    private val mode: Int
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        when (mode) {
            // Stop the balloons and find the one at the needle's height
            0 -> {
                try {
                    // The y saved before cancelling is restored afterwards, so the column stays
                    // where it stopped. The listener is cleared before cancel so cancelling does
                    // not call back into this handler.
                    val y =
                        fragment.buttons_layout.y
                    fragment.buttons_layout.clearAnimation()
                    fragment.buttons_layout.animate().setListener(null).cancel()
                    fragment.buttons_layout.y = y

                    val count = fragment.buttons_layout.childCount

                    // getLocationInWindow fills this array, and index 1 holds the child's top in
                    // window coordinates.
                    val location = IntArray(2)

                    AccuracyLevel41Fragment.animateNeedleSweep(fragment)

                    for (i in 0 until count) {
                        val child = fragment.buttons_layout.getChildAt(i)

                        child.getLocationInWindow(location)
                        // The bounds are strict. A child with top 400 and height 150 matches
                        // selectedIndex values 401 to 549, but not 400 or 550.
                        if (location[1] < fragment.selectedIndex && location[1] + child.height > fragment.selectedIndex) {

                            if (child is Accuracy41BalloonLayout) {
                                child.burst()
                            } else {
                                // A non-balloon child ends the search and leaves both flags false.
                                break
                            }
                            // tapCount holds the winning balloon that BalloonLayoutRunnable
                            // stored. A match sets isAnimating true and isLocked false; a wrong
                            // burst sets the reverse.
                            if (child.getBackgroundResource() == fragment.tapCount) {
                                fragment.isAnimating = true
                                fragment.isLocked = false
                            } else {
                                fragment.isAnimating = false
                                fragment.isLocked = true
                            }
                            // Returning here skips the reset below, which only runs when no child
                            // spans the needle.
                            return
                        }
                    }
                    fragment.isAnimating = false
                    fragment.isLocked = false
                } catch (ex: Throwable) {
                }

            }

            // The needle has finished, report the result
            1 -> {
                fragment.needle_imageView.animate().setListener(null)

                // Three outcomes: isAnimating means correct, isLocked means the wrong balloon
                // burst, and both false means nothing was popped.
                if (fragment.isAnimating) {
                    val presenter = fragment.presenter
                    println("Android: onBalloonCorrectPooped")
                    presenter.onCorrectAnswer()
                } else if (fragment.isLocked) {
                    val presenter = fragment.presenter
                    println("Android: onBalloonPoopedWrong")
                    presenter.wrongBalloonPopped = true
                    presenter.onWrongAnswer()
                } else {
                    val presenter = fragment.presenter
                    println("Android: onBalloonNotPooped")
                    presenter.wrongBalloonPopped = false
                    presenter.onWrongAnswer()
                }
            }

            // The balloons flew away without being popped
            else -> try {
                // A miss is reported only while the round is unfinished and the fragment is still
                // attached to an activity.
                if (!fragment.presenter.isFinished && fragment.activity != null && fragment.isAdded) {
                    val presenter = fragment.presenter
                    println("Android: onBalloonNotPooped")
                    presenter.wrongBalloonPopped = false
                    presenter.onWrongAnswer()
                }
            } catch (ex: Throwable) {
            }

        }
    }

    override fun onAnimationRepeat(animator: Animator) {}
}
