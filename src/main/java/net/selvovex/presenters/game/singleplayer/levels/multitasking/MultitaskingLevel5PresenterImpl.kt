/*
 * Runs a three-round level in which nine timers start at staggered times and the player must tap
 * each one when its time, in whole seconds, equals a random target. generateGame picks the target
 * and the start times, updateViewGeneratedGame passes them to the view, and the view reports back
 * through onTimerClicked and onTimerElapsed. A wrong tap or an elapsed timer stops every countdown
 * and fails the game.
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

class MultitaskingLevel5PresenterImpl(
    levelsUsecaseFactory: LevelsUsecaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    leaderboardFactory: LeaderboardFactory,
    cloudUserProfileFactory: CloudUserProfileFactory,
    executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository
) : BaseLevelPresenterImpl<MultitaskingLevel5View>(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    leaderboardFactory,
    cloudUserProfileFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository
), MultitaskingLevel5Presenter {

    /**
     * Counts the taps accepted this round. The level is won only when this count reaches
     * totalTimers.
     */
    private var correctTimers = 0

    private var winningSeconds: Int = 0
    /**
     * Sets how many start times generateGame produces.
     */
    private var totalTimers = 9
    /**
     * Start time in ms for each timer, in timer order, refilled by generateGame.
     */
    private val millisecondsToBeginList = mutableListOf<Long>()

    override fun generateGame() {
        correctTimers = 0
        millisecondsToBeginList.clear()
        winningSeconds = randInt(1, 5)

        // Later rounds narrow the gap above the target: the bounds are target+6..target+10 in
        // round 1, target+5..target+8 in round 2 and target+5..target+7 in round 3.
        val secondsMin = if (round == 1) {
            winningSeconds + 6
        } else if (round == 2) {
            winningSeconds + 5
        } else {
            winningSeconds + 5
        }
        val secondsMax = if (round == 1) {
            winningSeconds + 10
        } else if (round == 2) {
            winningSeconds + 8
        } else {
            winningSeconds + 7
        }

        // Start times always rise. Each step is 2 to 4 s in round 1, alternates 2 and 1 s in round
        // 2, and is 1 or sometimes 2 s in round 3. For example, round 2 with target 3 and a first
        // value of 9 gives 9, 11, 12, 14, 15, 17, 18, 20 and 21 s.
        var seconds = randInt(secondsMin, secondsMax)
        for (i in 0..totalTimers - 1) {
            millisecondsToBeginList.add(seconds * 1000L)
            if (round == 1) {
                seconds += 2
                if (randBool())
                    seconds += 1
                if (randBool())
                    seconds += 1
            } else if (round == 2) {
                seconds += if (i % 2 == 0) 2 else 1

            } else {
                seconds += (if (i % 2 == 0 && randBool()) 2 else 1)
            }
        }
    }

    override fun updateViewGeneratedGame() {
        view.resetViewsToInitial()

        view.setAskTitle(winningSeconds)
        // The second argument is one second below the target, so target 3 gives 2000 ms.
        view.startCountdown(millisecondsToBeginList, (winningSeconds - 1) * 1000L)
    }

    /**
     * Also serves as the failure path for wrong taps from onTimerClicked.
     */
    override fun onTimerElapsed(timerId: Int) {
        if (isGameOver) {
            view.stopAllTheCountdowns()
            return
        }

        view.stopAllTheCountdowns()
        view.animateWrong(timerId)
        onGameFailed()
    }

    override fun onTimerClicked(timerId: Int, timeInMilliseconds: Long) {
        if (isGameOver) {
            view.stopAllTheCountdowns()
            return
        }
        // Taps before the start, or ones rejected by allowClick(100), are dropped with no sound or
        // vibration.
        if (!isGameStarted || !RClickUtils.allowClick(100)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()

        // Integer division truncates, so 3999 ms counts as 3.
        val seconds = timeInMilliseconds.toInt() / 1000
        if (seconds == winningSeconds) {

            correctTimers++
            if (correctTimers == totalTimers) {
                onGameCorrect()
            } else {
                view.animateSuccess(timerId)
            }

        } else {
            onTimerElapsed(timerId)
        }

    }

    override fun onPause() {
        super.onPause()
        view.pauseAllTheCountdowns()
    }

    override fun onViewCreatedSuccessfully() {
        super.onViewCreatedSuccessfully()
        if (isGameStarted && !isGameOver) {
            view.resumeTimers()
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // Sends up to two exact target-time taps through the normal click path. resetClick comes
        // before the second tap so it reaches the same allowClick gate, and that tap is skipped if
        // the first one won.
        onTimerClicked(view.getNextTimerIdNotFinished(), winningSeconds * 1000L)
        if (correctTimers != totalTimers) {
            RClickUtils.resetClick()
            onTimerClicked(view.getNextTimerIdNotFinished(), winningSeconds * 1000L)
        }
    }

    override fun getTotalRounds(): Int = 3
}
