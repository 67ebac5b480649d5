/*
 * Posted by ColorMatchLevelFragment to slide its content in or out. Mode 0 marks the fragment busy
 * and slides out the first visible child after index 0 over 200 ms. If no such child is visible,
 * it tells the presenter at once that the level is hidden. Any other mode slides in child 2, or
 * child 1 while the preview is showing. SlideAnimationListener then switches visibility and clears
 * the busy flag.
 */
package app.memory.levels

import android.view.View
import android.view.ViewGroup
import animation.TaggedAnimationListener
import app.game.base2.AbstractLevelPresenter as RoundPresenter

class TileAnimationRunnable(
    val fragment: ColorMatchLevelFragment,
    val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                fragment.isBusy = true
                val content = fragment.inflatedView!!
                run {
                    val group = content as ViewGroup
                    // Keeps the first visible child after index 0 and hides the other visible ones.
                    var survivor: View? = null
                    val size = group.childCount
                    if (size > 0) {
                        // Index 0 is never checked. With only one child, the range 1..0 is empty,
                        // so the presenter is told right away.
                        for (i in 1..size - 1) {
                            if (group.getChildAt(i).getVisibility() == View.VISIBLE)
                                if (survivor == null) {
                                    survivor = group.getChildAt(i)
                                } else {
                                    group.getChildAt(i).setVisibility(View.INVISIBLE)
                                }
                        }
                    }
                    if (survivor == null) {
                        (fragment.presenter as RoundPresenter).onLevelHidden()
                    } else {
                        val anim = fragment.outToLeftAnimation(200L)
                        anim.setAnimationListener(TaggedAnimationListener(fragment, 2))
                        survivor.startAnimation(anim)
                    }
                }
            }
            else -> {
                val content = fragment.inflatedView!!
                val group = content as ViewGroup
                // Children 1 and 2 are the two views that swap. This choice must agree with
                // SlideAnimationListener, which makes the same child visible when the animation
                // starts.
                val nextIndex = 1
                val anim = fragment.inFromRightAnimation(200L)
                anim.setAnimationListener(SlideAnimationListener(fragment, group))
                if (!fragment.presenter.isShowingPreview) {
                    group.getChildAt(nextIndex + 1).startAnimation(anim)
                } else {
                    group.getChildAt(nextIndex).startAnimation(anim)
                }
            }
        }
    }
}
