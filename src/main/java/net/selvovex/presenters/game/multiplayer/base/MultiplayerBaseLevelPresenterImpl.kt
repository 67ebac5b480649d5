/*
 * Adapts the level presenter for multiplayer play. Success and failure are reported to both the
 * game-logic repository and the API observer, together with an estimate of the remaining seconds.
 * On failure the player may be offered a paid undo with a six-second countdown; otherwise the
 * failure is reported at once. The countdown subscription is held apart from the shared
 * disposables, so undo, the end of the countdown, destroy and detach can each cancel it on their
 * own.
 */
package net.selvovex.presenters.game.multiplayer.base

import io.reactivex.Completable
import io.reactivex.disposables.Disposable

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.TimeUnit

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.Levels
import net.selvovex.entities.levels.PowerUp
import net.selvovex.entities.levels.multiplayer.MultiplayerPlayersDetails
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl
import net.selvovex.presenters.game.base.BaseLevelView

abstract class MultiplayerBaseLevelPresenterImpl<T : MultiplayerBaseLevelView>
    constructor(levelsUsecaseFactory: LevelsUsecaseFactory,
                localUserProfileFactory: LocalUserProfileFactory,
                mediaRepository: MediaRepository,
                leaderboardFactory: LeaderboardFactory,
                cloudUserProfileFactory: CloudUserProfileFactory,
                executionContext: ExecutionContext,
                interstitialAdRepository: InterstitialAdRepository,
                analyticsRepository: AnalyticsRepository,
                private val multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
                private val multiplayerApiObserver: MultiplayerApiObserver)
    : BaseLevelPresenterImpl<T>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), MultiplayerBaseLevelPresenter {

    /**
     * Length of the undo countdown and the number of countdown ticks.
     */
    private val DEFAULT_SECONDS_TO_UNDO = 6
    private var secondsUndo = DEFAULT_SECONDS_TO_UNDO
    private var snakeBarCountdownDisposable: Disposable? = null

    init {
        pauseReadTextRounds = 0
    }

    override fun onGameFailed() {
        vibrateFailedIfNeeded()
        playWrongIfNeeded()

        RClickUtils.allowClick()
        // Drops pending subscriptions before the game-over flag is set and the undo offer starts.
        disposables.clear()
        isGameOver = true

        showSnakeBarWithCountdown()
    }

    override fun onSuccessfullyPassedLevel() {
        val remainingSeconds = getRemainingSeconds()

        multiplayerApiObserver.onWaitingOpponentToFinish(remainingSeconds)

        if(Levels.isBasedOnTimestamp(view!!.getLevelId())) {
            var ms = view!!.getCurrentMilliseconds()
            val timestamp = 10L
            // Integer division truncates to whole tens of milliseconds, e.g. 12347 becomes 12340.
            ms = ms / timestamp * timestamp
            multiplayerGameLogicApiRepository.successTimestamp(remainingSeconds, ms)
        }
        else {
            // Accuracy is rounded half-up to two decimals, e.g. 0.8765 is sent as 0.88.
            multiplayerGameLogicApiRepository.successAccuracy(remainingSeconds, BigDecimal(getAccuracy()).setScale(2, RoundingMode.HALF_UP).toDouble())
        }
    }

    fun getRemainingSeconds(): Int {
        // Elapsed time is cut to whole seconds before subtracting, then 5 is added. Example: total
        // 60, 12700 ms elapsed gives 60 - 12 + 5 = 53.
        return (multiplayerGameLogicApiRepository.getTotalSeconds() - (view!!.getCurrentMilliseconds() / 1000)).toInt() + 5
    }

    override fun onUndoLastActionClicked() {
        super.onUndoLastActionClicked()
        // Cancelling here keeps the countdown from reaching onSnackbarFinishedCountdown and
        // reporting a failure after the undo.
        snakeBarCountdownDisposable?.dispose()
        snakeBarCountdownDisposable = null
    }

    override fun canUseHelpPassLevel(): Boolean {
        return false
    }

    private fun showSnakeBarWithCountdown() {
        secondsUndo = DEFAULT_SECONDS_TO_UNDO
        // The undo is offered only if the player holds enough light bulbs for SAVE_ME; otherwise
        // the failure is reported straight away. Lookup errors go to the view.
        disposables.add(localUserProfileFactory.provideGetLightBulbsUsecase().execute().subscribe({ lightBulbs ->
            if(lightBulbs >= PowerUp.getPowerUpSpend(PowerUp.SAVE_ME)) {
                view!!.showFailedView(getFailedText())
                view!!.showRedoSnakbar(lightBulbs, PowerUp.getPowerUpSpend(PowerUp.SAVE_ME))

                // Each pass decrements the seconds and shows them, then its completion is delayed
                // one second. Six passes take the count from 6 to 0, and completion finalises the
                // failure.
                snakeBarCountdownDisposable = Completable.fromCallable {
                    secondsUndo--
                    println("seconds: " + secondsUndo)
                    view!!.setSnackbarSeconds(secondsUndo)
                }
                        .delay(1, TimeUnit.SECONDS)
                        .observeOn(executionContext.getPostExecutionScheduler())
                        .subscribeOn(executionContext.getPostExecutionScheduler())
                        .repeat(DEFAULT_SECONDS_TO_UNDO.toLong())
                        .subscribe({
                            onSnackbarFinishedCountdown()
                        }, { throwable -> throwable.printStackTrace() })
            }
            else {
                onSnackbarFinishedCountdown()
            }
        }, { e -> view!!.handleError(e) }))
    }

    /**
     * Stops the timer and reports the failure to both collaborators with the current
     * remaining-seconds estimate, then releases the countdown.
     */
    internal fun onSnackbarFinishedCountdown() {
        view!!.stopTimer()

        val remainingSeconds = getRemainingSeconds()

        multiplayerApiObserver.onWaitingFailed(remainingSeconds, getFailedText())
        multiplayerGameLogicApiRepository.failed(remainingSeconds, true)
        snakeBarCountdownDisposable?.dispose()
        snakeBarCountdownDisposable = null
    }

    override fun isPauseReadTextThisRound(): Boolean {
        return false
    }

    override fun onPause() {
        isPaused = true
        // Clears the shared subscriptions, including a light-bulb lookup still in flight; the
        // countdown disposable is not among them.
        disposables.clear()
        if(isGameOver) view!!.dismissSnackbar()
    }

    override fun onResume() {
        RClickUtils.allowClick()
        isPaused = false
    }

    override fun onDestroyedActivity() {
        super.onDestroyedActivity()
        snakeBarCountdownDisposable?.dispose()
    }

    override fun timerElapsed() {
        // Reports a fixed five seconds to the observer, rather than the estimate from
        // getRemainingSeconds.
        multiplayerApiObserver.onWaitingOpponentToFinish(5)
        multiplayerGameLogicApiRepository.onTimeElapsed()
    }

    override fun onActivityDetached() {
        super.onActivityDetached()
        println("Android: onActivityDetached")
        view!!.stopTimer()
        snakeBarCountdownDisposable?.dispose()
    }

    override fun loadMultiplayerPlayersEntity(multiplayerPlayersDetails: MultiplayerPlayersDetails) {
        // Shows both usernames and the room win tally from the same details object.
        view!!.updateUserNames(multiplayerPlayersDetails.userName, multiplayerPlayersDetails.opponentUserName)
        view!!.setScore(multiplayerPlayersDetails.roomUserWins, multiplayerPlayersDetails.roomOpponentWins)
    }

    /**
     * No reaction at this level.
     */
    override fun onOpponentFinished() {
    }

    /** The pause flag of the presenter base (AbstractPresenter.paused), under the name these presenters use. */
    @set:JvmName("setIsPaused")
    protected var isPaused: Boolean
        get() = paused
        set(value) { paused = value }

    /** The attached view, for the level presenters that read it as getView(). */
    @JvmName("attachedView")
    protected fun getView(): T = view
}

/** The view's elapsed milliseconds (BaseLevelView.currentMilliseconds), read as a call. */
fun BaseLevelView.getCurrentMilliseconds(): Long = currentMilliseconds
