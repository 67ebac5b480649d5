/*
 * Runs a memory round with one image and three switches. prepareInBackground draws a triple from
 * the shuffled item source, and onLevelPrepared shows its first image. scheduleNextStep then
 * blanks the image and starts a timer; after delayMillis seconds the timer marks the answer phase
 * and runs TaskInvoker kind 9. startPulseAnimation shows the second image, restarts the base
 * observers and pulses the switch chosen by the triple's third value, while useHint greys out one
 * of the two other switches. The answerPhase flag is shared by the timer, onResume and
 * startPulseAnimation, and it decides whether a resume restarts the wait.
 */
package app.levels.presenters

import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import app.levels3.ShuffledItemSourceB
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.fragments.attentiontodetails.MultiplayerAttentionToDetailsLevel20Fragment
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import java.util.concurrent.TimeUnit
import io.reactivex.Completable
import io.reactivex.functions.Action
import app.tasks2.TaskInvoker

/**
 * Every dependency except levelGenerator goes straight to BaseMultiplayerLevelPresenter, which
 * takes leaderboardFactory before cloudUserProfileFactory, the reverse of this constructor's
 * order.
 */
class AttentionToDetailsLevel20Presenter(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val levelGenerator: ShuffledItemSourceB,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore,
    multiplayerApiObserver: MultiplayerApiObserver
) : BaseMultiplayerLevelPresenter(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    leaderboardFactory,
    cloudUserProfileFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    multiplayerGameLogicApiRepository,
    multiplayerApiObserver
) {

    /**
     * first is the image set in onLevelPrepared before the wait, second is the image set by
     * startPulseAnimation, and third picks the target switch as 1, 2 or 3.
     */
    var levelState = Triple(0, 0, 0)

    // Delay in seconds before the next step
    private val delayMillis = 2L

    // Set once the wait of the current round has ended or startPulseAnimation has shown the
    // answer phase
    private var answerPhase = false

    /**
     * The base preparation runs first, and only then is the triple for the current levelNumber
     * drawn.
     */
    override fun prepareInBackground() {
        super.prepareInBackground()
        // onLevelPrepared, useHint and startPulseAnimation all read this triple.
        levelState = levelGenerator.getItem(levelNumber)
    }

    /**
     * Fixed at one player, whatever the level number.
     */
    fun getPlayerCount(): Int {
        return 1
    }

    override fun resetState() {
        super.resetState()
        // prepareInBackground reads from the same item source. The shuffle runs after the base reset.
        levelGenerator.shuffle()
    }

    /**
     * Fixed grid size of 5, independent of the level number.
     */
    fun getGridSize(): Int {
        return 5
    }

    /**
     * answerPhase is reset before the wait is scheduled, so an onResume during the new round
     * restarts the wait instead of skipping it.
     */
    override fun onLevelPrepared() {
        (requireView() as MultiplayerAttentionToDetailsLevel20Fragment).imageView.setImageResource(levelState.first)
        answerPhase = false
        scheduleNextStep(delayMillis)
    }

    override fun onResume() {
        super.onResume()
        // A resume outside the paused state, before the answer phase, starts the wait again, which
        // blanks the image once more.
        if (!isPaused && !answerPhase) scheduleNextStep(delayMillis)
    }

    override fun useHint() {
        super.useHint()
        // With third 1 the hint disables switch2 or switch3 with even odds (nextBoolean true gives
        // switch2), with 2 it picks switch1 or switch3, and with 3 it picks switch1 or switch2.
        // The target switch is never touched, and any other value of third leaves every switch
        // enabled. A second hint can pick the switch that is already disabled.
        if(levelState.third == 1) {
            if(random.nextBoolean()) {
                val fragment = requireView() as MultiplayerAttentionToDetailsLevel20Fragment
                fragment.switch2.isEnabled = false
                fragment.switch2.setImageResource(R.mipmap.ic_switch_off)
                fragment.switch2.alpha = 0.2f
            }else {
                val fragment = requireView() as MultiplayerAttentionToDetailsLevel20Fragment
                fragment.switch3.isEnabled = false
                fragment.switch3.setImageResource(R.mipmap.ic_switch_off)
                fragment.switch3.alpha = 0.2f
            }
        } else
            if(levelState.third == 2){
                if(random.nextBoolean()) {
                    val fragment = requireView() as MultiplayerAttentionToDetailsLevel20Fragment
                    fragment.switch1.isEnabled = false
                    fragment.switch1.setImageResource(R.mipmap.ic_switch_off)
                    fragment.switch1.alpha = 0.2f
                }else {
                    val fragment = requireView() as MultiplayerAttentionToDetailsLevel20Fragment
                    fragment.switch3.isEnabled = false
                    fragment.switch3.setImageResource(R.mipmap.ic_switch_off)
                    fragment.switch3.alpha = 0.2f
                }
            }else
                if(levelState.third == 3){
                    if(random.nextBoolean()) {
                        val fragment = requireView() as MultiplayerAttentionToDetailsLevel20Fragment
                        fragment.switch1.isEnabled = false
                        fragment.switch1.setImageResource(R.mipmap.ic_switch_off)
                        fragment.switch1.alpha = 0.2f
                    }else {
                        val fragment = requireView() as MultiplayerAttentionToDetailsLevel20Fragment
                        fragment.switch2.isEnabled = false
                        fragment.switch2.setImageResource(R.mipmap.ic_switch_off)
                        fragment.switch2.alpha = 0.2f
                    }
                }
    }

    private fun scheduleNextStep(delayMillis: Long) {
        // A zero delay returns before the image is cleared or any timer is set. The timer below
        // reads the value as seconds, so the default of 2 waits two seconds.
        if (delayMillis == 0L) return
        val fragment = requireView() as MultiplayerAttentionToDetailsLevel20Fragment

        // Защита от вызова в отсоединенном фрагменте
        if (fragment.isAdded && fragment.activity != null) {
            // runOnUiThread posts the clear to the main thread, or runs it at once when the caller
            // is already on that thread.
            fragment.activity!!.runOnUiThread {
                // Resource id 0 clears the image, so the view stays blank until TaskInvoker kind 9
                // runs.
                fragment.imageView.setImageResource(0)
            }
        }
        // Clearing disposables first drops any earlier timer, so a repeated call from onResume
        // restarts the wait rather than stacking a second timer. It also drops everything else
        // held in the same container.
        disposables.clear()
        // The timer emits on the post-execution scheduler. On completion answerPhase is set before
        // TaskInvoker kind 9 runs with a null argument. A timer error goes to a kind 9 TaskInvoker
        // as well, without setting answerPhase.
        disposables.add(
            Completable.timer(delayMillis, TimeUnit.SECONDS, executionContext.getPostExecutionScheduler())
                .subscribe(
                    Action { answerPhase = true; TaskInvoker(this, 9).invoke(null) }
                , TaskInvoker(this, 9))
        )
    }

    /**
     * answerPhase is set first so that a later onResume does not restart the wait. The pulse
     * follows third: 1 pulses switch1, 2 pulses switch2, and any other value, including 0 or 3,
     * pulses switch3.
     */
    fun startPulseAnimation() {
        answerPhase = true
        observeCoins()
        observeProfile()
        startObserving()
        (requireView() as MultiplayerAttentionToDetailsLevel20Fragment).imageView.setImageResource(levelState.second)
        if(levelState.third == 1) {
            val fragment = requireView() as MultiplayerAttentionToDetailsLevel20Fragment
            fragment.animateInfiniteBigPulse(fragment.switch1)
        } else
            if(levelState.third == 2) {
                val fragment = requireView() as MultiplayerAttentionToDetailsLevel20Fragment
                fragment.animateInfiniteBigPulse(fragment.switch2)
            } else {
                val fragment = requireView() as MultiplayerAttentionToDetailsLevel20Fragment
                fragment.animateInfiniteBigPulse(fragment.switch3)
            }
    }
}
