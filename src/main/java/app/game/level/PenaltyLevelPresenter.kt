/*
 * Presents a three-round level whose view is always treated as a MessageView. The level has a
 * reward and no hints, and it does no background preparation. The failure text is taken from one
 * of three view strings, chosen by mode flags, and falls back to the base text when no flag is
 * set. Each round's preparation runs one view action for that round, shows the hint, and clears
 * all three flags. A retry click either completes the last round as a correct answer or, on an
 * earlier round, marks pendingFinish and hides the progress.
 */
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

    /**
     * The three mode flags are checked in this order by buildFailedText, so if more than one is
     * true, the first set flag wins.
     */
    var isPenaltyMode = false
    var isTimeoutMode = false
    var isRetryMode = false
    /**
     * Set when retry is clicked on any round but the last.
     */
    var pendingFinish = false

    init {
        // Set at construction, before any round is prepared.
        hasReward = true
    }

    /**
     * Hints are never allowed on this level.
     */
    override fun canUseHint(): Boolean {
        return false
    }

    /**
     * Example: with only isTimeoutMode set, the failure text is the view's title text; with no
     * flag set, the base class builds it.
     */
    override fun buildFailedText(): String {
        return when {
            isPenaltyMode -> (view as MessageView).getSubtitleText()
            isTimeoutMode -> (view as MessageView).getTitleText()
            isRetryMode -> (view as MessageView).getMessageText()
            else -> super.buildFailedText()
        }
    }

    /**
     * Nothing needs to be prepared off the main thread for this level.
     */
    override fun prepareInBackground() {

    }

    fun getLowerBound(): Int {
        return 0
    }

    fun getUpperBound(): Int {
        return 0
    }

    override fun resetState() {
        // The hint is hidden after the base reset, so a reset round starts without it.
        super.resetState()
        (view as MessageView).setHintVisible(false)
    }

    override fun roundsCount(): Int {
        return 3
    }

    override fun onLevelPrepared() {
        // Round 1 plays the success sound, round 2 resets the board, and every later round shows
        // game over.
        when (level) {
            1 -> (view as MessageView).playSuccessSound()
            2 -> (view as MessageView).resetBoard()
            else -> (view as MessageView).showGameOver()
        }
        (view as MessageView).setHintVisible(true)
        // The flags are cleared after each round is prepared, so a mode left over from an earlier
        // round cannot choose the failure text.
        isPenaltyMode = false
        isTimeoutMode = false
        isRetryMode = false
    }

    fun onRetryClicked() {
        (view as MessageView).setHintVisible(false)
        // Clicks that arrive after the level has finished are ignored.
        if(!isFinished) {
            // On the last round a retry counts as a correct answer; on earlier rounds it only
            // marks the finish as pending.
            if(isLastRound()) onCorrectAnswer()
            else {
                pendingFinish = true
                (view as MessageView).hideProgress()
            }
        }
    }

    /**
     * Consuming a save-me restarts the current round and shows the hint again.
     */
    override fun onSaveMeConsumed() {
        resetRound()
        (view as MessageView).showHint()
    }
}
