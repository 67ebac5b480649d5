package multitasking

import android.animation.Animator
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.business.customviews.level_multitasking.Multi9ImageView

/**
 * Ends of Multi9ImageView's image cycle: after the zoom-out (kind DEFAULT_TAG) the next image
 * zooms in; after the zoom-in (DEFAULT_TAG + 1) the tile is enabled again and the next change is
 * queued, unless the tile was locked meanwhile.
 */
class ZoomEndListener(val view: Multi9ImageView, val kind: Int) : YoYo.AnimatorCallback {
    override fun call(animator: Animator) {
        if (kind == Multi9ImageView.DEFAULT_TAG) {
            Multi9ImageView.zoomInNextImage(view)
        } else if (!view.locked) {
            view.startCycling()
        }
    }
}
