/*
 * Runs a number-ordering grid level: each round the generated items are copied into a deque that
 * fixes the order in which they must be tapped, and the grid itself is shuffled. Each tap polls
 * the deque head and compares it with the tapped number. A match records it as the last number and
 * either ends the round or animates that cell out; a mismatch puts the head back and fails the
 * game. Hints replay the next expected taps through the same click handler, and save-me rebuilds
 * the grid from the items still left in the deque.
 */
package net.selvovex.presenters.game.singleplayer.levels.math

import net.selvovex.presenters.game.base.isEvenRound
import java.util.ArrayDeque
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
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenterImpl

class MathLevel9PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                               localUserProfileFactory: LocalUserProfileFactory,
                               mediaRepository: MediaRepository,
                               cloudUserProfileFactory: CloudUserProfileFactory,
                               leaderboardFactory: LeaderboardFactory,
                               executionContext: ExecutionContext,
                               interstitialAdRepository: InterstitialAdRepository,
                               analyticsRepository: AnalyticsRepository,
                               baseColorGeneratorLevel: BaseGridLayoutLevelGenerator) :
    BaseGridLayoutLevelPresenterImpl<MathLevel9View>(levelsUsecaseFactory, localUserProfileFactory,
        mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel), MathLevel9Presenter {

    /**
     * Expected tap order: the head is the next number to tap, and the size counts the cells not
     * yet cleared.
     */
    private val deques: ArrayDeque<RPairDouble<Int, Int>> = ArrayDeque()
    /**
     * Number of the most recent correct tap, with 0 meaning none yet this round.
     */
    private var lastNumber: Int = 0

    init {
        setCanUndoFirstRound(true)
        setPauseReadTextRounds(2)
    }

    override fun generateGame() {
        super.generateGame()
        deques.clear()
        // Even rounds use addFirst, which reverses the array order, while odd rounds keep it; for
        // items 3,1,2 the taps must be 2,1,3 or 3,1,2.
        if (isEvenRound) {
            array!!.forEach { deques.addFirst(it) }
        } else {
            array!!.forEach { deques.addLast(it) }
        }
        lastNumber = 0
        // Shuffling only reorders the grid, because the deque already holds the tap order.
        Collections.shuffle(array!!)
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        view.setAskTitle(!isEvenRound, deques.peekFirst().first, deques.peekLast().first)
    }

    override fun onItemClicked(number: Int, row: Int, index: Int) {
        if (isAllowGameClick && RClickUtils.allowClick(30)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            val value = deques.poll()
            if(value!!.first != number) {
                // A wrong tap puts the polled item back, so the deque is unchanged when the
                // failure is shown.
                deques.addFirst(value)
                view.setCorrect(value.first!!, 0, 0)
                view.setFailed(0, 0, index)
                onGameFailed()
            } else {
                lastNumber = value.first!!
                if (deques.size == 0) {
                    onGameCorrect()
                } else {
                    view.animateOutByNumber(number)
                }
            }
        }
    }

    override fun getMaxHintsPerLevel(): Int = 6

    override fun getMaxHintsPerRound(): Int = 3

    override fun onHelpHintSuccessConsumed() {
        setUseYourOwnHintSuccess(true)
        super.onHelpHintSuccessConsumed()
        RClickUtils.resetClick()
        // Plays the next two expected items through onItemClicked, resetting the click gate before
        // each one, then shows the second as the last number.
        if (deques.size >= 2) {
            var first = deques.peek()
            onItemClicked(first.first, first.second, 0)
            RClickUtils.resetClick()
            first = deques.peek()
            onItemClicked(first.first, first.second, 0)
            view.showLastNumber(first.first!!)
        } else if (deques.size == 1){
            val first = deques.peek()
            onItemClicked(first.first, first.second, 0)
        }
    }

    override fun getTotalRounds(): Int {
        return 2
    }

    override fun onSaveMeSuccessConsumed() {
        // Count of cells already cleared: for a 9-cell grid with 5 items left it is 4, and 0 means
        // there is nothing to restore, so the base handling runs instead.
        val deltaToFillAgain = array!!.size - deques.size
        if (deltaToFillAgain == 0) {
            super.onSaveMeSuccessConsumed()
            return
        }
        makeSaveMeConsumedModificationsNeeded()
        //Prepare the ui for the reset mode
        view.resetViewsToInitial()
        // The grid is rebuilt from the remaining items plus one (0,0) pair per cleared cell, which
        // keeps its size.
        array!!.clear()
        array!!.addAll(deques)
        for (i in 0 until deltaToFillAgain) {
            array!!.add(RPairDouble(0,0))
        }
        Collections.shuffle(array!!)
        view.setValuesWithAnimation(array!!, columns, rows)
        RClickUtils.resetClick()
        if (lastNumber != 0) view.showLastNumber(lastNumber)
    }
}
