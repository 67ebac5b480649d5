/*
 * Runs a five-round level that shows six decimal factors and accepts only the extreme one: the
 * smallest when isEvenRound() is true and the largest otherwise. generateGame fills the six factor
 * fields in shuffled order from a fixed set for the current round and stores the winner.
 * updateViewGeneratedGame then pushes these values to the view, and onLineClicked compares the
 * clicked value with the stored winner. The factor fields and winningFactor are shared state, so
 * generateGame must run before a round's clicks are judged or its hint is used.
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

class AccuracyLevel32PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                 localUserProfileFactory: LocalUserProfileFactory,
                                 mediaRepository: MediaRepository,
                                 cloudUserProfileFactory: CloudUserProfileFactory,
                                 leaderboardFactory: LeaderboardFactory,
                                 executionContext: ExecutionContext,
                                 interstitialAdRepository: InterstitialAdRepository,
                                 analyticsRepository: AnalyticsRepository) : BaseLevelPresenterImpl<AccuracyLevel32View>(levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        leaderboardFactory,
        cloudUserProfileFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository), AccuracyLevel32Presenter {


    /**
     * Slot values sent to the view through setFactor1 to setFactor6. Only generateGame writes
     * them, and they keep their previous values when the round number matches none of its
     * branches.
     */
    private var factor1 = 0f
    private var factor2 = 0f
    private var factor3 = 0f
    private var factor4 = 0f
    private var factor5 = 0f
    private var factor6 = 0f
    /**
     * The value a click must equal to win the round. It is always one of the six factors and
     * matches only one slot, because no round's source list repeats a number.
     */
    private var winningFactor = 0f

    /**
     * Five rounds match the five value sets in generateGame. With one hint per round, five rounds
     * reach exactly the cap of five hints per level.
     */
    override fun getTotalRounds(): Int = 5

    override fun getMaxHintsPerLevel(): Int = 5

    override fun getMaxHintsPerRound(): Int = 1

    override fun generateGame() {

        // Each branch scales six distinct integers down. Round 1 divides by 10, giving 0.2 to 0.7.
        // Later rounds divide by 100 and use tighter sets; round 5, for example, spans 0.75 to
        // 0.81.
        if(round == 1){

            val list = ArrayList<Int>()
            list.add(2)
            list.add(3)
            list.add(4)
            list.add(5)
            list.add(6)
            list.add(7)

            // Shuffling changes only which slot gets which value, not the set, so a round's
            // winning value is the same each time it is generated. Only its slot moves.
            Collections.shuffle(list)
            factor1 = list[0].toFloat() / 10f
            factor2 = list[1].toFloat() / 10f
            factor3 = list[2].toFloat() / 10f
            factor4 = list[3].toFloat() / 10f
            factor5 = list[4].toFloat() / 10f
            factor6 = list[5].toFloat() / 10f

        } else if(round == 2){

            val list = ArrayList<Int>()
            list.add(20)
            list.add(24)
            list.add(27)
            list.add(30)
            list.add(33)
            list.add(35)

            Collections.shuffle(list)
            factor1 = list[0].toFloat() / 100f
            factor2 = list[1].toFloat() / 100f
            factor3 = list[2].toFloat() / 100f
            factor4 = list[3].toFloat() / 100f
            factor5 = list[4].toFloat() / 100f
            factor6 = list[5].toFloat() / 100f

        } else if(round == 3){

            val list = ArrayList<Int>()
            list.add(50)
            list.add(53)
            list.add(54)
            list.add(55)
            list.add(56)
            list.add(57)

            Collections.shuffle(list)
            factor1 = list[0].toFloat() / 100f
            factor2 = list[1].toFloat() / 100f
            factor3 = list[2].toFloat() / 100f
            factor4 = list[3].toFloat() / 100f
            factor5 = list[4].toFloat() / 100f
            factor6 = list[5].toFloat() / 100f

        } else if(round == 4){

            val list = ArrayList<Int>()
            list.add(60)
            list.add(63)
            list.add(64)
            list.add(65)
            list.add(66)
            list.add(67)

            Collections.shuffle(list)
            factor1 = list[0].toFloat() / 100f
            factor2 = list[1].toFloat() / 100f
            factor3 = list[2].toFloat() / 100f
            factor4 = list[3].toFloat() / 100f
            factor5 = list[4].toFloat() / 100f
            factor6 = list[5].toFloat() / 100f

        } else if(round == 5){

            val list = ArrayList<Int>()
            list.add(75)
            list.add(77)
            list.add(78)
            list.add(79)
            list.add(80)
            list.add(81)

            Collections.shuffle(list)
            factor1 = list[0].toFloat() / 100f
            factor2 = list[1].toFloat() / 100f
            factor3 = list[2].toFloat() / 100f
            factor4 = list[3].toFloat() / 100f
            factor5 = list[4].toFloat() / 100f
            factor6 = list[5].toFloat() / 100f

        }

        // Example: if round 1 shuffles to 5,2,7,3,6,4, the factors are 0.5,0.2,0.7,0.3,0.6,0.4,
        // and when isEvenRound() is false the maximum 0.7 wins. When it is true for round 2, the
        // minimum 0.20 wins whatever the order.
        winningFactor = if(isEvenRound()){
            Math.min(Math.min(factor1, Math.min(factor2, factor3)), Math.min(factor4, Math.min(factor5, factor6)))
        } else Math.max(Math.max(factor1, Math.max(factor2, factor3)), Math.max(factor4, Math.max(factor5, factor6)))
    }

    override fun updateViewGeneratedGame() {
        // The flag is true exactly in the rounds where winningFactor is the maximum.
        view.setAskTitle(!isEvenRound())
        view.setFactor1(factor1)
        view.setFactor2(factor2)
        view.setFactor3(factor3)
        view.setFactor4(factor4)
        view.setFactor5(factor5)
        view.setFactor6(factor6)
    }

    override fun onLineClicked(factor: Float, position: Int) {

        // A click is judged only when isAllowGameClick is set and RClickUtils.allowClick(300L)
        // returns true. Otherwise nothing happens, including vibration and sound.
        if (isAllowGameClick && RClickUtils.allowClick(300L)) {

            vibrateClickIfNeeded()
            playClickIfNeeded()

            // Exact float equality holds because the caller passes back a value it received from
            // setFactorN, and each factor was computed once by the same division.
            if (factor == winningFactor) {
                onGameCorrect()
            } else {
                // onGameFailed runs first. The view then marks the clicked slot and is given the
                // correct value.
                onGameFailed()
                view.setFailed(position)
                view.setWinning(winningFactor)
            }
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // After the base hint handling, the view receives the winning value for its fifty-fifty
        // display.
        view.setFiftyFifty(winningFactor)
    }
}
