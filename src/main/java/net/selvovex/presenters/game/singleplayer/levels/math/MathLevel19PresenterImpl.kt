/*
 * Runs a two-round tap-in-order grid level where each expected value is the sum of a pair's two
 * parts. generateGame fills a deque from the base array in an order that depends on the round,
 * then shuffles only the array. Clicks compare the tapped number with the sum of the head pair;
 * hints replay onItemClicked with that sum, and save-me rebuilds the grid around the remaining
 * pairs. Every method reads the deque, so generateGame must run first.
 */
package net.selvovex.presenters.game.singleplayer.levels.math

import java.util.ArrayDeque

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenterImpl

class MathLevel19PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory, localUserProfileFactory: LocalUserProfileFactory,
                               mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory,
                               leaderboardFactory: LeaderboardFactory, executionContext: ExecutionContext,
                               interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository,
                               baseColorGeneratorLevel: BaseGridLayoutLevelGenerator) :
        BaseGridLayoutLevelPresenterImpl<MathLevel19View>(levelsUsecaseFactory, localUserProfileFactory,
                mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext,
                interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel), MathLevel19Presenter {

    /**
     * Pairs in answer order; the head's first + second is the next sum to tap.
     */
    private lateinit var deques: ArrayDeque<RPairDouble<Int, Int>>
    /**
     * Sum of the most recent correct pair, 0 while there is none.
     */
    private var lastNumber = 0

    override fun generateGame() {
        super.generateGame()
        deques.clear()
        // Even rounds reverse the array order by pushing onto the front; odd rounds keep it.
        if(isEvenRound()){
            array!!.forEach { deques.addFirst(it) }
        }else{
            array!!.forEach { deques.addLast(it) }
        }
        lastNumber = 0

        array!!.shuffle()

    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        // Shows the sums of the first and last expected pairs, with the flag true on odd rounds.
        view.setAskTitle(!isEvenRound(), deques.peekFirst().let { it.first + it.second }, deques.peekLast().let { it.first + it.second })
    }

    override fun onItemClicked(number: Int, secondNumber: Int, position: Int) {
        if(!isAllowGameClick() || !RClickUtils.justCheckAllowClick(200)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()
        val value = deques.poll()
        // A tap matches only when it equals the head's sum: pair (3, 4) needs a tap on 7.
        // Otherwise the pair goes back on the front and stays expected.
        if(value.first + value.second != number) {
            deques.addFirst(value)
            view.setCorrect(value.first + value.second, 0, 0)
            view.setFailed(0,0, position)
            onGameFailed()
        }else{
            lastNumber = value.first + value.second
            if (deques.size == 0) {
                onGameCorrect()
            } else {
                view.animateOutByNumber(value.first + value.second)
            }
        }
    }

    override fun onHelpHintSuccessConsumed() {
        useYourOwnHintSuccess = true
        super.onHelpHintSuccessConsumed()
        RClickUtils.resetClick()
        // Answers the next two pairs by passing the sum of each head to onItemClicked, resetting
        // the click throttle before each so neither is rejected; the second sum is shown
        // afterwards.
        if(deques.size >= 2) {
            RClickUtils.resetClick()
            var value = deques.peek()
            onItemClicked(value.first + value.second, value.second, 0)
            RClickUtils.resetClick()
            value = deques.peek()
            onItemClicked(value.first + value.second, value.second, 0)
            view.showLastNumber(value.first + value.second)
        }else if(deques.size == 1) {
            // A single remaining pair is answered the same way.
            var value = deques.peek()
            onItemClicked(value.first + value.second, value.second, 0)
        }
    }

    override fun onSaveMeSuccessConsumed() {
        // Count of pairs already answered; if it is zero, the base save-me handling is used.
        val newValuesToCompleteGame = array!!.size - deques.size
        if(newValuesToCompleteGame == 0) {
            super.onSaveMeSuccessConsumed()
            return
        }
        makeSaveMeConsumedModificationsNeeded()
        view.resetViewsToInitial()
        array!!.clear()
        // Rebuilds the grid from the unanswered pairs plus (0, 0) fillers for the answered ones,
        // so the cell count stays the same; the deque is untouched, so the same sequence
        // continues.
        array!!.addAll(deques)
        (0 until newValuesToCompleteGame).forEach { _ ->
            array!!.add(RPairDouble(0, 0))
        }
        array!!.shuffle()
        view.setValuesWithAnimation(array!!, getColumns(), getRows())
        RClickUtils.resetClick()
        if(lastNumber != 0) view.showLastNumber(lastNumber)
    }

    override fun getMaxHintsPerLevel(): Int = 4

    override fun getMaxHintsPerRound(): Int = 10

    override fun getTotalRounds(): Int = 2

    init {
        deques = ArrayDeque()
        setCanUndoFirstRound(true)
        setPauseReadTextRounds(2)
    }
}
