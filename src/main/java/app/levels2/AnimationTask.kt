/*
 * Starts one YoYo animation on a square image and adds the returned handle to the
 * AccuracyLevel46Fragment's animationsList. Action 1 plays a 600-duration quarter fade with an
 * empty end callback. Action 0 plays a 500-duration shake whose end goes to an
 * ImageAnimationCallback built with 0. Any other action plays the same shake, but its callback is
 * built with 1.
 */
package app.levels2

import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.business.customviews.square.SquareHeightImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel46Fragment

class AnimationTask(private val action: Int,
                    private val view: SquareHeightImageView,
                    private val fragment: AccuracyLevel46Fragment) : Runnable {

    override fun run() {
        when (action) {
            0 -> fragment.animationsList.add(YoYo.with(Techniques.Shake)
                    .duration(500)
                    .delay(0)
                    .onEnd(ImageAnimationCallback(0, view, fragment))
                    .playOn(view))
            1 -> fragment.animationsList.add(YoYo.with(Techniques.FadeOutQuarter)
                    .duration(600)
                    .delay(0)
                    .onEnd { }
                    .playOn(view))
            else -> fragment.animationsList.add(YoYo.with(Techniques.Shake)
                    .duration(500)
                    .delay(0)
                    .onEnd(ImageAnimationCallback(1, view, fragment))
                    .playOn(view))
        }
    }
}
