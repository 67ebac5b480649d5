/*
 * Runs a four-ball level driven by a FlashRevealLevel presenter, where each ball view carries a
 * Float tag and the player must tap the ball equal to the presenter's maxRatio. injectDependencies
 * builds the presenter, and onViewInflated binds the balls and routes their taps to onClick.
 * onLevelReset and onDestroyedActivity stop the ball animations. A wrong tap shakes the tapped
 * ball and pulses the correct one.
 */
package app.levels2

import net.selvovex.smarter.R

import android.view.View
import android.widget.ImageView
import app.accuracy.FlashRevealLevel
import app.accuracy.MarkerZ
import app.ui.util.StringResources
import throttle.ClickThrottle
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class BallLevelFragment : BaseLevelFragment<FlashRevealLevel>(), MarkerZ, View.OnClickListener {
    override fun onClick(view: View) {
        val level = presenter
        // The tag must be a Float; any other tag, or no tag, makes this cast throw.
        val value = view.tag as Float
        val id = view.id
        if (level.isActive()) {
            // canClick is checked before pending, and pending is cleared just below, so later taps
            // are ignored while pending stays false.
            if (ClickThrottle.canClick(300) && level.pending) {
                level.stopTimer()
                level.pending = false
                if (value == level.maxRatio) {
                    level.onCorrectAnswer()
                } else {
                    level.onWrongAnswer()
                    // The presenter's view is cast back to this fragment type, and the shake and
                    // pulse calls below act on that instance.
                    val fragment = level.view as BallLevelFragment
                    // Shake the ball that was tapped
                    when (id) {
                        R.id.ball_1 -> fragment.animateInfiniteShake(fragment.ball1_imageView, 0)
                        R.id.ball_2 -> fragment.animateInfiniteShake(fragment.ball2_imageView, 0)
                        R.id.ball_3 -> fragment.animateInfiniteShake(fragment.ball3_imageView, 0)
                        R.id.ball_4 -> fragment.animateInfiniteShake(fragment.ball4_imageView, 0)
                        else -> {
                        }
                    }
                    // Pulse the ball that holds the correct value
                    val correctValue = level.maxRatio
                    // Only the first ball whose tag equals maxRatio pulses, checked from ball 1 to
                    // ball 4.
                    if (fragment.ball1_imageView.tag == correctValue) {
                        fragment.animateInfiniteBigPulse(fragment.ball1_imageView)
                    } else if (fragment.ball2_imageView.tag == correctValue) {
                        fragment.animateInfiniteBigPulse(fragment.ball2_imageView)
                    } else if (fragment.ball3_imageView.tag == correctValue) {
                        fragment.animateInfiniteBigPulse(fragment.ball3_imageView)
                    } else if (fragment.ball4_imageView.tag == correctValue) {
                        fragment.animateInfiniteBigPulse(fragment.ball4_imageView)
                    }
                }
            }
        }
    }

    override fun getLayoutResId() = 2131492900

    override fun getLevelTitle(): String
        = StringResources.getString(2131820900)

    override fun getLevelId() = 21

    lateinit var ballsContainer : View

    lateinit var ball1_imageView : ImageView
    lateinit var ball2_imageView : ImageView
    lateinit var ball3_imageView : ImageView
    lateinit var ball4_imageView : ImageView



    override fun onViewInflated() {
        // The lateinit fields are assigned here, and reading any of them before this runs throws.
        ballsContainer = inflatedView!!.findViewById(2131297323)
        ball1_imageView = inflatedView!!.findViewById(R.id.ball_1)
        ball2_imageView = inflatedView!!.findViewById(R.id.ball_2)
        ball3_imageView = inflatedView!!.findViewById(R.id.ball_3)
        ball4_imageView = inflatedView!!.findViewById(R.id.ball_4)
        ball1_imageView.setOnClickListener(this)
        ball2_imageView.setOnClickListener(this)
        ball3_imageView.setOnClickListener(this)
        ball4_imageView.setOnClickListener(this)
        // Turned off here, while onDestroyedActivity below cancels the four ball animators
        // directly.
        clearAnimationsOnDestroy = false
    }

    override fun onDestroyedActivity() {
        super.onDestroyedActivity()
        // Any Throwable is swallowed, including the error raised when a ball was never assigned
        // because onViewInflated did not run.
        try {
            ball1_imageView.animate().withEndAction(null).withStartAction(null).cancel()
            ball2_imageView.animate().withEndAction(null).withStartAction(null).cancel()
            ball3_imageView.animate().withEndAction(null).withStartAction(null).cancel()
            ball4_imageView.animate().withEndAction(null).withStartAction(null).cancel()
        }catch (e: Throwable){

        }

    }


    override fun injectDependencies() {
        // onClick reads the presenter, so it must be assigned here before any tap is handled.
        val level = FlashRevealLevel(timeSource,
                progressTracker,
                adManager,
                scoreTracker,
                timerSource,
                hintManager,
                gameState,
                levelRepo)
        level.startDelay = 2000
        level.customDurationEnabled = true
        presenter = level
    }


    override fun onLevelReset() {
        super.onLevelReset()
        // Each ball is stopped and placed at the root view's height minus twice its own height,
        // e.g. 1600 - 2 * 100 = 1400. When the root's top is 0, this is the same y that
        // AnimateBallRunnable drops it to.
        ball1_imageView.animate().withEndAction(null).cancel() // Stop it from changing the location
        ball1_imageView.clearAnimation()
        ball1_imageView.y = (inflatedView!!.height - ball1_imageView.height * 2).toFloat()
        ball1_imageView.postInvalidate()
        ball1_imageView.invalidate()
        ball2_imageView.animate().withEndAction(null).cancel() // Stop it from changing the location
        ball2_imageView.clearAnimation()
        ball2_imageView.y = (inflatedView!!.height - ball2_imageView.height * 2).toFloat()
        ball2_imageView.postInvalidate()
        ball2_imageView.invalidate()
        ball3_imageView.animate().withEndAction(null).cancel() // Stop it from changing the location
        ball3_imageView.clearAnimation()
        ball3_imageView.y = (inflatedView!!.height - ball3_imageView.height * 2).toFloat()
        ball3_imageView.postInvalidate()
        ball3_imageView.invalidate()
        ball4_imageView.animate().withEndAction(null).cancel() // Stop it from changing the location
        ball4_imageView.clearAnimation()
        ball4_imageView.y = (inflatedView!!.height - ball4_imageView.height * 2).toFloat()
        ball4_imageView.postInvalidate()
        ball4_imageView.invalidate()
    }
    companion object{
        const val INITIAL_CASE = 0
    }
}
