/*
 * Runs a grid round where the player must tap every correct text. The base generator fills the
 * shared array. generateGame copies its first winningCount entries as the answer list and then
 * shuffles the array. Each tap is checked against that list: enough correct taps win the round,
 * and one wrong tap shows the answers and fails it. The 50/50 hint uses the same list.
 * generateGame must run before any click is handled, because it resets the counter and the answer
 * list.
 */
package net.selvovex.presenters.game.singleplayer.levels.math

import net.selvovex.presenters.game.base.isDaily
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

class MathLevel31PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                localUserProfileFactory: LocalUserProfileFactory,
                                mediaRepository: MediaRepository,
                                cloudUserProfileFactory: CloudUserProfileFactory,
                                leaderboardFactory: LeaderboardFactory,
                                executionContext: ExecutionContext,
                                interstitialAdRepository: InterstitialAdRepository,
                                analyticsRepository: AnalyticsRepository,
                                private val baseColorGeneratorLevel: BaseTextGridLayoutLevelGenerator) :
        BaseTextGridLayoutLevelPresenterImpl<MathLevel31View>(levelsUsecaseFactory,
            localUserProfileFactory,
            mediaRepository,
            cloudUserProfileFactory,
            leaderboardFactory,
            executionContext,
            interstitialAdRepository,
            analyticsRepository,
            baseColorGeneratorLevel),
        MathLevel31Presenter {

    init {
        setCustomHintConsumed(true)
        setPauseReadTextRounds(1)
    }

    /**
     * Correct taps counted in the current round; reset to zero in generateGame.
     */
    private var tappedCount = 0
    /**
     * Correct taps needed to win this round, as the generator reports for the round number.
     */
    private var winningCount = 0
    /**
     * Texts that count as correct this round, in the order the generator produced them.
     */
    private var correctTextsList: ArrayList<String> = ArrayList()

    override fun generateGame() {
        super.generateGame()
        winningCount = baseColorGeneratorLevel.getCorrectCountToWinRound(round)
        correctTextsList.clear()
        // The first entries of the generated array are the correct ones
        for (i in 0 until winningCount) {
            // Throws if the generator produced fewer than winningCount entries.
            correctTextsList.add(array!![i])
        }
        tappedCount = 0
        // The shuffle comes after the copy, so the answer list keeps the generator's first entries
        // while the grid shows them mixed. For example, winningCount 3 with [a, b, c, x, y] stores
        // [a, b, c].
        Collections.shuffle(array!!)
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        view.setAskTitle(baseColorGeneratorLevel.getAskText(round))
    }

    override fun onItemClicked(text: String, position: Int) {
        // Taps are ignored while game clicks are disallowed or while RClickUtils.allowClick(100)
        // refuses the click.
        if (isAllowGameClick && RClickUtils.allowClick(100)) {
            // Empty cells give no sound, no vibration and no result.
            if (text.isEmpty()) return
            vibrateClickIfNeeded()
            playClickIfNeeded()
            // Matching is by text, not position, so any cell whose text is in the answer list
            // counts.
            if (correctTextsList.contains(text)) {
                tappedCount++
                view.animateZoomOutById(position)
                // With winningCount 3, the third correct tap ends the round as won.
                if (tappedCount >= winningCount) {
                    onGameCorrect()
                }
            } else {
                // The answers are passed to the view before the wrong cell is marked and the round
                // fails.
                view.setCorrect(correctTextsList)
                view.setFailed(text, position)
                onGameFailed()
            }
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        view.setFityFifty(correctTextsList)
    }

    /**
     * Daily play has 2 rounds; otherwise there are 3.
     */
    override fun getTotalRounds(): Int = if (view.isDaily) 2 else 3
    override fun getMaxHintsPerRound(): Int = 1
    override fun getMaxHintsPerLevel(): Int = 10
}
