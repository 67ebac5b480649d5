/*
 * Starts the next ball animation step of DexterityLevel11Fragment when one ends, with action
 * choosing the step. Actions 0 and 2 call animateBallDown, 1 moves the ball and then chains action
 * 0, and any other value reports onBallFall to the presenter.
 */
package app.dexterity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.animation.DecelerateInterpolator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel11Fragment

class Level11AnimatorListener(
    private val fragment: DexterityLevel11Fragment,
    private val action: Int,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        val fragment = fragment
        when (action) {
            0 -> DexterityLevel11Fragment.animateBallDown(fragment)
            1 -> {
                // ballX swaps between the layout's left edge and a point 1.2 ball widths away from
                // it. With left 0 and width 50, it goes from 0 to 60 and then back to 0.
                if (fragment.ballX.toInt() == fragment.bound_frameLayout.left) {
                    fragment.ballX += (fragment.ball_imageView.width * 1.2f).toDouble()
                } else {
                    fragment.ballX -= (fragment.ball_imageView.width * 1.2f).toDouble()
                }

                // At the bottom position ballY drops by a quarter, and anywhere else it grows by a
                // quarter, so 400 becomes 300 and then 375.
                if (fragment.ballY == (fragment.maxBallTranslationY - fragment.ball_imageView.height).toDouble()) {
                    fragment.ballY = fragment.ballY * 0.75
                } else {
                    fragment.ballY = fragment.ballY * 1.25
                }

                fragment.ball_imageView.animate()
                    .translationX(fragment.ballX.toFloat())
                    .translationY(fragment.ballY.toFloat())
                    .setDuration(300)
                    .setListener(Level11AnimatorListener(fragment, 0))
                    .setInterpolator(DecelerateInterpolator())
                    .start()
            }

            2 -> DexterityLevel11Fragment.animateBallDown(fragment)
            else -> {
                val presenter = fragment.presenter

                presenter.onBallFall()
            }
        }
    }
}
