/*
 * Runs a five-round fill-to-target game in which each round picks a random lower bound and the
 * player wins by stopping a filling progress bar inside a window eight values wide. generateGame
 * sets the bound for the current round and updateViewGeneratedGame resets the bar, shows the
 * window and enables filling. The view then reports either a stop with its value or an overfill.
 * Both disable filling before the round is decided, and isOverFilled records which of the two
 * failure paths was taken.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class AccuracyLevel35PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                   localUserProfileFactory: LocalUserProfileFactory,
                                   mediaRepository: MediaRepository,
                                   cloudUserProfileFactory: CloudUserProfileFactory,
                                   leaderboardFactory: LeaderboardFactory,
                                   executionContext: ExecutionContext,
                                   interstitialAdRepository: InterstitialAdRepository,
                                   analyticsRepository: AnalyticsRepository) : BaseLevelPresenterImpl<AccuracyLevel35View>(
        levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
        leaderboardFactory, cloudUserProfileFactory, executionContext,
        interstitialAdRepository,  analyticsRepository), AccuracyLevel35Presenter
{
    // Lower edge of the accepted window, chosen again in every generateGame call.
    private var winningProgress = 0
    // Width added to winningProgress to get the upper edge; both edges are inclusive, so eight
    // stop values win.
    private val steptsOk = 7
    // Cleared at the start of each game and set only by onProgressBarOverFilled, so
    // checkIsOverFilled tells an overfill apart from a stop outside the window.
    private var isOverFilled = false


    override fun getTotalRounds(): Int {
        return 5
    }

    /** The view under the getter name these presenters call. */
    private fun getView() = view

    // Later rounds use different target ranges; round 5 drops to a low 5 to 20 band, and the
    // branches for round 6 and above sit past getTotalRounds.
    override fun generateGame() {
        isOverFilled = false
        if (getRound() == 1) {
            winningProgress = (randInt(20, 30))
        } else if (getRound() == 2) {
            winningProgress = (randInt(30, 50))
        } else if (getRound() == 3) {
            winningProgress = (randInt(50, 70))
        } else if (getRound() == 4) {
            winningProgress = (randInt(80, 85))
        } else if (getRound() == 5) {
            winningProgress = (randInt(5, 20))
        } else if (getRound() == 6) {
            winningProgress = (randInt(40, 60))
        } else {
            winningProgress = (randInt(60, 80))
        }
    }

    override fun updateViewGeneratedGame() {
        getView().resetProgressbar()
        // The title shows both edges of the window, for example 23 and 30 when winningProgress is
        // 23.
        getView().setAskTitle(winningProgress, winningProgress + steptsOk )
        getView().setCanFill(true)
    }

    override fun onProgressBarStartFilling() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
    }


    override fun onProgressBarStopped(progress: Int) {
        // Stops that arrive after the game has ended are ignored, so they cannot call
        // onGameCorrect or onGameFailed a second time.
        if (isGameOver()) return
        getView().setCanFill(false)

        // Inclusive range: with winningProgress 42 any stop from 42 to 49 wins, while 41 or 50
        // fails.
        if(progress in (winningProgress)..(winningProgress + steptsOk)) {
            onGameCorrect()
        } else {
            onGameFailed()
        }
    }

    // An overfill fails the round without any stop value, and the flag is set before onGameFailed
    // runs.
    override fun onProgressBarOverFilled() {
        getView().setCanFill(false)
        isOverFilled = true
        onGameFailed()
    }

    override fun checkIsOverFilled(): Boolean {
        return isOverFilled
    }

    // This level offers no hints, either per level or per round.
    override fun getMaxHintsPerLevel(): Int {
        return 0
    }

    override fun getMaxHintsPerRound(): Int {
        return 0
    }

}
