/*
 * Runs a four-ball accuracy level: the presenter hands each ball a float factor through setFactor1
 * to setFactor4, and the ball rises to a height set by that factor and then falls back down. Each
 * factor is stored in its ball's view tag, and onClick sends that tag and the view id back to the
 * presenter. The presenter then picks the outcome through setWinning, setFailed or setFiftyFifty.
 * Only ball four's landing calls lastBallAnimatedSuccess, so the presenter learns the sequence has
 * ended when that ball lands. resetViewsToInitial and onDestroyedActivity stop the ball animators
 * and clear any chained callbacks.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.appcompat.widget.AppCompatImageView

import java.util.ArrayList
import java.util.Collections

import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel21Presenter
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel21PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel21View
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RLogger
import net.selvovex.smarter.utils.RStringUtils

class AccuracyLevel21Fragment : BaseLevelFragment<AccuracyLevel21Presenter>(), AccuracyLevel21View, View.OnClickListener {

    /**
     * The JvmName gives the property getter a different JVM name, so it does not clash with the
     * overriding getLevelId method below.
     */
    @get:JvmName("levelIdValue")
    val levelId: Int
        get() = 21
    override fun getLevelId(): Int = levelId

    @get:JvmName("layoutResIdValue")
    val layoutResId: Int
        get() = R.layout.accuracy_level21_fragment
    override fun getLayoutResId(): Int = layoutResId

    /**
     * All four balls share this fragment as their click listener, so onClick tells them apart only
     * by tag and id.
     */
    override fun onViewInflated() {
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball1_imageView).setOnClickListener(this)
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball2_imageView).setOnClickListener(this)
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball3_imageView).setOnClickListener(this)
        inflatedView!!.findViewById<AppCompatImageView>(R.id.ball4_imageView).setOnClickListener(this)

        clearAnimationsOnDestroy = false
    }

    override fun injectDependencies() {
        presenter = AccuracyLevel21PresenterImpl(levelsUsecaseFactory, localUserProfileFactory,
                mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext,
                interstitialAdRepository, analyticsRepository)
    }

    /**
     * A ball must have received a factor from its setFactor call before it is tapped, because a
     * missing tag fails this non-null cast.
     */
    override fun onClick(view: View) {
        val viewFactor = view.tag as Float
        presenter.onBallClicked(viewFactor, view.id)
    }

    /**
     * The factor sets how high the ball rises. A factor of 1 brings the ball's top edge to the
     * height of top_layout, and 0 leaves it at the container's bottom. The ball then falls, taking
     * the same duration, to a resting spot two ball heights above the bottom.
     */
    override fun setFactor1(factor: Float, startDelay: Long, duration: Long) {
        RLogger.v("Android: setFactor1: $factor")

        val resId = R.id.ball1_imageView

        // This returns early if the ball is not in the current view tree. The same check is
        // repeated inside each deferred callback, because the tree may change before they run.
        if (inflatedView!!.findViewById<View>(resId) == null) {
            return
        }

        // The tag is the only record of this ball's factor. onClick, setFiftyFifty and setWinning
        // all read it back.
        inflatedView!!.findViewById<View>(resId).tag = factor

        // Both the legacy view animation and the property animator are stopped, so a new round
        // does not blend with motion left over from the previous one.
        inflatedView!!.findViewById<View>(resId).clearAnimation()
        inflatedView!!.findViewById<View>(resId).animate().cancel()

        // The sizes used below are read when the queued runnable runs on the UI thread, not at the
        // moment of the call.
        inflatedView!!.findViewById<View>(resId).post {
            if (inflatedView!!.findViewById<View>(resId) == null) {
                return@post
            }

            // For example, with a container bottom of 1000, a top_layout height of 200 and a
            // factor of 0.5, the target is 1000 - 800 * 0.5 = 600.
            inflatedView!!.findViewById<View>(resId).animate()
                    .y(inflatedView!!.bottom - (inflatedView!!.bottom - inflatedView!!.findViewById<View>(R.id.top_layout).height) * factor)
                    .setInterpolator(DecelerateInterpolator())
                    .withEndAction {
                        if (inflatedView!!.findViewById<View>(resId) == null) {
                            return@withEndAction
                        }

                        // The view's property animator keeps its start delay between runs, so the
                        // delay is reset to 0 here; otherwise the fall would also wait for the
                        // rise's startDelay. For example, with a container bottom of 1000 and a
                        // ball height of 100, the ball lands at y = 800.
                        inflatedView!!.findViewById<View>(resId).animate()
                                .y((inflatedView!!.bottom - inflatedView!!.findViewById<View>(resId).height * 2).toFloat())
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
     * This works the same way as setFactor1, but for the second ball.
     */
    override fun setFactor2(factor: Float, startDelay: Long, duration: Long) {
        RLogger.v("Android: setFactor2: $factor")

        val resId = R.id.ball2_imageView

        if (inflatedView!!.findViewById<View>(resId) == null) {
            return
        }

        inflatedView!!.findViewById<View>(resId).tag = factor

        inflatedView!!.findViewById<View>(resId).clearAnimation()
        inflatedView!!.findViewById<View>(resId).animate().cancel()

        inflatedView!!.findViewById<View>(resId).post {
            if (inflatedView!!.findViewById<View>(resId) == null) {
                return@post
            }

            inflatedView!!.findViewById<View>(resId).animate()
                    .y(inflatedView!!.bottom - (inflatedView!!.bottom - inflatedView!!.findViewById<View>(R.id.top_layout).height) * factor)
                    .setInterpolator(DecelerateInterpolator())
                    .withEndAction {
                        if (inflatedView!!.findViewById<View>(resId) == null) {
                            return@withEndAction
                        }

                        inflatedView!!.findViewById<View>(resId).animate()
                                .y((inflatedView!!.bottom - inflatedView!!.findViewById<View>(resId).height * 2).toFloat())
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
     * This works the same way as setFactor1, but for the third ball.
     */
    override fun setFactor3(factor: Float, startDelay: Long, duration: Long) {
        RLogger.v("Android: setFactor3: $factor")

        val resId = R.id.ball3_imageView

        if (inflatedView!!.findViewById<View>(resId) == null) {
            return
        }

        inflatedView!!.findViewById<View>(resId).tag = factor

        inflatedView!!.findViewById<View>(resId).clearAnimation()
        inflatedView!!.findViewById<View>(resId).animate().cancel()

        inflatedView!!.findViewById<View>(resId).post {
            if (inflatedView!!.findViewById<View>(resId) == null) {
                return@post
            }

            inflatedView!!.findViewById<View>(resId).animate()
                    .y(inflatedView!!.bottom - (inflatedView!!.bottom - inflatedView!!.findViewById<View>(R.id.top_layout).height) * factor)
                    .setInterpolator(DecelerateInterpolator())
                    .withEndAction {
                        if (inflatedView!!.findViewById<View>(resId) == null) {
                            return@withEndAction
                        }

                        inflatedView!!.findViewById<View>(resId).animate()
                                .y((inflatedView!!.bottom - inflatedView!!.findViewById<View>(resId).height * 2).toFloat())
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
     * This matches setFactor1 except at the end of the fall. The completion report hangs off this
     * ball's timing alone, so if ball four is given a shorter delay or duration, the presenter
     * hears about completion before the other balls have landed.
     */
    override fun setFactor4(factor: Float, startDelay: Long, duration: Long) {
        RLogger.v("Android: setFactor4: $factor")

        val resId = R.id.ball4_imageView

        if (inflatedView!!.findViewById<View>(resId) == null) {
            return
        }

        inflatedView!!.findViewById<View>(resId).tag = factor

        inflatedView!!.findViewById<View>(resId).clearAnimation()
        inflatedView!!.findViewById<View>(resId).animate().cancel()

        inflatedView!!.findViewById<View>(resId).post {
            if (inflatedView!!.findViewById<View>(resId) == null) {
                return@post
            }

            inflatedView!!.findViewById<View>(resId).animate()
                    .y(inflatedView!!.bottom - (inflatedView!!.bottom - inflatedView!!.findViewById<View>(R.id.top_layout).height) * factor)
                    .setInterpolator(DecelerateInterpolator())
                    .withEndAction {
                        if (inflatedView!!.findViewById<View>(resId) == null) {
                            return@withEndAction
                        }

                        inflatedView!!.findViewById<View>(resId).animate()
                                .y((inflatedView!!.bottom - inflatedView!!.findViewById<View>(resId).height * 2).toFloat())
                                .setInterpolator(AccelerateInterpolator())
                                .setStartDelay(0)
                                .setDuration(duration)
                                .withEndAction {
                                    // This tells the presenter that the launch sequence is over.
                                    presenter.lastBallAnimatedSuccess()
                                }.start()
                    }
                    .setStartDelay(startDelay)
                    .setDuration(duration)
                    .start()
        }
    }

    /**
     * Pending start and end actions are cleared before each cancel, so the chained fall and the
     * presenter report are not left attached to these animators. If this fails, for example
     * because inflatedView is null, the throwable is logged and not passed on.
     */
    override fun onDestroyedActivity() {
        super.onDestroyedActivity()

        try {
            inflatedView!!.findViewById<View>(R.id.ball1_imageView).animate().withEndAction(null).withStartAction(null).cancel()
            inflatedView!!.findViewById<View>(R.id.ball2_imageView).animate().withEndAction(null).withStartAction(null).cancel()
            inflatedView!!.findViewById<View>(R.id.ball3_imageView).animate().withEndAction(null).withStartAction(null).cancel()
            inflatedView!!.findViewById<View>(R.id.ball4_imageView).animate().withEndAction(null).withStartAction(null).cancel()
        } catch (e: Throwable) {
            RLogger.printException(e, "onDestroyedActivity")
        }

    }

    /**
     * The list is shuffled, so which wrong ball survives is random for each use.
     */
    override fun setFiftyFifty(factor: Float) {
        val views = ArrayList<AppCompatImageView>()
        views.add(inflatedView!!.findViewById(R.id.ball1_imageView))
        views.add(inflatedView!!.findViewById(R.id.ball2_imageView))
        views.add(inflatedView!!.findViewById(R.id.ball3_imageView))
        views.add(inflatedView!!.findViewById(R.id.ball4_imageView))

        Collections.shuffle(views)

        // one wrong ball stays visible next to the right one
        var keptWrongView = false
        // For example, with tags 0.3, 0.7, 0.5 and 0.9 and a factor of 0.9, the first wrong ball
        // in shuffled order stays visible and the other two are hidden. The ball that matches is
        // never touched. If two balls share the winning factor, both stay visible.
        for (view in views) {
            if (view.tag != factor) {
                if (!keptWrongView) {
                    keptWrongView = true
                    continue
                }
                view.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The tags are compared as boxed floats by value, and balls are checked in order 1 to 4. Only
     * the first match pulses, so on duplicate factors the lowest-numbered ball wins, and if
     * nothing matches, no ball animates.
     */
    override fun setWinning(factor: Float) {
        if (inflatedView!!.findViewById<View>(R.id.ball1_imageView).tag == factor) {
            animateInfiniteBigPulse(inflatedView!!.findViewById(R.id.ball1_imageView))
        } else if (inflatedView!!.findViewById<View>(R.id.ball2_imageView).tag == factor) {
            animateInfiniteBigPulse(inflatedView!!.findViewById(R.id.ball2_imageView))
        } else if (inflatedView!!.findViewById<View>(R.id.ball3_imageView).tag == factor) {
            animateInfiniteBigPulse(inflatedView!!.findViewById(R.id.ball3_imageView))
        } else if (inflatedView!!.findViewById<View>(R.id.ball4_imageView).tag == factor) {
            animateInfiniteBigPulse(inflatedView!!.findViewById(R.id.ball4_imageView))
        }
    }

    /**
     * The resId here is the view id that onClick passed to the presenter. Any id outside the four
     * balls is ignored, and the shake starts with no delay.
     */
    override fun setFailed(resId: Int) {
        when (resId) {
            R.id.ball1_imageView
            -> animateInfiniteShake(inflatedView!!.findViewById(R.id.ball1_imageView), 0L)
            R.id.ball2_imageView
            -> animateInfiniteShake(inflatedView!!.findViewById(R.id.ball2_imageView), 0L)
            R.id.ball3_imageView
            -> animateInfiniteShake(inflatedView!!.findViewById(R.id.ball3_imageView), 0L)
            R.id.ball4_imageView
            -> animateInfiniteShake(inflatedView!!.findViewById(R.id.ball4_imageView), 0L)
        }
    }

    /**
     * Each ball is placed at once, without animation, two ball heights above the container's
     * height. The fall animation uses bottom instead of height, and the two give the same spot
     * only when the container's top is 0.
     */
    override fun resetViewsToInitial() {
        super.resetViewsToInitial()

        // The end action is cleared before the cancel, so an interrupted rise does not chain into
        // a fall after the reset.
        inflatedView!!.findViewById<View>(R.id.ball1_imageView).animate().withEndAction(null).cancel()
        inflatedView!!.findViewById<View>(R.id.ball1_imageView).clearAnimation()
        inflatedView!!.findViewById<View>(R.id.ball1_imageView).y = (inflatedView!!.height - inflatedView!!.findViewById<View>(R.id.ball1_imageView).height * 2).toFloat()
        inflatedView!!.findViewById<View>(R.id.ball1_imageView).postInvalidate()
        inflatedView!!.findViewById<View>(R.id.ball1_imageView).invalidate()

        inflatedView!!.findViewById<View>(R.id.ball2_imageView).animate().withEndAction(null).cancel()
        inflatedView!!.findViewById<View>(R.id.ball2_imageView).clearAnimation()
        inflatedView!!.findViewById<View>(R.id.ball2_imageView).y = (inflatedView!!.height - inflatedView!!.findViewById<View>(R.id.ball2_imageView).height * 2).toFloat()
        inflatedView!!.findViewById<View>(R.id.ball2_imageView).postInvalidate()
        inflatedView!!.findViewById<View>(R.id.ball2_imageView).invalidate()

        inflatedView!!.findViewById<View>(R.id.ball3_imageView).animate().withEndAction(null).cancel()
        inflatedView!!.findViewById<View>(R.id.ball3_imageView).clearAnimation()
        inflatedView!!.findViewById<View>(R.id.ball3_imageView).y = (inflatedView!!.height - inflatedView!!.findViewById<View>(R.id.ball3_imageView).height * 2).toFloat()
        inflatedView!!.findViewById<View>(R.id.ball3_imageView).postInvalidate()
        inflatedView!!.findViewById<View>(R.id.ball3_imageView).invalidate()

        inflatedView!!.findViewById<View>(R.id.ball4_imageView).animate().withEndAction(null).cancel()
        inflatedView!!.findViewById<View>(R.id.ball4_imageView).clearAnimation()
        inflatedView!!.findViewById<View>(R.id.ball4_imageView).y = (inflatedView!!.height - inflatedView!!.findViewById<View>(R.id.ball4_imageView).height * 2).toFloat()
        inflatedView!!.findViewById<View>(R.id.ball4_imageView).postInvalidate()
        inflatedView!!.findViewById<View>(R.id.ball4_imageView).invalidate()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This sets the prompt shown while the player watches the balls.
     */
    override fun setRememberBiggestText() {
        setAskTitle(R.string.accuracy21_memorize)
    }

    /**
     * This sets the prompt shown once the player is asked to tap.
     */
    override fun setTapBallText() {
        setAskTitle(R.string.accuracy21_tap_ball_high)
    }

    /**
     * The getter fetches the string again on every access, and the JvmName keeps it from clashing
     * with the getFailedText override.
     */
    @get:JvmName("failedTextValue")
    val failedText: String
        get() = RStringUtils.getString(R.string.failed_wrong_ball)
    override fun getFailedText(): String = failedText

}
