/*
 * Runs a two-round grid level in which the player taps numbered cells in a fixed order, ascending
 * in one round parity and reversed in the other. generateGame lets the base class fill array, then
 * copies it into a deque whose head is always the next expected cell, and only after that shuffles
 * array for display. Each tap pops the head. A wrong tap puts the head back and fails the round,
 * while emptying the deque wins it. Hints and save-me work on the same deque, so the expected
 * order carries on across them.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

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

class AccuracyLevel39PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                   localUserProfileFactory: LocalUserProfileFactory,
                                   mediaRepository: MediaRepository,
                                   cloudUserProfileFactory: CloudUserProfileFactory,
                                   leaderboardFactory: LeaderboardFactory,
                                   executionContext: ExecutionContext,
                                   interstitialAdRepository: InterstitialAdRepository,
                                   analyticsRepository: AnalyticsRepository,
                                   baseColorGeneratorLevel: BaseGridLayoutLevelGenerator): BaseGridLayoutLevelPresenterImpl<AccuracyLevel39View>(
        levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        cloudUserProfileFactory,
        leaderboardFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository,
        baseColorGeneratorLevel
), AccuracyLevel39Presenter {

    /**
     * Cells not yet tapped, in the order they must be tapped; first holds the cell's number.
     */
    private val deques = ArrayDeque<RPairDouble<Int, Int>>()
    private var lastNumber = 0

    /**
     * The first round can be undone, and the text-reading pause is set for both rounds.
     */
    init {
        canUndoFirstRound = true
        setPauseReadTextRounds(2)
    }

    override fun getTotalRounds (): Int {
        return 2
    }

    override fun generateGame() {
        super.generateGame()
        deques.clear()
        if(isEvenRound()) {
            // In even rounds the generated order is kept, and in odd rounds addFirst reverses it.
            array!!.forEach({deques.addLast(it) })
        } else {
            array!!.forEach({deques.addFirst(it) })
        }
        // The shuffle comes after the copy, so the grid is scrambled while the deque keeps the tap
        // order.
        array!!.shuffle()
        lastNumber = 0
    }


    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        // The title gives the reverse flag and the first and last numbers still expected.
        view.setAskTitle(!isEvenRound(), deques.peekFirst().first, deques.peekLast().first)
    }

    override fun onItemClicked(number: Int, column: Int, row: Int) {
        if(!isAllowGameClick() || !RClickUtils.justCheckAllowClick(200)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()
        // The expected cell is removed before it is checked, so a wrong tap must put it back at
        // the head.
        val pair = deques.poll()
        if(pair.first != number) {
            deques.addFirst(pair)
            // Marks the expected number as correct and the tapped row as failed.
            view.setCorrect(pair.first, 0, 0)
            view.setFailed(0, 0, row)
            onGameFailed()
            return
        }
        lastNumber = pair.first
        if(deques.size == 0) { // its last
            onGameCorrect()
            return
        } else {
            view.animateOutByNumber(number)
        }

    }


    /**
     * Taps the next one or two expected cells on the player's behalf. The click throttle is reset
     * before each simulated tap so that justCheckAllowClick does not reject the second tap. The
     * stored second value is passed as the column and 0 as the row.
     */
    override fun onHelpHintSuccessConsumed() {
        useYourOwnHintSuccess = true
        super.onHelpHintSuccessConsumed()

        RClickUtils.resetClick()
        if(deques.size >= 2) {
            var pair = deques.peek()
            onItemClicked(pair.first, pair.second, 0)
            RClickUtils.resetClick()
            pair = deques.peek()
            onItemClicked(pair.first, pair.second, 0)
        } else if(deques.size == 1) {
            val pair = deques.peek()
            onItemClicked(pair.first, pair.second, 0)
        }
    }

    override fun onSaveMeSuccessConsumed() {
        // Counts cells already cleared, which is the generated count minus those still in the
        // deque.
        val selected = array!!.count() - deques.size
        // With nothing cleared yet, the base save-me behaviour is used unchanged.
        if(selected == 0) {
            super.onSaveMeSuccessConsumed()
            return
        }
        makeSaveMeConsumedModificationsNeeded()
        view.resetViewsToInitial()
        array!!.clear()

        // remaining items plus empty slots for the ones already cleared
        array!!.addAll(deques)
        // Placeholder pairs keep the grid size unchanged: with 9 cells and 4 already tapped, the
        // grid holds 5 real cells and 4 (0, 0) blanks.
        for (i in 0 until selected) {
            array!!.add(RPairDouble(0, 0))
        }
        array!!.shuffle()
        view.setValuesWithAnimation(array!!, columns, rows)

        RClickUtils.resetClick()

    }

    /**
     * Up to six hints per level and two per round, and each hint uses up to two cells.
     */
    override fun getMaxHintsPerLevel(): Int {
        return 6
    }

    override fun getMaxHintsPerRound(): Int {
        return 2
    }
}
