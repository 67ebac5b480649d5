/*
 * Runs a grid level as a loop of rounds, each with a preview phase and a play phase. The
 * isPreviewing flag selects the phase in prepareLevel, startLevel and onCardClicked. While
 * previewing, prepareLevel loads the cards and grid size and picks two random cards as pending
 * targets, which startLevel shows in a small grid. In the play phase, the full shuffled grid is
 * shown and each tap is checked against pendingPairs by matchAndRemove. When the last target is
 * cleared, the flag returns to preview, and either the level ends or progress is marked and the
 * next round is prepared.
 */
package app.game.levels2

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.LevelDataSource
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.entities.levels.RPairTriple as IntTriple
import throttle.ClickThrottle
import java.util.ArrayDeque

class GridLevelPresenter(levelsUseCaseFactory: LevelsUseCaseFactory, localUserProfileFactory: LocalUserProfileFactory, mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory, leaderboardFactory: LeaderboardFactory, executionContext: SchedulerProvider, interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository, private val levelGenerator: LevelDataSource) :
    AbstractLevelPresenter(executionContext, interstitialAdRepository, analyticsRepository, mediaRepository, cloudUserProfileFactory,leaderboardFactory , levelsUseCaseFactory, localUserProfileFactory), GridLevelView2 {
    /**
     * True means the next prepare and start run the target preview. Pause and restartLevel clear
     * it; a cleared round, restart and retry set it again.
     */
    override var isPreviewing = true


    init {
        isInitialized = true
        isActive = true
        errorCount = 0
    }

    private var rows = 4
    private var cols = 4
    var cards: MutableList<IntPair<Int, Int>>? = null
    var inputEnabled = false
    /**
     * Entries are built in prepareLevel from a card's first and second values with 0 as third, so
     * only the index or value checks in matchAndRemove can match them. An empty deque means the
     * round's targets are all found.
     */
    private val pendingPairs = ArrayDeque<IntTriple<Int, Int, Int>>() // pairs waiting to be cleared

    private val clickDelayMs: Long = 600L
    private val flipCount: Int = 2



    override fun prepareLevel() {

        // Outside the preview nothing is reloaded, so a paused or restarted board keeps its cards
        // and targets.
        if (isPreviewing) {
            inputEnabled = false
            super.prepareLevel()

            cards = levelGenerator.loadCards(levelNumber)

            val gridSize = levelGenerator.getGridSize(levelNumber)
            rows = gridSize.first
            cols = gridSize.second


            pendingPairs.clear()

            // The list is shuffled in place for the play grid, then a separate shuffled copy picks
            // the targets. With 16 cards, two distinct entries become triples (first, second, 0).
            cards!!.shuffle()
            val stepCount: Int = flipCount
            for (i in cards!!.shuffled().take(stepCount)){
                pendingPairs.add(IntTriple(i.first, i.second, 0))
            }
        }
    }

    override fun getPlayerCount() = 1

    override fun onRestart() {
        super.onRestart()
        isPreviewing = true
        view.cancelPendingAnimations()
    }


    override fun getBoardType() = view.getBoardType()

    override fun onCardClicked(index: Int, value: Int, imageResId: Int) {
        if (!canAcceptInput()) return
        // Taps less than 600 ms after the last allowed one are dropped.
        if (ClickThrottle.isClickAllowed(600L)) {
            when {
                isPreviewing -> {
                    beginCardReveal()
                    beginFlipAnimation()
                    view.resumeTimer()
                    advanceHint()
                }
                inputEnabled -> {

                    // The throttle's stored time is zeroed before the inner check with
                    // clickDelayMs.
                    ClickThrottle.lastClickTime = 0L

                    try {
                        if (!canAcceptInput() || !ClickThrottle.isClickAllowed(clickDelayMs))
                            return

                        beginCardReveal()
                        beginFlipAnimation()

                        // On a hit, every card carrying the tapped value gets 0 as its second. For
                        // a tapped value of 7, both cards showing 7 become 0.
                        if (matchAndRemove(index, value, imageResId)) {
                            cards?.forEach {
                                if (it.second == value)
                                    it.second = 0
                            }
                            view.zoomOutById(imageResId)

                            // The last target is cleared, so the round ends and the next prepare
                            // picks new targets.
                            if (pendingPairs.isEmpty()) {
                                isPreviewing = true
                                if (isLevelComplete())
                                    return onLevelEnd()
                                markProgress()
                                prepareNextRound()
                            }
                            return
                        }

                        // On a miss, each remaining target shakes with the tapped card.
                        pendingPairs.forEach { view.shakeMatchingCards(it.first, it.second, it.third) }
                        view.shakeCards(index, value, imageResId)
                        highlightMatches()
                    } catch (e: Throwable) {
                        // any failure ends the current round
                        if (isLevelComplete())
                            return onLevelEnd()

                        markProgress()
                        prepareNextRound()
                    }

                }


            }
        }

    }

    override fun startLevel() {
        when {
            isPreviewing -> {

                view.prepareHost()
                view.clearChildAnimations()

                // flipCount is 2, so the second branch runs: a 2×3 grid with the targets in the
                // middle column and IntPair(0, 0) as blanks. For targets a and b, the rows read
                // [0,0][a][0,0] and [0,0][b][0,0].
                when (flipCount) {
                    1 -> {
                        val grid = arrayListOf(IntPair(pendingPairs.peekFirst().first, pendingPairs.peekFirst().second))
                        view.updateGrid(1, 1, grid)
                    }
                    2 -> {
                        val list = pendingPairs.toList()
                        val grid = arrayListOf(
                            IntPair(0, 0), IntPair(list[0].first, list[0].second), IntPair(0, 0),
                            IntPair(0, 0), IntPair(list[1].first, list[1].second), IntPair(0, 0)
                        )
                        view.updateGrid(2, 3, grid)
                    }
                }

                scheduleNextStep()
            }
            else -> {

                // The play phase: the timer is resumed and started, the full rows×cols grid is
                // shown, and only then are taps accepted.
                view.resumeTimer()
                view.startTimer()
                view.updateGrid(rows, cols, cards!!)
                inputEnabled = true
            }
        }
    }

    override fun onPauseLevel() {
        super.onPauseLevel()
        // A pause during the preview clears the flag, so onShown resumes the timer instead of
        // rescheduling the 2500 ms delayed start.
        if (isPreviewing) {
            isPreviewing = false
            view.pauseTimer()
        }
    }

    override fun onRetry() {
        isPreviewing = true
        super.onRetry()
    }

    override fun onShown() {
        super.onShown()
        if (isPreviewing) {
            view.scheduleDelayedStart(2500)
        } else {
            view.resumeTimer()
        }
    }

    override fun onTimeUp() {
        super.onTimeUp()
        // first two pending values fill the first slots, the last one goes to the third
        var idx1 = 0
        var idx2 = 0
        var idx3 = 0
        // For pending values 5 and 9, the call is revealCards(5, 9, 0, …). With one target left,
        // only idx1 is set.
        for (pair in pendingPairs) {
            if (idx1 == 0) {
                idx1 = pair.second
                continue
            }
            if (idx2 == 0) {
                idx2 = pair.second
                continue
            }
            idx3 = pair.second
        }
        // Only the first time-up passes true, because timeUpHandled is set afterwards.
        view.revealCards(idx1, idx2, idx3, !timeUpHandled)
        timeUpHandled = true
    }

    /**
     * Scans the targets in order and removes the first one whose nonzero first equals index, whose
     * nonzero second equals value, or whose nonzero third equals imageResId. It returns right
     * after the removal, so the iteration never continues over the changed deque.
     */
    fun matchAndRemove(index: Int, value: Int, imageResId: Int): Boolean {
        for (pair in pendingPairs) {
            when {
                pair.first != 0 && pair.first == index -> {
                    pendingPairs.remove(pair)
                    return true
                }
                pair.second != 0 && pair.second == value -> {
                    pendingPairs.remove(pair)
                    return true
                }
                pair.third != 0 && pair.third == imageResId -> {
                    pendingPairs.remove(pair)
                    return true
                }
            }
        }
        return false
    }

    /**
     * Replays the same round: the cards are reshuffled and animated into the rows×cols grid, and
     * pendingPairs is kept. isPreviewing is false, so no new targets are drawn.
     */
    override fun restartLevel() {
        resetBoard()
        view.clearChildAnimations()
        isPreviewing = false
        cards!!.shuffle()
        view.animateChoices(rows, cols, cards!!)
        ClickThrottle.lastClickTime = 0L
    }
}
