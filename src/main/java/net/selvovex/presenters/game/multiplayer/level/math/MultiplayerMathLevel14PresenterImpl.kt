/*
 * Runs a multiplayer grid round in which numbers, each the sum of an RPairDouble's two parts, must
 * be tapped in a fixed order. generateGame copies the grid array into a deque, in the same order
 * on odd rounds and reversed on even ones, then shuffles only the array. Each onItemClicked polls
 * the deque head and compares sums. Hints and save-me both work through the same deque and
 * lastNumber, so generateGame must run before any view update or click.
 */
package net.selvovex.presenters.game.multiplayer.level.math

import java.util.ArrayDeque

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

class MultiplayerMathLevel14PresenterImpl(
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
) : MultiplayerBaseGridLayoutLevelPresenterImpl<MultiplayerMathLevel14View>(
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
    multiplayerApiObserver
), MultiplayerMathLevel14Presenter {

    private var lastNumber = 0
    /**
     * Numbers still to tap, head first; it shrinks on each correct tap and keeps its size after a
     * wrong one.
     */
    private val deques = ArrayDeque<RPairDouble<Int, Int>>()

    init {
        setCanUndoFirstRound(true)
    }

    override fun generateGame() {
        super.generateGame()

        deques.clear()

        // addFirst reverses the order: array sums [2, 5, 8] give the tap order 2, 5, 8 on odd
        // rounds and 8, 5, 2 on even ones.
        if(isEvenRound())
            array!!.forEach { deques.addFirst(it) }
        else
            array!!.forEach { deques.addLast(it) }

        lastNumber = 0
        array!!.shuffle()
    }

    override fun getTotalRounds(): Int {
        return 2
    }

    override fun getMaxHintsPerLevel(): Int {
        return 4
    }

    override fun getMaxHintsPerRound(): Int {
        return 10
    }

    override fun onHelpHintSuccessConsumed() {
        useYourOwnHintSuccess = true
        super.onHelpHintSuccessConsumed()

        RClickUtils.resetClick()
        // Auto-taps the next two expected numbers by passing the head's own sum back into
        // onItemClicked, which polls it. The click gate is reset before each call so the 200 ms
        // check does not reject the second tap.
        if (deques.size >= 2) {
            RClickUtils.resetClick()
            val pair1 = deques.peek()
            val sum1 = pair1.first + pair1.second
            // Position 0 is read only on the failure branch, and a sum taken from the head never
            // reaches it.
            onItemClicked(sum1, pair1.second, 0)
            RClickUtils.resetClick()
            val pair2 = deques.peek()
            val sum2 = pair2.first + pair2.second
            onItemClicked(sum2, pair2.second, 0)

            view.showLastNumber(pair2.first + pair2.second)
        } else if (deques.size == 1) {
            val pair1 = deques.peek()
            val sum1 = pair1.first + pair1.second
            onItemClicked(sum1, pair1.second, 0)
        }
    }

    override fun onItemClicked(sum: Int, value: Int, position: Int) {
        if (!isAllowGameClick() || !RClickUtils.justCheckAllowClick(200)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()

        val pair = deques.poll()
        if (pair.first + pair.second == sum) {
            lastNumber = pair.first + pair.second
            if (deques.size == 0)
                onGameCorrect()
            else
                view.animateOutByNumber(pair.first + pair.second)
        } else {
            // The pair goes back to the front, so the same number is still due after a wrong tap.
            deques.addFirst(pair)
            view.setCorrect(pair.first + pair.second, 0, 0)
            view.setFailed(0, 0, position)
            onGameFailed()
        }
    }

    override fun onSaveMeSuccessConsumed() {
        // This counts the correct taps, since array keeps its full size while the deque loses one
        // pair per correct tap.
        val correctItems = array!!.size - deques.size
        if (correctItems == 0) {
            super.onSaveMeSuccessConsumed()
            return
        }

        makeSaveMeConsumedModificationsNeeded()
        view.resetViewsToInitial()

        array!!.clear()
        // Rebuilds a grid of the same size. For example, 9 cells with 3 cleared become the 6
        // pending pairs plus 3 RPairDouble(0, 0) fillers. array.size therefore stays at the
        // original count, and a later save-me still gets correctItems right.
        array!!.addAll(deques)
        for (i in 0 until correctItems) {
            array!!.add(RPairDouble(0, 0))
        }
        array!!.shuffle()
        view.setValuesWithAnimation(array!!, columns, rows)
        RClickUtils.resetClick()
        // A lastNumber of 0 means there has been no correct tap yet this round.
        if (lastNumber != 0) {
            view.showLastNumber(lastNumber)
        }
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()
        // Precondition: deques must be non-empty, or peekFirst returns null and the dereference
        // throws. The title receives the first and last numbers of the required order.
        view.setAskTitle(!isEvenRound(), deques.peekFirst().first + deques.peekFirst().second,
            deques.peekLast().first + deques.peekLast().second)
    }

}
