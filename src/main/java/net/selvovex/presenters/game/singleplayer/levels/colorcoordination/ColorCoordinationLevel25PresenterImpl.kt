/*
 * Runs a grid-layout level in which a tap on one particular cell index wins the round, and hints
 * are switched off by limits of 0. generateGame takes that index from the generator's
 * getCorrectCountToWinRound for the round, sets one required tap, and resets the tap count.
 * onItemClicked counts taps on that index and calls onGameCorrect once the count reaches the
 * requirement. Any other tap shows the correct cell, marks the failure and calls onGameFailed.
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

class ColorCoordinationLevel25PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                             localUserProfileFactory: LocalUserProfileFactory,
                                             mediaRepository: MediaRepository,
                                             cloudUserProfileFactory: CloudUserProfileFactory,
                                             leaderboardFactory: LeaderboardFactory,
                                             executionContext: ExecutionContext,
                                             interstitialAdRepository: InterstitialAdRepository,
                                             analyticsRepository: AnalyticsRepository,
                                             private val baseColorGeneratorLevel: BaseGridLayoutLevelGenerator)
    : BaseGridLayoutLevelPresenterImpl<ColorCoordinationLevel25View>(levelsUsecaseFactory,
        localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory,
        executionContext, interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel),
        ColorCoordinationLevel25Presenter {
    override fun getMaxHintsPerLevel(): Int {
        return 0
    }

    override fun getMaxHintsPerRound(): Int {
        return 0
    }

    /**
     * Holds the cell index the player must tap, compared directly with the clicked index.
     */
    private var correctColor = 0

    /**
     * Correct taps made in the current round.
     */
    private var tappedCount = 0

    /**
     * Correct taps needed to win a round.
     */
    private var winningCount = 0

    init {
        useYourOwnHintSuccess = true
    }

    override fun generateGame() {
        super.generateGame()

        // With 1 required tap, the first correct tap wins the round.
        winningCount = 1
        // The generator's value is used as a cell index.
        correctColor = baseColorGeneratorLevel.getCorrectCountToWinRound(round)

        // Reset here so that taps never carry over from a previous round.
        tappedCount = 0
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        view.setAskTitle()
    }

    override fun onItemClicked(index: Int, squareSide: Int, numberOfResults: Int) {
        // Taps are ignored while game clicks are not allowed or when RClickUtils.allowClick(100)
        // refuses them.
        if (!isAllowGameClick || !RClickUtils.allowClick(100)) {
            return
        }
        vibrateClickIfNeeded()
        playClickIfNeeded()

        // For example, with correctColor 4, tapping index 4 raises tappedCount to 1, which meets
        // winningCount 1, so onGameCorrect runs.
        if (index == correctColor) {
            ++tappedCount
            view.animateOut(numberOfResults)

            if(tappedCount >= winningCount) {
                onGameCorrect()
            }
            return
        }

        // A wrong tap reveals the correct cell before marking the failure and ending the round as
        // failed.
        view.setCorrect(correctColor, 0, 0)
        view.setFailed(0, 0, numberOfResults)
        onGameFailed()
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // Passes correctColor so the view can mark the correct cell.
        view.setFityFifty(true, correctColor, 0, 0)
    }

}
