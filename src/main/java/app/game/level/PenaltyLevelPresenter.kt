package app.game.level

import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory

class PenaltyLevelPresenter(executionContext: SchedulerProvider, interstitialAdRepository: InterstitialAdRepository,
                            analyticsRepository: AnalyticsRepository, mediaRepository: MediaRepository,
                            cloudUserProfileFactory: CloudUserProfileFactory, leaderboardFactory: LeaderboardFactory,
                            levelsUsecaseFactory: LevelsUseCaseFactory, localUserProfileFactory: LocalUserProfileFactory,
                            ) :
    AbstractLevelPresenter(executionContext, interstitialAdRepository, analyticsRepository, mediaRepository,
        cloudUserProfileFactory, leaderboardFactory,
        levelsUsecaseFactory, localUserProfileFactory) {

    private var isPenaltyMode = false
    private var isTimeoutMode = false
    private var isRetryMode = false
    private var pendingFinish = false

    /**
     * The level is marked started from construction, before any round runs.
     */
    init {
        isStarted = true
    }

    override fun canRetry(): Boolean {
        return false
    }

    /**
     * The flags are checked in order, so the first one set wins. With none set, the base message
     * is used.
     */
    override fun getMessage(): String {
        return when {
            isPenaltyMode -> (view as MessageView).getSubtitleText()
            isTimeoutMode -> (view as MessageView).getTitleText()
            isRetryMode -> (view as MessageView).getMessageText()
            else -> super.getMessage()
        }
    }

    override fun configureLevel() {

    }

    override fun getLowerBound(): Int {
        return 0
    }

    override fun getUpperBound(): Int {
        return 0
    }

    override fun onLevelPaused() {
        super.onLevelPaused()
        (view as MessageView).setHintVisible(false)
    }

    override fun getScreenType(): Int {
        return 3
    }

    override fun startRound() {
        // Mode 1 plays the success sound, mode 2 resets the board, and every other mode shows game
        // over.
        when (mode) {
            1 -> (view as MessageView).playSuccessSound()
            2 -> (view as MessageView).resetBoard()
            else -> (view as MessageView).showGameOver()
        }
        (view as MessageView).setHintVisible(true)
        // Clearing all three flags each round makes getMessage fall back to the base message.
        isPenaltyMode = false
        isTimeoutMode = false
        isRetryMode = false
    }

    fun onRetryClicked() {
        (view as MessageView).setHintVisible(false)
        // Taps after the level has finished are ignored. With a retry left the level finishes at
        // once; otherwise it is marked pending and the progress is hidden.
        if(!isFinished) {
            if(hasRetryLeft()) finishLevel()
            else {
                pendingFinish = true
                (view as MessageView).hideProgress()
            }
        }
    }

    /**
     * Timers are cancelled and the hint is shown without calling the base onFinish.
     */
    override fun onFinish() {
        cancelTimers()
        (view as MessageView).showHint()
    }
}
