/*
 * Runs a five-round pick-the-extreme level. At each round start, six fixed candidate values for
 * that round are shuffled into six factor slots. The target is the smallest factor on even rounds
 * and the largest on odd rounds. The view shows the six factors and a title chosen by round
 * parity. A line tap is judged by exact equality with the stored winning factor. A miss marks the
 * tapped line and reveals the winner. A help hint hands the winner to the view's fifty-fifty
 * display.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import java.util.ArrayList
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
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenterImpl

/**
 * In this constructor, multiplayerGameLogicApiRepository comes before analyticsRepository, unlike
 * the sibling accuracy presenters. Positional callers must follow this order.
 */
class MultiplayerAccuracyLevel32PresenterImpl(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
        analyticsRepository: AnalyticsRepository,
        multiplayerApiObserver: MultiplayerApiObserver)
    : MultiplayerBaseLevelPresenterImpl<MultiplayerAccuracyLevel32View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository, multiplayerGameLogicApiRepository, multiplayerApiObserver), MultiplayerAccuracyLevel32Presenter {

    /**
     * Filled by generateGame and read both for the view and for the min/max choice. Slot order
     * follows the shuffle, so any slot may hold the winner.
     */
    private var factor1: Float = 0.toFloat()
    private var factor2: Float = 0.toFloat()
    private var factor3: Float = 0.toFloat()
    private var factor4: Float = 0.toFloat()
    private var factor5: Float = 0.toFloat()
    private var factor6: Float = 0.toFloat()
    private var winningFactor: Float = 0.toFloat()

    override fun getTotalRounds(): Int {
        return 5
    }

    override fun getMaxHintsPerLevel(): Int {
        return 5
    }

    override fun getMaxHintsPerRound(): Int {
        return 1
    }

    override fun generateGame() {
        // Round 1 uses tenths from 0.2 to 0.7. Later rounds use hundredths whose gaps narrow to
        // one hundredth. Each set has six distinct values, so the min or max is unique. Rounds
        // outside 1–5 keep the previous factors.
        if (round == 1) {
            val possiblePercentages = ArrayList<Int>()
            possiblePercentages.add(2)
            possiblePercentages.add(3)
            possiblePercentages.add(4)
            possiblePercentages.add(5)
            possiblePercentages.add(6)
            possiblePercentages.add(7)

            Collections.shuffle(possiblePercentages)

            factor1 = possiblePercentages[0].toFloat() / 10f
            factor2 = possiblePercentages[1].toFloat() / 10f
            factor3 = possiblePercentages[2].toFloat() / 10f
            factor4 = possiblePercentages[3].toFloat() / 10f
            factor5 = possiblePercentages[4].toFloat() / 10f
            factor6 = possiblePercentages[5].toFloat() / 10f

        } else if (round == 2) {
            val possiblePercentages = ArrayList<Int>()
            possiblePercentages.add(20)
            possiblePercentages.add(24)
            possiblePercentages.add(27)
            possiblePercentages.add(30)
            possiblePercentages.add(33)
            possiblePercentages.add(35)

            Collections.shuffle(possiblePercentages)

            factor1 = possiblePercentages[0].toFloat() / 100f
            factor2 = possiblePercentages[1].toFloat() / 100f
            factor3 = possiblePercentages[2].toFloat() / 100f
            factor4 = possiblePercentages[3].toFloat() / 100f
            factor5 = possiblePercentages[4].toFloat() / 100f
            factor6 = possiblePercentages[5].toFloat() / 100f

        } else if (round == 3) {
            val possiblePercentages = ArrayList<Int>()
            possiblePercentages.add(50)
            possiblePercentages.add(53)
            possiblePercentages.add(54)
            possiblePercentages.add(55)
            possiblePercentages.add(56)
            possiblePercentages.add(57)

            Collections.shuffle(possiblePercentages)

            factor1 = possiblePercentages[0].toFloat() / 100f
            factor2 = possiblePercentages[1].toFloat() / 100f
            factor3 = possiblePercentages[2].toFloat() / 100f
            factor4 = possiblePercentages[3].toFloat() / 100f
            factor5 = possiblePercentages[4].toFloat() / 100f
            factor6 = possiblePercentages[5].toFloat() / 100f

        } else if (round == 4) {
            val possiblePercentages = ArrayList<Int>()
            possiblePercentages.add(60)
            possiblePercentages.add(63)
            possiblePercentages.add(64)
            possiblePercentages.add(65)
            possiblePercentages.add(66)
            possiblePercentages.add(67)

            Collections.shuffle(possiblePercentages)

            factor1 = possiblePercentages[0].toFloat() / 100f
            factor2 = possiblePercentages[1].toFloat() / 100f
            factor3 = possiblePercentages[2].toFloat() / 100f
            factor4 = possiblePercentages[3].toFloat() / 100f
            factor5 = possiblePercentages[4].toFloat() / 100f
            factor6 = possiblePercentages[5].toFloat() / 100f

        } else if (round == 5) {
            val possiblePercentages = ArrayList<Int>()
            possiblePercentages.add(75)
            possiblePercentages.add(77)
            possiblePercentages.add(78)
            possiblePercentages.add(79)
            possiblePercentages.add(80)
            possiblePercentages.add(81)

            Collections.shuffle(possiblePercentages)

            factor1 = possiblePercentages[0].toFloat() / 100f
            factor2 = possiblePercentages[1].toFloat() / 100f
            factor3 = possiblePercentages[2].toFloat() / 100f
            factor4 = possiblePercentages[3].toFloat() / 100f
            factor5 = possiblePercentages[4].toFloat() / 100f
            factor6 = possiblePercentages[5].toFloat() / 100f
        }

        // Example: round 1 shuffled to 5, 2, 7, 3, 6, 4 gives factors 0.5 to 0.4. Round 1 is odd,
        // so the winner is the max, 0.7. Round 2, being even, would take the minimum, 0.20.
        winningFactor = if (isEvenRound()) Math.min(Math.min(factor1, Math.min(factor2, factor3)), Math.min(factor4, Math.min(factor5, factor6))) else Math.max(Math.max(factor1, Math.max(factor2, factor3)), Math.max(factor4, Math.max(factor5, factor6)))
    }

    override fun updateViewGeneratedGame() {
        // Passes true on odd rounds, the rounds where the largest factor wins.
        view.setAskTitle(!isEvenRound())

        view.setFactor1(factor1)
        view.setFactor2(factor2)
        view.setFactor3(factor3)
        view.setFactor4(factor4)
        view.setFactor5(factor5)
        view.setFactor6(factor6)
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // Only the winning value is sent, and the view decides what else to show for the
        // fifty-fifty hint.
        view.setFiftyFifty(winningFactor)
    }

    override fun onLineClicked(value: Float, line: Int) {
        if(isAllowGameClick && RClickUtils.allowClick(300)){
            vibrateClickIfNeeded()
            playClickIfNeeded()

            // The comparison is exact Float equality. The value must be the same float the view
            // received through setFactorN, and a rounded or recomputed number counts as a miss.
            if (value == winningFactor) {
                onGameCorrect()
            } else {
                onGameFailed()
                // The tapped line index is marked as failed and the winning value is highlighted,
                // after the base failure handling has run.
                view.setFailed(line)
                view.setWinning(winningFactor)
            }
        }
    }


}
