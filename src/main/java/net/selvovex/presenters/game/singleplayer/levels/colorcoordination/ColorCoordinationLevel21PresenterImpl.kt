/*
 * Runs a grid color level with no hints, where the player taps a cell whose color equals a target
 * value taken from the generator for each round. After the base builds the grid, generateGame
 * resets the target and the tap count. onItemClicked checks each tap against the target: correct
 * cells are animated out, and the first wrong tap fails the round.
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
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenterImpl

class ColorCoordinationLevel21PresenterImpl
constructor(
    levelsUsecaseFactory: LevelsUsecaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val baseColorGeneratorLevel: BaseGridLayoutLevelGenerator
) : BaseGridLayoutLevelPresenterImpl<ColorCoordinationLevel21View>(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    baseColorGeneratorLevel
),
    ColorCoordinationLevel21Presenter {

    override fun getMaxHintsPerLevel(): Int
        = 0

    override fun getMaxHintsPerRound(): Int
        = 0

    private var correctColor: Int = 0
    private var tappedCount: Int = 0
    // Number of correct taps needed to win. generateGame sets it to 1, so the first correct tap
    // completes the round.
    private var winningCount = 0

    init {
        useYourOwnHintSuccess = true
    }

    override fun generateGame() {
        super.generateGame()
        winningCount = 1
        // The value from getCorrectCountToWinRound is used here as the target color, not as a
        // count.
        correctColor = baseColorGeneratorLevel.getCorrectCountToWinRound(round)
        tappedCount = 0
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        view.setAskTitle()
    }

    override fun onItemClicked(color: Int, extra: Int, position: Int) {
        if (isAllowGameClick && RClickUtils.allowClick(100)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            // Example: with target 7, a tap on 7 raises tappedCount from 0 to 1. That reaches
            // winningCount 1 and calls onGameCorrect, while a tap on any other color fails at
            // once.
            if (color == correctColor) {
                tappedCount++
                view.animateOut(position)
                if (tappedCount >= winningCount) {
                    onGameCorrect()
                }
                return
            }

            // On a miss, the view is shown the target color and the tapped position before
            // onGameFailed is called.
            view.setCorrect(correctColor, 0, 0)
            view.setFailed(0, 0, position)
            onGameFailed()
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        view.setFityFifty(true, correctColor, 0, 0)
    }

}
