/*
 * Starts one YoYo animation on a square image view and adds the returned handle to the fragment's
 * animationsList. Kind 0 plays FadeOutQuarter with an empty end callback. Kind 1 plays a
 * 500-duration Shake that ends in a ShakeListener built with 1. Every other kind plays the same
 * Shake with a ShakeListener built with 0. Each ShakeListener gets the same view and fragment.
 */
package selvolix

import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.business.customviews.square.SquareHeightImageView
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel46Fragment

class AnimationStarter(val kind: Int, val view: SquareHeightImageView, private val fragment: MultiplayerAccuracyLevel46Fragment) : Runnable {
    override fun run() {
        when (kind) {
            // Kind 0: FadeOutQuarter with duration 600 and nothing to do at its end.
            0 -> {
                fragment.animationsList.add(
                                YoYo.with(Techniques.FadeOutQuarter)
                                        .duration(600)
                                        .delay(0)
                                .onEnd { }
                                .playOn(view)
                )
            }
            1 -> {
                fragment.animationsList.add(
                                YoYo.with(Techniques.Shake)
                                        .duration(500)
                                        .delay(0)
                                .onEnd(ShakeListener(1, view, fragment))
                                .playOn(view)
                )
            }
            else -> {
                // Every kind other than 0 and 1, negative values included, lands here and passes 0
                // to the ShakeListener.
                fragment.animationsList.add(
                                YoYo.with(Techniques.Shake)
                                        .duration(500)
                                        .delay(0)
                                .onEnd(ShakeListener(0, view, fragment))
                                .playOn(view)
                )
            }
        }
    }
}
