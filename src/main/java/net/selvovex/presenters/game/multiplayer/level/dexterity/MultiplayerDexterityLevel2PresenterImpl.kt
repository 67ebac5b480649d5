/*
 * Runs a three-round multiplayer counting level. generateGame picks a target count, the player
 * taps the image, and onDoneTapped compares the taps with the target. An exact match wins the
 * round, while any other count plays the wrong animation and fails the game. Both counts also feed
 * the failure text and the hint.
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

class MultiplayerDexterityLevel2PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory, localUserProfileFactory: LocalUserProfileFactory, mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory, leaderboardFactory: LeaderboardFactory, executionContext: ExecutionContext, interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository, multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository, multiplayerApiObserver: MultiplayerApiObserver) : MultiplayerBaseLevelPresenterImpl<MultiplayerDexterityLevel2View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository, multiplayerGameLogicApiRepository, multiplayerApiObserver), MultiplayerDexterityLevel2Presenter {
    private var correctCount = 0
    private var tappedCount = 0
    /**
     * Only game over blocks taps here. Unlike onDoneTapped, this method does not check
     * isAllowGameClick.
     */
    override fun onImageTapped() {
        if (isGameOver) return
        vibrateShortClickIfNeeded()
        playClickIfNeeded()
        tappedCount++
        view!!.animateTap()
    }

    override fun onDoneTapped() {
        // Both isAllowGameClick and RClickUtils.allowClick(200L) must pass before the counts are
        // compared.
        if (isAllowGameClick && RClickUtils.allowClick(200L)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            if (correctCount == tappedCount) onGameCorrect() else {
                view!!.animateValidateWrong()
                onGameFailed()
            }
        }
    }

    override fun generateGame() {
        tappedCount = 0
        // Round 1 draws from randInt(10, 15), round 2 from randInt(15, 25), and every other round,
        // including round 3, from randInt(25, 35). tappedCount is reset first so taps never carry
        // over between rounds.
        correctCount = if (round == 1) randInt(10, 15) else if (round == 2) randInt(15, 25) else randInt(25, 35)
    }

    override fun getTotalRounds(): Int
        = 3

    override fun updateViewGeneratedGame() {
        view!!.setAsk(correctCount)
        view!!.animateValidateIn()
    }

    /**
     * Builds the failure text from both the target and the actual tap count.
     */
    override fun getFailedText(): String
        = view!!.getFailedText(correctCount, tappedCount)

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        view!!.setHint(correctCount, tappedCount)
    }
}
