/*
 * Runs a multiplayer text grid round in which the player must tap the cells holding a target
 * string, and one mismatch fails the round. generateGame takes the target from the first generated
 * entry and the required count from the generator for the current round, then shuffles.
 * updateViewGeneratedGame fetches the round's prompt from the same generator. onItemClicked counts
 * matches against correctText and reports a win once tappedCount reaches winningCount. The
 * generator is kept as a property because these per-round lookups happen after construction.
 */
package net.selvovex.presenters.game.multiplayer.level.attentiontodetails

import java.util.Collections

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
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseTextGridLayoutLevelPresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTextGridLayoutLevelGenerator

class MultiplayerAttentionToDetailsLevel13PresenterImpl(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        private val baseColorGeneratorLevel: BaseTextGridLayoutLevelGenerator,
        multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
        multiplayerApiObserver: MultiplayerApiObserver
) : MultiplayerBaseTextGridLayoutLevelPresenterImpl<MultiplayerAttentionToDetailsLevel13View>(
        levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory,
        leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository,
        baseColorGeneratorLevel, multiplayerGameLogicApiRepository, multiplayerApiObserver
), MultiplayerAttentionToDetailsLevel13Presenter {

    /**
     * Matching taps this round; reset on each generateGame.
     */
    private var tappedCount = 0
    /**
     * Matches needed this round, looked up from the generator by round.
     */
    private var winningCount = 0
    /**
     * Target string, copied from array[0] before the shuffle; it stays empty until the first round
     * is generated.
     */
    private var correctText: String = ""

    init {
        // Base flag set once at construction.
        isCustomHintConsumed = true
    }

    /**
     * correctText must be read before Collections.shuffle moves the first entry.
     */
    override fun generateGame() {
        super.generateGame()

        winningCount = baseColorGeneratorLevel.getCorrectCountToWinRound(round)
        correctText = array!![0]
        tappedCount = 0
        Collections.shuffle(array!!)
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        // The prompt text comes from the generator for each round rather than from a parity flag.
        view.setAskTitle(baseColorGeneratorLevel.getAskText(round))
    }

    override fun onItemClicked(text: String, position: Int) {
        // Taps on cells with empty text are ignored, so they neither count nor fail the round.
        if (isAllowGameClick && RClickUtils.allowClick(100) && text.isNotEmpty()) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            // Matching uses string equality, so with winningCount 2 any two separate cells holding
            // correctText win the round.
            if (text == correctText) {
                ++tappedCount
                view.animateZoomOutById(position)
                if (tappedCount >= winningCount)
                    onGameCorrect()
            } else {
                // On a mismatch the view shows the target text as correct and the tapped position
                // as failed, then the round fails.
                view.setCorrect(correctText, 0)
                view.setFailed("", position)
                onGameFailed()
            }
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // The target text is handed to the view after the base hint handling.
        view.setFityFifty(correctText, 0)
    }

    /**
     * At most one hint per round; there is no save-me override, so the base handling applies.
     */
    override fun getMaxHintsPerRound(): Int = 1

    /**
     * At most ten hints across the level.
     */
    override fun getMaxHintsPerLevel(): Int = 10

}
