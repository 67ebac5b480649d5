/*
 * Runs a four-round memory level in which five numeric factors are shown one after another and the
 * player must tap the one with the smallest value. generateGame fills factor1 to factor5 from a
 * shuffled value list chosen by round and records the smallest as winningFactor.
 * updateViewGeneratedGame then hands each factor to the view with a staggered delay scaled by
 * duration. Taps stay blocked through canClick until the view calls lastBallAnimatedSuccess, and
 * each tap is then judged by comparing its factor with winningFactor.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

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

class AccuracyLevel29PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                   localUserProfileFactory: LocalUserProfileFactory,
                                   mediaRepository: MediaRepository,
                                   cloudUserProfileFactory: CloudUserProfileFactory,
                                   leaderboardFactory: LeaderboardFactory,
                                   executionContext: ExecutionContext,
                                   interstitialAdRepository: InterstitialAdRepository,
                                   analyticsRepository: AnalyticsRepository) : BaseLevelPresenterImpl<AccuracyLevel29View>(levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        leaderboardFactory,
        cloudUserProfileFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository), AccuracyLevel29Presenter {


    /**
     * Hint limits for this level: at most five for the whole level and one per round, spread over
     * four rounds.
     */
    override fun getMaxHintsPerLevel(): Int {
        return 5
    }

    override fun getMaxHintsPerRound(): Int {
        return 1
    }

    override fun getTotalRounds(): Int {
        return 4
    }


    /**
     * The five values handed to the view for the current round, each a fraction such as 0.4 or
     * 0.62, regenerated on every generateGame call.
     */
    private var factor1: Float = 0.0f
    private var factor2: Float = 0.0f
    private var factor3: Float = 0.0f
    private var factor4: Float = 0.0f
    private var factor5: Float = 0.0f
    /**
     * Smallest of the five factors, and the only value that counts as a correct tap.
     */
    private var winningFactor: Float = 0.0f
    /**
     * Base timing for the round, multiplied by random factors to give each ball its start delay
     * and animation length.
     */
    private var duration: Long = 0

    /**
     * False from generation until lastBallAnimatedSuccess, so taps during the reveal are ignored.
     */
    private var canClick: Boolean = false

    init {
        isForcedDisabledSaveMe = true
    }

    override fun generateGame() {
        canClick =  false
        val list = mutableListOf<Int>()
        when (round) {
            1 ->{
                // Values 4 to 8 become 0.4 to 0.8, so round 1 has the widest gaps, 0.1 apart.
                for (i in 4..8) {
                    list.add(i)
                }
                Collections.shuffle(list)

                factor1 = list[0] / 10f
                factor2 = list[1] / 10f
                factor3 = list[2] / 10f
                factor4 = list[3] / 10f
                factor5 = list[4] / 10f
                duration = 1200
            }
            2 ->{
                // The step-5 range yields six values, 60 to 85, but only the first five after
                // shuffling are used, so one is dropped at random and the winner is 0.65 if 60 was
                // dropped and 0.60 otherwise.
                for (i in 60..85 step 5) {
                    list.add(i)
                }
                Collections.shuffle(list)

                factor1 = list[0] / 100f
                factor2 = list[1] / 100f
                factor3 = list[2] / 100f
                factor4 = list[3] / 100f
                factor5 = list[4] / 100f
                duration = 800
            }
            3 ->{
                // Later rounds use hand-picked values that sit closer together, here 0.55 to 0.64
                // with a timing base of 600.
                list.add(55)
                list.add(58)
                list.add(60)
                list.add(62)
                list.add(64)
                Collections.shuffle(list)
                factor1 = list[0] / 100f
                factor2 = list[1] / 100f
                factor3 = list[2] / 100f
                factor4 = list[3] / 100f
                factor5 = list[4] / 100f
                duration = 600
            }
            4 ->{
                list.add(30)
                list.add(34)
                list.add(35)
                list.add(36)
                list.add(37)
                Collections.shuffle(list)
                factor1 = list[0] / 100f
                factor2 = list[1] / 100f
                factor3 = list[2] / 100f
                factor4 = list[3] / 100f
                factor5 = list[4] / 100f
                duration = 500
            }
            5 ->{
                list.add(50)
                list.add(53)
                list.add(55)
                list.add(56)
                list.add(57)
                factor1 = list[0] / 100f
                factor2 = list[1] / 100f
                factor3 = list[2] / 100f
                factor4 = list[3] / 100f
                factor5 = list[4] / 100f
                duration = 500
            }
            6 ->{
                list.add(60)
                list.add(63)
                list.add(65)
                list.add(66)
                list.add(67)
                Collections.shuffle(list)
                factor1 = list[0] / 100f
                factor2 = list[1] / 100f
                factor3 = list[2] / 100f
                factor4 = list[3] / 100f
                factor5 = list[4] / 100f
                duration = 450
            }
            7 ->{
                list.add(80)
                list.add(82)
                list.add(84)
                list.add(86)
                list.add(88)
                Collections.shuffle(list)
                factor1 = list[0] / 100f
                factor2 = list[1] / 100f
                factor3 = list[2] / 100f
                factor4 = list[3] / 100f
                factor5 = list[4] / 100f
                duration = 400
            }
        }

        // Nested min over all five; the values within each round are distinct, so exactly one
        // factor equals the winner.
        winningFactor = Math.min(Math.min(Math.min(factor1, factor2), Math.min(factor3, factor4)), factor5)

    }

    override fun updateViewGeneratedGame() {
        // The hint button stays disabled until lastBallAnimatedSuccess enables it again after the
        // reveal.
        view.disableUseHelpHint()
        view.resetViewsToInitial()
        view.setRememberBiggestText()

        // Each ball gets a start delay and an animation length, both computed as duration times a
        // random multiplier. The delay multipliers rise from 0.30–0.90 for ball 1 to 3.50–4.20 for
        // ball 5, and the lengths are 0.90–1.10 of duration. In round 1, with duration 1200, ball
        // 1 starts after 360 to 1080 and ball 5 after 4200 to 5040.
        view.setFactor1(factor1, (getRandomFactor(30, 90) * duration).toLong(), (getRandomFactor(90, 110) * duration).toLong())
        view.setFactor2(factor2, (getRandomFactor(150, 190) * duration).toLong(), (getRandomFactor(90, 110) * duration).toLong())
        view.setFactor3(factor3, (getRandomFactor(200, 220) * duration).toLong(), (getRandomFactor(90, 110) * duration).toLong())
        view.setFactor4(factor4, (getRandomFactor(300, 350) * duration).toLong(), (getRandomFactor(90, 110) * duration).toLong())
        view.setFactor5(factor5, (getRandomFactor(350, 420) * duration).toLong(), (getRandomFactor(90, 110) * duration).toLong())

    }

    /**
     * Turns an integer percent range into a multiplier; for example, randInt(90, 110) / 100 gives
     * about 0.90 to 1.10.
     */
    private fun getRandomFactor(min: Int, max: Int): Float{
        return randInt(min, max) / 100f
    }

    override fun onBallClicked(factor: Float, position: Int) {
        // A tap counts only if three gates pass: the base presenter allows game clicks,
        // RClickUtils.allowClick(300) accepts the tap, and canClick was set at the end of the
        // reveal.
        if(!isAllowGameClick || !RClickUtils.allowClick(300) || !canClick) return
        vibrateClickIfNeeded()
        playClickIfNeeded()
        // Exact float equality relies on the view reporting back the same factor value it received
        // through setFactorN.
        if(factor == winningFactor){
            onGameCorrect()
        }else{
            onGameFailed()
            // After a wrong tap, the view marks the tapped position and reveals which factor was
            // the winner.
            view.setFailed(position)
            view.setWinning(winningFactor)
        }

    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // The winning factor is passed so the view can build its fifty-fifty display around it.
        view.setFiftyFifty(winningFactor)
    }

    override fun lastBallAnimatedSuccess() {
        // The view calls this when the last ball's animation finishes, and only from here on are
        // taps and hints accepted.
        canClick = true
        view.setTapBallText()
        view.enableUseHelpHint()
    }

}
