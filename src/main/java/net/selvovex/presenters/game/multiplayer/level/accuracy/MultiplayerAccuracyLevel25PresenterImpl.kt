/*
 * Runs grid rounds where the player taps items whose image id equals a target that the shared grid
 * generator supplies for the current round. generateGame lets the base set up the grid, then
 * resets the target and the tap count. A matching tap animates that item out, while a wrong tap
 * marks the target and the tapped position and then fails the round. Because init turns on
 * setUseYourOwnHintSuccess, onHelpHintSuccessConsumed passes the target to the view's
 * setFityFifty.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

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
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator

class MultiplayerAccuracyLevel25PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                              localUserProfileFactory: LocalUserProfileFactory,
                                              mediaRepository: MediaRepository,
                                              cloudUserProfileFactory: CloudUserProfileFactory,
                                              leaderboardFactory: LeaderboardFactory,
                                              executionContext: ExecutionContext,
                                              interstitialAdRepository: InterstitialAdRepository,
                                              analyticsRepository: AnalyticsRepository,
                                              private val baseColorGeneratorLevel: BaseGridLayoutLevelGenerator,
                                              multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
                                              multiplayerApiObserver: MultiplayerApiObserver)
    : MultiplayerBaseGridLayoutLevelPresenterImpl<MultiplayerAccuracyLevel25View>(levelsUsecaseFactory,
        localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext,
        interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel, multiplayerGameLogicApiRepository,
        multiplayerApiObserver), MultiplayerAccuracyLevel25Presenter {

    init {
        setUseYourOwnHintSuccess(true)
    }

    /**
     * Three rounds, with at most one hint per round and four across the level.
     */
    override fun getTotalRounds(): Int {
        return 3
    }
    override fun getMaxHintsPerLevel(): Int {
        return 4
    }

    override fun getMaxHintsPerRound(): Int {
        return 1
    }

    /**
     * Image id a tapped item must match, reset each round from the generator.
     */
    private var correctImageResId = 0
    private var tappedCount = 0
    /**
     * Reset to 1 each round, so tappedCount goes from 0 to 1 on the first match and the round is
     * won.
     */
    private var winningCount = 1

    override fun generateGame() {
        // The base runs first, so the target is set after its own round setup.
        super.generateGame()
        winningCount = 1
        correctImageResId = baseColorGeneratorLevel.getCorrectCountToWinRound(round)
        tappedCount = 0
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        getView().setAskTitle()
    }

    override fun onItemClicked(itemId: Int, imageResId: Int, position: Int) {

        // Sound and vibration play for every accepted tap, right or wrong, before it is checked.
        if(isAllowGameClick() && RClickUtils.allowClick(100)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            if(imageResId == correctImageResId) {
                tappedCount++
                getView().animateOut(position)
                if(tappedCount >= winningCount) {
                    onGameCorrect()
                }
            } else {
                // Shows the target image as correct and the tapped position as failed before
                // failing the round.
                getView().setCorrect(0, correctImageResId, 0)
                getView().setFailed(0, 0, position)
                onGameFailed()
            }
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // Passes the target image id so the view can point it out.
        getView().setFityFifty(true, 0, correctImageResId, 0)
    }
}
