/*
 * Drops one of a BallLevelFragment's four balls toward the bottom of the fragment's root view,
 * with the ball chosen by mode. The ball views and inflatedView are read from the fragment when
 * run() executes, so the fragment's views must already be set up by then. Only mode 0 chains
 * further work: when its fall ends, it runs a ViewActionRunnable built from the fragment and 9.
 */
package app.levels2

import android.view.animation.AccelerateInterpolator
import app.ui.dispatch.ViewActionRunnable as DelayedAction

/**
 * Mode 0 moves ball4, 1 moves ball3 and 2 moves ball2; any other value moves ball1.
 */
class AnimateBallRunnable(private val fragment: BallLevelFragment, private val duration: Long, private val mode:Int) : Runnable {
    override fun run() {
        when(mode){
            0-> {
                // The target y is the root view's bottom minus twice the ball's height, so with
                // bottom 1600 and height 100 the ball stops at y 1400. The accelerate interpolator
                // makes the fall speed up.
                fragment.ball4_imageView
                        .animate()
                        .y(fragment.inflatedView!!.bottom.toFloat() - fragment.ball4_imageView.height * 2)
                        .setInterpolator(AccelerateInterpolator())
                        .setStartDelay(0)
                        .setDuration(duration)
                        .withEndAction(DelayedAction(fragment, 9)).start()
            }
            1->{
                fragment.ball3_imageView
                        .animate()
                        .y(fragment.inflatedView!!.bottom.toFloat() - fragment.ball3_imageView.height * 2)
                        .setInterpolator(AccelerateInterpolator())
                        .setStartDelay(0)
                        .setDuration(duration)
                        .withEndAction(null).start()
            }
            2->{
                fragment.ball2_imageView
                        .animate()
                        .y(fragment.inflatedView!!.bottom.toFloat() - fragment.ball2_imageView.height * 2)
                        .setInterpolator(AccelerateInterpolator())
                        .setStartDelay(0)
                        .setDuration(duration)
                        .withEndAction(null).start()
            }
            else-> {
                fragment.ball1_imageView
                        .animate()
                        .y(fragment.inflatedView!!.bottom.toFloat() - fragment.ball1_imageView.height * 2)
                        .setInterpolator(AccelerateInterpolator())
                        .setStartDelay(0)
                        .setDuration(duration)
                        .withEndAction(null).start()
            }
        }
    }
}
