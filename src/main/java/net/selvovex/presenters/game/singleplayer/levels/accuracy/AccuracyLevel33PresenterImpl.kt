/*
 * Runs a grid level in which the round is won by tapping the item whose id equals the expected id
 * for the round. The base grid presenter builds the layout from the injected generator.
 * generateGame then takes the expected id for the current round and resets the tap count.
 * onItemClicked compares each tapped id with it. A mismatch reveals the right item, marks the
 * wrong one and fails the round. Both hint limits are 0.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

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

class AccuracyLevel33PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                   localUserProfileFactory: LocalUserProfileFactory,
                                   mediaRepository: MediaRepository,
                                   cloudUserProfileFactory: CloudUserProfileFactory,
                                   leaderboardFactory: LeaderboardFactory,
                                   executionContext: ExecutionContext,
                                   interstitialAdRepository: InterstitialAdRepository,
                                   analyticsRepository: AnalyticsRepository,
                                   private val baseColorGeneratorLevel: BaseGridLayoutLevelGenerator) : BaseGridLayoutLevelPresenterImpl<AccuracyLevel33View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory,
    leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel), AccuracyLevel33Presenter {

    private var correctImageResId = 0
    private var winningCount = 0
    private var tappedCount = 0

    init {
        // Set at construction. onHelpHintSuccessConsumed below adds a fifty-fifty reveal of its
        // own after the base handling.
        this.useYourOwnHintSuccess = true
    }

    override fun generateGame() {
        // The base grid generation runs first. The per-round values below are then set for the
        // round it prepared.
        super.generateGame()
        // One correct tap is enough to finish a round.
        winningCount = 1
        // The expected id for this round comes from the generator. Taps are matched against it.
        correctImageResId = baseColorGeneratorLevel.getCorrectCountToWinRound(round)
        // Cleared so that taps from an earlier round do not count.
        tappedCount = 0
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        view.setAskTitle()
    }

    override fun onItemClicked(row: Int, correctItemResId: Int, position: Int) {
        if (!isAllowGameClick || !RClickUtils.allowClick(100))
            return
        vibrateClickIfNeeded()
        playClickIfNeeded()


        // A wrong id shows the correct item and marks the tapped position as failed before the
        // round is failed.
        if (correctItemResId != this.correctImageResId) {
            view.setCorrect(0, this.correctImageResId, 0)
            view.setFailed(0, 0, position)
            onGameFailed()
            return
        }

        // A correct tap is counted, and its cell animates out.
        tappedCount++
        view.animateOut(position)

        // With winningCount at 1, the first correct tap ends the round.
        if (tappedCount >= winningCount) {
            onGameCorrect()
            return
        }

    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // The fifty-fifty view is given the expected id so that it stays visible.
        view.setFityFifty(true, 0, this.correctImageResId, 0)
    }

    /**
     * No hints per level or per round for this level.
     */
    override fun getMaxHintsPerLevel(): Int
        = 0

    override fun getMaxHintsPerRound(): Int
        = 0

}
