/*
 * Runs a multiplayer grid level in which the player must clear every generated item in a set
 * order: generation order on odd rounds and the reverse on even rounds. generateGame copies the
 * generated list into the deques queue and then shuffles the grid for display. onItemClicked
 * checks each click against the queue head, and the hint and save-me handlers both work through
 * that same queue. The queue is the only record of what is still to be clicked, so generateGame
 * must rebuild it before any clicks arrive.
 */
package net.selvovex.presenters.game.multiplayer.level.colorcoordination

import net.selvovex.presenters.game.base.isEvenRound
import java.util.ArrayDeque
import java.util.Collections

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator

class MultiplayerColorCoordinationLevel19PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                                       localUserProfileFactory: LocalUserProfileFactory,
                                                       mediaRepository: MediaRepository,
                                                       cloudUserProfileFactory: CloudUserProfileFactory,
                                                       leaderboardFactory: LeaderboardFactory,
                                                       executionContext: ExecutionContext,
                                                       interstitialAdRepository: InterstitialAdRepository,
                                                       analyticsRepository: AnalyticsRepository,
                                                       baseColorGeneratorLevel: BaseGridLayoutLevelGenerator,
                                                       multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
                                                       multiplayerApiObserver: MultiplayerApiObserver)
    : MultiplayerBaseGridLayoutLevelPresenterImpl<MultiplayerColorCoordinationLevel19View>(levelsUsecaseFactory,
                                                                                           localUserProfileFactory,
                                                                                           mediaRepository,
                                                                                           cloudUserProfileFactory,
                                                                                           leaderboardFactory,
                                                                                           executionContext,
                                                                                           interstitialAdRepository,
                                                                                           analyticsRepository,
                                                                                           baseColorGeneratorLevel,
                                                                                           multiplayerGameLogicApiRepository,
                                                                                           multiplayerApiObserver) {

    override fun getTotalRounds(): Int
        = 2

    override fun getMaxHintsPerRound(): Int
        = 2

    override fun getMaxHintsPerLevel(): Int
        = 4

    // Holds the remaining items in the required click order, head first. It keeps its own order
    // while array is shuffled for display, and becomes empty exactly when the round is won.
    private val deques = ArrayDeque<RPairDouble<Int, Int>>()

    // Sets inherited flags once at construction; nothing in this class changes them afterwards.
    init {
        canUndoFirstRound = true
        useYourOwnHintSuccess = true
    }

    override fun generateGame() {
        super.generateGame()
        // Drops leftovers from a previous round so the queue holds only this grid's items.
        deques.clear()
        // Even rounds expect the colors in reverse order
        if (isEvenRound) {
            // Each addFirst lands in front of the previous item, so generated [A, B, C] becomes
            // head C, then B, then A.
            for (rPairDouble in array!!) {
                deques.addFirst(rPairDouble)
            }
        } else {
            // addLast keeps generation order, so [A, B, C] must be clicked A, then B, then C.
            for (rPairDouble in array!!) {
                deques.addLast(rPairDouble)
            }
        }
        // Only the displayed list is shuffled; deques keeps the order captured above.
        Collections.shuffle(array)
    }

    override fun onItemClicked(color: Int, i: Int, cell: Int) {
        // Clicks are ignored unless the game accepts clicks and the click utility, called with
        // 200, lets this one through. A rejected click gives no feedback and leaves the queue
        // unchanged.
        if (isAllowGameClick && RClickUtils.justCheckAllowClick(200)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()

            // Takes the head, which is the only item accepted next. On a correct click it stays
            // removed.
            val wrong = deques.poll()
            // On a mismatch, or when the head's first value is null, the item goes back to the
            // head so the same item is still expected. The view then shows that item as the
            // correct answer, the clicked cell is marked as failed, and the game fails.
            if(wrong?.first == null || wrong.first != color) {
                deques.addFirst(wrong)
                view.setCorrect(wrong.first, 0, 0)
                view.setFailed(0,0,cell)
                onGameFailed()
            } else if(deques.size==0) {
                view.animateOutColorByColor(color)
                onGameCorrect()
            } else {
                // A correct click with items still left only animates the clicked color out.
                view.animateOutColorByColor(color)
            }
        }
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        // The title flag is true on odd rounds, where the order is forward, and false on even
        // rounds, where it is reversed.
        view.setAskTitle(!isEvenRound)
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // Resets the click check so the simulated clicks below pass the check in onItemClicked.
        RClickUtils.resetClick()
        // A hint clears up to two items by feeding the queue head back into onItemClicked. Each
        // one counts as a correct click, and the last one can win the round: 3 left becomes 1, and
        // 1 left wins. The simulated clicks still need isAllowGameClick to be true.
        if (deques.size >= 2) {
            val wrong = deques.peek()
            // Uses !! on the head's first and second values, so a null in either throws here.
            onItemClicked(wrong!!.first!!, wrong.second!!,0)
            // Resets again because the first simulated click just passed the click check.
            RClickUtils.resetClick()

            val wrong2 = deques.peek()
            onItemClicked(wrong2!!.first!!, wrong2.second!!,0)
        } else if (deques.size == 1) {
            val wrong = deques.peek()
            onItemClicked(wrong!!.first!!, wrong.second!!,0)
        }
    }

    override fun onSaveMeSuccessConsumed() {
        // Counts the items already cleared. array keeps its full size across rebuilds, while the
        // queue shrinks only on correct clicks. For example, 6 cells with 4 still queued gives 2.
        val failedColors = array!!.size - deques.size
        // When nothing has been cleared yet, the base save-me handling is used unchanged and the
        // rebuild below is skipped.
        if (failedColors == 0) {
            super.onSaveMeSuccessConsumed()
            return
        }

        // Runs the inherited save-me step, then replaces the grid contents below.
        makeSaveMeConsumedModificationsNeeded()

        // Rebuild the grid from the remaining colors, padding with empty cells
        view.resetViewsToInitial()
        // Refills array in place: the remaining items first, in queue order, then one (0, 0) pair
        // per cleared item. The size stays the same, so 4 remaining items plus 2 pads still make 6
        // cells. deques is not touched, so the click order carries on where it stopped.
        array!!.clear()
        array!!.addAll(deques)
        for (i in 0 until failedColors) {
            array!!.add(RPairDouble(0, 0))
        }
        // Shuffles so the remaining items land in new cells; the queue order is unaffected.
        Collections.shuffle(array)
        view.setValuesWithAnimation(array!!, columns, rows)
        // Resets the click check so the first real click after the rebuild is accepted.
        RClickUtils.resetClick()
    }
}
