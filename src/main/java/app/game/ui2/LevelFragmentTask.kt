/*
 * Runs one of several UI steps on a level fragment, chosen by the integer action given at
 * construction, so that each step can be posted as a Runnable. The steps show the pause hint and
 * hide banner views, and slide the level's children in or out with a LevelAnimationListener
 * attached. Others schedule a follow-up ActionRunnable, dismiss a shown snackbar, set pause and
 * hint texts, or replace an interrupted circular reveal. The fragment's fields currentAnimator,
 * lastUpdateTime, isRevealing and isAnimating are state shared with the animator listeners that
 * start or end the running animations.
 */
package app.game.ui2

import actions.FragmentAction
import android.app.Activity
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import animation2.TaggedAnimatorListener
import app.presenter.BasePresenter
import app.game.ui.ActionRunnable
import app.ui.util.StringResources
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.androidanimations.ReverseInterpolator
import net.selvovex.smarter.business.customviews.hintcase.HintCaseView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

public class LevelFragmentTask(baseLevelFragment: BaseLevelFragment<*>, action: Int) : Runnable {

    val action: Int = action
    val baseLevelFragment: BaseLevelFragment<*> = baseLevelFragment

    override fun run() {
        val baseLevelFragment = this.baseLevelFragment
        val action = this.action
        when (action) {
            0 -> {
                // Action 0 shows the pause hint anchored to the pause text view. The handle is
                // stored on the fragment even when create returns null, so an older handle is
                // always overwritten.
                val hintCaseHandle = HintCaseView.create(
                    StringResources.getString(R.string.hint_dialog_pause_message),
                    baseLevelFragment.getPauseTextView(),
                    FragmentAction(baseLevelFragment, 9)
                )
                baseLevelFragment.hintCaseView = hintCaseHandle
                if (hintCaseHandle != null) {
                    (hintCaseHandle.view as HintCaseView).show()
                }
                // Banner views are hidden only when nativeBannerX exists and is VISIBLE. Any
                // exception from these lookups is swallowed, so the hint shown above stays up.
                try {
                    var hostActivity: Activity? = baseLevelFragment.getActivity()
                    if (hostActivity != null) {
                        var bannerView: View? = hostActivity.findViewById(R.id.nativeBannerX)
                        if (bannerView == null || bannerView.getVisibility() != View.VISIBLE) {
                        } else {
                            // The activity is fetched again before each lookup and each view is
                            // null-checked, so a missing view skips only its own step.
                            var activity: Activity? = baseLevelFragment.getActivity()
                            if (activity != null) {
                                var nativeX: View? = activity.findViewById(R.id.nativeX)
                                if (nativeX != null) {
                                    nativeX.setVisibility(View.INVISIBLE)
                                }
                            }
                            var activity2: Activity? = baseLevelFragment.getActivity()
                            if (activity2 != null) {
                                var bannerView2: View? = activity2.findViewById(R.id.nativeBannerX)
                                if (bannerView2 != null) {
                                    bannerView2.setVisibility(View.INVISIBLE)
                                }
                            }
                        }
                    }
                } catch (ignored: Throwable) {
                }
            }
            1 -> {
                // Action 1 slides the level in. One 200 ms in-from-right animation is shared by
                // child 1 and every child from index 2 up; child 0 is never touched. With 4
                // children, indices 2 and 3 start first, then 1.
                val viewGroup: ViewGroup = baseLevelFragment.getInflatedView()!! as ViewGroup
                val childCount: Int = viewGroup.getChildCount()
                var animationSet: Animation =
                    baseLevelFragment.inFromRightAnimation(200L)
                if (childCount > 2) {
                    var i: Int = 2
                    while (i < childCount) {
                        viewGroup.getChildAt(i).setVisibility(View.VISIBLE)
                        viewGroup.getChildAt(i).startAnimation(animationSet)
                        i++
                    }
                }
                // onLevelReset runs after the extra children have started but before the listener
                // is attached and child 1 starts.
                baseLevelFragment.onLevelReset()
                // With type 0, the end of this shared animation reports the level shown and clears
                // the fragment's pending animation flag.
                animationSet.setAnimationListener(
                    LevelAnimationListener(
                        baseLevelFragment,
                        0
                    )
                )
                viewGroup.getChildAt(1).setVisibility(View.VISIBLE)
                viewGroup.getChildAt(1).startAnimation(animationSet)
            }
            2 -> {
                // Action 2 schedules ActionRunnable(4) on the inflated view 200 ms later. Nothing
                // is scheduled when the view is null.
                var inflatedView: View? = baseLevelFragment.getInflatedView()
                if (inflatedView != null) {
                    inflatedView.postDelayed(ActionRunnable(4), 200L)
                }
            }
            3 -> {
                // Action 3 calls dispatchDismiss(3) only when the fragment is not detached, has an
                // activity and its snackbar is shown. Any exception is swallowed.
                if (baseLevelFragment.isDetached()) {
                } else if (baseLevelFragment.getActivity() != null) {
                    try {
                        val snackbar = baseLevelFragment.snackbar
                        if (snackbar == null || !snackbar.isShown()) {
                        } else {
                            val snackbar2 = baseLevelFragment.snackbar
                            if (snackbar2 != null) {
                                snackbar2.dispatchDismiss(3)
                            }
                        }
                    } catch (ignored2: Throwable) {
                    }
                }
            }
            4 -> {
                // Action 4 sets the pause label, with the pause icon in the top drawable slot.
                baseLevelFragment.getPauseTextView().setText(
                    StringResources.getString(
                        R.string.level_pause
                    )
                )
                baseLevelFragment.getPauseTextView()
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        R.drawable.pause_ic,
                        0,
                        0
                    )
            }
            5 -> {
                // Action 5 replaces the hint text with the played-pause message.
                baseLevelFragment.getHintTextView().setText(
                    StringResources.getString(
                        R.string.level_played_pause_hint
                    )
                )
            }
            6 -> {
                // Action 6 cancels the running reveal and starts a new one whose radius is bounded
                // by how far the old one got.
                baseLevelFragment.isRevealing = false
                val inflatedView2: View? = baseLevelFragment.getInflatedView()
                val transitionView = inflatedView2!!.findViewById<View>(R.id.transition)
                // lastUpdateTime is the start time that RevealAnimatorListener records when a
                // reveal begins.
                val elapsed: Long =
                    System.currentTimeMillis() - baseLevelFragment.lastUpdateTime
                val duration: Long = baseLevelFragment.currentAnimator!!.getDuration()
                if ((baseLevelFragment.getPresenter() as BasePresenter<*, *>).isStarted()) {
                    baseLevelFragment.hideExtraChildren()
                }
                // Listeners are removed before cancel, so cancelling fires none of their end
                // callbacks.
                baseLevelFragment.currentAnimator!!.removeAllListeners()
                baseLevelFragment.currentAnimator!!.cancel()
                // Example: 100 ms into a 400 ms reveal on an 800 px wide view gives 100 / 400 *
                // 800 = 200 px.
                val width: Int = transitionView.getWidth()
                val height: Int = transitionView.getHeight()
                // Radius reached by the interrupted reveal, proportional to the elapsed time
                val radius: Float = elapsed.toFloat() / duration * width
                // createCircularReveal needs an attached view, so a detached view gets
                // DelayedViewAction(0) posted instead, and no new animator is made here in that
                // case.
                if (!transitionView.isAttachedToWindow()) {
                    transitionView.post(
                        DelayedViewAction(
                            transitionView,
                            baseLevelFragment,
                            0
                        )
                    )
                } else {
                    // The new reveal is centred on the left edge at half the height and spans
                    // radius 0 to the reached radius. It lasts 330 ms and its
                    // DecelerateInterpolator is wrapped in ReverseInterpolator.
                    baseLevelFragment.currentAnimator = ViewAnimationUtils.createCircularReveal(
                        transitionView,
                        0,
                        height / 2,
                        0.0f,
                        radius
                    )
                    baseLevelFragment.currentAnimator!!.setDuration(330L)
                    baseLevelFragment.currentAnimator!!.setInterpolator(
                        ReverseInterpolator(DecelerateInterpolator())
                    )
                    // TaggedAnimatorListener with tag 1 takes the place of the listeners removed
                    // above.
                    baseLevelFragment.currentAnimator!!.addListener(
                        TaggedAnimatorListener(
                            1,
                            baseLevelFragment,
                            transitionView,
                            false
                        )
                    )
                    baseLevelFragment.currentAnimator!!.start()
                }
            }
            7 -> {
                // Action 7 slides the level out and marks the fragment as animating before doing
                // anything else.
                baseLevelFragment.isAnimating = true
                var viewGroup: ViewGroup =
                    baseLevelFragment.getInflatedView()!! as ViewGroup
                val childCount: Int = viewGroup.getChildCount()
                // Children are scanned from index 1. If none is VISIBLE, the presenter is told at
                // once that the level is hidden and no animation runs. A single child also returns
                // here, because the loop does not run.
                if (childCount > 0) {
                    var hasVisibleChild = false
                    var i: Int = 1
                    while (i < childCount) {
                        if (viewGroup.getChildAt(i)
                                .getVisibility() == View.VISIBLE
                        ) {
                            hasVisibleChild = true
                        }
                        i++
                    }
                    if (!hasVisibleChild) {
                        val presenter: BasePresenter<*, *> =
                            baseLevelFragment.getPresenter() as BasePresenter<*, *>
                        presenter.onLevelHidden()
                        return
                    }
                }
                // The layout matches action 1, but uses a 200 ms out-to-left animation and a
                // type-1 listener. Its start marks an animation pending and its end reports the
                // level hidden.
                var animationSet2: Animation =
                    baseLevelFragment.outToLeftAnimation(
                        200L
                    )
                if (childCount > 2) {
                    var i: Int = 2
                    while (i < childCount) {
                        viewGroup.getChildAt(i).setVisibility(View.VISIBLE)
                        viewGroup.getChildAt(i).startAnimation(animationSet2)
                        i++
                    }
                }
                animationSet2.setAnimationListener(
                    LevelAnimationListener(
                        baseLevelFragment,
                        1
                    )
                )
                viewGroup.getChildAt(1).setVisibility(View.VISIBLE)
                viewGroup.getChildAt(1).startAnimation(animationSet2)
            }
            8 -> {
                // Action 8 sets the failed label, with the refresh icon in the top drawable slot.
                baseLevelFragment.getPauseTextView().setText(
                    StringResources.getString(
                        R.string.level_failed_pause
                    )
                )
                baseLevelFragment.getPauseTextView()
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        R.drawable.refresh_ic,
                        0,
                        0
                    )
            }
            else -> {
                // Any action outside 0 to 8 sets the all-children-selected hint.
                baseLevelFragment.getHintTextView().setText(
                    StringResources.getString(
                        R.string.hint_all_children_selected
                    )
                )
            }
        }
    }
}
