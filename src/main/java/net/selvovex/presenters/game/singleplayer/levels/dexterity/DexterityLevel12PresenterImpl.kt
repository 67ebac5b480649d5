/*
 * Runs a stop-the-ball level. Each round picks a target position, an animation duration and a
 * start delay, then starts the ball once that delay has passed. A tap only tells the view to stop
 * the ball; the view then reports where it stopped. A stop on the target reports success after 600
 * ms, and any other stop fails at once. isBallAnimating gates both callbacks so each run is judged
 * once, and the two timers are disposed on pause or destroy so they cannot act on a stale view.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import io.reactivex.Completable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class DexterityLevel12PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                    localUserProfileFactory: LocalUserProfileFactory,
                                    mediaRepository: MediaRepository,
                                    cloudUserProfileFactory: CloudUserProfileFactory,
                                    leaderboardFactory: LeaderboardFactory,
                                    executionContext: ExecutionContext,
                                    interstitialAdRepository: InterstitialAdRepository,
                                    analyticsRepository: AnalyticsRepository
) : BaseLevelPresenterImpl<DexterityLevel12View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), DexterityLevel12Presenter {

    /**
     * Target stop position, animation duration in ms and start delay in ms; generateGame sets all
     * three each round, and they are read whenever the ball starts.
     */
    private var position: Int = 0
    private var isBallAnimating: Boolean = false
    private var duration: Long = 0
    private var delay: Long = 0
    private var startBallAnimationDisposable: Disposable? = null

    /**
     * Pending win timer; onResume checks it so the ball is not restarted while a win is waiting.
     */
    private var onGameCorectDisposable: Disposable? = null

    override fun updateViewGeneratedGame() {
        view.setAskTitle(totalRounds - 1)
        view.cancelAnimation()
        if (round == 1) {
            view.pauseTimerForSeconds(3)
        }

        isBallAnimating = false
        // Disposes any earlier start timer so only one start is scheduled at a time.
        startBallAnimationDisposable?.dispose()
        // Starts the ball after delay ms: 3000 in round 1, while the timer is paused for 3 s, and
        // 10 in later rounds. The success path rechecks state because the game may have ended, or
        // a resume may already have started the ball. The error path starts the ball without
        // checking.
        startBallAnimationDisposable = Completable.timer(delay, TimeUnit.MILLISECONDS).subscribeOn(executionContext.postExecutionScheduler).observeOn(executionContext.postExecutionScheduler).subscribe({
            try {
                if (!isBallAnimating && !isGameOver) {
                    isBallAnimating = true
                    view.startBallAnimation(position, duration)
                }
            } catch (ignored: Throwable) {
            }
        }, {
            isBallAnimating = true
            view.startBallAnimation(position, duration)
        })
    }



     override fun generateGame() {
         super.generateGame()


         // Later rounds shorten the animation from 2300 ms in round 1 to 1200 ms in round 4, and
         // only round 1 waits 3000 ms before starting.
         when (round) {
             1 -> {
                 position = randInt(2, 4)
                 duration = 2300
                 delay = 3000
             }
             2 -> {
                 position = randInt(1, 3)
                 duration = 1700
                 delay = 10
             }
             3 -> {
                 position = randInt(1, 3)
                 duration = 1400
                 delay = 10
             }
             4 -> {
                 position = randInt(1, 3)
                 duration = 1200
                 delay = 10
             }
             5 -> {
                 position = randInt(1, 3)
                 duration = 1200
                 delay = 10
             }
             6 -> {
                 position = randInt(2, 4)
                 duration = 1000
                 delay = 10
             }
             else -> {
                 position = randInt(2, 3)
                 duration = 800
                 delay = 10
             }
         }
     }

     override fun onClicked() {
         // Ignored unless the game has started, is not over and the ball is moving, or when
         // RClickUtils.allowClick(50) refuses the click.
         if (isGameOver || !isBallAnimating || !isGameStarted) return
         if (!RClickUtils.allowClick(50)) return

         vibrateClickIfNeeded()
         playClickIfNeeded()

         // This only asks the view to stop; the result arrives through onBallStopped with the
         // final position.
         view.stopBallAnimation()
     }

     override fun onBallStopped(position: Int) {
         if (isGameOver || !isBallAnimating || !isGameStarted) return

         // Cleared first so that a second stop report for the same run is ignored by the guard
         // above.
         isBallAnimating = false

         if (position == this.position) {
             // Success is reported after a 600 ms delay, while a miss fails immediately.
             onGameCorectDisposable = Completable.timer(600, TimeUnit.MILLISECONDS).subscribeOn(executionContext.postExecutionScheduler)
                     .observeOn(executionContext.postExecutionScheduler).subscribe({
                         try {
                             onGameCorrect()
                         } catch (ignored: Throwable) {
                         }
                     }, {})
         } else {
             onGameFailed()
         }
     }



     override fun getTotalRounds(): Int {
         return 4
     }

     override fun onPause() {
         super.onPause()
         // Cancels a start that has not fired yet; onResume starts the ball itself.
         startBallAnimationDisposable?.dispose()

         if (!isGameOver) {
             view.cancelAnimation()
         }
     }

     override fun onResume() {
         super.onResume()

         // isDisposed != false is true when there is no win timer or it is already disposed, so
         // the ball restarts unless a win is pending.
         if (!isGameOver && isGameStarted && onGameCorectDisposable?.isDisposed != false) {
             isBallAnimating = true
             view.startBallAnimation(position, duration)
         }
     }

     override fun onDestroyedActivity() {
         super.onDestroyedActivity()
         // Stops both timers so neither callback reaches the view after the activity is gone.
         onGameCorectDisposable?.dispose()
         startBallAnimationDisposable?.dispose()
     }

     override fun onHintPassRoundSuccessConsumed() {
         // Clears isGameOver before the base handling, so the guards in this class accept clicks
         // and stop reports again.
         isGameOver = false
         super.onHintPassRoundSuccessConsumed()
     }




    /**
     * This level allows no hints of any kind.
     */
    override fun getMaxHintsPerRound(): Int {
        return 0
    }


    override fun getMaxHintsPerLevel(): Int {
        return 0
    }

    override fun canUseHelpHints(): Boolean {
        return false
    }
}
