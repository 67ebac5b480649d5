/*
 * Runs a memory round of four balls, each given a distinct size factor; the player must tap the
 * biggest. generateGame picks the four factors and the animation base duration for the current
 * round and stores the maximum as winningFactor. updateViewGeneratedGame sends each factor to the
 * view with a staggered start delay and a jittered animation length. Taps are refused until the
 * view calls lastBallAnimatedSuccess, which sets canClick. onBallClicked then scores the tap
 * against winningFactor.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import kotlin.math.max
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

class AccuracyLevel21PresenterImpl(
    levelsUsecaseFactory: LevelsUsecaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository
) : BaseLevelPresenterImpl<AccuracyLevel21View>(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    leaderboardFactory,
    cloudUserProfileFactory,
    executionContext,
    interstitialAdRepository, analyticsRepository
), AccuracyLevel21Presenter {

    /**
     * The four factors shown this round, always distinct values because each is drawn from a list
     * of distinct integers.
     */
    private var factor1 = 0f
    private var factor2 = 0f
    private var factor3 = 0f
    private var factor4 = 0f
    /**
     * Largest of the four factors. A tap is correct only when it reports exactly this value.
     */
    private var winningFactor = 0f
    /**
     * Cleared at the start of every generateGame and set only by lastBallAnimatedSuccess, so taps
     * during the animation are ignored.
     */
    private var canClick = false

    /**
     * Base animation time in milliseconds for the current round, scaled by random percentages when
     * the view is updated.
     */
    private var duration = 0L
    /**
     * Extra start offset in milliseconds: 2000 in round 1 and 0 afterwards. It is reassigned on
     * every view update.
     */
    private var delay = 2000L

    init {
        isForcedDisabledSaveMe = true
    }

    override fun generateGame() {
        canClick = false
        if (round == 1) {

            // Round 1 draws four of the five values 4..8 and divides them by 10. For example, a
            // shuffle of 7,4,8,5,6 gives 0.7, 0.4, 0.8 and 0.5, so 0.8 wins.
            val generatedInts = mutableListOf<Int>()
            for (index in 4..8) {
                generatedInts.add(index)
            }
            generatedInts.shuffle()
            factor1 = generatedInts[0] / 10f
            factor2 = generatedInts[1] / 10f
            factor3 = generatedInts[2] / 10f
            factor4 = generatedInts[3] / 10f

            duration = 1300L

        } else if (round == 2) {

            val generatedInts = mutableListOf<Int>()
            // The candidates are 40, 47, 54, 61 and 68, and four are kept. The gaps narrow in
            // later rounds, down to 60, 63, 66 and 69 in round 4, where all four values are used.
            for (index in 40..70 step 7) {
                generatedInts.add(index)
            }
            generatedInts.shuffle()
            factor1 = generatedInts[0] / 100f
            factor2 = generatedInts[1] / 100f
            factor3 = generatedInts[2] / 100f
            factor4 = generatedInts[3] / 100f

            duration = 1000L

        } else if (round == 3) {

            val generatedInts = mutableListOf<Int>()
            for (index in 50..70 step 4) {
                generatedInts.add(index)
            }
            generatedInts.shuffle()
            factor1 = generatedInts[0] / 100f
            factor2 = generatedInts[1] / 100f
            factor3 = generatedInts[2] / 100f
            factor4 = generatedInts[3] / 100f

            duration = 700L

        } else if (round == 4) {

            val generatedInts = mutableListOf<Int>()
            for (index in 60..70 step 3) {
                generatedInts.add(index)
            }
            generatedInts.shuffle()
            factor1 = generatedInts[0] / 100f
            factor2 = generatedInts[1] / 100f
            factor3 = generatedInts[2] / 100f
            factor4 = generatedInts[3] / 100f

            duration = 600L

        } else if (round == 5) {

            val generatedInts = mutableListOf<Int>()
            for (index in 45..55 step 3) {
                generatedInts.add(index)
            }
            generatedInts.shuffle()
            factor1 = generatedInts[0] / 100f
            factor2 = generatedInts[1] / 100f
            factor3 = generatedInts[2] / 100f
            factor4 = generatedInts[3] / 100f

            duration = 500L

        } else if (round == 6) {

            val generatedInts = mutableListOf<Int>()
            for (index in 60..68 step 2) {
                generatedInts.add(index)
            }
            generatedInts.shuffle()
            factor1 = generatedInts[0] / 100f
            factor2 = generatedInts[1] / 100f
            factor3 = generatedInts[2] / 100f
            factor4 = generatedInts[3] / 100f

            duration = 500L

        } else if (round == 7) {

            val generatedInts = mutableListOf<Int>()
            generatedInts.add(80)
            generatedInts.add(82)
            generatedInts.add(84)
            generatedInts.add(86)
            generatedInts.shuffle()
            factor1 = generatedInts[0] / 100f
            factor2 = generatedInts[1] / 100f
            factor3 = generatedInts[2] / 100f
            factor4 = generatedInts[3] / 100f

            duration = 500L
        }

        // The inputs are distinct, so exactly one factor equals this maximum. Any round outside
        // 1..7 reuses the previous round's factors.
        winningFactor = max(max(factor1, factor2), max(factor3, factor4))

    }

    override fun updateViewGeneratedGame() {
        // The hint is disabled here and re-enabled only in lastBallAnimatedSuccess, so it can be
        // used only after every ball has animated.
        view.disableUseHelpHint()

        view.resetViewsToInitial()

        view.setRememberBiggestText()

        // Only round 1 adds a 2-second lead-in, and it pauses the timer for the same 2 seconds.
        if (round == 1) {
            delay = 2000L
            view.pauseTimerForSeconds(2)
        } else {
            delay = 0L
        }

        // The start ranges 30-90, 150-190, 200-220 and 300-350 percent of duration do not overlap,
        // so balls appear in order 1 to 4. Each animation lasts 90-110 percent of duration. In
        // round 1 (duration 1300), ball 4 starts between 2000+3900 and 2000+4550 ms.
        view.setFactor1(factor1, delay + (duration * getRandomFactor(30, 90)).toLong(), (duration * getRandomFactor(90, 110)).toLong())
        view.setFactor2(factor2, delay + (duration * getRandomFactor(150, 190)).toLong(), (duration * getRandomFactor(90, 110)).toLong())
        view.setFactor3(factor3, delay + (duration * getRandomFactor(200, 220)).toLong(), (duration * getRandomFactor(90, 110)).toLong())
        view.setFactor4(factor4, delay + (duration * getRandomFactor(300, 350)).toLong(), (duration * getRandomFactor(90, 110)).toLong())

    }

    /**
     * Converts a random integer percentage to a multiplier. For example, 95 becomes 0.95.
     */
    private fun getRandomFactor(min: Int, max: Int) = randInt(min, max) / 100f

    override fun onBallClicked(factor: Float, position: Int) {
        // A tap counts only when the base class allows game clicks, RClickUtils.allowClick(300)
        // passes and the balls have finished animating.
        if (isAllowGameClick && RClickUtils.allowClick(300) && canClick) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            // This is an exact float comparison, so it relies on the view passing back the same
            // factor value it received.
            if (factor == winningFactor) {
                onGameCorrect()
            } else {
                onGameFailed()
                // After a failure, the tapped position is marked and the winning ball is revealed.
                view.setFailed(position)
                view.setWinning(winningFactor)
            }
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // The winning factor is passed so the view knows which ball the fifty-fifty hint must
        // keep.
        view.setFiftyFifty(winningFactor)
    }

    override fun lastBallAnimatedSuccess() {
        canClick = true
        view.setTapBallText()
        view.enableUseHelpHint()
    }

    /**
     * The hint is limited to 5 uses per level and 1 per round, over 4 rounds.
     */
    override fun getMaxHintsPerLevel() = 5

    override fun getMaxHintsPerRound() = 1

    override fun getTotalRounds() = 4

}
