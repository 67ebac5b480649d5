/*
 * Drives a card's drop as a chain of runnables: action 0 snaps the view to the top instantly and
 * then runs action 1, action 1 posts action 2, and any other action animates the fall. Each step
 * builds a new runnable with the same view, fragment, delay and duration and only a different
 * action. The final step reads layout sizes from the fragment, so those views must already be
 * measured when it runs.
 */
package multitasking

import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import animation2.TaggedAnimatorListener
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel3Fragment_1

class CardAnimationRunnable(private val view: SquareImageView,
                            private val fragment: MultitaskingLevel3Fragment_1,
                            private val delay: Long, private val duration: Long,
                            private val action: Int) : Runnable {

    override fun run() {
        when (action) {
            // Jump the card back to the top, then continue with step 1
            0 -> {
                val i = MultitaskingLevel3Fragment_1.defaultIndex
                val appCompatImageView = view
                appCompatImageView.y
                // setListener(null) drops a listener left on the view's animator by an earlier
                // drop, so the zero-length jump does not report through TaggedAnimatorListener.
                view
                        .animate()
                        .setDuration(0)
                        .setListener(null)
                        .y(0f)
                        .withEndAction(CardAnimationRunnable(view, fragment, delay, duration, 1))
                        .start()
            }
            // Schedule the drop on the view's message queue
            1 -> {
                var i = MultitaskingLevel3Fragment_1.defaultIndex
                val appCompatImageView1 = view
                appCompatImageView1.y.let {
                }
                // Posting queues the drop as a separate message instead of starting it inside the
                // jump's end action.
                view.post(CardAnimationRunnable(view = view, fragment = fragment, delay = delay,
                        duration = duration, action = 2))
            }
            // Drop the card down to the bottom of the layout, above the bottom card's margin
            else -> {
                val i = MultitaskingLevel3Fragment_1.defaultIndex
                // Target y example: layout1 height 1000, card height 200, bottom margin 40 gives y
                // = 760. withEndAction(null) means this step chains no further runnable itself.
                view
                        .animate()
                        .y((fragment.layout1.height - view.height - (fragment.cardView1.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin).toFloat())
                        .setInterpolator(LinearInterpolator())
                        .setStartDelay(delay)
                        .withEndAction(null)
                        .setDuration(duration)
                        .setListener(TaggedAnimatorListener(5, view, fragment))
                        .start()
            }
        }
    }
}
