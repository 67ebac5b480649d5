/*
 * Runs a two-round grid level: one tap on the cell whose image id matches the round's target wins
 * the round, and any other tap loses it. The shared base presenter drives round setup.
 * generateGame takes the target from the injected generator, then updateViewGeneratedGame shows
 * the question title. onItemClicked reads that target and the tap counter, so generateGame must
 * run before any tap is handled. Hints are disabled for both the round and the level.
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

class AccuracyLevel24PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                   localUserProfileFactory: LocalUserProfileFactory,
                                   mediaRepository: MediaRepository,
                                   cloudUserProfileFactory: CloudUserProfileFactory,
                                   leaderboardFactory: LeaderboardFactory,
                                   executionContext: ExecutionContext,
                                   interstitialAdRepository: InterstitialAdRepository,
                                   analyticsRepository: AnalyticsRepository,
                                   private val baseColorGeneratorLevel: BaseGridLayoutLevelGenerator) :
        BaseGridLayoutLevelPresenterImpl<AccuracyLevel24View>(levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                baseColorGeneratorLevel), AccuracyLevel24Presenter {

    /**
     * Sets two flags owned by the base presenter before any round is generated; what they do is
     * handled in the base class.
     */
    init {
        useYourOwnHintSuccess = true
        pauseReadTextRounds = 1
    }

    private var winningCount: Int = 0
    private var tappedCount: Int = 0
    private var correctImageResId: Int = 0

    override fun getMaxHintsPerRound(): Int = 0
    override fun getMaxHintsPerLevel(): Int = 0
    override fun getTotalRounds(): Int = 2

    /**
     * Lets the base build the grid first, then resets per-round state. winningCount is fixed at 1
     * and tappedCount goes back to 0, so the first matching tap ends the round as correct.
     */
    override fun generateGame() {
        super.generateGame()
        winningCount = 1
        correctImageResId = baseColorGeneratorLevel.getCorrectCountToWinRound(round)
        tappedCount = 0
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        view.setAskTitle()
    }


    override fun onItemClicked(position: Int, imageResId: Int, index: Int) {
        if (isAllowGameClick() && RClickUtils.allowClick(100L)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            // Example: with a target of 7, a tap on an image with id 7 raises tappedCount to 1,
            // which meets winningCount 1 and calls onGameCorrect. A tap on id 3 instead reveals
            // the target, marks the tapped index as failed, then reports failure.
            if (imageResId == correctImageResId) {
                tappedCount++
                view.animateOut(index)
                if (tappedCount >= winningCount)
                    onGameCorrect()
            } else {
                view.setCorrect(0, correctImageResId, 0)
                view.setFailed(0, 0, index)
                onGameFailed()
            }
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        view.setFityFifty(true, 0, correctImageResId, 0)
    }
}
