/*
 * Sizes, positions and prepares the bouncing ball for one of two dexterity level fragments, then
 * posts a follow-up position task to the ball view. run picks the overload by mode: 0 casts the
 * fragment to DexterityLevel22Fragment and uses an accelerate-decelerate curve, and any other
 * value casts to DexterityLevel2Fragment_23 and uses a linear one. Both overloads take the same
 * steps in the same order. They derive the ball size from the number column's height, resize the
 * ball and the column, and reset the ball. They then highlight the selected number and build a
 * repeating slide animation on the fragment.
 */
package app.dexterity

import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import app.ui.decor.SlideInAnimation
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel22Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel2Fragment_23

/**
 * The fragment's runtime type must match mode, because run casts it without a check and a mismatch
 * throws ClassCastException.
 */
class BallStartRunnable(
        val fragment: BaseLevelFragment<*>,
        val durationMillis: Long,
        val selectedIndex: Int,
        val mode: Int
) : Runnable {

    override fun run() {
        if(mode == 0) {
            // Mode 0 eases at both ends of each leg, so the ball slows near the top and the
            // bottom.
            startBall(durationMillis, selectedIndex, fragment as DexterityLevel22Fragment, AccelerateDecelerateInterpolator())
        } else {
            // Every mode other than 0 takes this branch, so the ball moves at constant speed.
            startBall(durationMillis, selectedIndex, fragment as DexterityLevel2Fragment_23, LinearInterpolator())
        }
    }

    private fun startBall(durationMillis: Long, selectedIndex: Int, fragment: DexterityLevel22Fragment, interpolator: Interpolator) {
        Log.v("Android", "startBall")
        // The column height is the reference size, and the ball is 1/15.5 of it, truncated: a 620
        // px column gives a 40 px ball in offsetY.
        fragment.boardWidth = fragment.layoutWithNumbers.height
        fragment.offsetY = (fragment.boardWidth / 15.5).toInt()

        // The ball is made square with offsetY on each side, and requestLayout lets the new size
        // apply on the next layout pass.
        val params = fragment.ballView.layoutParams
        params.height = fragment.offsetY
        params.width = fragment.offsetY
        fragment.ballView.layoutParams = params
        fragment.ballView.invalidate()
        fragment.ballView.requestLayout()

        fragment.ballView.y = fragment.layoutWithNumbers.y

        val params2 = fragment.layoutWithNumbers.layoutParams
        // The column width becomes one sixth of top_layout's width, so a 600 px top_layout gives a
        // 100 px column.
        params2.width = fragment.top_layout.width / 6
        fragment.layoutWithNumbers.layoutParams = params2
        fragment.layoutWithNumbers.invalidate()
        fragment.layoutWithNumbers.requestLayout()

        fragment.resetBall()

        // Only the child whose index equals selectedIndex gets the "on" background, so an
        // out-of-range index leaves every child off. Each child must be an RImageView, or the cast
        // throws.
        var a = 0
        while (a < fragment.layoutWithNumbers.childCount) {
            val view = fragment.layoutWithNumbers.getChildAt(a) as RImageView
            if (selectedIndex == a) {
                view.setBackgroundResource(R.drawable.level_dexterity22_text_background_on)
            } else {
                view.setBackgroundResource(R.drawable.level_dexterity22_text_background_off)
            }

            a++
        }
        // Set again after resetBall so the ball starts level with the top of the column.
        fragment.ballView.y = fragment.layoutWithNumbers.y

        // The travel distance is the column height minus the ball size, so the ball stops flush
        // with the bottom: 620 - 40 = 580 px.
        fragment.ballAnimator = SlideInAnimation((fragment.layoutWithNumbers.height - fragment.offsetY).toFloat())
        fragment.ballAnimator?.interpolator = interpolator
        // REVERSE with INFINITE sends the ball down and back up without end, each leg lasting
        // durationMillis. The fill flags keep the translated position applied before and after the
        // running interval.
        fragment.ballAnimator?.repeatMode = Animation.REVERSE
        fragment.ballAnimator?.repeatCount = Animation.INFINITE
        fragment.ballAnimator?.fillAfter = true
        fragment.ballAnimator?.fillBefore = true
        fragment.ballAnimator?.isFillEnabled = true
        fragment.ballAnimator?.duration = durationMillis
        fragment.ballAnimator?.setAnimationListener(EmptyAnimationListener())
        fragment.ballView.visibility = View.VISIBLE
        fragment.ballView.requestLayout()
        // Posted rather than called, so the task runs on a later turn of the UI thread's queue,
        // after this method has returned.
        fragment.ballView.post(BallPositionTask(fragment, 0))
    }

    /**
     * Takes the same steps as the overload above, but writes viewWidth and ballOffset, uses
     * NoOpAnimationListener and posts BallPositionTaskLinear.
     */
    private fun startBall(durationMillis: Long, selectedIndex: Int, fragment: DexterityLevel2Fragment_23, interpolator: Interpolator) {
        Log.v("Android", "startBall")
        fragment.viewWidth = fragment.layoutWithNumbers.height
        fragment.ballOffset = (fragment.viewWidth / 15.5).toInt()

        val params = fragment.ballView.layoutParams
        params.height = fragment.ballOffset
        params.width = fragment.ballOffset
        fragment.ballView.layoutParams = params
        fragment.ballView.invalidate()
        fragment.ballView.requestLayout()

        fragment.ballView.y = fragment.layoutWithNumbers.y

        val params2 = fragment.layoutWithNumbers.layoutParams
        params2.width = fragment.top_layout.width / 6
        fragment.layoutWithNumbers.layoutParams = params2
        fragment.layoutWithNumbers.invalidate()
        fragment.layoutWithNumbers.requestLayout()

        fragment.resetBall()

        var a = 0
        while (a < fragment.layoutWithNumbers.childCount) {
            val view = fragment.layoutWithNumbers.getChildAt(a) as RImageView
            if (selectedIndex == a) {
                view.setBackgroundResource(R.drawable.level_dexterity22_text_background_on)
            } else {
                view.setBackgroundResource(R.drawable.level_dexterity22_text_background_off)
            }

            a++
        }
        fragment.ballView.y = fragment.layoutWithNumbers.y

        fragment.ballAnimator = SlideInAnimation((fragment.layoutWithNumbers.height - fragment.ballOffset).toFloat())
        fragment.ballAnimator?.interpolator = interpolator
        fragment.ballAnimator?.repeatMode = Animation.REVERSE
        fragment.ballAnimator?.repeatCount = Animation.INFINITE
        fragment.ballAnimator?.fillAfter = true
        fragment.ballAnimator?.fillBefore = true
        fragment.ballAnimator?.isFillEnabled = true
        fragment.ballAnimator?.duration = durationMillis
        fragment.ballAnimator?.setAnimationListener(NoOpAnimationListener())
        fragment.ballView.visibility = View.VISIBLE
        fragment.ballView.requestLayout()
        fragment.ballView.post(BallPositionTaskLinear(fragment, 0))
    }
}
