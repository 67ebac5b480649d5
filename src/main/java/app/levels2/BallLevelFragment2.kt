/*
 * Runs a tap-the-ball level in which five ball images each carry a Float tag and the player must
 * pick the ball whose tag equals the presenter's `minAngle`. A tap passes the active check, a 300
 * ms throttle and the presenter's `pending` flag before it is scored as right or wrong. On a wrong
 * answer the tapped ball shakes and the matching ball pulses. A level reset stops every ball's
 * animation and moves each ball back to a fixed height near the bottom of the root view.
 */
package app.levels2

import android.view.View
import android.widget.ImageView
import app.accuracy.BallLevelView
import app.accuracy.RandomBallsRule
import throttle.ClickThrottle
import app.ui.util.StringResources
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class BallLevelFragment2 : BaseLevelFragment<RandomBallsRule>(), BallLevelView, View.OnClickListener {

    lateinit var ball1_imageView: ImageView
    lateinit var ball2_imageView: ImageView
    lateinit var ball3_imageView: ImageView
    lateinit var ball4_imageView: ImageView
    lateinit var ball5_imageView: ImageView
    lateinit var container: View

    /**
     * With `BASE_INDEX` at 0 this returns 29.
     */
    override fun getLevelId(): Int {
        return BASE_INDEX + 29
    }

    override fun getLevelTitle(): String {
        return StringResources.getString(R.string.level_ball)
    }

    override fun getLayoutResId(): Int {
        return R.layout.level_ball
    }

    override fun injectDependencies() {
        // The presenter is built with the fragment's shared trackers and repositories, and
        // `alternateMode` is switched on for this level.
        presenter = RandomBallsRule(
                timeSource, progressTracker, adManager, scoreTracker
                , timerSource, hintManager, gameState, levelRepo).apply { alternateMode = true }
    }

    override fun onViewInflated() {
        ball1_imageView = inflatedView!!.findViewById(R.id.ball_1)
        ball2_imageView = inflatedView!!.findViewById(R.id.ball_2)
        ball3_imageView = inflatedView!!.findViewById(R.id.ball_3)
        ball4_imageView = inflatedView!!.findViewById(R.id.ball_4)
        ball5_imageView = inflatedView!!.findViewById(R.id.ball_5)
        container = inflatedView!!.findViewById(R.id.layout_level_ball)
        // All five balls share this fragment as their click listener, so `onClick` tells them
        // apart by tag and id.
        ball1_imageView.setOnClickListener(this)
        ball2_imageView.setOnClickListener(this)
        ball3_imageView.setOnClickListener(this)
        ball4_imageView.setOnClickListener(this)
        ball5_imageView.setOnClickListener(this)
        // The base class is told not to clear animations on destroy for this level.
        clearAnimationsOnDestroy = false
    }

    override fun onClick(v: View?) {
        // Every ball must hold a Float tag. The cast runs before the active check, so a ball with
        // no tag or a tag of another type throws even when the level is inactive.
        val tag = v!!.tag as Float
        val id = v.id
        if (presenter.isActive()) {
            if (ClickThrottle.canClick(300L)) {
                // `pending` is cleared before scoring, so only the first accepted tap in a round
                // is judged and later taps do nothing until the presenter sets it again.
                if (presenter.pending) {
                    presenter.stopTimer()
                    presenter.pending = false
                    // The tapped ball's Float tag is compared by value with `minAngle`, for
                    // example 12.5f == 12.5f counts as correct.
                    if (tag == presenter.minAngle) {
                        presenter.onCorrectAnswer()
                    } else {
                        presenter.onWrongAnswer()
                        highlightWrongAnswer(presenter, id)
                    }
                }
            }
        }
    }


    /**
     * Works on the fragment the presenter holds as its view, cast to this class, rather than on
     * the current instance.
     */
    private fun highlightWrongAnswer(presenter: RandomBallsRule, id: Int) {
        // shake the ball that was tapped
        val tappedFragment = presenter.view as BallLevelFragment2
        // Only the five ball ids match. Any other view id gets no shake, but the correct ball is
        // still pulsed below.
        when (id) {
            R.id.ball_1 -> {
                tappedFragment.animateInfiniteShake(tappedFragment.ball1_imageView, 0)
            }
            R.id.ball_2 -> {
                tappedFragment.animateInfiniteShake(tappedFragment.ball2_imageView, 0)
            }
            R.id.ball_3 -> {
                tappedFragment.animateInfiniteShake(tappedFragment.ball3_imageView, 0)
            }
            R.id.ball_4 -> {
                tappedFragment.animateInfiniteShake(tappedFragment.ball4_imageView, 0)
            }
            R.id.ball_5 -> {
                tappedFragment.animateInfiniteShake(tappedFragment.ball5_imageView, 0)
            }
        }

        //highlight correct ball
        val fragment = presenter.view as BallLevelFragment2
        // The else-if chain pulses only the first ball whose tag equals `minAngle`. If two balls
        // share that value only the lower-numbered one pulses, and if none matches nothing pulses.
        val tag = presenter.minAngle
        if (fragment.ball1_imageView.tag == tag) {
            fragment.animateInfiniteBigPulse(fragment.ball1_imageView)
        } else if (fragment.ball2_imageView.tag == tag) {
            fragment.animateInfiniteBigPulse(fragment.ball2_imageView)
        } else if (fragment.ball3_imageView.tag == tag) {
            fragment.animateInfiniteBigPulse(fragment.ball3_imageView)
        } else if (fragment.ball4_imageView.tag == tag) {
            fragment.animateInfiniteBigPulse(fragment.ball4_imageView)
        } else if (fragment.ball5_imageView.tag == tag) {
            fragment.animateInfiniteBigPulse(fragment.ball5_imageView)
        }
    }

    override fun onLevelReset() {
        super.onLevelReset()
        // The end action is cleared before cancelling so that no follow-up action stays attached
        // to this ball's animator.
        ball1_imageView.animate().withEndAction(null).cancel()
        ball1_imageView.clearAnimation()
        // The ball is placed two of its own heights above the bottom of the root view. For
        // example, a root height of 1000 and a ball height of 100 give y = 800.
        ball1_imageView.y = (inflatedView!!.height - ball1_imageView.height * 2).toFloat()
        ball1_imageView.postInvalidate()
        ball1_imageView.invalidate()
        ball2_imageView.animate().withEndAction(null).cancel()
        ball2_imageView.clearAnimation()
        ball2_imageView.y = (inflatedView!!.height - ball2_imageView.height * 2).toFloat()
        ball2_imageView.postInvalidate()
        ball2_imageView.invalidate()
        ball3_imageView.animate().withEndAction(null).cancel()
        ball3_imageView.clearAnimation()
        ball3_imageView.y = (inflatedView!!.height - ball3_imageView.height * 2).toFloat()
        ball3_imageView.postInvalidate()
        ball3_imageView.invalidate()
        ball4_imageView.animate().withEndAction(null).cancel()
        ball4_imageView.clearAnimation()
        ball4_imageView.y = (inflatedView!!.height - ball4_imageView.height * 2).toFloat()
        ball4_imageView.postInvalidate()
        ball4_imageView.invalidate()
        ball5_imageView.animate().withEndAction(null).cancel()
        ball5_imageView.clearAnimation()
        ball5_imageView.y = (inflatedView!!.height - ball5_imageView.height * 2).toFloat()
        ball5_imageView.postInvalidate()
        ball5_imageView.invalidate()
    }

    companion object {
        const val BASE_INDEX = 0
    }
}
