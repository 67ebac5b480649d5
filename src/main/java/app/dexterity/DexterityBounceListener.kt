/*
 * Runs the ball's bounce sequence in level 18 by choosing the next move each time an animation
 * ends, based on the step given at construction. Step 1 moves the ball sideways by 1.2 ball widths
 * and scales its vertical target. It then animates there with a step 0 listener, which hands
 * control back to the fragment's drop animation. Steps 0 and 2 start that drop directly, and any
 * other step reports a wrong answer. The fragment's targetX and targetY are shared state, changed
 * here and read by the next animation.
 */
package app.dexterity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.animation.DecelerateInterpolator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel18Fragment

class DexterityBounceListener(val fragment: DexterityLevel18Fragment, val step: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        when (step) {
            0 -> {
                DexterityLevel18Fragment.animateBallDrop(fragment)
            }
            1 -> {
                // If the ball sits at the bound's left edge it moves right, otherwise left. For
                // example, a 100 px ball shifts by 120 px.
                if(fragment.targetX.toInt() == fragment.bound_frameLayout.left) {
                    fragment.targetX += (fragment.ball_imageView.width * 1.2f)
                } else {
                    fragment.targetX -= (fragment.ball_imageView.width * 1.2f)
                }

                // An exact match with the top limit (topLimit minus ball height) shrinks the
                // target by a quarter, and any other value grows it by a quarter. For example, 400
                // becomes 300, and 300 then becomes 375.
                if(fragment.targetY == (fragment.topLimit - fragment.ball_imageView.height).toDouble()) {
                    fragment.targetY *= 0.75
                } else {
                    fragment.targetY *= 1.25
                }

                fragment.ball_imageView.animate()
                        .translationX(fragment.targetX.toFloat())
                        .translationY(fragment.targetY.toFloat())
                        .setDuration(300)
                        .setListener(DexterityBounceListener(fragment, 0))
                        .setInterpolator(DecelerateInterpolator())
                        .start()
            }

            2 -> {
                DexterityLevel18Fragment.animateBallDrop(fragment)
            }

            else -> {
                val initialIndex = DexterityLevel18Fragment.initialValue
                // No wrong answer is reported once the game is paused or finished.
                if(!fragment.presenter.isPaused && !fragment.presenter.isFinished) {
                    fragment.presenter.onWrongAnswer()
                }
            }
        }
    }
}
