/*
 * Runs a five-round multiplayer level with six lines, each holding a numeric factor, where the
 * player must tap the largest factor on odd rounds and the smallest on even rounds. generateGame
 * draws six factors from a shuffled candidate list for the round and derives winningFactor from
 * them. updateViewGeneratedGame then sends the title choice and all six factors to the view. A tap
 * is judged by comparing its factor to winningFactor, and the hint hands that same value to the
 * view.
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

class MultiplayerAccuracyLevel27PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory, localUserProfileFactory: LocalUserProfileFactory,
                                    mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory,
                                              leaderboardFactory: LeaderboardFactory, executionContext: ExecutionContext,
                                              interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository,
                                              multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
                                              multiplayerApiObserver: MultiplayerApiObserver) :
        MultiplayerBaseLevelPresenterImpl<MultiplayerAccuracyLevel27View>(levelsUsecaseFactory, localUserProfileFactory,
                mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext,interstitialAdRepository,
                analyticsRepository, multiplayerGameLogicApiRepository, multiplayerApiObserver), MultiplayerAccuracyLevel27Presenter {

    /**
     * Values for the six lines, in the order the view receives them; generateGame leaves them
     * unchanged when the round is outside 1 to 5.
     */
    private var factor1 : Float = 0f
    private var factor2 : Float = 0f
    private var factor3 : Float = 0f
    private var factor4 : Float = 0f
    private var factor5 : Float = 0f
    private var factor6 : Float = 0f
    /**
     * Minimum of the six factors on even rounds and maximum on odd rounds, set at the end of
     * generateGame.
     */
    private var winningFactor : Float = 0f

    override fun getTotalRounds(): Int {
        return 5
    }

    override fun getMaxHintsPerRound(): Int {
        return 1
    }

    override fun getMaxHintsPerLevel(): Int {
        return 5
    }

    override fun generateGame() {
        if(round == 1) {
            val list = ArrayList<Int>()
            // Round 1 divides 2 to 7 by 10, so the factors are 0.2 to 0.7, each at least 0.1
            // apart.
            list.add(2)
            list.add(3)
            list.add(4)
            list.add(5)
            list.add(6)
            list.add(7)

            Collections.shuffle(list)

            factor1 = list[0] / 10f
            factor2 = list[1] / 10f
            factor3 = list[2] / 10f
            factor4 = list[3] / 10f
            factor5 = list[4] / 10f
            factor6 = list[5] / 10f
        }else if(round == 2) {
            val list = ArrayList<Int>()
            // Round 2 gives factors 0.40 to 0.63, with gaps of 4 or 5 hundredths.
            list.add(40)
            list.add(45)
            list.add(49)
            list.add(54)
            list.add(59)
            list.add(63)

            Collections.shuffle(list)

            factor1 = list[0] / 100f
            factor2 = list[1] / 100f
            factor3 = list[2] / 100f
            factor4 = list[3] / 100f
            factor5 = list[4] / 100f
            factor6 = list[5] / 100f
        }else if(round == 3) {
            val list = ArrayList<Int>()
            // 52 to 70 in steps of 2 yields ten values; only the first six after shuffling are
            // used, so the round's extremes differ between games.
            for (i in  52..70 step 2) {
                list.add(i)
            }

            Collections.shuffle(list)

            factor1 = list[0] / 100f
            factor2 = list[1] / 100f
            factor3 = list[2] / 100f
            factor4 = list[3] / 100f
            factor5 = list[4] / 100f
            factor6 = list[5] / 100f
        }
        else if(round == 4) {
            val list = ArrayList<Int>()
            // 60 to 70 in steps of 2 yields exactly six values, so all are shown and only their
            // order changes.
            for (i in  60..70 step 2) {
                list.add(i)
            }

            Collections.shuffle(list)

            factor1 = list[0] / 100f
            factor2 = list[1] / 100f
            factor3 = list[2] / 100f
            factor4 = list[3] / 100f
            factor5 = list[4] / 100f
            factor6 = list[5] / 100f
        }
        else if(round == 5) {
            val list = ArrayList<Int>()
            // 50 to 55 gives six factors from 0.50 to 0.55, one hundredth apart.
            for (i in  50..55) {
                list.add(i)
            }

            Collections.shuffle(list)

            factor1 = list[0] / 100f
            factor2 = list[1] / 100f
            factor3 = list[2] / 100f
            factor4 = list[3] / 100f
            factor5 = list[4] / 100f
            factor6 = list[5] / 100f
        }

        // Example: on an even round with 0.40, 0.45, 0.49, 0.54, 0.59 and 0.63, the winner is
        // 0.40, and on an odd round it would be 0.63. Candidates within a round are distinct, so
        // only one line holds the winning value.
        winningFactor = if(isEvenRound()) Math.min(Math.min(Math.min(Math.min(factor1,factor2),Math.min(factor3,factor4)),factor5),factor6) else Math.max(Math.max(Math.max(Math.max(factor1,factor2),Math.max(factor3,factor4)),factor5),factor6)
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        view.setFiftyFifty(winningFactor)
    }

    override fun updateViewGeneratedGame() {
        // The ask title is shown on odd rounds, where the largest factor wins.
        view.setAskTitle(!isEvenRound())
        view.setFactor1(factor1)
        view.setFactor2(factor2)
        view.setFactor3(factor3)
        view.setFactor4(factor4)
        view.setFactor5(factor5)
        view.setFactor6(factor6)
    }

    override fun onLineClicked(factor: Float, index : Int) {
        if(isAllowGameClick) {
            if (RClickUtils.allowClick(300)) {
                vibrateClickIfNeeded()
                playClickIfNeeded()

                // Exact Float equality, so the factor passed in must be the same value the view
                // got from a setFactor call; a recomputed or rounded value would not match.
                if (factor == winningFactor) {
                    onGameCorrect()
                } else {
                    // Failure handling runs before the tapped line is marked and the winning
                    // factor is revealed.
                    onGameFailed()
                    view.setFailed(index)
                    view.setWinning(winningFactor)
                }
            }
        }
    }
}
