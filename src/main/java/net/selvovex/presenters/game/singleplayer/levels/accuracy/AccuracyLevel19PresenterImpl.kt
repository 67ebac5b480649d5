/*
 * Runs a five-round game in which six random factors are shown and the player must tap the
 * smallest one on even rounds or the largest one on odd rounds. generateGame fills the six factor
 * fields and winningFactor for the current round. updateViewGeneratedGame pushes those same values
 * to the view, and onLineClicked and onHelpHintSuccessConsumed compare taps against winningFactor
 * or reveal it. generateGame must therefore have run for the round before the other methods are
 * used.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import java.util.ArrayList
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
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class AccuracyLevel19PresenterImpl(levelUseCaseFactory: LevelsUsecaseFactory,
                                   localUserProfileFactory: LocalUserProfileFactory,
                                   mediaRepository: MediaRepository,
                                   cloudUserProfileUpdateFactory: CloudUserProfileFactory,
                                   leaderboardFactory: LeaderboardFactory,
                                   executionContext: ExecutionContext,
                                   interstitialAdRepository: InterstitialAdRepository,
                                   analyticsHelper: AnalyticsRepository)
    : BaseLevelPresenterImpl<AccuracyLevel19View>(levelUseCaseFactory, localUserProfileFactory,
        mediaRepository, leaderboardFactory, cloudUserProfileUpdateFactory, executionContext, interstitialAdRepository,
        analyticsHelper), AccuracyLevel19Presenter {


    /**
     * The value a tap must equal. It is always one of the six factors, so an exact float match
     * works when the view passes back a value it was given.
     */
    private var winningFactor = 0f
    private var factor1 = 0f
    private var factor2 = 0f
    private var factor3 = 0f
    private var factor4 = 0f
    private var factor5 = 0f
    private var factor6 = 0f

    override fun generateGame() {

        // Only rounds 1 to 5 have a pool. Any other round leaves all seven fields as they were
        // from the last generated round.
        when(round){
            1 -> {
                val durationList = ArrayList<Int>()
                // Pool 1..8 has eight values. After the shuffle the first six become distinct
                // tenths between 0.1 and 0.8; for example, a shuffled list starting [3, 7, 1]
                // gives 0.3, 0.7 and 0.1.
                for (i in 1..8) durationList.add(i)
                Collections.shuffle(durationList)
                factor1 = durationList[0].toFloat() / 10f
                factor2 = durationList[1].toFloat() / 10f
                factor3 = durationList[2].toFloat() / 10f
                factor4 = durationList[3].toFloat() / 10f
                factor5 = durationList[4].toFloat() / 10f
                factor6 = durationList[5].toFloat() / 10f
            }
            2 -> {
                val durationList = ArrayList<Int>()
                // 20..80 step 5 gives 13 values, so six of them become factors between 0.20 and
                // 0.80. Each pool needs at least six entries, or index 5 throws.
                for (i in 20..80 step 5) durationList.add(i)
                Collections.shuffle(durationList)
                factor1 = durationList[0].toFloat() / 100f
                factor2 = durationList[1].toFloat() / 100f
                factor3 = durationList[2].toFloat() / 100f
                factor4 = durationList[3].toFloat() / 100f
                factor5 = durationList[4].toFloat() / 100f
                factor6 = durationList[5].toFloat() / 100f
            }
            3 -> {
                val durationList = ArrayList<Int>()
                // 50..70 step 3 yields only 50, 53, 56, 59, 62, 65 and 68. Six of these seven are
                // used, so the factors are packed between 0.50 and 0.68.
                for (i in 50..70 step 3) durationList.add(i)
                Collections.shuffle(durationList)
                factor1 = durationList[0].toFloat() / 100f
                factor2 = durationList[1].toFloat() / 100f
                factor3 = durationList[2].toFloat() / 100f
                factor4 = durationList[3].toFloat() / 100f
                factor5 = durationList[4].toFloat() / 100f
                factor6 = durationList[5].toFloat() / 100f
            }
            4 -> {
                val durationList = ArrayList<Int>()
                // 60..80 step 3 gives 60 to 78, seven values, so the factors fall between 0.60 and
                // 0.78.
                for (i in 60..80 step 3) durationList.add(i)
                Collections.shuffle(durationList)
                factor1 = durationList[0].toFloat() / 100f
                factor2 = durationList[1].toFloat() / 100f
                factor3 = durationList[2].toFloat() / 100f
                factor4 = durationList[3].toFloat() / 100f
                factor5 = durationList[4].toFloat() / 100f
                factor6 = durationList[5].toFloat() / 100f
            }
            5 -> {
                val durationList = ArrayList<Int>()
                // 45..55 step 2 has exactly six values, 45 to 55, so every one is used and only
                // their order changes.
                for (i in 45..55 step 2) durationList.add(i)
                Collections.shuffle(durationList)
                factor1 = durationList[0].toFloat() / 100f
                factor2 = durationList[1].toFloat() / 100f
                factor3 = durationList[2].toFloat() / 100f
                factor4 = durationList[3].toFloat() / 100f
                factor5 = durationList[4].toFloat() / 100f
                factor6 = durationList[5].toFloat() / 100f
            }
        }

        // Pool values are distinct, so exactly one factor wins. For example, even round 2 with
        // factors 0.35, 0.2, 0.6, 0.45, 0.8 and 0.25 picks 0.2.
        winningFactor = if(isEvenRound()) minOf(factor1, factor2, factor3, factor4, factor5, factor6) else maxOf(factor1, factor2, factor3, factor4, factor5, factor6)
    }

    override fun getTotalRounds(): Int {
        return 5
    }

    override fun getMaxHintsPerRound(): Int {
        return 1
    }

    override fun getMaxHintsPerLevel(): Int {
        return 5
    }

    override fun updateViewGeneratedGame() {
        // true on odd rounds, which are the rounds where the largest factor wins.
        view!!.setAskTitle(!isEvenRound())
        view.setFactor1(factor1)
        view.setFactor2(factor2)
        view.setFactor3(factor3)
        view.setFactor4(factor4)
        view.setFactor5(factor5)
        view.setFactor6(factor6)
    }

    override fun onLineClicked(factor: Float, factorIndex : Int) {
        // Taps are handled only while isAllowGameClick is set and RClickUtils.allowClick(300)
        // agrees. Click feedback plays before the answer is judged.
        if (isAllowGameClick && RClickUtils.allowClick(300)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            if (factor == winningFactor) {

                onGameCorrect()
            } else {

                onGameFailed()
                // After the failure is recorded, the view marks the tapped position and shows the
                // winning value.
                view!!.setFailed(factorIndex)
                view.setWinning(winningFactor)
            }
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // The hint gives the view the winning value so it can narrow the choices.
        view!!.setFiftyFifty(winningFactor)
    }
}
