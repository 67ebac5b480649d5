package app.success

import android.animation.Animator
import io.reactivex.functions.Action
import net.selvovex.entities.levels.rewards.Reward
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.presentation.navigator.NavigatorImpl

/**
 * End steps, chosen by kind.
 * Kind 0 (an Rx completion, success.DialogClickListener): once the reward's bulbs are added, the
 * rewarded ad screen opens offering double the reward; target is the SuccessPresenter, payload
 * the Reward.
 * Kind 19 (the end of a YoYo animation, app.memory.levels.DispatchRunnable): payload is the
 * Runnable that the power-up screen queued to run once its exit animation is over.
 */
class EndAction(val kind: Int, val target: Any?, val payload: Any?) : Action, YoYo.AnimatorCallback {

    override fun run() {
        when (kind) {
            0 -> {
                val presenter = target as SuccessPresenter
                val reward = payload as Reward
                (presenter.navigator as NavigatorImpl).toRewardedActivity(true, reward.rewardValue, reward.rewardValue * 2, false)
            }
            else -> (payload as Runnable).run()
        }
    }

    override fun call(animator: Animator?) {
        run()
    }
}
