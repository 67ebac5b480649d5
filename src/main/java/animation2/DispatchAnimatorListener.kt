package animation2

import Z3.O_2
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.ViewOverlay
import androidx.appcompat.widget.ActionBarOverlayLayout
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.transformation.ExpandableTransformationBehavior
import java.lang.ref.Reference
import java.util.ArrayList
import transition.l0_2
import net.selvovex.smarter.business.customviews.countdown.RTimerView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

/**
 * The kind picks the behaviour and target is cast to what that kind expects. Kinds without a
 * branch only call the adapter's empty defaults.
 */
class DispatchAnimatorListener(
    val target: Any?,
    val kind: Int,
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                // Collapses the view from its current height down to 1 pixel.
                val heightInfo = IntArray(2)
                val rangeLevelView: RangeLevelView = target as RangeLevelView
                val view: View = rangeLevelView.view
                val layoutParams: ViewGroup.LayoutParams = view.getLayoutParams()
                val originalHeight: Int = view.getHeight()
                heightInfo[0] = originalHeight
                heightInfo[1] = 1
                // The height is read before the animator starts. For a view 240 px high this
                // animates 240 down to 1 over the level view's duration, never to 0.
                val valueAnimator: ValueAnimator =
                    ValueAnimator.ofInt(*heightInfo).setDuration(rangeLevelView.duration)
                valueAnimator.addListener(LevelView(rangeLevelView, layoutParams, originalHeight))
                valueAnimator.addUpdateListener(
                    LevelView2(
                        0,
                        rangeLevelView,
                        layoutParams
                    )
                )
                valueAnimator.start()
            }

            1 -> {
                (target as BaseLevelFragment).onLevelAnimationEnd()
            }

            2 -> {
                (target as HideBottomViewOnScrollBehavior<*>).B = null
            }

            // The state is set to hidden before the relayout. If the reference is null or already
            // cleared, the relayout is skipped.
            3 -> {
                val behavior: BottomSheetBehavior<*> = target as BottomSheetBehavior<*>
                behavior.J(BottomSheetBehavior.STATE_HIDDEN)
                val reference: Reference<*>? = behavior.n0
                if (reference != null && reference.get() != null) {
                    val view: View = behavior.n0!!.get() as View
                    view.requestLayout()
                }
            }

            4 -> {
                (target as RTimerView).animationEnded = true
            }

            5 -> {
                (target as Runnable).run()
            }

            6 -> {
                (target as X3.c_2).e()
            }

            // b is cleared only while it still holds this animator, so a newer animator stored
            // there is kept.
            7 -> {
                val animatorHolder: Z3.A_2 = target as Z3.A_2
                if (animatorHolder.b === animation) {
                    animatorHolder.b = null
                }
            }

            8 -> {
                val fadeTarget: b4.f_2 = target as b4.f_2
                fadeTarget.b.setTranslationY(0f)
                fadeTarget.c(0f)
            }

            // This mirrors kind 3 for the side sheet: the state changes first, and the relayout
            // happens only while the view is still referenced.
            10 -> {
                val behavior: SideSheetBehavior<*> = target as SideSheetBehavior<*>
                behavior.x(5)
                val reference: Reference<*>? = behavior.I
                if (reference != null && reference.get() != null) {
                    val view: View = behavior.I!!.get() as View
                    view.requestLayout()
                }
            }

            // Every drawable in E is taken off the overlay, so none stays drawn after the
            // animation.
            11 -> {
                super.onAnimationEnd(animation)
                val slideTarget: l4.d_2 = target as l4.d_2
                val m: M5.m_2 = O_2.e(slideTarget)
                for (drawable in slideTarget.E as ArrayList<r4.a_2>) {
                    (m.b as ViewOverlay).remove(drawable)
                }
            }

            // The listener removes itself after r(), so a reused animator does not call r() again.
            12 -> {
                (target as l0_2).r()
                animation.removeListener(this)
            }

            13 -> {
                val spinTarget: n2.f_2 = target as n2.f_2
                // A copy is iterated, so callbacks that add or remove entries in e do not disturb
                // the loop.
                val list = ArrayList(spinTarget.e)
                val size = list.size
                for (i in 0 until size) {
                    (list[i] as n2.c_2).a(spinTarget)
                }
            }

            14 -> {
                val actionBarOverlayLayout: ActionBarOverlayLayout =
                    target as ActionBarOverlayLayout
                actionBarOverlayLayout.P = null
                actionBarOverlayLayout.C = false
            }

            15 -> {
                val trackerHolder: p4.i_2 = target as p4.i_2
                trackerHolder.q()
                trackerHolder.r.start()
                return
            }

            16 -> {
                (target as ExpandableTransformationBehavior).b = null
            }

            else -> {
                super.onAnimationEnd(animation)
            }
        }
    } //end onAnimationEnd

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            1 -> {
                // The start time is wall-clock milliseconds, not uptime.
                val currentTimeMillis = System.currentTimeMillis()
                (target as BaseLevelFragment).animationStartTime = currentTimeMillis
            }

            6 -> {
                (target as X3.c_2).f(animation)
            }

            13 -> {
                val spinTarget: n2.f_2 = target as n2.f_2
                val list = ArrayList(spinTarget.e)
                val size = list.size
                for (i in 0 until size) {
                    (list[i] as n2.c_2).b(spinTarget)
                }
            }

            else -> {
                super.onAnimationStart(animation)
            }
        }
    } //end onAnimationStart

    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            6 -> {
                (target as X3.c_2).d()
            }

            // End and cancel clear the same two fields, so both paths leave the layout in one
            // state.
            14 -> {
                val actionBarOverlayLayout: ActionBarOverlayLayout =
                    target as ActionBarOverlayLayout
                actionBarOverlayLayout.P = null
                actionBarOverlayLayout.C = false
            }

            else -> {
                super.onAnimationCancel(animation)
            }
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (kind) {
            9 -> {
                super.onAnimationRepeat(animation)
                val flipTarget: e4.q_2 = target as e4.q_2
                // The index wraps around. With three entries in c it goes 0, 1, 2, 0. An empty c
                // throws ArithmeticException on the modulo.
                flipTarget.f = (flipTarget.f + 1) % flipTarget.e.c.size
                flipTarget.z = true
            }

            else -> {
                super.onAnimationRepeat(animation)
            }
        }
    }
}
