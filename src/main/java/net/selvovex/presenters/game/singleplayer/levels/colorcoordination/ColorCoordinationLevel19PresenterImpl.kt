/*
 * Level presenter where the player must clear every generated item in a fixed order instead of
 * finding one answer. generateGame copies array into deques with addFirst, so the last generated
 * item becomes the head, and then shuffles only array. onItemClicked checks each click against the
 * head of deques and pops it on a match; the game is won when deques empties. Hints play the next
 * correct clicks, and save-me rebuilds the grid from what remains in deques.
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

class ColorCoordinationLevel19PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                            localUserProfileFactory: LocalUserProfileFactory,
                                            mediaRepository: MediaRepository,
                                            cloudUserProfileFactory: CloudUserProfileFactory,
                                            leaderboardFactory: LeaderboardFactory,
                                            executionContext: ExecutionContext,
                                            interstitialAdRepository: InterstitialAdRepository,
                                            analyticsRepository: AnalyticsRepository,
                                            baseColorGeneratorLevel: BaseGridLayoutLevelGenerator) :
        BaseGridLayoutLevelPresenterImpl<ColorCoordinationLevel19View>(levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                baseColorGeneratorLevel) {

    /**
     * Items still to clear, in click order with the head first; an item leaves only through a
     * matching click.
     */
    private val deques = ArrayDeque<RPairDouble<Int, Int>>()

    init {
        canUndoFirstRound = true
        useYourOwnHintSuccess = true
        pauseReadTextRounds = 1
    }

    override fun getMaxHintsPerLevel() = 4

    override fun getMaxHintsPerRound() = 2


    override fun generateGame() {
        super.generateGame()
        // Cleared so that a regenerated game does not keep items from the previous one.
        deques.clear()
        // addFirst reverses the order: array A, B, C gives deques C, B, A, so C must be clicked
        // first.
        for (e in array) {
            deques.addFirst(e)
        }
        // Only array is shuffled, for the grid layout; deques keeps the click order.
        Collections.shuffle(array)
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        view!!.setAskTitle(false)
    }

    override fun onItemClicked(id: Int, color: Int, level: Int) {
        // A click is handled only when isAllowGameClick is true and
        // RClickUtils.justCheckAllowClick(200) passes.
        if (isAllowGameClick && RClickUtils.justCheckAllowClick(200)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            // Expects a non-empty deque, because poll returns null when deques is empty.
            val first = deques.poll()
            // On a wrong click the head is put back, so the expected item does not change,
            // setCorrect shows that item and the game fails.
            if (first.first != id) {
                deques.addFirst(first)
                view!!.setCorrect(first.first, 0, 0)
                view!!.setFailed(0, 0, level)
                onGameFailed()
            } else if (deques.size == 0) {
                view!!.animateOutColorByColor(id)
                onGameCorrect()
            } else {
                view!!.animateOutColorByColor(id)
            }
        }
    }

    /**
     * Each simulated click passes the head it just peeked, so it always matches and removes that
     * item. It clears two items when at least two remain, else one: deques C, B, A ends as A. A
     * click that empties deques triggers onGameCorrect.
     */
    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // Reset before each simulated onItemClicked, since that method goes through the
        // justCheckAllowClick gate.
        RClickUtils.resetClick()
        if (deques.size >= 2) {

            val first = deques.peek()
            onItemClicked(first.first, first.second, 0)
            RClickUtils.resetClick()
            val second = deques.peek()
            onItemClicked(second.first, second.second, 0)
        } else if (deques.size == 1) {
            val first = deques.peek()
            onItemClicked(first.first, first.second, 0)
        }
    }

    override fun onSaveMeSuccessConsumed() {
        // Number of items already cleared: with 9 cells and 6 items left in deques, missing is 3.
        val missing = array.size - deques.size
        // Nothing has been cleared yet, so the base save-me handling is used unchanged.
        if (missing == 0) {
            super.onSaveMeSuccessConsumed()
            return
        }
        makeSaveMeConsumedModificationsNeeded()



        view!!.resetViewsToInitial()
        array.clear()

        // Remaining items go back head to tail, and deques is not modified, so the click order
        // continues where it stopped.
        array.addAll(deques)

        // One RPairDouble(0, 0) for each cleared item keeps array at its former size: 6 + 3 = 9 in
        // the example above.
        for (i in 0 until missing) {
            array.add(RPairDouble<Int, Int>(0, 0))
        }

        Collections.shuffle(array)
        view!!.setValuesWithAnimation(array, columns, rows)
        RClickUtils.resetClick()
    }


}
