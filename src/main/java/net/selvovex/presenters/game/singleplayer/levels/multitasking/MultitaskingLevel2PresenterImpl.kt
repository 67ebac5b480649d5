/*
 * Runs a six-timer level over 2 rounds. generateGame draws a random target in seconds and a start
 * time for each timer, spaced wider in round 1 than in round 2. updateViewGeneratedGame shows the
 * target and starts all countdowns. Tapping a timer whose reading, in whole seconds, equals the
 * target counts it, and six counted taps win. Any other reading, or a timer reported as elapsed,
 * stops every countdown and fails the game. Pausing pauses the countdowns, and a recreated view
 * resumes them only while a game is running.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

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

class MultitaskingLevel2PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                      localUserProfileFactory: LocalUserProfileFactory,
                                      mediaRepository: MediaRepository,
                                      cloudUserProfileFactory: CloudUserProfileFactory,
                                      leaderboardFactory: LeaderboardFactory,
                                      executionContext: ExecutionContext,
                                      interstitialAdRepository: InterstitialAdRepository,
                                      analyticsRepository: AnalyticsRepository
) : BaseLevelPresenterImpl<MultitaskingLevel2View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), MultitaskingLevel2Presenter {
    override fun getTotalRounds(): Int {
        return 2
    }

    /**
     * Correct taps in the current round. It is reset by generateGame and compared with
     * totalTimers.
     */
    private var correctTimers: Int = 0

    private var winningSeconds: Int = 0

    private var totalTimers: Int = 6

    /**
     * Start times of the six timers, built by generateGame and passed to the view in that order.
     */
    private var millisecondsToBeginList = ArrayList<Long>()

    override fun generateGame() {
        correctTimers = 0
        millisecondsToBeginList.clear()
        winningSeconds = randInt(1, 5)
        var currentSeconds: Int
        if (getRound() == 1) {
            // The first timer starts some seconds beyond the target, with a wider range in round 1
            // than in round 2.
            currentSeconds = randInt(winningSeconds+6, winningSeconds+10)
        } else if (getRound() == 2) {
            currentSeconds = randInt(winningSeconds+5, winningSeconds+8)
        } else {
            currentSeconds = randInt(winningSeconds+5, winningSeconds+7)
        }
        (0..(totalTimers - 1)).forEach {
            // Each entry is 4000 plus currentSeconds times 1000. For example, in round 2 with
            // currentSeconds 8, the entries are 12000, 14000, 15000, 17000, 18000, 20000, because
            // the step alternates between 2 and 1 seconds.
            millisecondsToBeginList.add(4000 + currentSeconds.toLong() * 1000)
            if (getRound() == 1) {
                // In round 1 each gap is 2 seconds plus up to 2 random extra seconds.
                currentSeconds += 2
                if (randBool()) currentSeconds++
                if (randBool()) currentSeconds++
            } else if (getRound() == 2) {
                if (it % 2 == 0) {
                    currentSeconds += 2
                } else {
                    currentSeconds++
                }
            } else {
                if (it % 2 == 0 && randBool()) {
                    currentSeconds += 2
                } else {
                    currentSeconds++
                }
            }
        }
    }

    override fun updateViewGeneratedGame() {
        view.resetViewsToInitial()
        view.setAskTitle(winningSeconds)
        // The second argument is one second less than the target. For example, a target of 3 gives
        // 2000.
        view.startCountdown(millisecondsToBeginList, ((winningSeconds -1 )*1000).toLong())
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // A hint taps the next unfinished timer with an exact target reading, so the tap always
        // counts.
        onTimerClicked(view.getNextTimerIdNotFinished(), winningSeconds * 1000L)
        if (correctTimers != totalTimers) {
            // Clears RClickUtils' click state, which the first call just went through, before the
            // second tap is made. That second tap is skipped if the first already completed all
            // six timers.
            RClickUtils.resetClick()
            onTimerClicked(view.getNextTimerIdNotFinished(), winningSeconds * 1000L)
        }
    }

    override fun onTimerElapsed(timerId: Int) {
        // Once the game is over, an elapsed timer only stops the countdowns and does not fail the
        // game again.
        if (isGameOver()) {
            view.stopAllTheCountdowns()
            return
        }
        view.stopAllTheCountdowns()
        view.animateWrong(timerId)
        onGameFailed()
    }

    override fun onTimerClicked(timerId: Int, millis: Long) {
        if (isGameOver()) {
            view.stopAllTheCountdowns()
            return
        }

        if (isAllowGameClick() && RClickUtils.allowClick(100)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            // Integer division truncates the reading. For example, 3999 ms reads as 3 and matches
            // a target of 3, while 4000 ms reads as 4.
            if (millis.toInt() / 1000 == winningSeconds) {
                correctTimers++
                if (correctTimers == totalTimers) {
                    onGameCorrect()
                } else {
                    view.animateSuccess(timerId)
                }
            } else {
                // A wrong reading takes the same path as an elapsed timer, so it stops the
                // countdowns and fails the game.
                onTimerElapsed(timerId)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        view.pauseAllTheCountdowns()
    }

    override fun onViewCreatedSuccessfully() {
        super.onViewCreatedSuccessfully()
        // Timers are resumed only for a game that has started and is not over.
        if (isGameStarted() && !isGameOver()) {
            view.resumeTimers()
        }
    }
}
