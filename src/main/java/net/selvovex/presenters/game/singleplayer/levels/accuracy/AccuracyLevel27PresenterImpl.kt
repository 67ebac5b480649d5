/*
 * Runs a five-round level where the player picks the extreme of six float factors. Each round
 * fills the six factors in shuffled order from a fixed pool for that round. The target is the
 * smallest factor when isEvenRound() is true and the largest otherwise. generateGame sets the
 * factors and winningFactor, updateViewGeneratedGame pushes them to the view, and onLineClicked
 * and the hint handler compare against winningFactor, so the factor fields are state shared by all
 * four. updateViewGeneratedGame shows meaningful values only after generateGame has set them.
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

class AccuracyLevel27PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory, localUserProfileFactory: LocalUserProfileFactory, mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory, leaderboardFactory: LeaderboardFactory, executionContext: ExecutionContext, interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository) :
        BaseLevelPresenterImpl<AccuracyLevel27View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), AccuracyLevel27Presenter {

    /**
     * Factors shown in one round. Each is an integer from the round's pool divided by 10 or 100,
     * and all six differ within a round, so exactly one of them can equal winningFactor.
     */
    private var factor1: Float = 0.toFloat()
    private var factor2: Float = 0.toFloat()
    private var factor3: Float = 0.toFloat()
    private var factor4: Float = 0.toFloat()
    private var factor5: Float = 0.toFloat()
    private var factor6: Float = 0.toFloat()

    /**
     * The extreme of the six factors for the current round, recomputed on each generateGame call.
     */
    private var winningFactor: Float = 0.toFloat()

    override fun getMaxHintsPerLevel(): Int
        = 5

    override fun getMaxHintsPerRound(): Int
        = 1

    override fun getTotalRounds(): Int
        = 5

    /**
     * Round 1 divides 2..7 by 10, giving 0.2 to 0.7. Rounds 2 to 5 divide by 100, so the gaps
     * shrink to 0.01 in round 5. A round number outside 1..5 leaves the previous factors in place.
     */
    override fun generateGame() {
        if (round == 1) {
            val list = ArrayList<Int>()
            list.add(2)
            list.add(3)
            list.add(4)
            list.add(5)
            list.add(6)
            list.add(7)

            // Shuffling decides which factorN slot, and so which screen position, gets each value.
            Collections.shuffle(list)

            factor1 = list[0].toFloat() / 10
            factor2 = list[1].toFloat() / 10
            factor3 = list[2].toFloat() / 10
            factor4 = list[3].toFloat() / 10
            factor5 = list[4].toFloat() / 10
            factor6 = list[5].toFloat() / 10
        } else if (round == 2) {
            val list = ArrayList<Int>()
            list.add(40)
            list.add(45)
            list.add(49)
            list.add(54)
            list.add(59)
            list.add(63)

            Collections.shuffle(list)

            factor1 = list[0].toFloat() / 100
            factor2 = list[1].toFloat() / 100
            factor3 = list[2].toFloat() / 100
            factor4 = list[3].toFloat() / 100
            factor5 = list[4].toFloat() / 100
            factor6 = list[5].toFloat() / 100
        } else if (round == 3) {
            val list = ArrayList<Int>()

            // 52..70 step 2 yields ten values (52, 54, ..., 70), and only the first six after
            // shuffling are used, so the set of values itself varies.
            for (i in 52..70 step 2) {
                list.add(i)
            }

            Collections.shuffle(list)

            factor1 = list[0].toFloat() / 100
            factor2 = list[1].toFloat() / 100
            factor3 = list[2].toFloat() / 100
            factor4 = list[3].toFloat() / 100
            factor5 = list[4].toFloat() / 100
            factor6 = list[5].toFloat() / 100
        } else if (round == 4) {
            val list = ArrayList<Int>()

            // 60..70 step 2 yields exactly six values, so every one is used and only their order
            // varies.
            for (i in 60..70 step 2) {
                list.add(i)
            }

            Collections.shuffle(list)

            factor1 = list[0].toFloat() / 100
            factor2 = list[1].toFloat() / 100
            factor3 = list[2].toFloat() / 100
            factor4 = list[3].toFloat() / 100
            factor5 = list[4].toFloat() / 100
            factor6 = list[5].toFloat() / 100
        } else if (round == 5) {
            val list = ArrayList<Int>()

            // The range 50 until 56 excludes 56, giving 50 to 55, which becomes 0.50 to 0.55.
            for (i in 50 until 56) {
                list.add(i)
            }

            Collections.shuffle(list)

            factor1 = list[0].toFloat() / 100
            factor2 = list[1].toFloat() / 100
            factor3 = list[2].toFloat() / 100
            factor4 = list[3].toFloat() / 100
            factor5 = list[4].toFloat() / 100
            factor6 = list[5].toFloat() / 100
        }

        // Example: factors 0.4, 0.63, 0.45, 0.54, 0.49 and 0.59 give 0.4 when isEvenRound() is
        // true and 0.63 otherwise.
        if (isEvenRound()) {
            winningFactor = Math.min(Math.min(Math.min(Math.min(factor1, factor2), Math.min(factor3, factor4)), factor5), factor6)
        } else {
            winningFactor = Math.max(Math.max(Math.max(Math.max(factor1, factor2), Math.max(factor3, factor4)), factor5), factor6)
        }
    }

    override fun updateViewGeneratedGame() {
        // Passes true exactly in the rounds where generateGame picked the largest factor.
        view.setAskTitle(!isEvenRound())

        view.setFactor1(factor1)
        view.setFactor2(factor2)
        view.setFactor3(factor3)
        view.setFactor4(factor4)
        view.setFactor5(factor5)
        view.setFactor6(factor6)
    }

    override fun onLineClicked(factor: Float, index: Int) {
        // The click is ignored unless the base class allows game clicks and
        // RClickUtils.allowClick(300) also accepts it.
        if (isAllowGameClick() && RClickUtils.allowClick( 300)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            // Uses exact float equality, so the view must pass back the factor it received
            // unchanged; because the six values differ, only one line can match.
            if (factor == winningFactor) {
                onGameCorrect()
            } else {
                // onGameFailed runs before the view marks the wrong index and reveals the winning
                // value.
                onGameFailed()

                view.setFailed(index)
                view.setWinning(winningFactor)
            }
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // Runs after the base class has handled the consumed hint, and hands the view the winning
        // value for the fifty-fifty hint.
        view.setFiftyFifty(winningFactor)
    }

}
