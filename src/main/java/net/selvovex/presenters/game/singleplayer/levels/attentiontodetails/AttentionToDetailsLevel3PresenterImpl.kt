/*
 * Runs a text-grid round in which the player taps every cell that matches the round's correct
 * text. generateGame takes the target text from the first generated entry and the win count from
 * the generator for the current round, then shuffles. onItemClicked counts matching taps and fails
 * on the first mismatch. The help hint passes the correct text to setFityFifty. The level always
 * has 3 rounds, 10 hints per level and 1 per round.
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

class AttentionToDetailsLevel3PresenterImpl(
    levelsUsecaseFactory: LevelsUsecaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val baseColorGeneratorLevel: BaseTextGridLayoutLevelGenerator
) : BaseTextGridLayoutLevelPresenterImpl<AttentionToDetailsLevel3View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
    cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel), AttentionToDetailsLevel3Presenter {
    private var tappedCount = 0
    private var winningCount = 0
    /**
     * Read from index 0 before the shuffle, so the generator must put the target text first.
     */
    private var correctText: String = ""

    init {
        setCustomHintConsumed(true)
    }

    override fun generateGame() {
        super.generateGame()
        // If the generator returns 4 for this round, four matching taps are needed to win.
        winningCount = baseColorGeneratorLevel.getCorrectCountToWinRound(round)
        correctText = array!![0]
        tappedCount = 0
        // Shuffles only after index 0 has been read.
        Collections.shuffle(array!!)
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        view.setAskTitle(baseColorGeneratorLevel.getAskText(round))
    }

    override fun onItemClicked(text: String, position: Int) {
        if (isAllowGameClick) {
            if (RClickUtils.allowClick(100)) {
                // Empty cells are ignored after the throttle check, with no vibration, sound or
                // failure.
                if (text.isEmpty()) return

                vibrateClickIfNeeded()
                playClickIfNeeded()
                // Texts are compared by string equality, so every cell holding the same text
                // counts toward the win.
                if (text == correctText) {
                    tappedCount++
                    view.animateZoomOutById(position)
                    if (tappedCount >= winningCount) {
                        onGameCorrect()
                    }
                } else {
                    // On a miss, the correct text is revealed, then the tapped position is marked
                    // failed with empty text before failing.
                    view.setCorrect(correctText, 0)
                    view.setFailed("", position)
                    onGameFailed()
                }
            }
        }
    }


    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // After the base handling, the correct text goes to the view so it can keep that answer
        // among the remaining choices.
        view.setFityFifty(correctText, 0)
    }

    override fun getMaxHintsPerLevel(): Int {
        return 10
    }

    override fun getMaxHintsPerRound(): Int {
        return 1
    }

    override fun getTotalRounds(): Int {
        return 3
    }
}
