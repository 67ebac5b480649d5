/*
 * Runs a twelve-round level without hints, where each round shows one pair of colors and the
 * player taps the item matching one member of the pair. All pairs are generated at once in
 * onGameRestartingOrReloading rather than in generateGame. Each round reads its pair at index
 * round - 1, and isDarkest chooses which member of the pair is the answer.
 */
package net.selvovex.presenters.game.singleplayer.levels.colorcoordination

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

open class ColorCoordinationLevel22PresenterImpl
constructor(
    levelsUsecaseFactory: LevelsUsecaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val colorGenerator: ColorCoordinationLevel22Generator
) : BaseLevelPresenterImpl<ColorCoordinationLevel22View>(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    leaderboardFactory,
    cloudUserProfileFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository
), ColorCoordinationLevel22Presenter {
    override fun getMaxHintsPerLevel(): Int = 0

    override fun getTotalRounds(): Int = 12

    override fun getMaxHintsPerRound(): Int = 0

    override fun canUseHelpHints(): Boolean {
        return false
    }

    // Left empty so that rounds reuse the pairs built on restart instead of regenerating them each
    // round.
    override fun generateGame() {}

    private var isDarkest = false

    // One pair per round: index 0 holds round 1.
    private val colors = ArrayList<RPairDouble<Int, Int>>()

    // Requires colors to hold at least round entries, so onGameRestartingOrReloading must fill it
    // before the first round is shown.
    override fun updateViewGeneratedGame() {
        view.resetViewsToInitial()
        isDarkest = false
        view.loadQuestion(isDarkest, colors[round - 1])
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        colors.clear()
        colors.addAll(colorGenerator.generate())
    }

    override fun onItemClicked(item: Int) {
        if (isAllowGameClick && RClickUtils.allowClick(400)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            if (isDarkest) {
                // Example: in round 3 with colors[2] = (5, 8), the non-darkest case accepts 5, and
                // tapping 8 calls failed(8).
                if (colors[round - 1].second == item) success() else failed(item)
            } else {
                if (colors[round - 1].first == item) success() else failed(item)
            }
        }
    }

    private fun success() {
        onGameCorrect()
    }

    private fun failed(item: Int) {
        // The view animates the tapped item before the base handles the failure.
        view.animateFailed(item)
        onGameFailed()
    }

}
