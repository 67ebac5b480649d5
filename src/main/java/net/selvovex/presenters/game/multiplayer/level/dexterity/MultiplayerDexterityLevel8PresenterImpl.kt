/*
 * Runs a grid level where numbered cells must be tapped in a fixed sequence: in array order on odd
 * rounds and reversed on even rounds. generateGame lets the base class fill array, copies it into
 * a deque in the required order, then shuffles only array, so cells land in random places while
 * the deque keeps the answer order. Each tap is checked against the deque head; an empty deque
 * wins the round and a mismatch fails it. Hints and save-me both work from what is left in the
 * deque, so they depend on generateGame having run.
 */
package net.selvovex.presenters.game.multiplayer.level.dexterity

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

class MultiplayerDexterityLevel8PresenterImpl(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,

        baseColorGeneratorLevel: BaseGridLayoutLevelGenerator,
        multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
        multiplayerApiObserver: MultiplayerApiObserver
) : MultiplayerBaseGridLayoutLevelPresenterImpl<MultiplayerDexterityLevel8View>(
        levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        cloudUserProfileFactory,
        leaderboardFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository,
        baseColorGeneratorLevel,
        multiplayerGameLogicApiRepository,
        multiplayerApiObserver), MultiplayerDexterityLevel8Presenter {


    /**
     * Value of the last correctly tapped item; 0 means no correct tap since the round was
     * generated, which decides whether save-me shows it.
     */
    private var lastNumber: Int = 0
    /**
     * Remaining answer sequence; the head is the next number the player must tap.
     */
    private val deques = ArrayDeque<RPairDouble<Int, Int>>()

    init {
        canUndoFirstRound = true
    }

    override fun generateGame() {
        super.generateGame()

        deques.clear()
        // Example: array [4, 1, 8] gives deque 4,1,8 on an odd round and 8,1,4 on an even one,
        // because addFirst reverses the order.
        if(isEvenRound) {
            array!!.forEach {
                deques.addFirst(it)
            }
        } else {
            array!!.forEach {
                deques.addLast(it)
            }
        }

        // The deque holds its own order, so this shuffle changes only where cells appear, not the
        // expected sequence.
        Collections.shuffle(array!!)

        lastNumber = 0
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        // The title gets the first and last values of the sequence; the flag is true on odd
        // rounds.
        view.setAskTitle(!isEvenRound, deques.peekFirst().first, deques.peekLast().first)
    }

    override fun onItemClicked(number: Int, row: Int, column: Int) {
        // Taps are ignored while game clicks are blocked or when the click throttle rejects one
        // within 200 of the last.
        if (!isAllowGameClick || !RClickUtils.justCheckAllowClick(200)) return

        vibrateClickIfNeeded()
        playClickIfNeeded()

        // poll removes the head before the comparison; a match keeps it removed.
        val item = deques.poll()
        if(item.first == number) {
            lastNumber = item.first

            if (deques.size == 0) {
                onGameCorrect()
            } else {
                view.animateOutByNumber(number)
            }
        } else {
            // Putting the item back leaves the deque as it was before the tap, so a later save-me
            // rebuilds the grid with the missed number still required.
            deques.addFirst(item)
            view.setCorrect(item.first, 0, 0)
            view.setFailed(0, 0, column)
            onGameFailed()
        }

    }

    override fun onHelpHintSuccessConsumed() {
        useYourOwnHintSuccess = true
        super.onHelpHintSuccessConsumed()

        // Reset so the simulated taps below are not rejected by the throttle check in
        // onItemClicked.
        RClickUtils.resetClick()

        val size = deques.size
        // Taps up to two of the next expected items for the player; with exactly two left the
        // second tap also calls onGameCorrect. The taps still pass the isAllowGameClick guard.
        if(size >= 2) {

            val item1 = deques.peek()
            onItemClicked(item1.first, item1.second, 0)
            RClickUtils.resetClick()
            val item2 = deques.peek()
            onItemClicked(item2.first, item2.second, 0)
            this.view.showLastNumber(item2.first)
        } else if(size == 1) {
            val item = deques.peek()
            onItemClicked(item.first, item.second, 0)
        }
    }

    override fun onSaveMeSuccessConsumed() {
        // Count of items already cleared: with 9 cells and 6 left in the deque this is 3.
        val notGeneratedCount = array!!.size - deques.size
        if(notGeneratedCount == 0) {
            super.onSaveMeSuccessConsumed()
        } else {
            makeSaveMeConsumedModificationsNeeded()

            view.resetViewsToInitial()
            // The grid is rebuilt from the remaining items plus one zero pair per cleared item, so
            // array keeps its size (9 in the example) before being shuffled and redrawn.
            array!!.clear()
            array!!.addAll(deques)
            for (i in 0 until notGeneratedCount) {
                array!!.add(RPairDouble(0, 0))
            }
            Collections.shuffle(array!!)
            view.setValuesWithAnimation(array!!, columns, rows)

            RClickUtils.resetClick()

            if(lastNumber != 0) view.showLastNumber(lastNumber)
        }
    }

    /**
     * Six hints across the two rounds, at most two per round; each hint performs up to two taps.
     */
    override fun getMaxHintsPerLevel(): Int {
        return 6
    }

    override fun getMaxHintsPerRound(): Int {
        return 2
    }

    override fun getTotalRounds(): Int {
        return 2
    }
}
