/*
 * A memory-grid round in which pairs must be tapped in the order a deque holds them.
 * prepareInBackground copies levelSequence into queue, front to back or, on swapped rounds, back
 * to front, and then shuffles levelSequence. checkStep polls the head and compares its first value
 * with the tapped row. On a miss it puts the pair back. On a match it marks the tile, and it calls
 * onCorrectAnswer once the queue is empty. useHint plays up to two steps through checkStep, and
 * onSaveMeConsumed rebuilds the grid from the pairs still queued.
 */
package app.multiplayer.colors

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import throttle.ClickThrottle
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import app.levels.multiplayer.BaseMemoryLevel
import views.HueMatchView
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment
import app.palette.BrownTealPaletteProvider
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import java.util.ArrayDeque
import java.util.Collections

class QueueMatchLevel(levelsUsecaseFactory: LevelsUseCaseFactory, localUserProfileFactory: LocalUserProfileFactory,
                      mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory,
                      leaderboardFactory: LeaderboardFactory, executionContext: SchedulerProvider,
                      interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository, brownTealPaletteProvider: BrownTealPaletteProvider,
                      multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore, adManager: MultiplayerApiObserver) :
    BaseMemoryLevel(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, brownTealPaletteProvider, multiplayerGameLogicApiRepository, adManager) {


    /**
     * Pairs still to be matched, head first. levelSequence.size minus its size gives the number
     * already matched.
     */
    val queue = ArrayDeque<IntPair<Int, Int>>()

    // Set by the level (the net twin MultiplayerColorCoordinationLevel13's canUndoFirstRound); the base has no such step.
    var hasStartDelay = false

    init {
        hasStartDelay = true
        introShown = true

    }

    fun getPreviewCount() = 2

    override fun prepareInBackground() {
        super.prepareInBackground()

        // Cleared first so that a second preparation keeps no pairs from an earlier round.
        queue.clear()
        // Example: with levelSequence [A, B, C], addFirst builds the queue C, B, A, and addLast
        // builds A, B, C.
        if (isSwapped()){
            levelSequence!!.forEach {pair->
                queue.addFirst(pair)
            }
        }else {
            levelSequence!!.forEach {pair->
                queue.addLast(pair)
            }
        }
        // Only levelSequence is reordered. queue was filled before the shuffle and keeps the
        // tapping order.
        Collections.shuffle(levelSequence!!)


    }

    fun getGridSize2() = 4


    fun getGridSize() = 2

    override fun checkStep(rowIndex: Int, columnIndex: Int, viewId: Int) {
        if (!isPlayable()) {
            return
        }

        if (!ClickThrottle.isAllowed()) return
        mediaRepository.vibrateClick()
        mediaRepository.playClickMusic()

        // Requires a non-empty queue. poll returns null on an empty deque, and reading top.first
        // would then throw.
        val top = queue.poll()
        // Only the first value is compared with the tapped row, and the column is not checked.
        if (top.first != rowIndex){
            // On a miss the pair goes back to the head, so the same pair is still required next,
            // and its row is pulsed.
            queue.addFirst(top)
            (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).pulseByIndex(top.first, 0, 0)
            (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).shakeByIndex(0,0, viewId)
            startObserving()
        }else if (queue.size==0) {
            (requireView() as HueMatchView).markMatched(rowIndex)
            // Reached when this poll took the last pair. The tile is marked and the round is won.
            onCorrectAnswer()
        }else{
            (requireView() as HueMatchView).markMatched(rowIndex)
        }




    }

    override fun onLevelPrepared() {
        super.onLevelPrepared()
        // The ask text follows the same swapped flag that set the queue's direction.
        if (!isSwapped())
        (requireView()  as HueMatchView).animateAskText(2131820778)
        else (requireView()  as HueMatchView).animateAskText(2131820779)
    }

    override fun useHint() {
        super.useHint()
        // lastClickTime is zeroed here and again before the second simulated tap, so each call to
        // checkStep meets the throttle from a cleared click time.
        ClickThrottle.lastClickTime = 0
        // With two or more pairs left, the head is matched twice in a row. peek is read again
        // after the first checkStep because that call polled the old head.
        if (queue.size>=2) {
            var top = queue.peek()

            // viewId 0 is passed because no view was tapped.
            checkStep(top.first, top.second, 0)
            ClickThrottle.lastClickTime = 0
            top = queue.peek()

            checkStep(top.first, top.second, 0)
        }else if (queue.size==1) {
            val top = queue.peek()
            checkStep(top.first, top.second, 0)
        }
    }


    override fun onSaveMeConsumed(){

        // Example: a levelSequence of 6 with 4 pairs still queued gives 2 matched.
        val matchedCount = levelSequence!!.size - queue.size
        // With nothing matched yet, the base handling is used unchanged.
        if (matchedCount==0){
            // no pair matched yet
            super.onSaveMeConsumed()
            return
        }
        resetRound()
        (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).clearChildAnimations()
        // Rebuilt as the queued pairs plus one IntPair(0, 0) for each matched pair, so the size
        // stays the same. Example: with 4 queued and 2 matched, it holds 6 entries, 2 of them (0,
        // 0).
        levelSequence!!.clear()
        levelSequence!!.addAll(queue)
        for (i in 0 until matchedCount) {
            levelSequence!!.add(IntPair(0, 0))
        }
        // The new sequence is shuffled before being passed to animateGridChange with the current
        // grid dimensions.
        Collections.shuffle(levelSequence!!)
        (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).animateGridChange(gridRows, gridColumns, levelSequence!!)
        // Zeroed so that the first tap after the rebuild is not held back by the throttle.
        ClickThrottle.lastClickTime = 0
    }

    // The queue's direction (net MultiplayerColorCoordinationLevel13: even rounds are tapped in reverse).
    fun isSwapped() = isEvenRound()


}
