/*
 * Base fragment for presenter-driven screens. onCreateView inflates the layout once, binds views,
 * injects and attaches the presenter, and later calls return the stored view. Pause and resume are
 * passed on to the presenter. The rest is an animation toolkit. Fade and slide transitions run a
 * Runnable between an out phase and an in phase. YoYo effects are started on views, and their
 * handles are collected in animationsList so clearAnimations can stop them. Rotation
 * ObjectAnimators sit in a separate list that onDestroy cancels every time, while the YoYo list is
 * cleared in onDestroy only when clearAnimationsOnDestroy is set, or through onDestroyedActivity.
 */
package net.selvovex.smarter.presentation.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation

import butterknife.ButterKnife

import app.presenter.ScreenPresenter
import app.presenter.ScreenView

import throttle.ClickThrottle

import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo

/**
 * T is the presenter type. Subclasses must assign presenter in injectDependencies, because
 * onCreateView attaches it right after that call.
 */
abstract class AbstractFragmentView<T : ScreenPresenter> : BaseFragment(), ScreenView {

    /**
     * Holds the handles of YoYo effects started through this class, including those from the
     * companion helpers, which add to it directly; clearAnimations stops, cleans and empties it.
     * Effects started through view.post are added only when the posted block runs, so one posted
     * just before clearAnimations can land in the list afterwards.
     */
    var animationsList: ArrayList<YoYo.YoYoString> = ArrayList()

    /**
     * Holds the ObjectAnimator rotations from animateInfiniteRotationAnimation2. It is private and
     * is cancelled and emptied in every onDestroy, whatever clearAnimationsOnDestroy says.
     */
    private val rotationAnimators: ArrayList<ValueAnimator> = ArrayList()

    lateinit var presenter: T

    /**
     * When false, onDestroy leaves animationsList running, and those YoYo effects are stopped only
     * by onDestroyedActivity or an explicit clearAnimations call.
     */
    var clearAnimationsOnDestroy = true

    /**
     * Casts the host activity to the non-null Any, which throws if the fragment has no activity,
     * so this is only valid while the fragment is attached.
     */
    override fun getActivityView(): Any =
        activity as Any

    abstract fun getLayoutResId(): Int
    abstract fun injectDependencies()
    /**
     * Runs once for each freshly inflated layout, after views are bound and the presenter is
     * attached.
     */
    abstract fun onViewInflated()

    // Called after every onCreateView; newlyInflated is true when the layout was inflated in this call
    open fun onCreatedViewSuccessfully(newlyInflated: Boolean) {
    }

    /**
     * The layout is kept in inflatedView and returned again on later calls, so the setup block
     * runs only for a fresh layout. onCreatedViewSuccessfully runs on every call, with
     * newlyInflated telling the two cases apart, and the click throttle is set to 400 each time.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val newlyInflated = inflatedView == null
        if (inflatedView == null) {
            inflatedView = inflater.inflate(getLayoutResId(), container, false)
            ButterKnife.bind(this, inflatedView!!)
            // Must come before attach: presenter is lateinit, and reading it before injection
            // assigns it throws UninitializedPropertyAccessException.
            injectDependencies()
            presenter.attach(this)
            onViewInflated()
        }
        onCreatedViewSuccessfully(newlyInflated)
        ClickThrottle.throttle(400L)
        return inflatedView
    }

    override fun handleError(throwable: Throwable) {
    }

    /**
     * super.onDestroy runs first. The rotation animators are cancelled and dropped in every case,
     * and the YoYo list only when the flag is set.
     */
    override fun onDestroy() {
        super.onDestroy()
        for (animator in rotationAnimators) {
            animator.cancel()
        }
        rotationAnimators.clear()
        if (clearAnimationsOnDestroy) {
            clearAnimations()
        }
    }

    open fun onDestroyedActivity() {
        clearAnimations()
    }

    override fun onPause() {
        super.onPause()
        // Passed on after super, so the presenter is told after the fragment itself has paused;
        // onResume also calls super first.
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    /**
     * Fades viewToOut from alpha 1 to 0 with acceleration. In the end listener it hides viewToOut,
     * shows viewToIn, runs runnable, and then fades viewToIn from 0 to 1 with deceleration. The
     * runnable runs before the fade-in animator exists, so viewToIn still has whatever alpha it
     * had, and viewToOut ends INVISIBLE at alpha 0.
     */
    fun animateFadeOutIn(runnable: Runnable, viewToOut: View, viewToIn: View, outDuration: Long, inDuration: Long) {
        var outDuration = outDuration
        // A view that is not VISIBLE is made visible and its fade gets 0 ms, so the swap happens
        // almost at once. For example, out 300 and in 200 with viewToOut GONE gives a 0 ms
        // fade-out followed by a 200 ms fade-in.
        if (viewToOut.visibility != View.VISIBLE) {
            viewToOut.visibility = View.VISIBLE
            outDuration = 0L
        }

        val anim = ObjectAnimator.ofFloat(viewToOut, "alpha", 1f, 0f)
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                viewToOut.visibility = View.INVISIBLE
                viewToIn.visibility = View.VISIBLE

                runnable.run()

                val anim1 = ObjectAnimator.ofFloat(viewToIn, "alpha", 0f, 1f)
                anim1.duration = inDuration
                anim1.interpolator = DecelerateInterpolator()
                anim1.start()
            }
        })
        anim.duration = outDuration
        anim.interpolator = AccelerateInterpolator()
        anim.start()
    }

    /**
     * Single-view form: the view fades to alpha 0, runnable runs while it is invisible to the eye,
     * then the same view fades back to 1. Its visibility is never changed in the end listener.
     */
    fun animateFadeOutIn(runnable: Runnable, view: View, outDuration: Long, inDuration: Long) {
        var outDuration = outDuration
        if (view.visibility != View.VISIBLE) {
            view.visibility = View.VISIBLE
            outDuration = 0L
        }

        val anim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                runnable.run()

                val anim1 = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
                anim1.duration = inDuration
                anim1.interpolator = DecelerateInterpolator()
                anim1.start()
            }
        })
        anim.duration = outDuration
        anim.interpolator = AccelerateInterpolator()
        anim.start()
    }

    /**
     * Slides viewToOut left by its own width. In the end listener it hides viewToOut, shows
     * viewToIn, runs runnable, and slides viewToIn in from one width to the right. These are view
     * Animations, so they move only the drawing and leave the layout position unchanged.
     */
    fun animateOutToLeftInFromRight(runnable: Runnable, viewToOut: View, viewToIn: View, outDuration: Long, inDuration: Long) {
        var outDuration = outDuration
        if (viewToOut.visibility != View.VISIBLE) {
            viewToOut.visibility = View.VISIBLE
            outDuration = 0L
        }

        val anim = outToLeftAnimation(outDuration)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                viewToOut.visibility = View.INVISIBLE
                viewToIn.visibility = View.VISIBLE

                runnable.run()

                val anim1 = inFromRightAnimation(inDuration)
                anim1.interpolator = DecelerateInterpolator()
                viewToIn.startAnimation(anim1)
            }

            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationStart(animation: Animation?) {}
        })
        viewToOut.startAnimation(anim)
    }

    /**
     * view may be null, and then the out step is skipped. viewToIn is shown, runnable runs and
     * viewToIn drops in from one height above, all synchronously within this call.
     */
    fun animateOutToTopInFromTop(runnable: Runnable, view: View?, viewToIn: View, outDuration: Long, inDuration: Long) {
        var outDuration = outDuration
        if (view != null) {
            if (view.visibility != View.VISIBLE) {
                view.visibility = View.VISIBLE
                outDuration = 0L
            }
        }

        val anim = outToTopAnimation(outDuration)
        val animationListener = object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                view?.visibility = View.INVISIBLE
                viewToIn.visibility = View.VISIBLE

                runnable.run()

                val anim1 = inFromTopAnimation(inDuration)
                anim1.interpolator = DecelerateInterpolator()
                viewToIn.startAnimation(anim1)
            }

            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationStart(animation: Animation?) {}
        }
        anim.setAnimationListener(animationListener)

        // With no view, the out animation is built but never started. The listener is called by
        // hand with a null Animation, which its end handler never reads.
        if (view == null) {
            animationListener.onAnimationEnd(null)
        } else {
            view.startAnimation(anim)
        }
    }

    /**
     * RELATIVE_TO_SELF values are fractions of the view's own size. Here x goes from 0 to -1.0, so
     * a 200 px wide view ends drawn 200 px to the left, and y stays unchanged.
     */
    fun outToLeftAnimation(aDuration: Long): Animation {
        val outtoLeft = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f)
        outtoLeft.repeatCount = 0
        outtoLeft.duration = aDuration
        // fillAfter keeps the end offset. Without it the view would be drawn at its laid-out place
        // again once the animation ends.
        outtoLeft.fillAfter = true
        outtoLeft.interpolator = AccelerateInterpolator()
        return outtoLeft
    }

    fun inFromRightAnimation(duration: Long): Animation {

        // x goes from +1.0 to 0: the view starts one own width to the right and ends at its
        // laid-out position.
        val inFromRight = TranslateAnimation(Animation.RELATIVE_TO_SELF, +1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f)
        inFromRight.duration = duration
        inFromRight.interpolator = DecelerateInterpolator()
        inFromRight.fillAfter = true
        return inFromRight
    }

    fun outToTopAnimation(aDuration: Long): Animation {
        // y goes from 0 to -1.0, moving the view up by its own height.
        val outtoTop = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f)
        outtoTop.repeatCount = 0
        outtoTop.duration = aDuration
        outtoTop.fillAfter = true
        outtoTop.interpolator = AccelerateInterpolator()
        return outtoTop
    }

    fun inFromTopAnimation(duration: Long): Animation {

        // y goes from -1.0 to 0: the view starts one own height above and comes down to its place.
        val inFromTop = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f)
        inFromTop.duration = duration
        inFromTop.interpolator = DecelerateInterpolator()
        inFromTop.fillAfter = true
        return inFromTop
    }

    /**
     * Posting defers the start until the block runs on the UI thread; for a detached view, that is
     * once it is attached. The returned handle is added to animationsList at that point. The
     * effect is a 500 ms Shake delayed by startOffset.
     */
    fun animateShake(view: View, startOffset: Long = 0L) {
        view.post {
            animationsList.add(YoYo.with(Techniques.Shake)
                    .duration(500L)
                    .delay(startOffset)
                    .interpolate(AccelerateInterpolator())
                    .playOn(view))
        }
    }

    /**
     * Same as animateShake, but 1000 ms per run and repeat(-1), the value every Infinite method
     * here passes. It keeps going until clearAnimations stops it.
     */
    fun animateInfiniteShake(view: View, startOffset: Long) {
        view.post {
            animationsList.add(YoYo.with(Techniques.Shake)
                    .duration(1000L)
                    .delay(startOffset)
                    .repeat(-1)
                    .interpolate(AccelerateInterpolator())
                    .playOn(view))
        }
    }

    /** The same animations called on the view itself (`view.animateInfiniteShake(0)`), as the level fragments do. */
    @JvmName("animateInfiniteShakeOf")
    fun View.animateInfiniteShake(startOffset: Long): Unit = animateInfiniteShake(this, startOffset)

    /**
     * No JvmName is needed here, because the member it forwards to also takes a duration, so the
     * JVM signatures differ. The call uses the default 500 ms duration.
     */
    fun View.animateInfiniteBigPulse(startOffset: Long = 0L): Unit = animateInfiniteBigPulse(this, startOffset)

    fun View.animateInfiniteMiniPulse(startOffset: Long = 0L): Unit = animateInfiniteMiniPulse(this, startOffset)

    /**
     * The four pulse methods differ only in the Techniques value they play; duration defaults to
     * 500 ms per cycle.
     */
    fun animateInfiniteBigPulse(view: View, startOffset: Long = 0L, duration: Long = 500L) {
        view.post {
            animationsList.add(YoYo.with(Techniques.BigPulse)
                    .duration(duration)
                    .delay(startOffset)
                    .repeat(-1)
                    .interpolate(AccelerateInterpolator())
                    .playOn(view))
        }
    }

    fun animateInfiniteMiniPulse(view: View, startOffset: Long = 0L, duration: Long = 500L) {
        view.post {
            animationsList.add(YoYo.with(Techniques.MiniPulse)
                    .duration(duration)
                    .delay(startOffset)
                    .repeat(-1)
                    .interpolate(AccelerateInterpolator())
                    .playOn(view))
        }
    }

    fun animateInfiniteNormalPulse(view: View, startOffset: Long = 0L, duration: Long = 500L) {
        view.post {
            animationsList.add(YoYo.with(Techniques.Pulse)
                    .duration(duration)
                    .delay(startOffset)
                    .repeat(-1)
                    .interpolate(AccelerateInterpolator())
                    .playOn(view))
        }
    }

    fun animateInfiniteExtraBigPulse(view: View, startOffset: Long = 0L, duration: Long = 500L) {
        view.post {
            animationsList.add(YoYo.with(Techniques.ExtraBigPulse)
                    .duration(duration)
                    .delay(startOffset)
                    .repeat(-1)
                    .interpolate(AccelerateInterpolator())
                    .playOn(view))
        }
    }

    /**
     * Uses a LinearInterpolator, so the turn speed is even across each cycle instead of
     * accelerating like the other effects.
     */
    fun animateInfiniteRotation(view: View, startOffset: Long, duration: Long) {
        view.post {
            animationsList.add(YoYo.with(Techniques.Rotate)
                    .duration(duration)
                    .delay(startOffset)
                    .repeat(-1)
                    .interpolate(LinearInterpolator())
                    .playOn(view))
        }
    }

    fun animateWobble(view: View) {
        view.post {
            animationsList.add(YoYo.with(Techniques.Wobble)
                    .duration(500L)
                    .interpolate(AccelerateInterpolator())
                    .playOn(view))
        }
    }

    /**
     * The view is disabled before posting so it cannot be tapped during the zoom. onEnd then
     * leaves it INVISIBLE but enabled again.
     */
    fun animateZoomOut(view: View, aDurationZoom: Long = 400L) {
        view.isEnabled = false
        view.post {
            animationsList.add(YoYo.with(Techniques.ZoomOut)
                    .duration(aDurationZoom)
                    .onEnd {
                        // hide the zoomed-out view and let it be clicked again
                        view.visibility = View.INVISIBLE
                        view.isEnabled = true
                    }
                    .playOn(view))
        }
    }

    /**
     * MiniPulse for 600 ms with repeat(3), delayed only by the post.
     */
    fun animatePulse(view: View) {
        view.post {
            animationsList.add(YoYo.with(Techniques.MiniPulse)
                    .duration(600L)
                    .repeat(3)
                    .interpolate(AccelerateInterpolator())
                    .playOn(view))
        }
    }

    /**
     * A view Animation that rotates about the view's centre, with both pivots at 0.5 of its own
     * size. It is kept in no list, so only View.clearAnimation stops it, for example through
     * clearAnimation(view).
     */
    fun animateInfiniteRotationAnimation(view: View, startOffset: Long, duration: Long) {
        val rotate = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotate.interpolator = LinearInterpolator()
        rotate.startOffset = startOffset
        rotate.duration = duration
        rotate.repeatCount = Animation.INFINITE
        rotate.repeatMode = Animation.RESTART
        view.startAnimation(rotate)
    }

    fun animateInfiniteRotationAnimation2(view: View, startOffset: Long, duration: Long) {
        // The animator is kept apart from animationsList, so clearAnimation and clearAnimations do
        // not reach it; onDestroy cancels it.
        val animation = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f)
        rotationAnimators.add(animation)
        animation.duration = duration
        animation.startDelay = startOffset
        animation.repeatCount = ValueAnimator.INFINITE
        animation.interpolator = LinearInterpolator()
        animation.start()
    }

    /**
     * Calls View.clearAnimation on view and, depth first, on each descendant. This cancels
     * Animations started with startAnimation, such as the slides and
     * animateInfiniteRotationAnimation.
     */
    fun clearAnimation(view: View) {
        view.clearAnimation()
        if (view is ViewGroup) {
            if (view.childCount > 0) {
                for (i in 0 until view.childCount) {
                    val v = view.getChildAt(i)
                    clearAnimation(v)
                }
            }
        }
    }

    /**
     * Each handle is stopped and cleaned inside its own try, so a throw from one still lets the
     * rest be processed; the list is then emptied. It is open, so subclasses can add their own
     * cleanup.
     */
    open fun clearAnimations() {
        try {
            if (animationsList.size > 0) {
                for (yoYoString in animationsList) {
                    try {
                        yoYoString.stop()
                        yoYoString.clean()
                    } catch (t: Throwable) {
                    }

                }
            }

            animationsList.clear()
        } catch (t: Throwable) {
        }

    }

    /**
     * The bodies of the view.post steps above under the names that this package's merged Runnables call
     * (FragmentViewRunnable: animateWobble, animatePulse; FragmentLongViewRunnable: animateShake, animateInfiniteShake,
     * animateZoomOut; FragmentTimedViewRunnable: animateInfiniteBig/Mini/Normal/ExtraBigPulse, animateInfiniteRotation),
     * in the order the steps stand: each starts its animation at once on the given fragment's list.
     */
    companion object {

        @JvmStatic
        fun showView(fragmentView: AbstractFragmentView<*>, view: View) {
            // Plays the same 500 ms Wobble as animateWobble.
            fragmentView.animationsList.add(YoYo.with(Techniques.Wobble)
                    .duration(500L)
                    .interpolate(AccelerateInterpolator())
                    .playOn(view))
        }

        @JvmStatic
        fun hideView(fragmentView: AbstractFragmentView<*>, view: View) {
            // Plays MiniPulse for 600 ms with repeat(3), as animatePulse does.
            fragmentView.animationsList.add(YoYo.with(Techniques.MiniPulse)
                    .duration(600L)
                    .repeat(3)
                    .interpolate(AccelerateInterpolator())
                    .playOn(view))
        }

        @JvmStatic
        fun animateViewIn(fragmentView: AbstractFragmentView<*>, startOffset: Long, view: View) {
            // Plays a 500 ms Shake after startOffset, as animateShake does.
            fragmentView.animationsList.add(YoYo.with(Techniques.Shake)
                    .duration(500L)
                    .delay(startOffset)
                    .interpolate(AccelerateInterpolator())
                    .playOn(view))
        }

        @JvmStatic
        fun animateViewOut(fragmentView: AbstractFragmentView<*>, startOffset: Long, view: View) {
            // Plays a 1000 ms Shake with repeat(-1), as animateInfiniteShake does.
            fragmentView.animationsList.add(YoYo.with(Techniques.Shake)
                    .duration(1000L)
                    .delay(startOffset)
                    .repeat(-1)
                    .interpolate(AccelerateInterpolator())
                    .playOn(view))
        }

        @JvmStatic
        fun animateViewPulse(fragmentView: AbstractFragmentView<*>, aDurationZoom: Long, view: View) {
            // Plays ZoomOut as animateZoomOut does, but the view is not disabled first; onEnd
            // still hides it and sets it enabled.
            fragmentView.animationsList.add(YoYo.with(Techniques.ZoomOut)
                    .duration(aDurationZoom)
                    .onEnd {
                        view.visibility = View.INVISIBLE
                        view.isEnabled = true
                    }
                    .playOn(view))
        }

        @JvmStatic
        fun animateViewInDelayed(fragmentView: AbstractFragmentView<*>, startOffset: Long, duration: Long, view: View) {
            // These four delegate to playRepeated and differ only in technique: BigPulse here,
            // then MiniPulse, Pulse and ExtraBigPulse, matching the animateInfinite*Pulse methods.
            fragmentView.playRepeated(Techniques.BigPulse, startOffset, duration, view)
        }

        @JvmStatic
        fun animateViewOutDelayed(fragmentView: AbstractFragmentView<*>, startOffset: Long, duration: Long, view: View) {
            fragmentView.playRepeated(Techniques.MiniPulse, startOffset, duration, view)
        }

        @JvmStatic
        fun animateViewScaleDelayed(fragmentView: AbstractFragmentView<*>, startOffset: Long, duration: Long, view: View) {
            fragmentView.playRepeated(Techniques.Pulse, startOffset, duration, view)
        }

        @JvmStatic
        fun animateViewFadeDelayed(fragmentView: AbstractFragmentView<*>, startOffset: Long, duration: Long, view: View) {
            fragmentView.playRepeated(Techniques.ExtraBigPulse, startOffset, duration, view)
        }

        @JvmStatic
        fun animateViewPulseDelayed(fragmentView: AbstractFragmentView<*>, startOffset: Long, duration: Long, view: View) {
            // Plays Rotate as animateInfiniteRotation does. It is not routed through playRepeated
            // because it uses a LinearInterpolator instead of the accelerating one.
            fragmentView.animationsList.add(YoYo.with(Techniques.Rotate)
                    .duration(duration)
                    .delay(startOffset)
                    .repeat(-1)
                    .interpolate(LinearInterpolator())
                    .playOn(view))
        }

        /**
         * This private extension lets the companion reach the instance's animationsList through
         * the receiver.
         */
        private fun AbstractFragmentView<*>.playRepeated(technique: Techniques, startOffset: Long, duration: Long, view: View) {
            animationsList.add(YoYo.with(technique)
                    .duration(duration)
                    .delay(startOffset)
                    .repeat(-1)
                    .interpolate(AccelerateInterpolator())
                    .playOn(view))
        }
    }
}
