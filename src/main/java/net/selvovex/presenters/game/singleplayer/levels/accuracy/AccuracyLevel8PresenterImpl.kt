/*
 * Runs a level with five lines, each given a factor, where the winner is always the smallest
 * factor. generateGame draws five distinct values from a per-round set, scales them down to
 * fractions and stores the minimum. updateViewGeneratedGame sends the five factors to the view,
 * and onLineClicked compares the reported factor with the stored minimum. The step between
 * candidate values shrinks from 0.1 in round 1 to 0.02 in round 5.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import java.util.Collections
import kotlin.math.min

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class AccuracyLevel8PresenterImpl constructor(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository
) : BaseLevelPresenterImpl<AccuracyLevel8View>(
        levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        leaderboardFactory,
        cloudUserProfileFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository),
        AccuracyLevel8Presenter {

    /**
     * Five hints per level, one per round, across three rounds.
     */
    override fun getMaxHintsPerLevel(): Int
        = 5
    override fun getMaxHintsPerRound(): Int
        = 1
    override fun getTotalRounds(): Int
        = 3

    /**
     * Smallest of the five factors, set at the end of generateGame.
     */
    private var winningFactor: Float = 0f
    private var factor1 : Float = 0f
    private var factor2 : Float = 0f
    private var factor3 : Float = 0f
    private var factor4 : Float = 0f
    private var factor5 : Float = 0f

    override fun generateGame() {

        // Each branch fills a candidate list, shuffles it and keeps the first five entries; every
        // list has at least five distinct values, so days[4] exists and the factors never tie.
        if (round == 1) {
            val days = mutableListOf<Int>()

            // Round 1: 1 to 8 divided by 10, giving factors from 0.1 to 0.8 in steps of 0.1.
            for (i in 1..8) {
                days.add(i)
            }

            Collections.shuffle(days)

            factor1 = days[0] / 10.0f
            factor2 = days[1] / 10.0f
            factor3 = days[2] / 10.0f
            factor4 = days[3] / 10.0f
            factor5 = days[4] / 10.0f

        } else if (round == 2) {

            val days = mutableListOf<Int>()

            // Round 2: 30, 35 and so on up to 60 (seven values), giving 0.30 to 0.60.
            for (i in 30..60 step 5) {

                days.add(i)
            }

            Collections.shuffle(days)

            factor1 = days[0] / 100.0f
            factor2 = days[1] / 100.0f
            factor3 = days[2] / 100.0f
            factor4 = days[3] / 100.0f
            factor5 = days[4] / 100.0f

        } else if (round == 3) {

            val days = mutableListOf<Int>()

            // Round 3: 45, 48 and so on up to 75 (eleven values), giving 0.45 to 0.75.
            for (i in 45..75 step 3) {

                days.add(i)
            }

            Collections.shuffle(days)

            factor1 = days[0] / 100.0f
            factor2 = days[1] / 100.0f
            factor3 = days[2] / 100.0f
            factor4 = days[3] / 100.0f
            factor5 = days[4] / 100.0f

        } else if (round == 4) {

            val days = mutableListOf<Int>()

            // Round 4: the step of 3 stops at 68, giving seven values from 0.50 to 0.68.
            for (i in 50..70 step 3) {

                days.add(i)
            }

            Collections.shuffle(days)

            factor1 = days[0] / 100.0f
            factor2 = days[1] / 100.0f
            factor3 = days[2] / 100.0f
            factor4 = days[3] / 100.0f
            factor5 = days[4] / 100.0f

        } else if (round == 5) {

            val days = mutableListOf<Int>()

            // Round 5: 45, 47 and so on up to 59 (eight values), giving 0.45 to 0.59 in steps of
            // 0.02.
            for (i in 45..59 step 2) {

                days.add(i)
            }

            Collections.shuffle(days)

            factor1 = days[0] / 100.0f
            factor2 = days[1] / 100.0f
            factor3 = days[2] / 100.0f
            factor4 = days[3] / 100.0f
            factor5 = days[4] / 100.0f

        }

        // Nested min over all five factors; for example, 0.35, 0.60, 0.30, 0.45 and 0.50 give
        // 0.30.
        winningFactor = min(min(min(factor1, factor2), min(factor3, factor4)), factor5)
    }

    override fun updateViewGeneratedGame() {

        // The title flag is the negation of isEvenRound().
        view.setAskTitle(!isEvenRound())

        view.setFactor1(factor1)
        view.setFactor2(factor2)
        view.setFactor3(factor3)
        view.setFactor4(factor4)
        view.setFactor5(factor5)
    }

    override fun onLineClicked(factor: Float, index: Int) {
        if (!isAllowGameClick || !RClickUtils.allowClick(300L))
            return

        vibrateClickIfNeeded()
        playClickIfNeeded()

        // Exact Float equality, so the view must report the same value it received through the
        // matching setFactor call.
        if (factor == winningFactor) {
            onGameCorrect()
        } else {
            onGameFailed()

            // On a miss the clicked line is marked by index and the winner by its factor.
            view.setFailed(index)
            view.setWinning(winningFactor)


        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()

        // The hint hands the view the winning factor so it can narrow the choices.
        view.setFiftyFifty(winningFactor)
    }


}
