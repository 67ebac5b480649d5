/*
 * Slides one ball image view vertically, then chains an AnimateBallRunnable for the next step. The
 * mode picks the ball and the mode handed on. Mode 0 moves ball3 then hands on 1, and mode 1 moves
 * ball4 then hands on 0. Mode 2 moves ball2 then hands on 2, and any other value moves ball1 then
 * hands on 3.
 */
package app.levels2

import app.ui.animation.AnimatorUtils

class SlideInRunnable(val fragment: BallLevelFragment, val bottomFactor: Float, val delay: Long, val duration: Long,
                      val mode: Int): Runnable {

    /**
     * The target y is bottom minus (bottom minus the container height) times bottomFactor. With
     * bottom 1000, height 400 and factor 0.5 this gives 1000 - 600 * 0.5 = 700. A factor of 0
     * gives y equal to bottom, and a factor of 1 gives 400.
     */
    override fun run() {
        when (mode) {
            // inflatedView must be non-null when this runs or !! throws. The start delay applies
            // only to this step, while the chained runnable gets the same duration.
            0 -> AnimatorUtils.configure(fragment.ball3_imageView.animate()
                    .y(fragment.inflatedView!!.bottom.toFloat() - (fragment.inflatedView!!.bottom - fragment.ballsContainer.height) * bottomFactor))
                    .withEndAction(AnimateBallRunnable(
                            fragment,
                            duration,
                            1
                    ))
                    .setStartDelay(delay)
                    .setDuration(duration)
                    .start()
            1 -> AnimatorUtils.configure(fragment.ball4_imageView.animate()
                    .y(fragment.inflatedView!!.bottom.toFloat() - (fragment.inflatedView!!.bottom - fragment.ballsContainer.height) * bottomFactor))
                    .withEndAction(AnimateBallRunnable(
                            fragment,
                            duration,
                            0
                    ))
                    .setStartDelay(delay)
                    .setDuration(duration)
                    .start()
            2 -> AnimatorUtils.configure(fragment.ball2_imageView.animate()
                    .y(fragment.inflatedView!!.bottom.toFloat() - (fragment.inflatedView!!.bottom - fragment.ballsContainer.height) * bottomFactor))
                    .withEndAction(AnimateBallRunnable(
                            fragment,
                            duration,
                            2
                    ))
                    .setStartDelay(delay)
                    .setDuration(duration)
                    .start()
            else -> AnimatorUtils.configure(fragment.ball1_imageView.animate()
                    .y(fragment.inflatedView!!.bottom.toFloat() - (fragment.inflatedView!!.bottom - fragment.ballsContainer.height) * bottomFactor))
                    .withEndAction(AnimateBallRunnable(
                            fragment,
                            duration,
                            3
                    ))
                    .setStartDelay(delay)
                    .setDuration(duration)
                    .start()
        }
    }
}
