package app.success

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import net.selvovex.smarter.presentation.game.success.SuccessFragment
import success.SuccessAnimationCallback

/**
 * Completion of the review request of SuccessCallback case 12: a ReviewInfo starts the in-app
 * review flow on the success screen's activity; when the flow ends, SuccessAnimationCallback
 * stores that a review was requested. A failed request shows nothing.
 */
class SuccessCompleteListener(
    val kind: Int,
    val fragment: SuccessFragment,
    val reviewManager: ReviewManager
) : OnCompleteListener<ReviewInfo> {

    override fun onComplete(task: Task<ReviewInfo>) {
        val activity = fragment.activity
        if (!task.isSuccessful || activity == null) return
        @Suppress("UNCHECKED_CAST")
        (reviewManager.launchReviewFlow(activity, task.result) as Task<Any>)
            .addOnCompleteListener(SuccessAnimationCallback(fragment, kind))
    }
}
