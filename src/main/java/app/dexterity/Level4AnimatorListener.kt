/*
 * Chains the ball moves of DexterityLevel4Fragment each time an animation ends. Action 0 or 2
 * calls dropBall, 1 shifts the ball sideways and vertically and then drops it again, and any other
 * value tells the presenter onBallFall.
 */
package app.dexterity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.animation.DecelerateInterpolator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel4Fragment

class Level4AnimatorListener(
    private val fragment: DexterityLevel4Fragment,
    private val action: Int,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        val fragment = fragment
        when (action) {
            0 -> DexterityLevel4Fragment.dropBall(fragment)
            1 -> {
                // targetX flips between bound_frameLayout.left and a point 1.2 ball widths away.
                // With left 10 and width 100, it goes from 10 to 130 and back to 10.
                if (fragment.targetX.toInt() == fragment.bound_frameLayout.left) {
                    fragment.targetX += (fragment.ball_imageView.width * 1.2f).toDouble()
                } else {
                    fragment.targetX -= (fragment.ball_imageView.width * 1.2f).toDouble()
                }

                // When targetY exactly matches boundHeight minus the ball height, it is scaled by
                // 0.75, and any other value is scaled by 1.25. So 500 goes to 375 and then to
                // about 469.
                if (fragment.targetY == (fragment.boundHeight - fragment.ball_imageView.height).toDouble()) {
                    fragment.targetY = fragment.targetY * 0.75
                } else {
                    fragment.targetY = fragment.targetY * 1.25
                }

                fragment.ball_imageView.animate()
                    .translationX(fragment.targetX.toFloat())
                    .translationY(fragment.targetY.toFloat())
                    .setDuration(300L)
                    .setListener(Level4AnimatorListener(fragment, 0))
                    .setInterpolator(DecelerateInterpolator())
                    .start()
            }
            2 -> DexterityLevel4Fragment.dropBall(fragment)
            else -> {
                val presenter = fragment.presenter

                presenter.onBallFall()
            }
        }
    }
}
