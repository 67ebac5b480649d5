/*
 * Runs a two-round grid level in which numbers must be tapped in a fixed order kept in a deque.
 * generateGame copies the base-generated array into the deque, then shuffles only the array, so
 * the grid is scrambled while the deque keeps the answer order. Clicks, hints and save-me all read
 * that deque: hints replay onItemClicked with its head, and save-me rebuilds the grid from what
 * remains. generateGame must run before any click, hint or title update, since they all peek at or
 * poll the deque.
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

class MathLevel16PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory, localUserProfileFactory: LocalUserProfileFactory,
                               mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory,
                               leaderboardFactory: LeaderboardFactory, executionContext: ExecutionContext,
                               interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository,
                               baseColorGeneratorLevel: BaseGridLayoutLevelGenerator) :
        BaseGridLayoutLevelPresenterImpl<MathLevel16View>(levelsUsecaseFactory, localUserProfileFactory,
                mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext,
                interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel), MathLevel16Presenter {

    /**
     * Expected answer order; the head is the next value to tap.
     */
    private lateinit var deques: ArrayDeque<RPairDouble<Int, Int>>
    /**
     * Most recent correct value, 0 while there is none; it is shown again after save-me.
     */
    private var lastNumber = 0

    override fun generateGame() {
        super.generateGame()
        deques.clear()
        // Even rounds push onto the front, which reverses the order: array [a, b, c] gives head c.
        // Odd rounds keep a first.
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
        // The flag is true on odd rounds; the two numbers are the first and last values expected.
        view.setAskTitle(!isEvenRound(), deques.peekFirst().first, deques.peekLast().first)
    }

    override fun onItemClicked(number: Int, secondNumber: Int, position: Int) {
        if(!isAllowGameClick() || !RClickUtils.justCheckAllowClick(200)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()
        // A wrong tap puts the head back on the front, so the same value stays expected.
        val value = deques.poll()
        if(value.first != number) {
            deques.addFirst(value)
            view.setCorrect(value.first, 0, 0)
            view.setFailed(0,0, position)
            onGameFailed()
        }else{
            lastNumber = value.first
            if (deques.size == 0) {
                onGameCorrect()
            } else {
                view.animateOutByNumber(number)
            }
        }
    }

    override fun onHelpHintSuccessConsumed() {
        useYourOwnHintSuccess = true
        super.onHelpHintSuccessConsumed()
        // Clears the click throttle so the simulated clicks below are not rejected; it is cleared
        // again between the two clicks.
        RClickUtils.resetClick()
        if(deques.size >= 2) {
            var value = deques.peek()
            onItemClicked(value.first, value.second, 0)
            RClickUtils.resetClick()
            value = deques.peek()
            onItemClicked(value.first, value.second, 0)
            view.showLastNumber(value.first)
        }else if(deques.size == 1) {
            var value = deques.peek()
            onItemClicked(value.first, value.second, 0)
        }
    }

    override fun onSaveMeSuccessConsumed() {
        // Number of values already answered; if it is zero, the base save-me handling is used.
        val newValuesToCompleteGame = array!!.size - deques.size
        if(newValuesToCompleteGame == 0) {
            super.onSaveMeSuccessConsumed()
            return
        }
        makeSaveMeConsumedModificationsNeeded()
        view.resetViewsToInitial()
        array!!.clear()
        // Refills the grid with the remaining values plus one (0, 0) placeholder per answered
        // value, keeping its size: 9 cells with 4 left gives 4 values and 5 placeholders.
        array!!.addAll(deques)
        (0 until newValuesToCompleteGame).forEach { _ ->
            array!!.add(RPairDouble(0, 0))
        }
        array!!.shuffle()
        view.setValuesWithAnimation(array!!, getColumns(), getRows())
        RClickUtils.resetClick()
        if(lastNumber != 0) view.showLastNumber(lastNumber)

    }

    override fun getMaxHintsPerLevel(): Int = 6

    override fun getMaxHintsPerRound(): Int = 2

    override fun getTotalRounds(): Int = 2

    init {
        deques = ArrayDeque()
        setCanUndoFirstRound(true)
        setPauseReadTextRounds(2)
    }
}
