/*
 * Moves one ball image, picked by index, to a y position set by fraction. When that animation
 * ends, the same ball is handed to a BallFallRunnable with the same duration. Index 0 moves ball5,
 * 1 moves ball2, 2 moves ball3, 3 moves ball4 and any other value moves ball1. Each end action
 * passes the fall index that selects that same ball again.
 */
package app.levels2

import app.ui.animation.AnimatorUtils

class BallDropRunnable(
    val owner: BallLevelFragment2,
    val fraction: Float,
    val startDelay: Long,
    val duration: Long,
    val index: Int
) : Runnable {

    override fun run() {
        when (index) {
            // Target y is bottom minus (bottom minus container height) times fraction. With bottom
            // 1000, container height 600 and fraction 0.5, y = 1000 - 400 × 0.5 = 800. Fraction 0
            // keeps y at the bottom edge, and fraction 1 gives y equal to the container height.
            0 -> AnimatorUtils.prepare(
                owner.ball5_imageView.animate()
                    .y(owner.inflatedView!!.bottom - (owner.inflatedView!!.bottom - owner.container.height) * fraction.toFloat())
            )
                .withEndAction(BallFallRunnable(owner, duration, 4))
                .setStartDelay(startDelay)
                .setDuration(duration)
                .start()
            1 -> AnimatorUtils.prepare(
                owner.ball2_imageView.animate()
                    .y(owner.inflatedView!!.bottom - (owner.inflatedView!!.bottom - owner.container.height) * fraction.toFloat())
            )
                .withEndAction(BallFallRunnable(owner, duration, 0))
                .setStartDelay(startDelay)
                .setDuration(duration)
                .start()
            2 -> AnimatorUtils.prepare(
                owner.ball3_imageView.animate()
                    .y(owner.inflatedView!!.bottom - (owner.inflatedView!!.bottom - owner.container.height) * fraction.toFloat())
            )
                .withEndAction(BallFallRunnable(owner, duration, 3))
                .setStartDelay(startDelay)
                .setDuration(duration)
                .start()
            3 -> AnimatorUtils.prepare(
                owner.ball4_imageView.animate()
                    .y(owner.inflatedView!!.bottom - (owner.inflatedView!!.bottom - owner.container.height) * fraction.toFloat())
            )
                .withEndAction(BallFallRunnable(owner, duration, 1))
                .setStartDelay(startDelay)
                .setDuration(duration)
                .start()
            else -> AnimatorUtils.prepare(
                owner.ball1_imageView.animate()
                    .y(owner.inflatedView!!.bottom - (owner.inflatedView!!.bottom - owner.container.height) * fraction.toFloat())
            )
                .withEndAction(BallFallRunnable(owner, duration, 2))
                .setStartDelay(startDelay)
                .setDuration(duration)
                .start()
        }
    }
}
