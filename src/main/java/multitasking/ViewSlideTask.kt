/*
 * Slides a card image down its layout in three chained steps of the same class. Case 0 snaps the
 * view to y 0 at once, and its end action runs case 1. Case 1 posts case 2 to the view's message
 * queue. Case 2 slides the view down at an even speed. Each step builds the next one with the same
 * view, fragment, delay and duration.
 */
package multitasking

import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import animation2.TaggedAnimatorListener
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel11Fragment_12

class ViewSlideTask(private val view: SquareImageView,
                    private val fragment: MultitaskingLevel11Fragment_12,
                    private val startDelay: Long, private val duration: Long, private val caseIndex: Int) : Runnable {
    override fun run() {
        when (caseIndex) {
            0 -> {
                view.animate()
                        .setDuration(0)
                        .setListener(null)
                        .y(0.0f)
                        .withEndAction(ViewSlideTask(view, fragment, startDelay, duration, 1))
                        .start()
            }
            1 -> {
                // Posting puts the slide into a later message, so it starts only after the snap
                // has ended.
                view.post(ViewSlideTask(view, fragment, startDelay, duration, 2))
            }
            else -> {
                // The target y puts the view's bottom at the bottom of layout1, less cardView1's
                // bottom margin. For example, height 1000, view 200 and margin 20 give y 780.
                view.animate()
                        .y(fragment.layout1.height - view.height.toFloat() - (fragment.cardView1.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin.toFloat())
                        .setInterpolator(LinearInterpolator())
                        .setStartDelay(startDelay)
                        .withEndAction(null)
                        .setDuration(duration)
                        .setListener(TaggedAnimatorListener(4, view, fragment))
                        .start()
            }
        }
    }

}
