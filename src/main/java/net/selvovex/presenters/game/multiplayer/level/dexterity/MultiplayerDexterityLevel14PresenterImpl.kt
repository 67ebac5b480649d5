/*
 * Runs a three-round multiplayer counting level in which each round picks a target number of taps.
 * The player taps an image that many times and then presses done. generateGame draws the target
 * from a range that grows with the round and zeroes the tap count, and updateViewGeneratedGame
 * shows the target. onImageTapped and onDoneTapped share the two counters, and a round is decided
 * only when done is pressed, by exact equality.
 */
package net.selvovex.presenters.game.multiplayer.level.dexterity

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
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenterImpl

class MultiplayerDexterityLevel14PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                               localUserProfileFactory: LocalUserProfileFactory,
                                               mediaRepository: MediaRepository,
                                               cloudUserProfileFactory: CloudUserProfileFactory,
                                               leaderboardFactory: LeaderboardFactory,
                                               executionContext: ExecutionContext,
                                               interstitialAdRepository: InterstitialAdRepository,
                                               analyticsRepository: AnalyticsRepository,
                                               multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
                                               multiplayerApiObserver: MultiplayerApiObserver)
    : MultiplayerBaseLevelPresenterImpl<MultiplayerDexterityLevel14View>(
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
),
        MultiplayerDexterityLevel14Presenter {

    /**
     * Target tap count for the current round, also used in the failure text and hints.
     */
    private var correctCount: Int = 0
    /**
     * Taps made in the current round; reset by generateGame.
     */
    private var tappedCount: Int = 0

    override fun getFailedText(): String {
        // The view builds the failure text from both counts, for example target 20 and 17 taps.
        return view.getFailedText(correctCount, tappedCount)
    }

    override fun getTotalRounds(): Int {
        return 3
    }

    override fun generateGame() {
        // Ranges by round: 15 to 25, then 30 to 40, then 50 to 60 for round 3 and any later round.
        tappedCount = 0
        if (round == 1) {
            correctCount = randInt(15, 25)
        } else if (round == 2) {
            correctCount = randInt(30, 40)
        } else {
            correctCount = randInt(50, 60)
        }
    }

    override fun updateViewGeneratedGame() {
        view.setAsk(correctCount)
        view.animateValidateIn()
    }

    //HELP
    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // The hint passes the target together with the taps made so far.
        view.setHint(correctCount, tappedCount)
    }

    override fun onImageTapped() {
        if (isGameOver) return

        vibrateShortClickIfNeeded()
        playClickIfNeeded()

        // Taps are counted whenever the game is not over, including before it has started.
        tappedCount++
        view.animateTap()
    }

    override fun onDoneTapped() {
        if (isGameOver)
            return
        if (!isGameStarted)
            return

        // Presses refused by RClickUtils.allowClick(220) return without any result.
        if (!RClickUtils.allowClick(220)) {
            return
        }

        // Only an exact match wins: with a target of 20, both 19 and 21 taps play the wrong
        // animation and fail the round.
        if (correctCount == tappedCount) {
            onGameCorrect()
        } else {
            view.animateValidateWrong()
            onGameFailed()
        }
    }
}
