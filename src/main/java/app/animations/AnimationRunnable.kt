package app.animations

import android.view.View
import android.view.animation.AccelerateInterpolator
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo

/**
 * Posted to a grid cell: kind 7 shakes it and kind 8 pulses it, both until the animation is cleared
 * (the same endless shake and big pulse the level fragments play on their cells).
 */
class AnimationRunnable(private val view: View, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            7 -> YoYo.with(Techniques.Shake).duration(1000L).repeat(-1).interpolate(AccelerateInterpolator()).playOn(view)
            8 -> YoYo.with(Techniques.BigPulse).duration(500L).repeat(-1).interpolate(AccelerateInterpolator()).playOn(view)
        }
    }
}
