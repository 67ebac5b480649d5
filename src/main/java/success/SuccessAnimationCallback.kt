/*
 * Acts as both an animator-end callback and a Play Services task listener for SuccessFragment. In
 * call, code 0 shows the like text, and codes 1 and 3 make the good or great image fully opaque.
 * Code 2 posts a SuccessPulseRunnable with code 2, and any other code posts one with code 3
 * through a non-null-asserted inflatedView. onComplete ignores the task and starts a
 * PreferenceReader on the presenter's profile repository.
 */
package success

import app.rx.operators.CallableSource
import android.animation.Animator
import android.view.View
import android.widget.TextView
import app.callbacks2.MultiModeCallback
import sequence.ExceptionHandler
import app.game.log.LocalUserProfileFactoryImpl
import app.preferences.UserProfile
import app.preferences.PreferenceReader
import app.presenter.ActionConsumer
import app.success.SuccessPresenter
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import io.reactivex.schedulers.Schedulers
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.presentation.game.success.SuccessFragment

class SuccessAnimationCallback : YoYo.AnimatorCallback, OnCompleteListener<Any> {


    /**
     * Chooses the branch taken in call.
     */
    val action: Int
    val fragment: SuccessFragment

    constructor(fragment: SuccessFragment, action: Int) {
        this.action = action
        this.fragment = fragment
    }

    override fun call(animator: Animator?) {
        when (action) {
            // Any exception from the view lookup or the visibility change is swallowed, so a
            // failure never leaves this callback.
            0 -> try {
                if (fragment.inflatedView != null) {
                    val like_textview: TextView? = fragment.inflatedView!!.findViewById(R.id.like_textview)
                    like_textview?.visibility = View.VISIBLE
                }
            } catch (t: Throwable) {
                //ignore
            }

            1 -> try {
                if (fragment.inflatedView != null) {
                    val goodImageView: View? = fragment.inflatedView!!.findViewById(R.id.goodImageView)
                    if (goodImageView != null) {
                        goodImageView.alpha = 1.0f
                    }

                }
            } catch (t: Throwable) {
                //ignore
            }

            // A null inflatedView skips the post, so the pulse never starts.
            2 -> fragment.inflatedView?.post(SuccessPulseRunnable(fragment, 2))
            3 -> try {
                if (fragment.inflatedView != null) {
                    val greatImageView: View? = fragment.inflatedView!!.findViewById(R.id.greatImageView)
                    if (greatImageView != null) {
                        greatImageView.setAlpha(1.0f)
                    }

                }
            } catch (t: Throwable) {
                //ignore
            }

            else -> fragment.inflatedView!!.post(SuccessPulseRunnable(fragment, 3))
        }
    }

    /**
     * The task's result and success state are not read; any completion starts the same read.
     */
    override fun onComplete(task: Task<Any>) {
        // Throws ClassCastException if the presenter or its factory is of another type.
        val factory = (fragment.presenter as SuccessPresenter).localUserProfileFactory as LocalUserProfileFactoryImpl
        val executionContext = factory.executionContext
        val repository = factory.localUserProfileRepository as UserProfile
        val scheduler = Schedulers.io()
        // In RxJava the subscribeOn nearest the source decides where subscription happens, so the
        // execution scheduler wins over the later subscribeOn(io). The last observeOn(io) decides
        // where MultiModeCallback and the error consumer run.
        CallableSource(PreferenceReader(repository, 25), 2)
                .subscribeOn(executionContext.executionScheduler)
                .observeOn(executionContext.postExecutionScheduler)
                .observeOn(scheduler)
                .subscribeOn(scheduler)
                .subscribe(MultiModeCallback(1), ActionConsumer(2, ExceptionHandler(6)))
    }
}
