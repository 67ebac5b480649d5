/*
 * Runs a five-ball level screen in which the presenter drives each ball through setFactor1 to
 * setFactor5. Each of those calls stores a factor in the ball's tag, then animates the ball up to
 * a height set by that factor and back down. A tap hands the tapped ball's tag and view id back to
 * the presenter. The presenter then answers through setFiftyFifty, setWinning or setFailed, each
 * of which finds balls by comparing tags or ids. Only ball 5's fall reports back, through
 * lastBallAnimatedSuccess. resetViewsToInitial stops every ball and parks it near the bottom so a
 * new round can start.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import java.util.ArrayList
import java.util.Collections

import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel29Presenter
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel29PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel29View
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RLogger
import net.selvovex.smarter.utils.RStringUtils

/**
 * Acts as the level's view and as the single click listener shared by all five ball images, so
 * onClick tells the balls apart only by their tag and id.
 */
class AccuracyLevel29Fragment : BaseLevelFragment<AccuracyLevel29Presenter>(), AccuracyLevel29View, View.OnClickListener {

    override fun getLayoutResId(): Int {
        return R.layout.accuracy_level29_fragment
    }

    override fun onViewInflated() {
        // All five balls share this fragment as listener; a ball left out here could still be
        // animated but never tapped.
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball1_imageView).setOnClickListener(this)
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball2_imageView).setOnClickListener(this)
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball3_imageView).setOnClickListener(this)
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball4_imageView).setOnClickListener(this)
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball5_imageView).setOnClickListener(this)
        // Turns off the base class flag clearAnimationsOnDestroy for this level; it is set in
        // onViewInflated together with the listeners.
        clearAnimationsOnDestroy = false
    }

    /**
     * Builds the presenter from the factories and repositories held by the base fragment. Clicks
     * and ball 5's end action both call into this presenter, so it must exist before a round
     * starts.
     */
    override fun injectDependencies() {
        presenter = AccuracyLevel29PresenterImpl(
            levelsUsecaseFactory,
            localUserProfileFactory,
            mediaRepository,
            cloudUserProfileFactory,
            leaderboardFactory,
            executionContext,
            interstitialAdRepository,
        analyticsRepository
        )
    }

    /**
     * The tag is the Float stored by the matching setFactorN call, and the id is what setFailed
     * later switches on, so both values must describe the same tapped ball.
     */
    override fun onClick(view: View) {
        presenter.onBallClicked(view.tag as Float, view.id)
    }

    /**
     * Rise target, traced with bottom 1000, top_layout height 200 and factor 0.5: y = 1000 - (1000
     * - 200) * 0.5 = 600. Factor 1 gives y = 200 and factor 0 gives y = 1000. The fall then ends
     * at bottom minus two ball heights, so a 100 px ball settles at 800.
     */
    override fun setFactor1(factor: Float, startDelay: Long, duration: Long) {
        RLogger.v("Android: setFactor1: " + factor)
        // findViewById gives null when no ball with this id sits under inflatedView, and then
        // nothing is tagged or animated.
        if (inflatedView!!.findViewById<AppCompatImageView>(R.id.ball1_imageView) == null) return
        // The tag is written before the animation starts, so a tap during the rise already reports
        // the new factor.
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball1_imageView).tag = factor
        // Stops both the older View animation and any running property animation. A cancelled
        // ViewPropertyAnimator does not run its end action, so a rise that is cut short never
        // starts its fall.
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball1_imageView).clearAnimation()
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball1_imageView).animate().cancel()
        // The animation is posted to the view's queue, so the sizes read inside are those present
        // when the runnable runs, not when the method was called.
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball1_imageView).post {
            // The check is repeated here because the posted block runs later, when the ball may no
            // longer be found.
            if (inflatedView!!.findViewById<AppCompatImageView>(R.id.ball1_imageView) == null) return@post
            inflatedView!!.findViewById<AppCompatImageView>(R.id.ball1_imageView).animate()
                    .y((inflatedView!!.bottom - (inflatedView!!.bottom - inflatedView!!.findViewById<ConstraintLayout>(R.id.top_layout).height) * factor.toFloat()).toFloat())
                    .setInterpolator(DecelerateInterpolator())
                    .withEndAction {
                        // This end action also runs later, so it checks again for the ball before
                        // animating it.
                        if (inflatedView!!.findViewById<AppCompatImageView>(R.id.ball1_imageView) == null) return@withEndAction
                        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball1_imageView).animate()
                                .y((inflatedView!!.bottom - inflatedView!!.findViewById<AppCompatImageView>(R.id.ball1_imageView).height * 2).toFloat())
                                .setInterpolator(AccelerateInterpolator())
                                .setStartDelay(0)
                                .setDuration(duration)
                                .withEndAction(null)
                                .start()
                    }
                    .setStartDelay(startDelay)
                    .setDuration(duration)
                    .start()
        }
    }

    /**
     * Same rise and fall as setFactor1, applied to ball 2 with its own tag.
     */
    override fun setFactor2(factor: Float, startDelay: Long, duration: Long) {
        RLogger.v("Android: setFactor2: " + factor)
        if (inflatedView!!.findViewById<AppCompatImageView>(R.id.ball2_imageView) == null) return
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball2_imageView).tag = factor
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball2_imageView).clearAnimation()
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball2_imageView).animate().cancel()
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball2_imageView).post {
            if (inflatedView!!.findViewById<AppCompatImageView>(R.id.ball2_imageView) == null) return@post
            inflatedView!!.findViewById<AppCompatImageView>(R.id.ball2_imageView).animate()
                    .y((inflatedView!!.bottom - (inflatedView!!.bottom - inflatedView!!.findViewById<ConstraintLayout>(R.id.top_layout).height) * factor.toFloat()).toFloat())
                    .setInterpolator(DecelerateInterpolator())
                    .withEndAction {
                        if (inflatedView!!.findViewById<AppCompatImageView>(R.id.ball2_imageView) == null) return@withEndAction
                        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball2_imageView).animate()
                                .y((inflatedView!!.bottom - inflatedView!!.findViewById<AppCompatImageView>(R.id.ball2_imageView).height * 2).toFloat())
                                .setInterpolator(AccelerateInterpolator())
                                .setStartDelay(0)
                                .setDuration(duration)
                                .withEndAction(null)
                                .start()
                    }
                    .setStartDelay(startDelay)
                    .setDuration(duration)
                    .start()
        }
    }

    /**
     * Same rise and fall as setFactor1, applied to ball 3 with its own tag.
     */
    override fun setFactor3(factor: Float, startDelay: Long, duration: Long) {
        RLogger.v("Android: setFactor3: " + factor)
        if (inflatedView!!.findViewById<AppCompatImageView>(R.id.ball3_imageView) == null) return
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball3_imageView).tag = factor
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball3_imageView).clearAnimation()
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball3_imageView).animate().cancel()
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball3_imageView).post {
            if (inflatedView!!.findViewById<AppCompatImageView>(R.id.ball3_imageView) == null) return@post
            inflatedView!!.findViewById<AppCompatImageView>(R.id.ball3_imageView).animate()
                    .y((inflatedView!!.bottom - (inflatedView!!.bottom - inflatedView!!.findViewById<ConstraintLayout>(R.id.top_layout).height) * factor.toFloat()).toFloat())
                    .setInterpolator(DecelerateInterpolator())
                    .withEndAction {
                        if (inflatedView!!.findViewById<AppCompatImageView>(R.id.ball3_imageView) == null) return@withEndAction
                        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball3_imageView).animate()
                                .y((inflatedView!!.bottom - inflatedView!!.findViewById<AppCompatImageView>(R.id.ball3_imageView).height * 2).toFloat())
                                .setInterpolator(AccelerateInterpolator())
                                .setStartDelay(0)
                                .setDuration(duration)
                                .withEndAction(null)
                                .start()
                    }
                    .setStartDelay(startDelay)
                    .setDuration(duration)
                    .start()
        }
    }

    /**
     * Same rise and fall as setFactor1, applied to ball 4. Its fall passes no end action, so this
     * ball sends nothing to the presenter either.
     */
    override fun setFactor4(factor: Float, startDelay: Long, duration: Long) {
        RLogger.v("Android: setFactor4: " + factor)
        if (inflatedView!!.findViewById<AppCompatImageView>(R.id.ball4_imageView) == null) return
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball4_imageView).tag = factor
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball4_imageView).clearAnimation()
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball4_imageView).animate().cancel()
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball4_imageView).post {
            if (inflatedView!!.findViewById<AppCompatImageView>(R.id.ball4_imageView) == null) return@post
            // factor is already a Float, and the Int difference times factor gives a Float, so the
            // target matches the other balls.
            inflatedView!!.findViewById<AppCompatImageView>(R.id.ball4_imageView).animate()
                    .y((inflatedView!!.bottom - (inflatedView!!.bottom - inflatedView!!.findViewById<ConstraintLayout>(R.id.top_layout).height) * factor).toFloat())
                    .setInterpolator(DecelerateInterpolator())
                    .withEndAction {
                        if (inflatedView!!.findViewById<AppCompatImageView>(R.id.ball4_imageView) == null) return@withEndAction
                        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball4_imageView).animate().y((inflatedView!!.bottom
                                - inflatedView!!.findViewById<AppCompatImageView>(R.id.ball4_imageView).height * 2).toFloat())
                                .setInterpolator(AccelerateInterpolator())
                                .setStartDelay(0)
                                .setDuration(duration)
                                .start()
                    }
                    .setStartDelay(startDelay)
                    .setDuration(duration)
                    .start()
        }
    }

    /**
     * Same rise and fall as setFactor1, applied to ball 5. Unlike the other four, this ball's fall
     * ends by telling the presenter that the last ball has finished.
     */
    override fun setFactor5(factor: Float, startDelay: Long, duration: Long) {
        RLogger.v("Android: setFactor5: " + factor)
        if (inflatedView!!.findViewById<AppCompatImageView>(R.id.ball5_imageView) == null) return
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball5_imageView).tag = factor
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball5_imageView).clearAnimation()
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball5_imageView).animate().cancel()
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball5_imageView).post {
            if (inflatedView!!.findViewById<AppCompatImageView>(R.id.ball5_imageView) == null) return@post
            inflatedView!!.findViewById<AppCompatImageView>(R.id.ball5_imageView).animate()
                    .y((inflatedView!!.bottom - (inflatedView!!.bottom - inflatedView!!.findViewById<ConstraintLayout>(R.id.top_layout).height) * factor).toFloat())
                    .setInterpolator(DecelerateInterpolator())
                    .withEndAction {
                        if (inflatedView!!.findViewById<AppCompatImageView>(R.id.ball5_imageView) == null) return@withEndAction
                        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball5_imageView).animate()
                                .y((inflatedView!!.bottom - inflatedView!!.findViewById<AppCompatImageView>(R.id.ball5_imageView).height * 2).toFloat())
                                .setInterpolator(AccelerateInterpolator())
                                .setStartDelay(0)
                                .setDuration(duration)
                                .withEndAction { presenter.lastBallAnimatedSuccess() }
                                .start()
                    }
                    .setStartDelay(startDelay)
                    .setDuration(duration)
                    .start()
        }
    }

    /**
     * Hides balls in a shuffled order, skipping any ball whose tag equals factor. The tag is a
     * boxed Float, so == compares values through equals. With one matching ball, three of the
     * other four are hidden, leaving the match and one random ball visible. With fewer than three
     * non-matching balls, the loop ends after hiding all of them.
     */
    override fun setFiftyFifty(factor: Float) {
        val list = ArrayList<AppCompatImageView>()
        list.add(inflatedView!!.findViewById<AppCompatImageView>(R.id.ball1_imageView))
        list.add(inflatedView!!.findViewById<AppCompatImageView>(R.id.ball2_imageView))
        list.add(inflatedView!!.findViewById<AppCompatImageView>(R.id.ball3_imageView))
        list.add(inflatedView!!.findViewById<AppCompatImageView>(R.id.ball4_imageView))
        list.add(inflatedView!!.findViewById<AppCompatImageView>(R.id.ball5_imageView))
        // Shuffling first makes the visible decoy a different ball from call to call, not always
        // the last non-matching ball in list order.
        Collections.shuffle(list)
        // Hide three random balls that do not carry the given factor
        var counter = 3
        for (image in list) {
            // Matching balls do not count toward the three, so the ball carrying factor always
            // stays visible.
            if (image.tag == factor) continue
            counter--
            image.visibility = View.INVISIBLE
            // counter starts at 3 and drops once per hidden ball, so the loop stops right after
            // the third hide.
            if (counter <= 0) break
        }
    }

    /**
     * Tests balls 1 to 5 in order and pulses only the first whose tag equals factor. Later balls
     * with the same factor are left alone, and if no tag matches, nothing animates.
     */
    override fun setWinning(factor: Float) {
        if (inflatedView!!.findViewById<AppCompatImageView>(R.id.ball1_imageView).tag == factor) {
            animateInfiniteBigPulse(inflatedView!!.findViewById(R.id.ball1_imageView))
        } else if (inflatedView!!.findViewById<AppCompatImageView>(R.id.ball2_imageView).tag == factor) {
            animateInfiniteBigPulse(inflatedView!!.findViewById(R.id.ball2_imageView))
        } else if (inflatedView!!.findViewById<AppCompatImageView>(R.id.ball3_imageView).tag == factor) {
            animateInfiniteBigPulse(inflatedView!!.findViewById(R.id.ball3_imageView))
        } else if (inflatedView!!.findViewById<AppCompatImageView>(R.id.ball4_imageView).tag == factor) {
            animateInfiniteBigPulse(inflatedView!!.findViewById(R.id.ball4_imageView))
        } else if (inflatedView!!.findViewById<AppCompatImageView>(R.id.ball5_imageView).tag == factor) {
            animateInfiniteBigPulse(inflatedView!!.findViewById(R.id.ball5_imageView))
        }
    }

    /**
     * id is the view id that onClick passed to the presenter. An id that is not one of the five
     * balls matches no branch and does nothing.
     */
    override fun setFailed(id: Int) {
        when (id) {
            R.id.ball1_imageView -> animateInfiniteShake(inflatedView!!.findViewById(R.id.ball1_imageView), 0)
            R.id.ball2_imageView -> animateInfiniteShake(inflatedView!!.findViewById(R.id.ball2_imageView), 0)
            R.id.ball3_imageView -> animateInfiniteShake(inflatedView!!.findViewById(R.id.ball3_imageView), 0)
            R.id.ball4_imageView -> animateInfiniteShake(inflatedView!!.findViewById(R.id.ball4_imageView), 0)
            R.id.ball5_imageView -> animateInfiniteShake(inflatedView!!.findViewById(R.id.ball5_imageView), 0)
        }
    }

    /**
     * The base reset runs first, then each ball is handled in the same way. withEndAction(null)
     * comes before cancel so a pending end action cannot start another fall or call
     * lastBallAnimatedSuccess. Each ball's y is then set to the container height minus two ball
     * heights, the same two-height offset the fall uses. For a 1000 px container and 100 px ball
     * that is 800.
     */
    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball1_imageView).animate().withEndAction(null).cancel()
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball1_imageView).clearAnimation()
        // y is set directly rather than animated, so the ball jumps to its resting spot at once.
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball1_imageView).y = (inflatedView!!.height - inflatedView!!.findViewById<AppCompatImageView>(R.id.ball1_imageView).height * 2).toFloat()
        // Asks for a redraw both later from the queue and at once, so the moved ball is drawn at
        // its new y.
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball1_imageView).postInvalidate()
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball1_imageView).invalidate()
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball2_imageView).animate().withEndAction(null).cancel()
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball2_imageView).clearAnimation()
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball2_imageView).y = (inflatedView!!.height - inflatedView!!.findViewById<AppCompatImageView>(R.id.ball2_imageView).height * 2).toFloat()
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball2_imageView).postInvalidate()
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball2_imageView).invalidate()
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball3_imageView).animate().withEndAction(null).cancel()
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball3_imageView).clearAnimation()
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball3_imageView).y = (inflatedView!!.height - inflatedView!!.findViewById<AppCompatImageView>(R.id.ball3_imageView).height * 2).toFloat()
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball3_imageView).postInvalidate()
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball3_imageView).invalidate()
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball4_imageView).animate().withEndAction(null).cancel()
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball4_imageView).clearAnimation()
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball4_imageView).y = (inflatedView!!.height - inflatedView!!.findViewById<AppCompatImageView>(R.id.ball4_imageView).height * 2).toFloat()
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball4_imageView).postInvalidate()
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball4_imageView).invalidate()
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball5_imageView).animate().withEndAction(null).cancel()
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball5_imageView).clearAnimation()
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball5_imageView).y = (inflatedView!!.height - inflatedView!!.findViewById<AppCompatImageView>(R.id.ball5_imageView).height * 2).toFloat()
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball5_imageView).postInvalidate()
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball5_imageView).invalidate()
    }

    /**
     * The memorize prompt reuses the accuracy21 string resource.
     */
    override fun setRememberBiggestText() {
        setAskTitle(R.string.accuracy21_memorize)
    }

    /**
     * The tap prompt also reuses an accuracy21 string resource.
     */
    override fun setTapBallText() {
        setAskTitle(R.string.accuracy21_tap_ball_low)
    }

    /**
     * Returns a fixed number that identifies this fragment as level 29.
     */
    override fun getLevelId(): Int {
        return 29
    }

    /**
     * Supplies the text shown after a failed round, loaded through RStringUtils from the
     * wrong-ball string resource.
     */
    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_ball)
    }

    /**
     * Only hands on to the base class; there is no teardown of its own here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
