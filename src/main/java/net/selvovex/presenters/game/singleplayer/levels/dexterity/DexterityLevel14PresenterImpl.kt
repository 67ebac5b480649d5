/*
 * Runs a three-round tap-counting level. Each round picks a target count, the player taps an
 * image, then presses done. Done succeeds only when the number of taps equals the target exactly;
 * any other count fails the game. generateGame resets the tap count and picks the target, and
 * updateViewGeneratedGame then shows that target on the view. Hints and failure text both receive
 * the target and the current number of taps.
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

class DexterityLevel14PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                    localUserProfileFactory: LocalUserProfileFactory,
                                    mediaRepository: MediaRepository,
                                    cloudUserProfileFactory: CloudUserProfileFactory,
                                    leaderboardFactory: LeaderboardFactory,
                                    executionContext: ExecutionContext,
                                    interstitialAdRepository: InterstitialAdRepository,
                                    analyticsRepository: AnalyticsRepository)
    : BaseLevelPresenterImpl<DexterityLevel14View>(levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        leaderboardFactory,
        cloudUserProfileFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository),
        DexterityLevel14Presenter {

    /**
     * Target number of taps for the current round.
     */
    private var correctCount = 0

    private var tappedCount = 0

    override fun getTotalRounds() = 3

    override fun onImageTapped() {
        // Taps after the game ends are ignored, with no feedback and no count change.
        if (isGameOver) return

        vibrateShortClickIfNeeded()
        playClickIfNeeded()

        tappedCount++
        view.animateTap()
    }

    override fun onDoneTapped() {
        // Ignored before the game starts, after it ends, or when pressed again inside the 220
        // click interval.
        if (isGameOver || !isGameStarted || !RClickUtils.allowClick(220L)) {
            return
        }

        // Requires an exact match; for example, a target of 20 with 21 taps fails.
        if (correctCount == tappedCount) {
            onGameCorrect()
        } else {
            view.animateValidateWrong()
            onGameFailed()
        }
    }

    override fun generateGame() {
        // Taps from the previous round are discarded before the new target is picked.
        tappedCount = 0
        if (round == 1) {
            // Targets grow per round: 15–25, then 30–40, then 50–60 for round 3 or any later
            // round.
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

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // The hint view receives the target and the taps so far, so it can show how far the player
        // is from the target.
        view.setHint(correctCount, tappedCount)
    }

    override fun getFailedText(): String {
        return view.getFailedText(correctCount, tappedCount)
    }
}
