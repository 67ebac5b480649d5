/*
 * Reacts to animator start and end events with behaviour picked by kind, and casts target and
 * owner to the types that kind expects, so a mismatched pair throws ClassCastException inside the
 * callback. On end it resets or hides a view, restarts an AnimatorSet under a
 * DispatchAnimatorListener, clears a finished explosion, or posts a MultiTaskRunnable with an
 * image index. Kinds 4 and 5 also show their image on start, and a kind with no end branch does
 * nothing on end.
 */
package animation2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Application
import android.view.View
import kotlin.jvm.internal.Ref
import app.consent.MultiTaskRunnable
import net.selvovex.smarter.business.customviews.countdown.RTimerView
import net.selvovex.smarter.business.customviews.explosion.ExplosionField
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel11Fragment_12
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel3Fragment_1
import net.selvovex.presenters.game.base.BaseLevelPresenter

class TaggedAnimatorListener(
    val kind: Int,
    val target: Any?,
    val owner: Any?,
) : AnimatorListenerAdapter() {

    // Takes owner and target in reverse order; the flag only selects this overload.
    @Suppress("UNUSED_PARAMETER")
    constructor(kind: Int, owner: Any?, target: Any?, reversed: Boolean) : this(kind, target, owner)

    /**
     * The framework also calls this after onAnimationCancel, so each branch here runs for
     * cancelled animations as well as finished ones.
     */
    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            // Eases the view back to no translation and full opacity over the platform long
            // animation time. setListener(null) drops any listener left on the view's property
            // animator, so that listener does not fire again for this reset.
            0 -> {
                super.onAnimationEnd(animation)
                (target as View).animate().translationX(0f).translationY(0f).alpha(1f)
                    .setDuration(
                        (owner as Application).resources.getInteger(android.R.integer.config_longAnimTime).toLong()
                    )
                    .setListener(null)
            }

            // Clears the fragment's pending flag before hiding the view, and INVISIBLE keeps the
            // view's layout space. The presenter is notified only when it is non-null.
            1 -> {
                (owner as BaseLevelFragment<*>).isAnimationPending = false
                (target as View).setVisibility(View.INVISIBLE)
                (owner.presenter?.let { (it as BaseLevelPresenter).onLayoutAnimatedOut() })
            }

            // Removing all listeners also removes this one. The restarted set then ends only
            // through the kind 4 DispatchAnimatorListener, which sets canAnimate on the timer
            // view. Without the removal, each end would restart the set again.
            2 -> {
                (target as AnimatorSet).removeAllListeners()
                target.addListener(DispatchAnimatorListener(owner as RTimerView, 4))
                target.start()
            }

            // Drops this animator from the field's explosions before running the callback, and
            // calls cancelAll only after the callback returns.
            3 -> {
                val explosionField: ExplosionField = owner as ExplosionField
                explosionField.explosions.remove(animation)
                (target as Runnable).run()
                explosionField.cancelAll()
            }

            4 -> {
                // 1 for the first image view, 2..4 for the other three.
                val imageIndex = Ref.IntRef()
                imageIndex.element = 1
                val multitaskingLevel11Fragment12: MultitaskingLevel11Fragment_12 =
                    owner as MultitaskingLevel11Fragment_12
                val squareImageView: SquareImageView =
                    multitaskingLevel11Fragment12.imageView2
                val view: View = target as SquareImageView
                // The view is matched by equals against imageView2 to imageView4, and a view that
                // matches none keeps index 1. For example, target imageView3 gives 3.
                if (view == squareImageView) {
                    imageIndex.element = 2
                } else if (view == multitaskingLevel11Fragment12.imageView3) {
                    imageIndex.element = 3
                } else if (view == multitaskingLevel11Fragment12.imageView4) {
                    imageIndex.element = 4
                }
                // Posting defers the runnable to the view's message queue, so it runs after this
                // callback returns. Kind 4 passes 3 as the last argument and kind 5 passes 4.
                view.post(
                    MultiTaskRunnable(
                        multitaskingLevel11Fragment12,
                        imageIndex,
                        view,
                        3
                    )
                )
            }

            // Same index lookup and post as kind 4, against the views of
            // MultitaskingLevel3Fragment_1.
            5 -> {
                val imageIndex = Ref.IntRef()
                imageIndex.element = 1
                val multitaskingLevel3Fragment1: MultitaskingLevel3Fragment_1 =
                    owner as MultitaskingLevel3Fragment_1
                val squareImageView: SquareImageView =
                    multitaskingLevel3Fragment1.imageView2
                val view: View = target as SquareImageView
                if (view == squareImageView) {
                    imageIndex.element = 2
                } else if (view == multitaskingLevel3Fragment1.imageView3) {
                    imageIndex.element = 3
                } else if (view == multitaskingLevel3Fragment1.imageView4) {
                    imageIndex.element = 4
                }
                view.post(
                    MultiTaskRunnable(
                        multitaskingLevel3Fragment1,
                        imageIndex,
                        view,
                        4
                    )
                )
            }
        }
    } //end onAnimationEnd

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            // Shows the image as soon as its animation starts, before the end branch posts its
            // runnable.
            4 -> {
                (target as SquareImageView).setVisibility(View.VISIBLE)
            }

            5 -> {
                (target as SquareImageView).setVisibility(View.VISIBLE)
            }

            else -> {
                super.onAnimationStart(animation)
            }
        }
    } //end onAnimationStart

    /**
     * No kind has cancel-specific behaviour, so this only calls the adapter's empty default.
     */
    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            else -> {
                super.onAnimationCancel(animation)
            }
        }
    }
}
