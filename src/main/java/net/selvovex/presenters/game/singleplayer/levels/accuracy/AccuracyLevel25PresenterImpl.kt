/*
 * Runs a three-round grid level where tapping the cell whose image id equals the round's target
 * wins, and any other tap fails the round. generateGame takes that target from the injected
 * generator after the base builds the grid, and onItemClicked compares each tap against it. The
 * level allows one hint per round and five per level, and a consumed hint highlights the target
 * through the view.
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

class AccuracyLevel25PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                   localUserProfileFactory: LocalUserProfileFactory,
                                   mediaRepository: MediaRepository,
                                   cloudUserProfileFactory: CloudUserProfileFactory,
                                   leaderboardFactory: LeaderboardFactory,
                                   executionContext: ExecutionContext,
                                   interstitialAdRepository: InterstitialAdRepository,
                                   analyticsRepository: AnalyticsRepository,
                                   private val baseColorGeneratorLevel: BaseGridLayoutLevelGenerator) :
        BaseGridLayoutLevelPresenterImpl<AccuracyLevel25View>(levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                baseColorGeneratorLevel), AccuracyLevel25Presenter {

    /**
     * Sets a base presenter flag before the first round; it is the only base flag this class
     * changes.
     */
    init {
        useYourOwnHintSuccess = true
    }

    private var winningCount: Int = 0
    private var tappedCount: Int = 0
    private var correctImageResId: Int = 0

    override fun getTotalRounds(): Int = 3

    /**
     * Must finish before any tap is handled: tappedCount returns to 0 and winningCount is 1, so
     * one matching tap completes the round.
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
        // A tap counts only when the base allows game clicks and RClickUtils.allowClick(100L)
        // passes; click vibration and sound come before the result is checked.
        if (isAllowGameClick() && RClickUtils.allowClick(100L)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            if (imageResId == correctImageResId) {
                tappedCount++
                view.animateOut(index)
                if (tappedCount >= winningCount)
                    onGameCorrect()
            } else {
                // On a wrong tap the target is shown as correct and the tapped index as failed
                // before onGameFailed, so both marks are set when the base handles the failure.
                view.setCorrect(0, correctImageResId, 0)
                view.setFailed(0, 0, index)
                onGameFailed()
            }
        }
    }

    override fun getMaxHintsPerLevel(): Int = 5

    override fun getMaxHintsPerRound(): Int = 1

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        view.setFityFifty(true, 0, correctImageResId, 0)
    }
}
