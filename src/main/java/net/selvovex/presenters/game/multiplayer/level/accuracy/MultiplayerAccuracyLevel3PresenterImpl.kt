/*
 * Runs a multi-round choice game in which four lines carry factors and the correct line holds the
 * largest one. generateGame shuffles a round-specific pool of integers, scales the first four into
 * factor1 to factor4, and stores their maximum as winningFactor. updateViewGeneratedGame then
 * pushes these factors and a title flag to the view. onLineClicked judges a tap by comparing the
 * reported factor with winningFactor, and on a wrong tap it tells the view which line was tapped
 * and which factor was correct. Hints are limited to five per level and one per round, and a
 * consumed hint passes the winning factor to the view's fifty-fifty display.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import java.util.Collections
import kotlin.math.max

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

class MultiplayerAccuracyLevel3PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                             localUserProfileFactory: LocalUserProfileFactory,
                                             mediaRepository: MediaRepository,
                                             cloudUserProfileFactory: CloudUserProfileFactory,
                                             leaderboardFactory: LeaderboardFactory,
                                             executionContext: ExecutionContext,
                                             interstitialAdRepository: InterstitialAdRepository,
                                             analyticsRepository: AnalyticsRepository,
                                             multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
                                             multiplayerApiObserver: MultiplayerApiObserver)
    : MultiplayerBaseLevelPresenterImpl<MultiplayerAccuracyLevel3View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository, multiplayerGameLogicApiRepository, multiplayerApiObserver), MultiplayerAccuracyLevel3Presenter {

    /**
     * The four displayed factors all lie between 0 and 1; they keep their values until a matching
     * round branch in generateGame overwrites them.
     */
    private var factor1: Float = 0.toFloat()
    private var factor2: Float = 0.toFloat()
    private var factor3: Float = 0.toFloat()
    private var factor4: Float = 0.toFloat()
    /**
     * Always equal to the largest of the four factors after generateGame runs.
     */
    private var winningFactor: Float = 0.toFloat()

    override fun getTotalRounds(): Int
        = 4

    override fun getMaxHintsPerLevel(): Int
        = 5

    override fun getMaxHintsPerRound(): Int
        = 1

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()

        // The base class handles the hint bookkeeping first; the view then receives only the
        // correct factor for the fifty-fifty display.
        view.setFiftyFifty(winningFactor)
    }

    override fun onLineClicked(factor: Float, index: Int) {

        // A click rejected by either guard returns before any feedback, so a blocked tap neither
        // vibrates nor counts as a wrong answer.
        if (!isAllowGameClick()) return

        if (!RClickUtils.allowClick(300)) return

        vibrateClickIfNeeded()
        playClickIfNeeded()

        // Exact float equality works here only because the view passes back the same float it was
        // given through setFactor1 to setFactor4.
        if (factor == winningFactor){
            onGameCorrect()
        }else {
            onGameFailed()

            // The failed line is marked by the index it was tapped at, while the correct line is
            // identified by its factor value.
            view.setFailed(index)
            view.setWinning(winningFactor)
        }
    }

    override fun generateGame() {
        // The pool 1..8 is shuffled and its first four values are divided by 10; for example, the
        // draw 3, 7, 1, 5 gives 0.3, 0.7, 0.1 and 0.5, so the winner is 0.7.
        if (getRound() == 1){
            val factorsList = arrayListOf<Int>()
            for (i in 1..8){
                factorsList.add(i)
            }
            Collections.shuffle(factorsList)

            factor1 = factorsList[0]*1f/10f
            factor2 = factorsList[1]*1f/10f
            factor3 = factorsList[2]*1f/10f
            factor4 = factorsList[3]*1f/10f

        }else if (getRound() == 2){
            // The pool is exactly 30, 40, 50 and 60, so all four values are always used and only
            // their order changes; the winner is always 0.6.
            val factorsList = arrayListOf<Int>()
            for (i in 3..6){
                factorsList.add(i*10)
            }
            Collections.shuffle(factorsList)

            factor1 = factorsList[0]*1f/100
            factor2 = factorsList[1]*1f/100
            factor3 = factorsList[2]*1f/100
            factor4 = factorsList[3]*1f/100
        }else if (getRound() == 3){
            val factorsList = arrayListOf<Int>()
            // This pool holds 50, 54, 58, 62, 66 and 70, so four of the six values are drawn, and
            // the winner lies between 0.62 and 0.7.
            for (i in 50..70 step 4){
                factorsList.add(i)
            }
            Collections.shuffle(factorsList)

            factor1 = factorsList[0]*1f/100
            factor2 = factorsList[1]*1f/100
            factor3 = factorsList[2]*1f/100
            factor4 = factorsList[3]*1f/100
        }else if (getRound() == 4){
            val factorsList = arrayListOf<Int>()
            // This pool holds exactly 60, 63, 66 and 69, so the winner is always 0.69.
            for (i in 60..70 step 3){
                factorsList.add(i)
            }
            Collections.shuffle(factorsList)

            factor1 = factorsList[0]*1f/100
            factor2 = factorsList[1]*1f/100
            factor3 = factorsList[2]*1f/100
            factor4 = factorsList[3]*1f/100
        }else if (getRound() == 5){
            val factorsList = arrayListOf<Int>()
            for (i in 45..55 step 3){
                factorsList.add(i)
            }
            Collections.shuffle(factorsList)

            factor1 = factorsList[0]*1f/100
            factor2 = factorsList[1]*1f/100
            factor3 = factorsList[2]*1f/100
            factor4 = factorsList[3]*1f/100
        }

        // Every pool holds distinct values, so exactly one line carries this maximum.
        winningFactor = max(max(factor1, factor2), max(factor3, factor4))

    }


    override fun updateViewGeneratedGame() {
        // The flag is the negation of isEvenRound, so odd rounds pass true and even rounds pass
        // false.
        view.setAskTitle(!isEvenRound())

        view.setFactor1(factor1)
        view.setFactor2(factor2)
        view.setFactor3(factor3)
        view.setFactor4(factor4)
    }

}
