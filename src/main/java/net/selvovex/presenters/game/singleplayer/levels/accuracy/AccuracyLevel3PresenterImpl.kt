/*
 * Runs a two-round level where four float values are shown and the player must tap the line
 * holding the largest. generateGame picks the four values and their maximum,
 * updateViewGeneratedGame pushes them to the view, and onLineClicked checks the tapped value
 * against that maximum. The five fields are the shared state, so generateGame must run before the
 * view update and before any clicks in a round.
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
import kotlin.math.max

class AccuracyLevel3PresenterImpl constructor(levelsUsecaseFactory: LevelsUsecaseFactory,
                                              localUserProfileFactory: LocalUserProfileFactory,
                                              mediaRepository: MediaRepository,
                                              cloudUserProfileFactory: CloudUserProfileFactory,
                                              leaderboardFactory: LeaderboardFactory,
                                              executionContext: ExecutionContext,
                                              interstitialAdRepository: InterstitialAdRepository,
                                              analyticsRepository: AnalyticsRepository) :
        BaseLevelPresenterImpl<AccuracyLevel3View>(
                levelsUsecaseFactory = levelsUsecaseFactory,
                localUserProfileFactory = localUserProfileFactory,
                mediaRepository = mediaRepository,
                leaderboardFactory = leaderboardFactory,
                cloudUserProfileFactory = cloudUserProfileFactory,
                executionContext = executionContext,
                interstitialAdRepository = interstitialAdRepository,
                analyticsRepository = analyticsRepository),
        AccuracyLevel3Presenter {

    /**
     * Largest of the four factors, recomputed at the end of every generateGame; taps are judged
     * against it, and the fifty-fifty hint and the failure reveal both receive it.
     */
    private var winningFactor: Float = 0.toFloat()
    /**
     * The four values shown this round; they stay 0 until generateGame first assigns them.
     */
    private var factor1: Float = 0.toFloat()
    private var factor2: Float = 0.toFloat()
    private var factor3: Float = 0.toFloat()
    private var factor4: Float = 0.toFloat()


    override fun getTotalRounds(): Int = 2

    override fun getMaxHintsPerRound(): Int = 1

    override fun getMaxHintsPerLevel(): Int = 5

    override fun generateGame() {

        // Round 1: shuffling the eight integers and taking the first four gives four distinct
        // tenths between 0.1 and 0.8, so only one value is largest; e.g. a shuffle starting 5, 2,
        // 7, 1 yields 0.5, 0.2, 0.7, 0.1.
        if (round == 1) {
            val list = arrayListOf(1, 2, 3, 4, 5, 6, 7, 8)
            list.shuffle()
            factor1 = list[0].toFloat() / 10f
            factor2 = list[1].toFloat() / 10f
            factor3 = list[2].toFloat() / 10f
            factor4 = list[3].toFloat() / 10f
        } else if (round == 2) {
            // Round 2 takes all four of 30, 40, 50, 60, so the values are always 0.3 to 0.6 in
            // shuffled order and the winner is always 0.6.
            val list = arrayListOf(30, 40, 50, 60)
            list.shuffle()
            factor1 = list[0].toFloat() / 100f
            factor2 = list[1].toFloat() / 100f
            factor3 = list[2].toFloat() / 100f
            factor4 = list[3].toFloat() / 100f
        } else if (round == 3) {
            val list = arrayListOf(50, 54, 58, 62, 66, 70)
            list.shuffle()
            factor1 = list[0].toFloat() / 100f
            factor2 = list[1].toFloat() / 100f
            factor3 = list[2].toFloat() / 100f
            factor4 = list[3].toFloat() / 100f
        } else if (round == 4) {
            val list = arrayListOf(60, 63, 66, 69)
            list.shuffle()
            factor1 = list[0].toFloat() / 100f
            factor2 = list[1].toFloat() / 100f
            factor3 = list[2].toFloat() / 100f
            factor4 = list[3].toFloat() / 100f
        } else if (round == 5) {
            val list = arrayListOf(45, 48, 51, 54)
            list.shuffle()
            factor1 = list[0].toFloat() / 100f
            factor2 = list[1].toFloat() / 100f
            factor3 = list[2].toFloat() / 100f
            factor4 = list[3].toFloat() / 100f
        }
        // max returns one of its arguments, so winningFactor equals one of the four fields
        // exactly; in the example above it is 0.7.
        winningFactor = max(max(factor1, factor2), max(factor3, factor4))
    }


    override fun updateViewGeneratedGame() {
        view?.setAskTitle(!isEvenRound())
        view?.setFactor1(factor1)
        view?.setFactor2(factor2)
        view?.setFactor3(factor3)
        view?.setFactor4(factor4)
    }

    /**
     * The exact float comparison succeeds only when the view passes back the same value it
     * received through a setFactor call.
     */
    override fun onLineClicked(factor: Float, index: Int) {
        // The guard runs before the click feedback, so taps refused by isAllowGameClick or
        // RClickUtils.allowClick(300) give no vibration or sound.
        if (!isAllowGameClick || !RClickUtils.allowClick(300)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()
        if (factor == winningFactor) {
            onGameCorrect()
        } else {
            onGameFailed()
            // After onGameFailed the view learns the wrong index and the winning value, so it can
            // mark both.
            view?.setFailed(index)
            view?.setWinning(winningFactor)
        }
    }


    override fun onHelpHintSuccessConsumed() {
        // The base handling runs first, then the view gets the winning value to apply the
        // fifty-fifty hint around it.
        super.onHelpHintSuccessConsumed()
        view?.setFiftyFifty(winningFactor)
    }

}
