/*
 * Runs a two-round grid level in which the numbered cells must be tapped in a fixed order. The
 * deque deques holds that order, and the base presenter's array holds what the grid shows.
 * generateGame copies array into deques, reversed in even rounds, and only then shuffles array for
 * display. Each tap polls the head of the deque: a mismatch restores it and fails the round, and a
 * match records lastNumber and either ends the round or animates the cell out. Hints replay the
 * next taps from the head, and save-me rebuilds array from the pairs still left in the deque.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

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

class DexterityLevel8PresenterImpl(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        baseColorGeneratorLevel: BaseGridLayoutLevelGenerator
) : BaseGridLayoutLevelPresenterImpl<DexterityLevel8View>(
        levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory,
        leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel), DexterityLevel8Presenter {

    /**
     * The head is the next number to tap and the size is how many are left; each pair's second
     * value is passed as the column when a hint replays a tap.
     */
    private val deques = ArrayDeque<RPairDouble<Int, Int>>()
    /**
     * 0 means nothing has been matched yet this round; save-me shows the value only when it is
     * nonzero.
     */
    private var lastNumber = 0

    init {
        canUndoFirstRound = true
        pauseReadTextRounds = 2
    }

    override fun generateGame() {
        // The base call fills array, which must exist before the copy below.
        super.generateGame()

        deques.clear()
        // Adding each element at the front reverses the order: an array of [a, b, c] gives a deque
        // of [c, b, a] in even rounds, and [a, b, c] in odd rounds.
        if (isEvenRound())
            for (rpd in array!!) {
                deques.addFirst(rpd)
            }
        else
            for (rpd in array!!) {
                deques.addLast(rpd)
            }

        // Shuffling after the copy randomizes only the display, while deques keeps the required
        // order.
        Collections.shuffle(array!!)

        lastNumber = 0
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        // The view gets the first and last numbers to tap, read from the two ends of the deque.
        view.setAskTitle(!isEvenRound(), deques.peekFirst().first, deques.peekLast().first)
    }

    override fun onItemClicked(number: Int, column: Int, row: Int) {
        // Taps are ignored while game clicks are disallowed or within the 200 gate of RClickUtils.
        if (!isAllowGameClick() || !RClickUtils.justCheckAllowClick(200)) return

        vibrateClickIfNeeded()
        playClickIfNeeded()
        // poll removes the expected head before it is compared with the tapped number.
        val rpd = deques.poll()
        if (rpd.first != number) {
            // Putting the pair back at the front leaves the deque as it was, which save-me relies
            // on to count the matched cells.
            deques.addFirst(rpd)
            view.setCorrect(rpd.first, 0, 0)
            view.setFailed(0, 0, row)
            onGameFailed()
        } else {
            lastNumber = rpd.first
            // Matching the last remaining number completes the round instead of animating the
            // cell.
            if (deques.size == 0)
                onGameCorrect()
            else
                view.animateOutByNumber(number)
        }
    }

    override fun onHelpHintSuccessConsumed() {
        // The flag is set before the base call, which runs next.
        useYourOwnHintSuccess = true
        super.onHelpHintSuccessConsumed()
        // The click gate is reset before each replayed tap so the 200 gate cannot reject it.
        RClickUtils.resetClick()

        // Plays up to two correct taps from the head; for a deque of [4, 5, 6], it taps 4 and 5
        // and shows 5 as the last number.
        if (deques.size >= 2) {
            val rpd1 = deques.peek()
            onItemClicked(rpd1.first, rpd1.second, 0)
            RClickUtils.resetClick()
            val rpd2 = deques.peek()
            onItemClicked(rpd2.first, rpd2.second, 0)
            view.showLastNumber(rpd2.first)
        } else if (deques.size == 1) {
            val rpd3 = deques.peek()
            onItemClicked(rpd3.first, rpd3.second, 0)
        }
    }

    override fun onSaveMeSuccessConsumed() {
        // Counts matched cells as the grid size minus the cells left; for example, 9 cells with 6
        // left gives 3.
        val entitiesChecked = array!!.size - deques.size

        // With nothing matched yet, the base save-me handling is enough.
        if (entitiesChecked == 0) {
            super.onSaveMeSuccessConsumed()
        } else {

            makeSaveMeConsumedModificationsNeeded()
            view.resetViewsToInitial()
            // The grid is rebuilt from the remaining pairs plus one (0, 0) pair per matched cell,
            // so 6 left plus 3 blanks keeps 9 cells; deques is untouched, so the tap order
            // survives.
            array!!.clear()
            array!!.addAll(deques)
            for (i in 0 until entitiesChecked)
                array!!.add(RPairDouble(0, 0))
            Collections.shuffle(array!!)
            view.setValuesWithAnimation(array!!, columns, rows)

            RClickUtils.resetClick()

            // The last matched number is restored on the view only if one exists.
            if (lastNumber != 0)
                view.showLastNumber(lastNumber)
        }
    }

    /**
     * 6 per level against 2 per round over 2 rounds, so at most 4 can be used in one play.
     */
    override fun getMaxHintsPerLevel() = 6

    override fun getMaxHintsPerRound() = 2

    override fun getTotalRounds() = 2
}
