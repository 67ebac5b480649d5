/*
 * Runs a two-round grid level in which the player must click cells in a fixed order, each cell's
 * value being the sum of a pair. generateGame copies the base-generated pairs into a deque,
 * reversed when isEvenRound is true, and only then shuffles the grid. Each click removes the
 * deque's head and compares its sum with the clicked value: a mismatch fails the round, and an
 * empty deque wins it. A hint plays up to two correct clicks. Save-me rebuilds the grid from the
 * unsolved pairs, padding it with zero cells.
 */
package net.selvovex.presenters.game.singleplayer.levels.math

import net.selvovex.presenters.game.base.isEvenRound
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

class MathLevel14PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                               localUserProfileFactory: LocalUserProfileFactory,
                               mediaRepository: MediaRepository,
                               cloudUserProfileFactory: CloudUserProfileFactory,
                               leaderboardFactory: LeaderboardFactory,
                               executionContext: ExecutionContext,
                               interstitialAdRepository: InterstitialAdRepository,
                               analyticsRepository: AnalyticsRepository,
								baseColorGeneratorLevel: BaseGridLayoutLevelGenerator) : BaseGridLayoutLevelPresenterImpl<MathLevel14View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel), MathLevel14Presenter {
	override fun getTotalRounds() = 2

    /**
     * Sum of the latest correct click this round; 0 means none yet, and save-me uses it to decide
     * whether to redisplay it.
     */
    private var lastNumber = 0
    /**
     * Required click order; the head is the next expected pair and the tail the last.
     */
    private val deques = ArrayDeque<RPairDouble<Int, Int>>()

    override fun getMaxHintsPerLevel() = 4

    override fun getMaxHintsPerRound() = 10

    init {
        pauseReadTextRounds = 2
        setCanUndoFirstRound(true)
    }

    override fun generateGame() {
        // The base fills array first; the deque is built from that unshuffled order.
        super.generateGame()
        deques.clear()
        // Pairs summing to 3, 7, 5 are expected as 5, 7, 3 when isEvenRound is true, and as 3, 7,
        // 5 otherwise.
        if(isEvenRound) {
            array!!.forEach {
                deques.addFirst(it)
            }
        } else {
            array!!.forEach {
                deques.addLast(it)
            }
        }
        lastNumber = 0
        // Shuffled only after the deque is built, so grid position does not reveal the click
        // order.
        array!!.shuffle()
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        val isOddRound = !isEvenRound
        // The title receives the round parity and the sums of the first and last pairs to click.
        view.setAskTitle(isOddRound, deques.peekFirst().first + deques.peekFirst().second,
            deques.peekLast().first + deques.peekLast().second)
    }


    override fun onItemClicked(clickedValue: Int, clickedRow: Int, clickedColumn: Int) {
        if (!isAllowGameClick || !RClickUtils.justCheckAllowClick(200)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()

        // The head is removed before checking; on a mismatch it is pushed back, leaving the deque
        // as it was.
        val rightDeque = deques.poll()
        if (rightDeque.first + rightDeque.second != clickedValue) {
            deques.addFirst(rightDeque)
            // The expected sum goes to setCorrect and the clicked column to setFailed before the
            // round fails.
            view.setCorrect(rightDeque.first + rightDeque.second, 0, 0)
            view.setFailed(0, 0, clickedColumn)
            onGameFailed()
        } else {
            lastNumber = rightDeque.first + rightDeque.second
            // Winning requires the deque to be empty; otherwise the cell with that sum is animated
            // out.
            if (deques.size == 0) onGameCorrect()
            else view.animateOutByNumber(rightDeque.first + rightDeque.second)
        }
    }

    override fun onHelpHintSuccessConsumed() {
        // The flag is set before the base consumes the hint.
        useYourOwnHintSuccess = true
        super.onHelpHintSuccessConsumed()
        RClickUtils.resetClick()
        // Plays up to two correct clicks through onItemClicked, resetting RClickUtils before each
        // because onItemClicked runs its own click check; the row argument is unused there.
        if(deques.size >= 2) {
            RClickUtils.resetClick()
            val rpd = deques.peek()
            onItemClicked(rpd.first + rpd.second, rpd.second, 0)

            RClickUtils.resetClick()
            val rpd2 = deques.peek()
            onItemClicked(rpd2.first + rpd2.second, rpd2.second, 0)

            // The second solved sum is shown after both simulated clicks.
            view.showLastNumber(rpd2.first + rpd2.second)
        } else if(deques.size == 1) {
            val rpd = deques.peek()
            onItemClicked(rpd.first + rpd.second, rpd.second, 0)
        }
    }

    override fun onSaveMeSuccessConsumed() {

        // Number of already solved pairs, e.g. 6 cells with 4 still queued gives 2.
        val missingItems  = array!!.size - deques.size
        if(missingItems == 0) {
            // With nothing solved yet, the base save-me behaviour is used unchanged.
            super.onSaveMeSuccessConsumed()
        } else {
            makeSaveMeConsumedModificationsNeeded()
            view.resetViewsToInitial()

            array!!.clear()

            // Remaining items stay, the already solved ones are replaced by empty cells
            array!!.addAll(deques)
            // Solved pairs become (0, 0) cells, so the grid keeps its size: 4 remaining plus 2
            // zero cells still fill 6 cells.
            for(i in 0 until missingItems) {
                array!!.add(RPairDouble(0, 0))
            }

            array!!.shuffle()
            // The rebuilt, reshuffled grid is redrawn with the current column and row counts.
            view.setValuesWithAnimation(array!!, columns, rows)
            RClickUtils.resetClick()

            // 0 marks that no pair was solved, so there is no last number to show.
            if(lastNumber != 0) {
                view.showLastNumber(lastNumber)
            }
        }

    }


}
