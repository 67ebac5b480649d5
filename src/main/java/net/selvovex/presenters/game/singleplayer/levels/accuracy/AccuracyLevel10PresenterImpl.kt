/*
 * Runs a five-round level: each round draws five distinct factors, and the player must pick the
 * smallest one. generateGame fills the five factor fields and winningFactor,
 * updateViewGeneratedGame sends them to the view, and onLineClicked judges a click against
 * winningFactor, so generateGame has to run first in each round. The base class supplies round,
 * the click gate, sound and vibration, and the correct and failed outcomes. A consumed fifty-fifty
 * hint also sends winningFactor to the view.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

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

class AccuracyLevel10PresenterImpl constructor(levelsUsecaseFactory: LevelsUsecaseFactory,
                                                       localUserProfileFactory: LocalUserProfileFactory,
                                                       mediaRepository: MediaRepository,
                                                       cloudUserProfileFactory: CloudUserProfileFactory,
                                                       leaderboardFactory: LeaderboardFactory,
                                                       executionContext: ExecutionContext,
                                                       interstitialAdRepository: InterstitialAdRepository,
                                                       analyticsRepository: AnalyticsRepository)
    : BaseLevelPresenterImpl<AccuracyLevel10View>(levelsUsecaseFactory,
                                                  localUserProfileFactory,
                                                  mediaRepository,
                                                  leaderboardFactory,
                                                  cloudUserProfileFactory,
                                                  executionContext,
                                                  interstitialAdRepository,
                                                  analyticsRepository),
                                                  AccuracyLevel10Presenter{


    /**
     * The five values shown this round; each round draws them without repeats from its own range,
     * so within a round they are always distinct.
     */
    private var factor1 : Float = 0f
    private var factor2 : Float = 0f
    private var factor3 : Float = 0f
    private var factor4 : Float = 0f
    private var factor5 : Float = 0f

    /**
     * Smallest of the five factors and the only correct answer; it is unique because the factors
     * never repeat.
     */
    private var winningFactor : Float = 0f

    override fun generateGame() {

        // Each round picks five values from a fixed integer set and scales them down: round 1 uses
        // 1..8 divided by 10, round 2 uses 20..80 step 5 (13 values), round 3 uses 50..70 step 3
        // (7 values), round 4 uses 60..80 step 3 (7 values) and round 5 uses 45..55 step 2 (6
        // values), so later rounds give values closer together. Any other round keeps the previous
        // factors.
        if(round == 1)
        {
            val factors = ArrayList<Int>()
            for(i in 1 .. 8)
                factors.add(i)
            // Shuffling and then taking the first five is a draw without replacement.
            factors.shuffle()
            factor1 = factors[0].toFloat() / 10f
            factor2 = factors[1].toFloat() / 10f
            factor3 = factors[2].toFloat() / 10f
            factor4 = factors[3].toFloat() / 10f
            factor5 = factors[4].toFloat() / 10f
        }else if(round == 2)
        {
            val factors = ArrayList<Int>()
            for(i in 20 .. 80 step 5)
                factors.add(i)
            factors.shuffle()
            factor1 = factors[0].toFloat() / 100f
            factor2 = factors[1].toFloat() / 100f
            factor3 = factors[2].toFloat() / 100f
            factor4 = factors[3].toFloat() / 100f
            factor5 = factors[4].toFloat() / 100f
        }else if(round == 3)
        {
            val factors = ArrayList<Int>()
            // Example: 50..70 step 3 gives 50, 53, 56, 59, 62, 65, 68; a shuffle starting 62, 50,
            // 68, 56, 65 gives factors 0.62, 0.5, 0.68, 0.56, 0.65 and a winning factor of 0.5.
            for(i in 50 .. 70 step 3)
                factors.add(i)
            factors.shuffle()
            factor1 = factors[0].toFloat() / 100f
            factor2 = factors[1].toFloat() / 100f
            factor3 = factors[2].toFloat() / 100f
            factor4 = factors[3].toFloat() / 100f
            factor5 = factors[4].toFloat() / 100f
        }else if(round == 4)
        {
            val factors = ArrayList<Int>()
            for(i in 60 .. 80 step 3)
                factors.add(i)
            factors.shuffle()
            factor1 = factors[0].toFloat() / 100f
            factor2 = factors[1].toFloat() / 100f
            factor3 = factors[2].toFloat() / 100f
            factor4 = factors[3].toFloat() / 100f
            factor5 = factors[4].toFloat() / 100f
        }else if(round == 5)
        {
            val factors = ArrayList<Int>()
            // Six candidates, so the draw leaves out exactly one, and neighbouring values differ
            // by only 0.02.
            for(i in 45 .. 55 step 2)
                factors.add(i)
            factors.shuffle()
            factor1 = factors[0].toFloat() / 100f
            factor2 = factors[1].toFloat() / 100f
            factor3 = factors[2].toFloat() / 100f
            factor4 = factors[3].toFloat() / 100f
            factor5 = factors[4].toFloat() / 100f
        }

        // Nested min over all five fields; it runs after the branch, so it also matches factors
        // kept from an earlier round.
        winningFactor = kotlin.math.min(kotlin.math.min(factor1, kotlin.math.min(factor2, factor3)), kotlin.math.min(factor4, factor5))
    }

    override fun updateViewGeneratedGame() {
        // Passes false as the isGlobe flag of the view method.
        view.setAskTitle(false)
        view.setFactor1(factor1)
        view.setFactor2(factor2)
        view.setFactor3(factor3)
        view.setFactor4(factor4)
        view.setFactor5(factor5)
    }


    override fun onLineClicked(value: Float, position: Int) {
        // The click counts only when the base class allows game clicks and
        // RClickUtils.allowClick(300) accepts it; otherwise it is dropped with no sound or
        // vibration.
        if(isAllowGameClick() && RClickUtils.allowClick(300))
        {
            vibrateClickIfNeeded()
            playClickIfNeeded()

            // Exact float equality: the view must send back the same Float it received through
            // setFactorN, not a recomputed value, or a correct choice is judged wrong.
            if(value == winningFactor)
            {
                onGameCorrect()
            }else
            {
                // After the failure is recorded, the clicked position is marked and the winning
                // value is shown.
                onGameFailed()
                view.setFailed(position)
                view.setWinning(winningFactor)
            }

        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // After the base class consumes the hint, the view gets the winning factor for the
        // fifty-fifty.
        view.setFiftyFifty(winningFactor)
    }

    /**
     * One hint per round over five rounds allows at most five, which matches the per-level limit.
     */
    override fun getMaxHintsPerLevel(): Int = 5
    override fun getMaxHintsPerRound(): Int = 1
    override fun getTotalRounds(): Int = 5
}
