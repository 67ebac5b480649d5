/*
 * Runs a text-grid level in which the player taps every cell showing one target text. Correct taps
 * zoom the cell out, and the round succeeds after the number the generator requires, while any
 * wrong tap fails it. generateGame reads the win count from the generator for the current round,
 * takes the target from array[0] and only then shuffles. The ask title also comes from the
 * generator for each round, and the fifty-fifty hint highlights the target text.
 */
package net.selvovex.presenters.game.singleplayer.levels.attentiontodetails

import java.util.Collections

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTextGridLayoutLevelGenerator
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTextGridLayoutLevelPresenterImpl

class AttentionToDetailsLevel13PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                             localUserProfileFactory: LocalUserProfileFactory,
                                             mediaRepository: MediaRepository,
                                             cloudUserProfileFactory: CloudUserProfileFactory,
                                             leaderboardUsecaseFactory: LeaderboardFactory,
                                             executionContext: ExecutionContext,
                                             interstitialAdRepository: InterstitialAdRepository,
                                             analyticsRepository: AnalyticsRepository,
                                             private val baseColorGeneratorLevel: BaseTextGridLayoutLevelGenerator
) : BaseTextGridLayoutLevelPresenterImpl<AttentionToDetailsLevel13View>(levelsUsecaseFactory,
        localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardUsecaseFactory,
        executionContext, interstitialAdRepository,analyticsRepository,baseColorGeneratorLevel), AttentionToDetailsLevel13Presenter {

    /**
     * Target text for the round; it stays empty until the first generateGame call.
     */
    private var correctText : String
    private var tappedCount : Int = 0
    private var winningCount : Int = 0

    init {
        // Sets the base-class custom hint flag at construction, before any round is generated.
        setCustomHintConsumed(true)
        correctText = ""
    }

    override fun generateGame() {
        super.generateGame()
        winningCount = baseColorGeneratorLevel.getCorrectCountToWinRound(round)
        // Read before the shuffle, because afterwards index 0 holds a random cell.
        correctText = array!![0]
        tappedCount = 0
        Collections.shuffle(array!!)
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        view.setAskTitle(baseColorGeneratorLevel.getAskText(round))
    }

    override fun onItemClicked(text: String, id: Int) {
        if(!isAllowGameClick) {
            return
        }

        if(!RClickUtils.allowClick(100)) {
            return
        }

        // Empty cells are ignored without feedback or failure, but only after the throttle check
        // has already passed.
        if(text.isEmpty()) {
            return
        }

        vibrateClickIfNeeded()
        playClickIfNeeded()

        // Cells are compared by text, so any cell with the same text counts; with winningCount 4,
        // the fourth matching tap calls onGameCorrect.
        if (text == correctText) {
            tappedCount++
            view.animateZoomOutById(id)

            if(tappedCount >= winningCount) {
                onGameCorrect()
            }
        } else {
            // Highlights the target text and the tapped cell, then fails the round.
            view.setCorrect(correctText, 0)
            view.setFailed("", id)
            onGameFailed()
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        view.setFityFifty(correctText, 0)
    }

    /**
     * Allows up to 10 hints per level but only 1 per round.
     */
    override fun getMaxHintsPerLevel(): Int = 10

    override fun getMaxHintsPerRound(): Int = 1

}
