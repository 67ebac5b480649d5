/*
 * Builds and starts one round of the balloon level from Accuracy41Data. Mode 0 replaces the
 * column's children with one balloon per data entry and stores the winning balloon in
 * fragment.tapCount. It then raises the column with a mode-2 BalloonAnimatorListener, resets the
 * needle, and posts a mode-1 runnable. Mode 1 puts the needle back at needleX and tints it with
 * the data's color.
 */
package app.levels2

import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import net.selvovex.entities.levels.accuracy.Accuracy41Data
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.Accuracy41BalloonLayout
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel41Fragment

class BalloonLayoutRunnable(
    private val fragment: AccuracyLevel41Fragment,
    private val balloonData: Accuracy41Data,
    private val mode: Int
) : Runnable {

    override fun run() {
        // Mode 0 builds the balloons and starts them rising; any other mode resets the needle
        if (mode == 0) {
                try {
                    fragment.buttons_layout.removeAllViews()
                    val winningBalloon = balloonData.winningBalloon
                    val balloons = balloonData.balloons
                    // BalloonAnimatorListener mode 0 later compares each burst balloon's
                    // background against this value.
                    fragment.tapCount = winningBalloon

                    for (i in balloons.indices) {
                        val b = Accuracy41BalloonLayout(fragment.activity!!)
                        // Each balloon pair supplies a background resource first and a colour
                        // second.
                        b.setBackgroundResource(balloons[i].first)
                        b.setColor(balloons[i].second)
                        b.layoutParams = LinearLayout.LayoutParams(
                            balloonData.width,
                            balloonData.height
                        ).apply {
                            bottomMargin = balloonData.margin
                        }
                        fragment.buttons_layout.addView(b)
                    }

                    // The column starts at needleY and moves at constant speed to -totalHeight
                    // after a 2000 delay. Example: needleY 900 and totalHeight 1200 give 2100
                    // pixels of travel over balloonData.duration.
                    fragment.buttons_layout.y = fragment.needleY
                    fragment.buttons_layout.animate().setStartDelay(2000L)
                        .y((-balloonData.totalHeight).toFloat()).setInterpolator(LinearInterpolator())
                        .setListener(BalloonAnimatorListener(fragment, 2))
                        .setDuration(balloonData.duration).start()
                    fragment.needle_imageView.clearAnimation()
                    fragment.needle_imageView.animate().setListener(null).cancel()
                    fragment.needle_imageView.x = fragment.needleX
                    // The needle reset is posted to the needle view, so it runs after work already
                    // queued on that view.
                    fragment.needle_imageView.post(BalloonLayoutRunnable(fragment, balloonData, 1))
                    fragment.animateAskTitle(balloonData.text)
                } catch (ex: Throwable) {
                }

        } else {
                fragment.needle_imageView.x = fragment.needleX
                fragment.needle_imageView.setColorFilter(balloonData.color)
                fragment.needle_imageView.invalidate()
                fragment.needle_imageView.postInvalidate()
        }
    }
}
