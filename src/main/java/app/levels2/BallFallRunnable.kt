/*
 * Drops one ball image, picked by index, to two ball heights above the bottom of the inflated view
 * over the given duration, speeding up as it goes. It runs as the end action of BallDropRunnable.
 * Index 0 moves ball2, 1 moves ball4, 2 moves ball1, 3 moves ball3 and any other value moves
 * ball5.
 */
package app.levels2

import android.view.animation.AccelerateInterpolator
import app.ui.dispatch.ViewActionRunnable

class BallFallRunnable(
    val owner: BallLevelFragment2,
    val duration: Long,
    val index: Int
) : Runnable {

    override fun run() {
        when (index) {
            // view.animate() returns the same animator the drop just used, so the start delay is
            // reset to 0 and the fall begins at once. For bottom 1000 and ball height 50, target y
            // is 1000 - 100 = 900.
            0 -> owner.ball2_imageView.animate()
                .y((owner.inflatedView!!.bottom - owner.ball2_imageView.height * 2).toFloat())
                .setInterpolator(AccelerateInterpolator())
                .setStartDelay(0)
                .setDuration(duration)
                .withEndAction(null)
                .start()
            1 -> owner.ball4_imageView.animate()
                .y((owner.inflatedView!!.bottom - owner.ball4_imageView.height * 2).toFloat())
                .setInterpolator(AccelerateInterpolator())
                .setStartDelay(0)
                .setDuration(duration)
                .start()
            2 -> owner.ball1_imageView.animate()
                .y((owner.inflatedView!!.bottom - owner.ball1_imageView.height * 2).toFloat())
                .setInterpolator(AccelerateInterpolator())
                .setStartDelay(0)
                .setDuration(duration)
                .withEndAction(null)
                .start()
            3 -> owner.ball3_imageView.animate()
                .y((owner.inflatedView!!.bottom - owner.ball3_imageView.height * 2).toFloat())
                .setInterpolator(AccelerateInterpolator())
                .setStartDelay(0)
                .setDuration(duration)
                .withEndAction(null)
                .start()
            else -> owner.ball5_imageView.animate()
                .y((owner.inflatedView!!.bottom - owner.ball5_imageView.height * 2).toFloat())
                .setInterpolator(AccelerateInterpolator())
                .setStartDelay(0)
                .setDuration(duration)
                .withEndAction(ViewActionRunnable(owner, 11))
                .start()
        }
    }
}
