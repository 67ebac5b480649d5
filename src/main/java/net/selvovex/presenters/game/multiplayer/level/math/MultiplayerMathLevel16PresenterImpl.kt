/*
 * Runs a two-round multiplayer grid level where numbers must be tapped in a fixed order.
 * generateGame copies the generated items into a deque before shuffling the displayed array, so
 * the deque head is always the next expected item. onItemClicked polls that head and either
 * advances or restores it and fails the game. The hint handler replays up to two correct clicks
 * through the same path, and the save-me handler rebuilds the grid from the items left in the
 * deque.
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

class MultiplayerMathLevel16PresenterImpl(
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
) : MultiplayerBaseGridLayoutLevelPresenterImpl<MultiplayerMathLevel16View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, baseColorGeneratorLevel, multiplayerGameLogicApiRepository, multiplayerApiObserver), MultiplayerMathLevel16Presenter {

    /**
     * Expected click order; each entry's first value is the number to match, and only that value
     * is compared, never the index.
     */
    private val deques = ArrayDeque<RPairDouble<Int, Int>>()
    /**
     * Number from the last correct tap, redisplayed after save-me; 0 means none yet, so nothing is
     * shown.
     */
    private var lastNumber = 0

    init {
        setCanUndoFirstRound(true)
    }

    override fun getTotalRounds(): Int {
        return 2
    }

    override fun getMaxHintsPerLevel(): Int {
        return 6
    }

    override fun getMaxHintsPerRound(): Int {
        return 2
    }

    override fun generateGame() {
        super.generateGame()

        deques.clear()

        // addFirst reverses the order: for array items A, B, C, even rounds expect C, B, A and odd
        // rounds expect A, B, C.
        if (isEvenRound()) {
            array!!.forEach { deques.addFirst(it) }
        } else {
            array!!.forEach { deques.addLast(it) }
        }

        lastNumber = 0

        // The shuffle runs after the copy, so only the on-screen layout is randomized while the
        // deque keeps the expected order.
        array!!.shuffle()
    }

    override fun onHelpHintSuccessConsumed() {
        setUseYourOwnHintSuccess(true)
        super.onHelpHintSuccessConsumed()

        // Resetting the throttle lets the simulated clicks pass the 200 ms check in onItemClicked.
        RClickUtils.resetClick()
        if (deques.size >= 2) {
            // Each simulated click polls the head, so the second peek returns the next item; for a
            // deque of 3, 5, 8 this taps 3 and 5, leaving 8.
            val pair = deques.peek()
            onItemClicked(pair.first, pair.second, 0)
            RClickUtils.resetClick()
            val pair1 = deques.peek()
            onItemClicked(pair1.first, pair1.second, 0)

            view.showLastNumber(pair1.first)
        } else if (deques.size == 1) {
            val pair = deques.peek()
            onItemClicked(pair.first, pair.second, 0)
        }
    }

    override fun onItemClicked(number: Int, index: Int, itemSize: Int) {
        if (isAllowGameClick() && RClickUtils.justCheckAllowClick(200)) {
            vibrateClickIfNeeded()
            playClickIfNeeded()

            val pair = deques.poll()
            // On a mismatch the polled item goes back to the front so the expected number is
            // unchanged, and setCorrect highlights it.
            if (pair?.first != number) {
                deques.addFirst(pair)
                view.setCorrect(pair.first, 0, 0)
                view.setFailed(0, 0, itemSize)
                onGameFailed()
            } else {
                lastNumber = pair.first
                if (deques.size == 0) {
                    onGameCorrect()
                } else {
                    view.animateOutByNumber(number)
                }
            }

        }
    }

    override fun updateViewGeneratedGame() {
        super.updateViewGeneratedGame()

        view.setAskTitle(!isEvenRound(), deques.peekFirst().first, deques.peekLast().first)
    }

    /**
     * Restores the grid to its remaining items: with 9 cells and 4 already cleared, the 5 deque
     * entries plus 4 placeholder pairs of 0, 0 are shuffled, so the grid keeps 9 cells.
     */
    override fun onSaveMeSuccessConsumed() {
        // number of items already removed from the grid
        val removedCount = array!!.size - deques.size
        // Nothing has been cleared yet, so the default save-me handling is enough.
        if(removedCount == 0) {
            super.onSaveMeSuccessConsumed()
            return
        }
        makeSaveMeConsumedModificationsNeeded()
        view.resetViewsToInitial()

        array!!.clear()
        array!!.addAll(deques)
        for(k in 0 until removedCount) {
            array!!.add(RPairDouble(0, 0))
        }
        array!!.shuffle()

        view.setValuesWithAnimation(array!!, columns, rows)
        RClickUtils.resetClick()

        if(lastNumber != 0) {
            view.showLastNumber(lastNumber)
        }
    }


}
