/*
 * Runs a grid-based level: generateGame asks the generator for the round's cells and grid size,
 * and updateViewGeneratedGame hands them to the view. Each click is checked against the head of
 * dequeCorrectItems. A correct click removes that head, and when the deque is empty the round
 * advances or, on the last round, the game is won. A wrong click shows the expected item and the
 * clicked one, then fails the game. Subclasses can react through onItemClickedCorrect, replace
 * isCorrect, change the click delay, or handle the help hint themselves by setting
 * useYourOwnHintSuccess.
 */
package net.selvovex.presenters.game.singleplayer.levels.base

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
import net.selvovex.entities.levels.RPairTriple
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

abstract class BaseGridLayoutLevelPresenterImpl<V: BaseGridLayoutLevelView>(levelsUsecaseFactory: LevelsUsecaseFactory,
                                                                            localUserProfileFactory: LocalUserProfileFactory,
                                                                            mediaRepository: MediaRepository,
                                                                            cloudUserProfileFactory: CloudUserProfileFactory,
                                                                            leaderboardFactory: LeaderboardFactory,
                                                                            executionContext: ExecutionContext,
                                                                            interstitialAdRepository: InterstitialAdRepository,
                                                                            analyticsRepository: AnalyticsRepository,
                                                                            private val baseGridLayoutLevelGenerator: BaseGridLayoutLevelGenerator
) : BaseLevelPresenterImpl<V>(
        levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), BaseGridLayoutLevelPresenter{

    protected var correctNeededToWinRound : Int = 0
    /**
     * Cells of the current round, replaced as a whole by generateGame. Only this class can
     * reassign it because the setter is private. It is unset until the first generateGame, and
     * reading it before then throws.
     */
    protected lateinit var array : MutableList<RPairDouble<Int, Int>>
        private set
    /**
     * Expected clicks in order. Only the head is used: by isCorrect, by the failure display and by
     * the fifty-fifty hint. generateGame empties it, and the round ends once correct clicks have
     * drained it.
     */
    protected val dequeCorrectItems : ArrayDeque<RPairTriple<Int, Int, Int>> = ArrayDeque()
    /**
     * The getter is renamed on the JVM so it does not clash with the explicit getColumns() below.
     * 4 is only the value before the first generateGame.
     */
    @get:JvmName("columnsValue")
    protected var columns = 4
        private set
    /**
     * Renamed for the same reason as columns, here to avoid a clash with getRows(). It is
     * overwritten on each generateGame.
     */
    @get:JvmName("rowsValue")
    protected var rows = 4
        private set

    /** The round's grid shape as the level presenters read it (getColumns() / getRows()). */
    protected fun getColumns(): Int = columns

    protected fun getRows(): Int = rows

    /**
     * The setter's JVM name is changed so it does not clash with setUseYourOwnHintSuccess below.
     * When this is true, onHelpHintSuccessConsumed skips the built-in fifty-fifty.
     */
    @set:JvmName("updateUseYourOwnHintSuccess")
    protected var useYourOwnHintSuccess: Boolean = false

    /** Levels that answer the help hint themselves set this (the property's setter under its Java name). */
    protected fun setUseYourOwnHintSuccess(useYourOwnHintSuccess: Boolean) {
        this.useYourOwnHintSuccess = useYourOwnHintSuccess
    }

    /**
     * Passed to RClickUtils.allowClick on each grid click. Subclasses may change it.
     */
    protected var millisToWaitToClick = 600L

    private var currentCorrectItems: Int = 0

    /**
     * Base generation runs first; then the hint is re-enabled and the cells and grid size for the
     * current round are fetched. Clearing the deque drops any expected items left from the
     * previous round.
     */
    override fun generateGame() {
        super.generateGame()
        canUseHint = true
        array = baseGridLayoutLevelGenerator.generate(round).toMutableList()
        val columnsAndRows = baseGridLayoutLevelGenerator.getColumnsAndRows(round)
        columns = columnsAndRows.first
        rows = columnsAndRows.second
        dequeCorrectItems.clear()
    }

    /**
     * The view is reset before the new cells are pushed, so no marks from the previous round
     * remain.
     */
    override fun updateViewGeneratedGame() {
        currentCorrectItems = 0
        view.resetViewsToInitial()
        view.setValues(array!!, columns, rows)
    }

    override fun onItemClicked(id: Int, imageId: Int, imageType: Int) {
        try {
            // A click is dropped if the game disallows clicks or if RClickUtils rejects it under
            // millisToWaitToClick.
            if(!isAllowGameClick() || !RClickUtils.allowClick(millisToWaitToClick)) return

            vibrateClickIfNeeded()
            playClickIfNeeded()

            if (isCorrect(id, imageId, imageType)) {
                // The hook runs before pollFirst, so an override still sees the clicked item at
                // the head of the deque.
                onItemClickedCorrect(id, imageId, imageType)
                dequeCorrectItems.pollFirst()

                if (dequeCorrectItems.isEmpty()) {
                    if (isLastRound) {
                        /**
                         * Current round is a correct one & there is no other next round
                         */
                        onGameCorrect()
                    } else {
                        /**
                         * Current round is a correct one & there is another next round
                         */
                        increaseTheRound()
                        // Runs after increaseTheRound, so the next round starts from the advanced
                        // round value.
                        startNextRound()
                    }
                }
            } else {
                // The expected item is shown before the clicked one is marked failed, and
                // onGameFailed runs last.
                view.setCorrect(dequeCorrectItems.peekFirst().first, dequeCorrectItems.peekFirst().second, dequeCorrectItems.peekFirst().third)
                view.setFailed(id, imageId, imageType)
                onGameFailed()
            }
        }catch (t: Throwable){
            // Any error while handling the click lets the player pass the round
            if (isLastRound) {
                onGameCorrect()
            } else {
                increaseTheRound()
                startNextRound()
            }
        }
    }

    /**
     * Called on each correct click while the item is still at the head of the deque. It does
     * nothing by default.
     */
    open fun onItemClickedCorrect(id: Int, imageId: Int, imageType: Int) {

    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        if(!useYourOwnHintSuccess){
            // The zoomOut flag is the negation of isFiftyFifty read before it is set. The first
            // hint, when isFiftyFifty is still false, sends true, and every later hint sends
            // false.
            view.setFityFifty(!isFiftyFifty, dequeCorrectItems.peekFirst().first, dequeCorrectItems.peekFirst().second, dequeCorrectItems.peekFirst().third)
            isFiftyFifty = true
        }
    }

    override fun getTotalRounds(): Int {
        // Every grid level has five rounds unless a subclass overrides this.
        return 5
    }

    // A value of 0 in the expected item matches any clicked value
    open fun isCorrect(id: Int, imageId: Int, imageType: Int): Boolean {
        // Example: with head (0, 7, 0), the click (3, 7, 2) is correct; with head (5, 7, 0), the
        // same click fails on the id.
        if(dequeCorrectItems.peekFirst().first != 0 && dequeCorrectItems.peekFirst().first != id) return false
        if(dequeCorrectItems.peekFirst().second != 0 && dequeCorrectItems.peekFirst().second != imageId) return false
        if(dequeCorrectItems.peekFirst().third != 0 && dequeCorrectItems.peekFirst().third != imageType) return false
        return true
    }
}
