/*
 * Multiplayer presenter for a grid level where the player must clear items in a fixed order.
 * generateGame copies the generated array into a deque before shuffling: in generated order on odd
 * rounds and reversed on even rounds. Each click polls the head of the deque. A wrong first value
 * puts the head back and fails the round, while a match animates that value out and wins once the
 * deque is empty. Hints replay up to two correct clicks from the head, and save-me rebuilds the
 * grid from the remaining deque padded with RPairDouble(0, 0) cells.
 */
package net.selvovex.presenters.game.multiplayer.level.colorcoordination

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

class MultiplayerColorCoordinationLevel13PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                                       localUserProfileFactory: LocalUserProfileFactory,
                                                       mediaRepository: MediaRepository,
                                                       cloudUserProfileFactory: CloudUserProfileFactory,
                                                       leaderboardFactory: LeaderboardFactory,
                                                       executionContext: ExecutionContext,
                                                       interstitialAdRepository: InterstitialAdRepository,
                                                       analyticsRepository: AnalyticsRepository,
                                                       baseColorGeneratorLevel: BaseGridLayoutLevelGenerator,
                                                       multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
                                                       multiplayerApiObserver: MultiplayerApiObserver) :
        MultiplayerBaseGridLayoutLevelPresenterImpl<MultiplayerColorCoordinationLevel13View>(levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                baseColorGeneratorLevel,
                multiplayerGameLogicApiRepository,
                multiplayerApiObserver), MultiplayerColorCoordinationLevel13Presenter {

    // Items still to be cleared, in the required order; the head is the next one the player must
    // tap. generateGame, onItemClicked, the hint and save-me all share it.
    private val deques: ArrayDeque<RPairDouble<Int, Int>> = ArrayDeque()


    // Enables first-round undo and sets the inherited own-hint-success flag, once at construction.
    init {
        setCanUndoFirstRound(true)
        setUseYourOwnHintSuccess(true)
    }

    // Clearing first keeps leftovers from a failed or earlier round out of the new order. Because
    // addFirst reverses the order, [A, B, C] becomes C, B, A with head C on even rounds, and A, B,
    // C with head A on odd rounds. This copy must be made before the shuffle.
    override fun generateGame() {
        super.generateGame();
        deques.clear()
        if (isEvenRound()) {
            array!!.forEach { deques.addFirst(it) }
        } else{
            array!!.forEach { deques.addLast(it) }
        }
        Collections.shuffle(array)
    }

    // 4 hints per level with at most 2 per round, over 4 rounds.
    override fun getMaxHintsPerLevel(): Int {
        return 4
    }

    override fun getMaxHintsPerRound(): Int {
        return 2
    }

    override fun getTotalRounds(): Int {
        return 4
    }

    // Simulates correct taps by passing the head's own values to onItemClicked. Each matching tap
    // polls that entry, so the second peek sees the next item. The click throttle is reset before
    // each simulated tap so the 200 gate in onItemClicked lets it through. With one item left,
    // only one tap is made and it wins the round. With none left, nothing happens. If
    // isAllowGameClick is false, the simulated taps have no effect.
    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        RClickUtils.resetClick()
        if(deques.size >= 2) {
            val rpd = deques.peek()
            onItemClicked(rpd.first, rpd.second, 0)
            RClickUtils.resetClick()
            val rpd1 = deques.peek()
            onItemClicked(rpd1.first, rpd1.second, 0)
        } else if(deques.size == 1) {
            val rpd = deques.peek()
            onItemClicked(rpd.first, rpd.second, 0)
        }
    }

    override fun onItemClicked(firstValue: Int, secondValue: Int, index: Int) {
        // justCheckAllowClick(200) gates every tap, and secondValue is never compared; only first
        // decides a match.
        if (isAllowGameClick && RClickUtils.justCheckAllowClick(200)) {

            vibrateClickIfNeeded()
            playClickIfNeeded()

            // The head is removed before the check, so on a mismatch it must be pushed back with
            // addFirst or the required order would skip it.
            val rpd = deques.poll()
            if (rpd.first != firstValue) {
                deques.addFirst(rpd)
                view.setCorrect(rpd.first, 0, 0)
                view.setFailed(0, 0, index)
                onGameFailed()
            } else {
                // For example, with one entry left a matching tap empties the deque and calls
                // onGameCorrect; with more left, the value is only animated out.
                if (deques.size == 0) {
                    view.animateOutColorByColor(firstValue)
                    onGameCorrect()
                } else {
                    view.animateOutColorByColor(firstValue)
                }
            }
        }
    }

    // left is how many items have been cleared. For example, 9 cells with 6 still in deques gives
    // 3. If nothing has been cleared yet, the base class handles save-me. Otherwise the array is
    // refilled with the 6 deque entries in order, padded with 3 zero pairs to keep 9 cells,
    // shuffled and shown again. deques is left as it is, so the required order carries on.
    override fun onSaveMeSuccessConsumed() {
        val left = array!!.size - deques.size
        if (left == 0) {
            super.onSaveMeSuccessConsumed()
        } else {
            // Runs before the view reset and the array rebuild, so the base modifications apply
            // first.
            makeSaveMeConsumedModificationsNeeded()
            view.resetViewsToInitial()
            array!!.clear()
            array!!.addAll(deques)
            for (i in 0 until left) {
                array!!.add(RPairDouble(0, 0))
            }
            Collections.shuffle(array)
            view.setValuesWithAnimation(array!!, columns, rows)
            // Resets the click throttle so the rebuilt grid accepts a tap right away.
            RClickUtils.resetClick()
        }
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        // The flag is true on odd rounds, which are the rounds where deques keeps the generated
        // order.
        view.setAskTitle(!isEvenRound())
    }
}
