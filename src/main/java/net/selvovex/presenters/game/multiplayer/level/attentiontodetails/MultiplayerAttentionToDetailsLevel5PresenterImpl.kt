/*
 * Runs a multiplayer text-grid round where the player must tap every tile whose text equals a
 * target, with the number of taps needed supplied per round by the generator. generateGame
 * captures the target from the array's head before shuffling, and updateViewGeneratedGame turns it
 * into the ask title. onItemClicked counts matches until the round is won, or fails it on the
 * first mismatch. The help hint hands the target text to the view.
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

class MultiplayerAttentionToDetailsLevel5PresenterImpl(
        levelsUsecaseFactory : LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        private val baseColorGeneratorLevel: BaseTextGridLayoutLevelGenerator,
        multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
        multiplayerApiObserver: MultiplayerApiObserver) : MultiplayerBaseTextGridLayoutLevelPresenterImpl<MultiplayerAttentionToDetailsLevel5View>(
        levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory
        , executionContext, interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel, multiplayerGameLogicApiRepository, multiplayerApiObserver),
        MultiplayerAttentionToDetailsLevel5Presenter {

    private var tappedCount = 0
    private var winningCount = 0

    /**
     * Target tile text, read before the shuffle; it is later parsed as an integer for the ask
     * title, so it must be numeric.
     */
    private var correctText = "";

    init {
        isCustomHintConsumed = true
    }

    override fun generateGame() {
        super.generateGame()

        // The count comes from the generator for the current round, not from the array.
        winningCount = baseColorGeneratorLevel.getCorrectCountToWinRound(round)

        correctText = array!![0]

        tappedCount = 0

        Collections.shuffle(array!!)
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()

        // toInt throws NumberFormatException if the target text is not a plain integer.
        view.setAskTitle(baseColorGeneratorLevel.getAskText(correctText.toInt()))
    }

    override fun onItemClicked(text: String, viewIndex: Int) {
        // Empty text is ignored, so tiles without text never count as taps; clicks also pass
        // through allowClick(100).
        if (isAllowGameClick && RClickUtils.allowClick(100) && text.isNotEmpty()) {
            vibrateClickIfNeeded()
            playClickIfNeeded()

            if(text == correctText) {
                tappedCount++

                view.animateZoomOutById(viewIndex)

                // With a count of 2, the second matching tap calls onGameCorrect; the >= test
                // still wins if the count is passed.
                if(tappedCount >= winningCount) onGameCorrect()
            } else {
                // A mismatch shows the target tile as correct and the tapped one as failed before
                // the round is lost.
                view.setCorrect(correctText, 0)
                view.setFailed("", viewIndex)
                onGameFailed()
            }
        }
    }

    /**
     * Up to 10 hints over the level, at most 1 within a round.
     */
    override fun getMaxHintsPerLevel(): Int = 10

    override fun getMaxHintsPerRound(): Int = 1

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // After the base consumes the hint, the view receives the target text for its fifty-fifty
        // display.
        view.setFityFifty(correctText, 0)
    }
}
