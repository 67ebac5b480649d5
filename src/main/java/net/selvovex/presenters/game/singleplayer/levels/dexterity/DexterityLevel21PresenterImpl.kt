/*
 * Presenter for a seven-round dexterity level where a ball animates and the player taps to stop it
 * on a target position. For each round, generateGame picks the target, the animation duration and
 * the start delay. updateViewGeneratedGame resets the view and starts the ball once that delay has
 * passed on a timer. onClicked asks the view to stop the ball. onBallStopped then compares the
 * reported position with the target: a match schedules onGameCorrect after 600 ms, and a mismatch
 * calls onGameFailed. isBallAnimating gates input, both timers are disposed on destroy, and
 * onResume checks whether the success timer is still pending.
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

class DexterityLevel21PresenterImpl(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository) : BaseLevelPresenterImpl<DexterityLevel21View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), DexterityLevel21Presenter {

    /**
     * Target position for the current round, chosen in generateGame and compared in onBallStopped.
     */
    private var position: Int = 0
    /**
     * Milliseconds the timer waits before the ball starts once the round is shown.
     */
    private var delay: Long = 0
    private var duration: Long = 0
    /**
     * True only from the start of the animation until the first stop report; onClicked and
     * onBallStopped ignore input while it is false.
     */
    private var isBallAnimating: Boolean = false

    /**
     * Holds the pending 600 ms success timer; onResume reads it so the ball is not restarted while
     * a win is waiting.
     */
    private var onGameCorectDisposable: Disposable? = null
    private var startBallAnimationDisposable: Disposable? = null

    override fun updateViewGeneratedGame() {
        // With 7 total rounds, the title argument is 6.
        view.setAskTitle(totalRounds -1)
        view.cancelAnimation()
        if(round == 1){
            // Matches round 1's 3000 ms start delay, so the timer is held during the wait before
            // the first ball.
            view.pauseTimerForSeconds(3)
        }

        isBallAnimating = false
        // Disposing the earlier timer keeps only one pending start per round.
        if(startBallAnimationDisposable != null) startBallAnimationDisposable!!.dispose()
        startBallAnimationDisposable = Completable.timer(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(executionContext.postExecutionScheduler)
                .observeOn(executionContext.postExecutionScheduler)
                .subscribe({
                    try {
                        // Skips the start if the ball is already animating or the game ended
                        // during the delay.
                        if (!isBallAnimating && !isGameOver) {
                            isBallAnimating = true
                            view.startBallAnimation(position, duration)
                        }
                    } catch (e: Throwable){ }
                }, {
                    // If the timer reports an error, the ball is started without those checks.
                    isBallAnimating = true
                    view.startBallAnimation(position, duration)
                })
    }

    override fun generateGame() {
        super.generateGame()

        // Later rounds animate faster. Rounds 1 to 6 use 2500, 2000, 1600, 1600, 1200 and 1000,
        // and round 7 or any higher number uses 800. Only round 1 waits 3000 ms; the others wait
        // 10 ms.
        when(round){
            1 -> {
                position = randInt(2,4)
                duration = 2500
                delay = 3000
            }
            2 -> {
                position = randInt(0,4)
                duration = 2000
                delay = 10
            }
            3 -> {
                position = randInt(0,4)
                duration = 1600
                delay = 10
            }
            4 -> {
                position = randInt(1,3)
                duration = 1600
                delay = 10
            }
            5 -> {
                position = randInt(1,3)
                duration = 1200
                delay = 10
            }
            6 -> {
                position = randInt(2,4)
                duration = 1000
                delay = 10
            }
            else -> {
                position = randInt(2,3)
                duration = 800
                delay = 10
            }
        }
    }

    override fun canUseHelpHints(): Boolean {
        return false
    }

    override fun onHintPassRoundSuccessConsumed() {
        System.out.println("Android:: onHintPassRoundSuccessConsumed $isBallAnimating")
        // Clears isGameOver before the base handling, so the guards in onClicked and onBallStopped
        // accept input again.
        isGameOver = false
        super.onHintPassRoundSuccessConsumed()
    }

    override fun onClicked() {
        if(!isGameOver && isBallAnimating && isGameStarted){
            // A tap that RClickUtils.allowClick(50) refuses gives no feedback and leaves the ball
            // running.
            if(RClickUtils.allowClick(50)) {
                vibrateClickIfNeeded()
                playClickIfNeeded()
                view.stopBallAnimation()
            }
        }
    }

    override fun onBallStopped(position: Int) {
        if(!isGameOver && isBallAnimating && isGameStarted){
            // Cleared first so that a second stop report for the same ball is ignored.
            isBallAnimating = false
            // Example: with a target of 3, a reported 3 wins after 600 ms, while a reported 2
            // fails at once.
            if(position == this.position) {
                onGameCorectDisposable = Completable.timer(600, TimeUnit.MILLISECONDS)
                        .subscribeOn(executionContext.postExecutionScheduler)
                        .observeOn(executionContext.postExecutionScheduler)
                        .subscribe({
                            try {
                                onGameCorrect()
                            } catch (e: Throwable) {}
                        }, {  })
            } else {
                onGameFailed()
            }
        }
    }

    override fun getMaxHintsPerRound(): Int {
        return 0
    }

    override fun getMaxHintsPerLevel(): Int {
        return 0
    }

    override fun getTotalRounds(): Int {
        return 7
    }

    override fun onPause() {
        super.onPause()
        // Only the start timer is disposed here; a pending success timer keeps running.
        if(startBallAnimationDisposable != null) startBallAnimationDisposable!!.dispose()
        if(!isGameOver) view.cancelAnimation()
    }

    override fun onResume() {
        super.onResume()
        System.out.println("Android:: onResume $isBallAnimating")
        // Restarts the ball at once, with no delay, unless a success is pending or the game is
        // over or not yet started.
        val isCorrectPending = onGameCorectDisposable != null && !onGameCorectDisposable!!.isDisposed
        if(!isGameOver && isGameStarted && !isCorrectPending) {
            isBallAnimating = true
            view.startBallAnimation(position, duration)
        }
    }

    override fun onDestroyedActivity() {
        super.onDestroyedActivity()
        // Disposing both timers stops them from calling the view after the activity is destroyed.
        if(onGameCorectDisposable != null) onGameCorectDisposable!!.dispose()
        if(startBallAnimationDisposable != null) startBallAnimationDisposable!!.dispose()
    }
}
