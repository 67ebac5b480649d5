package app.levels2

import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import app.accuracy2.Accuracy41Data
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.Accuracy41BalloonLayout
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel41Fragment

/**
 * Mode 0 builds the balloon column and starts it rising; any other mode only resets and tints the
 * needle.
 */
class BalloonLayoutRunnable(
    private val fragment: AccuracyLevel41Fragment,
    private val balloonData: Accuracy41Data,
    private val mode: Int
) : Runnable {

    override fun run() {
        // Mode 0 builds the balloons and starts them rising; any other mode resets the needle
        if (mode == 0) {
                // Any failure, e.g. a null activity after detaching, is swallowed and the round is
                // not started.
                try {
                    fragment.buttonsLayout.removeAllViews()
                    val winningBalloon = balloonData.winningBalloon
                    val balloons = balloonData.balloons
                    // BalloonAnimatorListener compares this value with each balloon's background
                    // resource to find the winner.
                    fragment.tapCount = winningBalloon

                    for (i in balloons.indices) {
                        val b = Accuracy41BalloonLayout(fragment.activity!!)
                        b.setBackgroundResource(balloons[i].first)
                        b.setColor(balloons[i].second)
                        b.layoutParams = LinearLayout.LayoutParams(
                            balloonData.width,
                            balloonData.height
                        ).apply {
                            bottomMargin = balloonData.margin
                        }
                        fragment.buttonsLayout.addView(b)
                    }

                    fragment.buttonsLayout.y = fragment.needleYPos
                    // After 2 s the column rises linearly from the needle's height to
                    // -totalHeight. Reaching the end reports a miss through listener mode 2.
                    fragment.buttonsLayout.animate().setStartDelay(2000L)
                        .y((-balloonData.totalHeight).toFloat()).setInterpolator(LinearInterpolator())
                        .setListener(BalloonAnimatorListener(fragment, 2))
                        .setDuration(balloonData.duration).start()
                    fragment.needleImageView.clearAnimation()
                    // Clear the listener before cancelling so the old needle animation's end
                    // callback cannot report a result.
                    fragment.needleImageView.animate().setListener(null).cancel()
                    fragment.needleImageView.x = fragment.needleXPos
                    // Posted so the needle reset runs after this layout change is queued.
                    fragment.needleImageView.post(BalloonLayoutRunnable(fragment, balloonData, 1))
                    fragment.showInstruction(balloonData.text)
                } catch (ex: Throwable) {
                }

        } else {
                fragment.needleImageView.x = fragment.needleXPos
                fragment.needleImageView.setColorFilter(balloonData.color)
                // Both calls request a redraw with the new tint.
                fragment.needleImageView.invalidate()
                fragment.needleImageView.postInvalidate()
        }
    }
}
