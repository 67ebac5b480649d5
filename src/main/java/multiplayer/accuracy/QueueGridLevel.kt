/*
 * Runs a two-round memory grid in which tiles must be tapped in a set order, held in the
 * pendingTiles queue. prepareInBackground copies the base's pendingSteps into the queue, forward
 * or reversed by round parity, and only then shuffles pendingSteps, so the queue keeps the order
 * from before the shuffle. checkStep consumes the queue one correct tap at a time and ends the
 * round when it empties. useHint feeds checkStep the queue's own head, and onRetry rebuilds the
 * grid from whatever is left in the queue.
 */
package multiplayer.accuracy

import app.levels.multiplayer.BaseMemoryLevel
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import throttle.ClickThrottle
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import selvolix.ConstraintGridLevelFragment
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment
import app.ui.util.StringResources
import java.util.ArrayDeque

class QueueGridLevel(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    baseGridLayoutLevelGenerator: BaseGridLayoutLevelGenerator,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore,
    multiplayerApiObserver: MultiplayerApiObserver
) : BaseMemoryLevel(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    baseGridLayoutLevelGenerator,
    multiplayerGameLogicApiRepository,
    multiplayerApiObserver
) {

    // Tiles still to be tapped, head first.
    private val pendingTiles = ArrayDeque<IntPair<Int, Int>>()

    /**
     * Six hints; each useHint can consume up to two tiles.
     */
    override fun maxHelps(): Int {
        return 6
    }


    fun getStartLevel(): Int {
        return 2
    }

    override fun roundsCount(): Int {
        return 2
    }


    override fun prepareInBackground() {
        super.prepareInBackground()
        // Cleared first so tiles from an earlier round never stay in the queue.
        pendingTiles.clear()
        // addLast keeps the pendingSteps order and addFirst reverses it. Steps A, B, C give A, B,
        // C when isEvenRound() is true and C, B, A otherwise.
        if(isEvenRound()) {
            for (step in pendingSteps!!) {
                pendingTiles.addLast(step)
            }
        }
        else {
            for (step in pendingSteps!!) {
                pendingTiles.addFirst(step)
            }
        }
        // Shuffled only after the copy, so the queue order is unaffected.
        pendingSteps!!.shuffle()
    }


    override fun checkStep(clickedTileIndex: Int, tileCol: Int, tileRow: Int) {
        // A tap counts only when the level is playable and ClickThrottle allows it. Otherwise
        // nothing happens, not even the click feedback.
        if (isPlayable()) {
            if (ClickThrottle.isClickAllowed()) {
                mediaRepository.vibrateClick()
                mediaRepository.playClickMusic()

                // poll removes the head; if the queue is empty the method returns with no effect.
                val head = pendingTiles.poll() ?: return
                // Only the first component, the tile index, is compared; the column and row passed
                // in play no part in the match.
                if (head?.first == null || head.first != clickedTileIndex) {
                    // Wrong tile: put the head back and point at the tile that was expected.
                    val incorrectTileIndex = head.first
                    pendingTiles.addFirst(head)
                    (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).pulseByIndex(incorrectTileIndex, 0, 0)
                    (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).shakeByIndex(0, 0, tileRow)
                    startObserving()
                } else {
                    // The head was already polled, so an empty queue here means this tap was the
                    // last one and the round is won. Otherwise every grid child whose tag equals
                    // the tapped index as a string is zoomed out.
                    if (pendingTiles.size == 0) {
                        onCorrectAnswer()
                    } else {
                        val fragment = requireView() as MultiplayerBaseGridLayoutLevelFragment<*>
                        for (i in 0 until fragment.gridLayout.childCount) {
                            if (fragment.gridLayout.getChildAt(i).tag == clickedTileIndex.toString()) {
                                fragment.animateZoomOut(fragment.gridLayout.getChildAt(i))
                            }
                        }
                    }
                }
            }
        }
    }


    override fun onLevelPrepared() {
        super.onLevelPrepared()
        val first = pendingTiles.peekFirst().first
        val last = pendingTiles.peekLast().first
        // This is the same isEvenRound() test that chose the queue direction, so the title matches
        // the forward or reversed order.
        if(!isEvenRound()) {
            (requireView() as BaseLevelFragment<*>).animateAskTitle(StringResources.getString(R.string.tap_queue_level_1))
        }
        else {
            (requireView() as BaseLevelFragment<*>).animateAskTitle(StringResources.getString(R.string.tap_queue_level_2))
        }
    }


    // Taps up to the next two pending tiles on the player's behalf.
    override fun useHint() {
        // introShown is set before the base hint handling runs.
        introShown = true
        super.useHint()

        // Cleared before each simulated tap, because checkStep ignores any tap that
        // ClickThrottle.isClickAllowed() rejects.
        ClickThrottle.lastClickTime = 0

        if (pendingTiles.size >= 2) {
            val firstStep = pendingTiles.peek()
            // Passing the head's own index makes the tap correct, so checkStep consumes it and the
            // next peek sees the new head. The tile's second component goes in as the column and 0
            // as the row.
            checkStep(firstStep.first, firstStep.second, 0)

            ClickThrottle.lastClickTime = 0

            val secondStep = pendingTiles.peek()
            checkStep(secondStep.first, secondStep.second, 0)
        } else if (pendingTiles.size == 1) {
            // With one tile left, the simulated tap empties the queue and checkStep calls
            // onCorrectAnswer.
            val lastStep = pendingTiles.peek()
            checkStep(lastStep.first, lastStep.second, 0)
        }
    }


    // Rebuilds the grid from the pending tiles, padding it with empty tiles.
    override fun onRetry() {
        // diff counts the tiles already tapped: 9 tiles with 4 still pending gives 5. If none were
        // tapped, the base retry is enough.
        val tileCount = pendingSteps!!.size
        val diff = tileCount - pendingTiles.size
        if(diff == 0) {
            super.onRetry()
            return
        }
        resetRound()

        (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).clearChildAnimations()
        // pendingSteps becomes the pending tiles plus diff filler pairs (0, 0), so it keeps
        // tileCount entries and the grid keeps its size. pendingTiles itself is untouched, so the
        // tap order carries on from where it was.
        pendingSteps!!.clear()
        pendingSteps!!.addAll(pendingTiles)

        for (i in 0 until diff) {
            pendingSteps!!.add(IntPair(0, 0))
        }
        // Shuffled before animateGridChange, so the remaining tiles and fillers land in new cells.
        pendingSteps!!.shuffle()


        (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).animateGridChange(gridRows, gridColumns, pendingSteps!!)
        // Cleared so the first tap on the rebuilt grid is not held back by the throttle.
        ClickThrottle.lastClickTime = 0
    }
}
