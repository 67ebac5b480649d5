/*
 * Listens to the slide-in animation that TileAnimationRunnable starts in mode 1. At the start, it
 * shows content child 2 and hides child 1, or does the reverse while the presenter shows the
 * preview. At the end, it tells the presenter the level is shown, clears the busy flag and replays
 * any back press that arrived during the slide.
 */
package app.memory.levels

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

class SlideAnimationListener(
    val fragment: ColorMatchLevelFragment,
    val container: ViewGroup
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        val state = fragment.presenter.isShowingPreview
        if (!state) {
            container.getChildAt(2).setVisibility(View.VISIBLE)
            container.getChildAt(1).setVisibility(View.INVISIBLE)
        } else {
            container.getChildAt(1).setVisibility(View.VISIBLE)
            container.getChildAt(2).setVisibility(View.INVISIBLE)
        }
    }

    override fun onAnimationEnd(animation: Animation) {
        fragment.presenter.onLevelShown()
        fragment.isBusy = false
        if (fragment.backPressedPending) {
            fragment.backPressedPending = false
            fragment.onBackPressed()
        }
    }

    override fun onAnimationRepeat(animation: Animation) {
    }

}
