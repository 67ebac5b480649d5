/*
 * Runs a timing level in which the player clicks a running timer and wins the round only if the
 * time left falls inside a window. generateGame asks the generator for the current round's start
 * and end, replacing the 7000 and 8000 defaults. updateViewGeneratedGame shows that window and
 * restarts the countdown. Clicks must pass game-over, not-started and rate-limit checks before
 * they are judged. onPause pauses the countdown, and onViewCreatedSuccessfully resumes the timer
 * for a game still in progress.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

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

class DexterityLevel24PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                    localUserProfileFactory: LocalUserProfileFactory,
                                    mediaRepository: MediaRepository,
                                    leaderboardFactory: LeaderboardFactory,
                                    cloudUserProfileFactory: CloudUserProfileFactory,
                                    executionContext: ExecutionContext,
                                    interstitialAdRepository: InterstitialAdRepository,
                                    analyticsRepository: AnalyticsRepository,
                                    private val generator : DexterityLevel24Generator)
    : BaseLevelPresenterImpl<DexterityLevel24View>(levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        leaderboardFactory,
        cloudUserProfileFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository), DexterityLevel24Presenter {

    private var start : Long = 7000
    private var end : Long = 8000

    override fun getMaxHintsPerRound(): Int {
        return 0
    }

    override fun getMaxHintsPerLevel(): Int {
        return 0
    }

    override fun canUseHelpHints(): Boolean {
        return false
    }

    override fun getTotalRounds(): Int = generator.totalRounds

    override fun generateGame() {
        // Does not call super; the window is the only state this level generates.
        val pair = generator.generate(round)
        start = pair.first
        end = pair.second
    }

    override fun updateViewGeneratedGame() {
        view.resetViewsToInitial()
        view.setAskTitle(start, end)
        view.startCountdown(0L)
        // Only the first round pauses the timer, for 4 seconds.
        if(currentRound == 1) {
            view.pauseTimerForSeconds(TIME_TO_SHOW_ANSWER_IN_SECONDS)
        }
    }

    override fun onTimerClicked(timeLeft: Long) {
        if(isGameOver)
            return

        if(!isGameStarted)
            return

        // Clicks refused by RClickUtils.allowClick(100) are dropped before any feedback or
        // judging.
        if(!RClickUtils.allowClick(100))
            return

        vibrateClickIfNeeded()
        playClickIfNeeded()

        // The window includes start and excludes end: with 7000 and 8000, the values 7000 and 7999
        // succeed, while 8000 and 6999 fail the level.
        if(timeLeft < end && start <= timeLeft) {
            view.animateSuccess()
            onGameCorrect()
        } else {
            view.animateWrong()
            onGameFailed()
        }
    }

    override fun onPause() {
        super.onPause()
        view.pauseCountdown()
    }

    override fun onViewCreatedSuccessfully() {
        super.onViewCreatedSuccessfully()

        // Resumes only a started game that is not over, so recreating the view before the start or
        // after the end leaves the timer alone.
        if(isGameStarted && !isGameOver) {
            view.resumeTimer()
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()

        // The countdown restarts from 0 after the base consumes the hint.
        view.startCountdown(0L)
    }

    companion object {
        private const val TIME_TO_SHOW_ANSWER_IN_SECONDS = 4
    }
}
