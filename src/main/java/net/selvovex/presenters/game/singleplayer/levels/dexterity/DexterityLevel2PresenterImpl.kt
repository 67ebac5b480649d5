/*
 * Runs a counting level: each round sets a target, the player taps an image to raise a tap count,
 * then presses done, and only an exact match wins. generateGame picks the target and zeroes the
 * taps, updateViewGeneratedGame shows the target, onImageTapped counts, and onDoneTapped compares
 * the two. The hint and the failure text also read both counters.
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

class DexterityLevel2PresenterImpl
constructor(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository
) : BaseLevelPresenterImpl<DexterityLevel2View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), DexterityLevel2Presenter {

    // Target for the current round, replaced in generateGame and passed to the view for the ask,
    // the hint and the failure text.
    private var correctCount: Int = 0
    private var tappedCount: Int = 0

    override fun getTotalRounds(): Int = 3

    override fun getFailedText(): String = view.getFailedText(correctCount, tappedCount)

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        view.setHint(correctCount, tappedCount)
    }

    override fun generateGame() {
        tappedCount = 0
        // Target bounds grow with the round; round 3 and any other value fall to the last branch.
        when (round) {
            1 -> correctCount = randInt(10, 15)
            2 -> correctCount = randInt(15, 25)
            else -> correctCount = randInt(25, 35)
        }
    }

    override fun updateViewGeneratedGame() {
        view.setAsk(correctCount)
        view.animateValidateIn()
    }

    override fun onImageTapped() {
        if (isGameOver()) {
            return
        }
        // Taps are not capped at the target: with a target of 12, a thirteenth tap makes the count
        // 13, and done then fails.
        vibrateShortClickIfNeeded()
        playClickIfNeeded()
        ++tappedCount
        view.animateTap()
    }

    override fun onDoneTapped() {
        // Because of ||, allowClick is only consulted when isAllowGameClick returns true.
        if (!isAllowGameClick() || !RClickUtils.allowClick(200L)) {
            return
        }
        vibrateClickIfNeeded()
        playClickIfNeeded()
        // Only equality wins; too few and too many taps both play the wrong animation before
        // failing.
        if (correctCount == tappedCount) {
            onGameCorrect()
        } else {
            view.animateValidateWrong()
            onGameFailed()
        }
    }
}
