/*
 * Runs a multiplayer round where five numeric factors are shown and the player must pick the
 * largest or the smallest. generateGame fills factor1 to factor5 with distinct values from a
 * per-round pool and stores the answer in winningFactor. updateViewGeneratedGame then pushes the
 * question mode and the five values to the view, so it must run after generateGame. onLineClicked
 * and onHelpHintSuccessConsumed both read winningFactor: the first compares the tapped value
 * against it, and the second passes it to the view for the fifty-fifty hint.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.base.isEvenRound
import java.util.ArrayList
import java.util.Collections
import kotlin.math.max
import kotlin.math.min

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

class MultiplayerAccuracyLevel14PresenterImpl(
    levelsUsecaseFactory: LevelsUsecaseFactory, localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory, executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
    multiplayerApiObserver: MultiplayerApiObserver

) : MultiplayerBaseLevelPresenterImpl<MultiplayerAccuracyLevel14View>(
    levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
    leaderboardFactory, cloudUserProfileFactory, executionContext,
    interstitialAdRepository, analyticsRepository, multiplayerGameLogicApiRepository, multiplayerApiObserver
), MultiplayerAccuracyLevel14Presenter {

    /**
     * Answer for the current round. It stays 0 until generateGame runs, and onLineClicked compares
     * against it by exact float equality.
     */
    private var winningFactor: Float = 0.toFloat()

    /**
     * Hint budget read by the base presenter: five per level and one per round, across four
     * rounds.
     */
    override fun getMaxHintsPerLevel(): Int
        = 5
    override fun getMaxHintsPerRound(): Int
        = 1
    override fun getTotalRounds(): Int
        = 4

    /**
     * The five values shown this round. generateGame overwrites all five together, and within one
     * round they are always distinct because each comes from a different entry of one shuffled
     * list of distinct integers.
     */
    private var factor1: Float = 0.toFloat()
    private var factor2: Float = 0.toFloat()
    private var factor3: Float = 0.toFloat()
    private var factor4: Float = 0.toFloat()
    private var factor5: Float = 0.toFloat()

    override fun generateGame() {
        // Each branch builds a pool, shuffles it and keeps its first five entries, so every pool
        // needs at least five values. Round 1 uses 0.1..0.8, round 2 uses 0.30..0.60 in steps of
        // 0.05 (seven values), round 3 uses 0.50..0.70 in steps of 0.02 (eleven), round 4 uses
        // 0.60..0.70 in steps of 0.02 (six), and round 5 uses 0.50..0.55 in steps of 0.01 (six).
        // Any other round number leaves the factors from the previous call unchanged.
        when (round) {
            1 -> {
                val randomList = ArrayList<Int>()
                for (i in 1..8) {
                    randomList.add(i)
                }
                Collections.shuffle(randomList)

                factor1 = randomList.get(0) / 10.0f
                factor2 = randomList.get(1) / 10.0f
                factor3 = randomList.get(2) / 10.0f
                factor4 = randomList.get(3) / 10.0f
                factor5 = randomList.get(4) / 10.0f
            }
            2 -> {
                val randomList = ArrayList<Int>()
                for (i in 30..60 step 5) {
                    randomList.add(i)
                }
                Collections.shuffle(randomList)

                factor1 = randomList.get(0) / 100.0f
                factor2 = randomList.get(1) / 100.0f
                factor3 = randomList.get(2) / 100.0f
                factor4 = randomList.get(3) / 100.0f
                factor5 = randomList.get(4) / 100.0f
            }
            3 -> {
                val randomList = ArrayList<Int>()
                for (i in 50..70 step 2) {
                    randomList.add(i)
                }
                Collections.shuffle(randomList)

                factor1 = randomList.get(0) / 100.0f
                factor2 = randomList.get(1) / 100.0f
                factor3 = randomList.get(2) / 100.0f
                factor4 = randomList.get(3) / 100.0f
                factor5 = randomList.get(4) / 100.0f
            }
            4 -> {
                val randomList = ArrayList<Int>()
                for (i in 60..70 step 2) {
                    randomList.add(i)
                }
                Collections.shuffle(randomList)

                factor1 = randomList.get(0) / 100.0f
                factor2 = randomList.get(1) / 100.0f
                factor3 = randomList.get(2) / 100.0f
                factor4 = randomList.get(3) / 100.0f
                factor5 = randomList.get(4) / 100.0f
            }
            5 -> {
                val randomList = ArrayList<Int>()
                for (i in 50..55) {
                    randomList.add(i)
                }
                Collections.shuffle(randomList)

                factor1 = randomList.get(0) / 100.0f
                factor2 = randomList.get(1) / 100.0f
                factor3 = randomList.get(2) / 100.0f
                factor4 = randomList.get(3) / 100.0f
                factor5 = randomList.get(4) / 100.0f
            }
        }

        // Takes the minimum of the five when isEvenRound is true and the maximum otherwise.
        // Example: factors 0.3, 0.7, 0.1, 0.5, 0.8 give 0.1 in the first case and 0.8 in the
        // second.
        winningFactor = if (isEvenRound) {
            val samallest12 = min(factor1, factor2)
            val smallest34 = min(factor3, factor4)
            val smallest1234 = min(samallest12, smallest34)
            min(smallest1234, factor5)
        } else {
            val samallest12 = max(factor1, factor2)
            val smallest34 = max(factor3, factor4)
            val smallest1234 = max(samallest12, smallest34)
            max(smallest1234, factor5)
        }
    }

    override fun updateViewGeneratedGame() {
        // The title flag is the inverse of isEvenRound, so it is set exactly in the rounds where
        // winningFactor is the maximum.
        view.setAskTitle(!isEvenRound)

        view.setFactor1(factor1)
        view.setFactor2(factor2)
        view.setFactor3(factor3)
        view.setFactor4(factor4)
        view.setFactor5(factor5)
    }

    override fun onLineClicked(factor: Float, index: Int) {
        // Taps are dropped before any feedback plays when the base presenter blocks game clicks or
        // when RClickUtils.allowClick(300) returns false.
        if (!isAllowGameClick || !RClickUtils.allowClick(300)) return

        vibrateClickIfNeeded()
        playClickIfNeeded()

        // This is an exact float comparison, so the view must pass back the very value it received
        // from a setFactor call rather than a recomputed or parsed one. On a miss, onGameFailed
        // runs first, then the view marks the tapped line by index and reveals the winning value.
        if (factor == winningFactor) {
            onGameCorrect()
        } else {
            onGameFailed()
            view.setFailed(index)
            view.setWinning(winningFactor)
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // After the base class handles the consumed hint, the view receives the answer value for
        // its fifty-fifty display.
        view.setFiftyFifty(winningFactor)
    }

}
