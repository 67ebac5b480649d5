/*
 * Multiplayer presenter for a text-grid level where the player must tap every cell holding one
 * target text before the round counts as won. generateGame lets the base class build the array,
 * keeps its first entry as the target, asks the generator how many taps the current round needs
 * and resets the tap counter. updateViewGeneratedGame then shows a prompt built from that target
 * parsed as an Int. Each tap either counts toward the target or, on a wrong text, reveals the
 * target, marks the tapped cell and fails the round. A consumed hint reveals the target through
 * setFityFifty.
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

class MultiplayerAttentionToDetailsLevel8PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                                       localUserProfileFactory: LocalUserProfileFactory,
                                                       mediaRepository: MediaRepository,
                                                       cloudUserProfileFactory: CloudUserProfileFactory,
                                                       leaderboardFactory: LeaderboardFactory,
                                                       executionContext: ExecutionContext,
                                                       interstitialAdRepository: InterstitialAdRepository,
                                                       analyticsRepository: AnalyticsRepository,
                                                       private val baseColorGeneratorLevel: BaseTextGridLayoutLevelGenerator,
                                                       multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
                                                       multiplayerApiObserver: MultiplayerApiObserver) :
        MultiplayerBaseTextGridLayoutLevelPresenterImpl<MultiplayerAttentionToDetailsLevel8View>(levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                baseColorGeneratorLevel,
                multiplayerGameLogicApiRepository, multiplayerApiObserver), MultiplayerAttentionToDetailsLevel8Presenter {

    // Correct taps made so far in the current round, reset to 0 by every generateGame call.
    private var tappedCount = 0
    // Number of correct taps needed to win the round, taken from the generator for the current
    // round number.
    private var winningCount = 0
    // Target text for the round, captured from array[0] before the shuffle; it stays empty until
    // the first generateGame call.
    private var correctText = ""


    // Sets the inherited custom-hint flag once at construction, before any round exists.
    init {
        isCustomHintConsumed = true
    }

    // Order matters: the base call fills array, the target must be read before Collections.shuffle
    // moves some other entry to index 0, and the counter is zeroed so taps from the last round do
    // not count.
    override fun generateGame() {
        super.generateGame()
        winningCount = baseColorGeneratorLevel.getCorrectCountToWinRound(round)
        correctText = array!![0]
        tappedCount = 0
        Collections.shuffle(array)
    }

    // Up to 10 hints per level, but no more than 1 in any round.
    override fun getMaxHintsPerLevel(): Int {
        return 10
    }

    override fun getMaxHintsPerRound(): Int {
        return 1
    }

    // After the base class handles the hint, the target text and 0 are passed to setFityFifty.
    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        view.setFityFifty(correctText, 0)
    }

    // Taps are ignored unless isAllowGameClick holds and RClickUtils.allowClick(100) passes, and
    // an empty text is ignored without sound or vibration. A match raises the counter and zooms
    // that cell out. For example, with winningCount 3 the third match calls onGameCorrect. Any
    // other text fails the round right away.
    override fun onItemClicked(text: String, index: Int) {
        if (isAllowGameClick && RClickUtils.allowClick(100)) {
            if (text.isNotEmpty()) {
                vibrateClickIfNeeded()
                playClickIfNeeded()

                if(text == correctText) {
                    tappedCount++
                    view.animateZoomOutById(index)
                    // The check uses >=, so the round also ends on any tap past the required
                    // count.
                    if(tappedCount >= winningCount) {
                        onGameCorrect()
                    }
                } else {
                    // On a wrong tap the view is told the correct text first, then the failed cell
                    // at its index, and only after that is onGameFailed called.
                    view.setCorrect(correctText, 0)
                    view.setFailed(text, index)
                    onGameFailed()
                }
            }
        }
    }

    // Relies on generateGame having set correctText first, because the prompt text comes from
    // correctText.toInt().
    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        view.setAskTitle(baseColorGeneratorLevel.getAskText(correctText.toInt()))
    }
}
