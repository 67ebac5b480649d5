/*
 * Runs on the UI thread after being posted to the fragment's inflated view, and slides the row's
 * cards out or in. Mode 0 slides the cards out to the left, or reports the level hidden at once if
 * child 1 is already invisible. Any other mode resets the level and slides the cards in from the
 * right. One Animation instance is started on child 2 and every child from index 3 up. The exit
 * path listens with mode 1 and the entry path with mode 0.
 */
package app.levels3

import android.view.View
import android.view.ViewGroup

class FragmentPostAction(
    private val fragment: ImagesLevelFragment,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                // Set first, so input is blocked on the shortcut path that skips the animation as
                // well.
                fragment.isBusy = true

                val row = fragment.inflatedView!! as ViewGroup
                // Cards already hidden: go straight on, otherwise slide them out first.
                if (row.getChildAt(1).visibility == View.INVISIBLE) {
                    fragment.presenter.onLevelHidden()
                } else {
                    val view = row.getChildCount()
                    val outToLeft = fragment.outToLeftAnimation(200L)
                    // Children 0 and 1 are never animated. Child 2 is started last, after the
                    // listener is attached.
                    if (view > 2) {
                        for (i in 3 until view) {
                            row.getChildAt(i).visibility = View.VISIBLE
                            row.getChildAt(i).startAnimation(outToLeft)
                        }
                    }

                    // Attached before child 2 starts. With mode 1 it reports the level hidden when
                    // the animation ends.
                    outToLeft.setAnimationListener(
                        FragmentAnimationListener(
                            fragment,
                            1
                        )
                    )

                    row.getChildAt(2).visibility = View.VISIBLE
                    row.getChildAt(2).startAnimation(outToLeft)
                }
            }

            else -> {
                val row = fragment.inflatedView!! as ViewGroup
                val viewCount = row.getChildCount()
                val sourceAnimation = fragment.inFromRightAnimation(200L)
                if (viewCount > 2) {
                    for (i in 3 until viewCount) {
                        row.getChildAt(i).visibility = View.VISIBLE
                        row.getChildAt(i).startAnimation(sourceAnimation)
                    }
                }

                // Runs between starting the extra children and child 2, so the quiz image is
                // hidden before the slide-in ends.
                fragment.onLevelReset()

                sourceAnimation.setAnimationListener(
                    FragmentAnimationListener(
                        fragment,
                        0
                    )
                )

                row.getChildAt(2).visibility = View.VISIBLE
                row.getChildAt(2).startAnimation(sourceAnimation)
            }
        }
    }
}
