/*
 * Runs a grid-based multiplayer level. Each round the generator supplies the cell values and the
 * grid size for the current round, the view is reset and filled, and every click is checked
 * against the head of a queue of expected (item, x, y) targets. A correct click removes that
 * target, and once the queue is empty the game either succeeds on the last round or moves to the
 * next one. A wrong click shows the expected target, marks the clicked cell and hands over to the
 * inherited failure flow. generateGame must run before updateViewGeneratedGame, which
 * force-unwraps the array that generateGame sets.
 */
package net.selvovex.presenters.game.multiplayer.base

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
import net.selvovex.entities.levels.RPairTriple
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator

abstract class MultiplayerBaseGridLayoutLevelPresenterImpl<V : MultiplayerBaseGridLayoutLevelView>
    constructor(levelsUsecaseFactory: LevelsUsecaseFactory,
                localUserProfileFactory: LocalUserProfileFactory,
                mediaRepository: MediaRepository,
                cloudUserProfileFactory: CloudUserProfileFactory,
                leaderboardFactory: LeaderboardFactory,
                executionContext: ExecutionContext,
                interstitialAdRepository: InterstitialAdRepository,
                analyticsRepository: AnalyticsRepository,
                private val baseGridLayoutLevelGenerator: BaseGridLayoutLevelGenerator,
                multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
                multiplayerApiObserver: MultiplayerApiObserver)
    : MultiplayerBaseLevelPresenterImpl<V>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository, multiplayerGameLogicApiRepository, multiplayerApiObserver), MultiplayerBaseGridLayoutLevelPresenter {

    /**
     * Cell values for the current round; null until generateGame first runs.
     */
    protected var array: MutableList<RPairDouble<Int, Int>>? = null
        private set

    protected var correctNeededToWinRound: Int = 0
    private var currentCorrectItems: Int = 0
    /**
     * The setter is renamed for the JVM so it does not clash with the explicit
     * setUseYourOwnHintSuccess function, which has the same signature.
     */
    @set:JvmName("useYourOwnHintSuccessValue") protected var useYourOwnHintSuccess = false
    /**
     * Expected targets in click order. This class only clears, peeks and polls it, and it is
     * protected so subclasses can fill it.
     */
    protected val dequeCorrectItems = ArrayDeque<RPairTriple<Int, Int, Int>>()

    protected var columns: Int = 4
        private set
    protected var rows: Int = 4
        private set

    /**
     * Passed to RClickUtils.allowClick on each click; 600 by default.
     */
    protected var millisToWaitToClick: Long = 600

    protected fun setUseYourOwnHintSuccess(useYourOwnHintSuccess: Boolean) {
        this.useYourOwnHintSuccess = useYourOwnHintSuccess
    }

    /**
     * Grid size follows the round, so it is fetched again each time. The queue is cleared so that
     * targets from the previous round never carry over.
     */
    override fun generateGame() {
        super.generateGame()
        canUseHint = true
        array = baseGridLayoutLevelGenerator.generate(getRound()).toMutableList()

        val columnsRows = baseGridLayoutLevelGenerator.getColumnsAndRows(getRound())
        this.columns = columnsRows.first
        this.rows = columnsRows.second

        dequeCorrectItems.clear()
    }

    override fun updateViewGeneratedGame() {
        currentCorrectItems = 0
        view!!.resetViewsToInitial()

        view!!.setValues(array!!, columns, rows)
    }

    override fun onItemClicked(item: Int, x: Int, y: Int) {
        // Returns early unless both the game flag and RClickUtils.allowClick accept the click.
        if (!isAllowGameClick || !RClickUtils.allowClick(millisToWaitToClick)) return

        vibrateClickIfNeeded()
        playClickIfNeeded()

        if (isCorrect(item, x, y)) {
            onItemClickedCorrect(item, x, y)
            // Polled after onItemClickedCorrect runs, so the subclass hook still sees the target
            // that was just matched at the head.
            dequeCorrectItems.pollFirst()

            if(dequeCorrectItems.isEmpty()) {
                if (isLastRound) {
                    onGameCorrect()
                } else {
                    increaseTheRound()
                    startNextRound()
                }
            }
        } else {
            // Reveals the target the player should have hit before the failed cell is marked and
            // the failure flow starts.
            view!!.setCorrect(dequeCorrectItems.peekFirst().first!!.toInt(), dequeCorrectItems.peekFirst().second!!.toInt(), dequeCorrectItems.peekFirst().third!!.toInt())
            view!!.setFailed(item, x, y)
            onGameFailed()
        }
    }

    open fun onItemClickedCorrect(item: Int, x: Int, y: Int) {}

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        if(!useYourOwnHintSuccess) {
            // The first hint passes showValues as true because isFiftyFifty starts false; every
            // later call passes false.
            view!!.setFityFifty(!isFiftyFifty, dequeCorrectItems.peekFirst().first!!.toInt(), dequeCorrectItems.peekFirst().second!!.toInt(), dequeCorrectItems.peekFirst().third!!.toInt())
            isFiftyFifty = true
        }
    }

    // A value of 0 in the expected item acts as a wildcard
    private fun isCorrect(item: Int, x: Int, y: Int): Boolean {
        // Example: with expected (3, 0, 2), a click on item 3 at x=5, y=2 matches, while item 3 at
        // x=5, y=1 fails on the third check.
        if((dequeCorrectItems.peekFirst().first != 0 && dequeCorrectItems.peekFirst().first != item)
                || (dequeCorrectItems.peekFirst().second != 0 && dequeCorrectItems.peekFirst().second != x)
                || (dequeCorrectItems.peekFirst().third != 0 && dequeCorrectItems.peekFirst().third != y)) {
            return false
        }
        return true
    }

    override fun getTotalRounds(): Int
        {
            // The click handler advances rounds until isLastRound, so this fixes the match at five
            // rounds.
            return 5
        }

}
