/*
 * Runs a grid level where the player must clear colors in one fixed order that the grid does not
 * show. Each round the generated items are pushed onto a deque in reverse, and then the grid array
 * is shuffled for display. Every click is checked against the head of the deque: a match consumes
 * it and a miss puts it back. Help hints replay up to two correct clicks through the same click
 * handler. The save-me reward rebuilds the grid from what is left in the deque and pads the
 * cleared cells with zero pairs. generateGame must run before any click, since both the deque and
 * the array come from it.
 */
package net.selvovex.presenters.game.singleplayer.levels.colorcoordination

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

class ColorCoordinationLevel8PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                           localUserProfileFactory: LocalUserProfileFactory,
                                           mediaRepository: MediaRepository,
                                           cloudUserProfileFactory: CloudUserProfileFactory,
                                           leaderboardFactory: LeaderboardFactory,
                                           executionContext: ExecutionContext,
                                           interstitialAdRepository: InterstitialAdRepository,
                                           analyticsRepository: AnalyticsRepository,
                                           baseColorGeneratorLevel: BaseGridLayoutLevelGenerator
) : BaseGridLayoutLevelPresenterImpl<ColorCoordinationLevel8View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel) {

    /**
     * Expected click sequence for the current round, with the head as the next item to click; only
     * generateGame fills it and only a correct click removes from it.
     */
    private val deques = ArrayDeque<RPairDouble<Int, Int>>()

    init {
        canUndoFirstRound = true
        useYourOwnHintSuccess = true
        setPauseReadTextRounds(1)
    }




    override fun generateGame() {
        super.generateGame()

        // addFirst reverses the order: a generated array [A, B, C] gives a deque of C, B, A, so C
        // must be clicked first.
        deques.clear()
        for (rpd in array!!) {
            deques.addFirst(rpd)
        }

        // The deque has already captured the sequence, so the shuffle changes only the displayed
        // layout, not the expected order.
        Collections.shuffle(array!!)

    }



    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()

        view.setAskTitle(false)

    }

    override fun onItemClicked(item: Int, row: Int, column: Int) {

        // Drops the click when game clicks are disallowed or when
        // RClickUtils.justCheckAllowClick(200) rejects it.
        if (!isAllowGameClick || !RClickUtils.justCheckAllowClick(200)) return

        vibrateClickIfNeeded()
        playClickIfNeeded()

        // A wrong click puts the polled head back at the front, so the expected sequence is
        // unchanged, and the view is given the expected value before the failure is reported.
        val clickPosition = deques.poll()
        if (clickPosition!!.first == null || clickPosition.first!! != item) {
            deques.addFirst(clickPosition)
            view.setCorrect(clickPosition.first!!, 0, 0)
            view.setFailed(0, 0, column)
            onGameFailed()

        } else if (deques.size == 0) {
            view.animateOutColorByColor(item)
            onGameCorrect()
        } else {
            view.animateOutColorByColor(item)
        }
    }








    /**
     * Two per round matches the two items a single hint clears in onHelpHintSuccessConsumed.
     */
    override fun getMaxHintsPerRound(): Int {
        return 2
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()

        // The click throttle is reset before each replayed click so the 200 ms check does not drop
        // it. Each peek sees the new head because the previous correct replay has already polled
        // the old one. With one item left only one click is replayed, and with none nothing
        // happens.
        RClickUtils.resetClick()

        val size = deques.size
        if (size >= 2) {
            var clickPosition = deques.peek()
            onItemClicked(clickPosition!!.first!!, clickPosition.second!!, 0)

            RClickUtils.resetClick()

            clickPosition = deques.peek()
            onItemClicked(clickPosition!!.first!!, clickPosition.second!!, 0)
        } else if (size == 1) {
            val clickPosition = deques.peek()
            onItemClicked(clickPosition!!.first!!, clickPosition.second!!, 0)
        }

    }

    override fun onSaveMeSuccessConsumed() {
        // Counts the items already cleared; if none are cleared, the base save-me handling applies
        // unchanged.
        val size = array!!.size - deques.size
        if (size == 0) {
            super.onSaveMeSuccessConsumed()
            return
        }

        makeSaveMeConsumedModificationsNeeded()

        view.resetViewsToInitial()
        // The rebuild keeps the cell count: 9 cells with 4 cleared give 5 remaining deque entries
        // plus 4 zero pairs, shuffled. The deque is left untouched, so the expected order carries
        // on.
        array!!.clear()
        array!!.addAll(deques)
        for (x in 0 until size) {
            array!!.add(RPairDouble(0, 0))
        }

        Collections.shuffle(array!!)

        view.setValuesWithAnimation(array!!, columns, rows)

        RClickUtils.resetClick()
    }

    override fun getMaxHintsPerLevel(): Int {
        return 4
    }

    override fun getTotalRounds(): Int {
        return 4
    }


}
