/*
 * Runs follow-up work once an Rx step completes, with caseIndex choosing the branch. Case 0
 * follows claimReward by reloading the light bulb count. Case 1 reads a stored profile value when
 * resultState is 3 and passes the Boolean to SuccessCallback case 12, which may request an in-app
 * review. Any other index shows completion message 13.
 */
package app.success

import app.callbacks.FunctionConsumer
import sequence.ExceptionHandler as IndexedFunction
import app.preferences.UserProfile
import app.preferences.PreferenceReader as ProfileTask
import app.game.log.LocalUserProfileFactoryImpl
import io.reactivex.functions.Action
import app.rx.single.CallableSingle

import net.selvovex.smarter.presentation.game.success.SuccessFragment

class SuccessRunnable (private val owner: SuccessPresenter, private val caseIndex: Int) : Action {
    override fun run() {
        when (caseIndex) {
            0-> { owner.observeProfile2() }
            1-> {
                println("thro2")
                if (owner.resultState == 3) {
                    val profileFactory = owner.localUserProfileFactory as LocalUserProfileFactoryImpl
                    val profileContext = profileFactory.executionContext
                    val repository = profileFactory.localUserProfileRepository as UserProfile
                    val profileTask = ProfileTask(repository, 17)
                    // With two subscribeOn calls, the one nearer the source (the profile context's
                    // scheduler) decides where the read runs. The last observeOn (the presenter's
                    // post-execution scheduler) decides where the callbacks run.
                    val single = CallableSingle(profileTask, 1)
                        .subscribeOn(profileContext.getExecutionScheduler())
                        .observeOn(profileContext.getPostExecutionScheduler())
                    val executionContext = owner.executionContext
                    val scheduled = single
                        .subscribeOn(executionContext.getExecutionScheduler())
                        .observeOn(executionContext.getPostExecutionScheduler())
                    val disposable = scheduled.subscribe(
                        FunctionConsumer(27, SuccessCallback(owner, 12)),
                        FunctionConsumer(28, IndexedFunction(3))
                    )
                    // Kept in the presenter's disposables with its other subscriptions.
                    owner.disposables.add(disposable)
                }
            }
            else -> {
                (owner.requireView() as SuccessFragment).showCompletionMessage(13)
            }
        }

    }
}
