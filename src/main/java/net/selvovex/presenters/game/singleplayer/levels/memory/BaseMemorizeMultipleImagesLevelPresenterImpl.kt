/*
 * Runs a two-phase memory round: the player first sees a few images to memorize, then taps them in
 * the full grid. isMemorizeSection selects the branch taken by generateGame,
 * updateViewGeneratedGame, onLayoutAnimatedIn and onItemClicked. In the memorize phase the grid is
 * built and itemsToMemorize cells are copied into dequeCorrectItems. The mini timer ending, or the
 * memorize step being skipped by a tap, switches to the tap phase and animates the layout out. In
 * the tap phase each correct tap removes one deque entry, and an empty deque ends the round, while
 * a wrong tap fails the game.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import java.util.ArrayDeque
import java.util.Collections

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
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator

open class BaseMemorizeMultipleImagesLevelPresenterImpl<V : BaseMemorizeImageLevelView>(levelsUsecaseFactory: LevelsUsecaseFactory,
                                                                                        localUserProfileFactory: LocalUserProfileFactory,
                                                                                        mediaRepository: MediaRepository,
                                                                                        cloudUserProfileFactory: CloudUserProfileFactory,
                                                                                        leaderboardFactory: LeaderboardFactory,
                                                                                        executionContext: ExecutionContext,
                                                                                        interstitialAdRepository: InterstitialAdRepository,
                                                                                        analyticsRepository: AnalyticsRepository,
                                                                                        private val baseGridLayoutLevelGenerator: BaseGridLayoutLevelGenerator)
    : BaseLevelPresenterImpl<V>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository),
        BaseMemorizeImagePresenter {



    /**
     * Cells of the current round's grid. The list is shuffled in place, and a cell's second value
     * is set to 0 once that item has been tapped correctly.
     */
    private var array: List<RPairDouble<Int, Int>>? = null
    /**
     * Becomes true only once the full grid is shown in the tap phase. onItemClicked forwards taps
     * to _onItemClicked only while it is set.
     */
    private var isWaitingForTapSection: Boolean = false
    /**
     * When true, onHelpHintSuccessConsumed skips the fifty-fifty step.
     */
    private var useYourOwnHintSuccess: Boolean = false
    /**
     * Targets still to be tapped this round, stored as (first, second, 0). Because the third value
     * is always 0 here, isCorrect never matches on itemId.
     */
    private val dequeCorrectItems = ArrayDeque<RPairTriple<Int, Int, Int>>()

    /**
     * Grid size defaults to 4x4, but generateGame replaces it each round with the generator's
     * values.
     */
    private var columns: Int = 0
    private var rows: Int = 0

    override fun getTotalRounds(): Int {
        return view.getTotalRounds()
    }

    /**
     * Debounce window that _onItemClicked applies to taps in the tap phase.
     */
    private var millisToWaitToClick: Long = 0
    override fun getMaxHintsPerRound(): Int = 1
    /**
     * Only the values 1 and 2 have a memorize layout in updateViewGeneratedGame. Any other value
     * leaves the memorize view without values.
     */
    private var itemsToMemorize = 0

    private var isMemorizeSection: Boolean = false

    /**
     * Starts in the memorize phase with two items to remember and the save-me option forced off.
     */
    init {
        columns = 4
        rows = 4
        millisToWaitToClick = 600L
        itemsToMemorize = 2
        isMemorizeSection = true
        canUndoFirstRound = true
        isForcedDisabledSaveMe = true
        setPauseReadTextRounds(0)

    }

    /**
     * Does nothing in the tap phase, so the grid and targets chosen for the memorize view are
     * reused when the tap view is built.
     */
    override fun generateGame() {
        if(isMemorizeSection) {
            isWaitingForTapSection = false
            super.generateGame()
            canUseHint = true
            array = baseGridLayoutLevelGenerator.generate(round)
            val columnsAndRows = baseGridLayoutLevelGenerator.getColumnsAndRows(round)
            columns = columnsAndRows.first
            rows = columnsAndRows.second

            // Cleared first so that targets left over from a failed or skipped round are not
            // carried over.
            dequeCorrectItems.clear()
            // array is reordered in place for the later tap view. A second, independent shuffled
            // copy picks the targets: with 16 cells and itemsToMemorize 2, two random cells become
            // (first, second, 0) entries.
            Collections.shuffle(array!!)
            array!!.shuffled().take(itemsToMemorize).forEach {
                dequeCorrectItems.add(RPairTriple(it.first, it.second, 0))
            }
        }
    }

    override fun onLayoutAnimatedIn() {
        super.onLayoutAnimatedIn()
        if(isMemorizeSection) {
            // 2500 ms to memorize. When the timer ends, onMiniTimerEnd switches to the tap phase.
            view.startMiniTimer(2500)
        } else {
            view.stopMiniTimer()
        }
    }

    override fun updateViewGeneratedGame() {
        if(isMemorizeSection) {
            view.setMemorizeNextImageText()
            view.resetViewsToInitial()

            when(itemsToMemorize) {
                // A 1x1 view of the first target. peekFirst requires the deque to be non-empty,
                // which generateGame guarantees for any grid with at least one cell.
                1 -> {
                    val list = mutableListOf<RPairDouble<Int, Int>>()
                    list.add(RPairDouble(dequeCorrectItems.peekFirst().first, dequeCorrectItems.peekFirst().second))
                    view.setValues(list, 1, 1)
                }
                2 -> {

                    // Needs at least two entries. The targets go at list indices 1 and 4, with (0,
                    // 0) placeholders in the other cells.
                    val list = dequeCorrectItems.toList()

                    // 2x3 grid: the two items to memorize are placed among empty cells
                    val correctList = mutableListOf<RPairDouble<Int, Int>>()
                    correctList.add(RPairDouble(0, 0))
                    correctList.add(RPairDouble(list[0].first, list[0].second))
                    correctList.add(RPairDouble(0, 0))
                    correctList.add(RPairDouble(0, 0))
                    correctList.add(RPairDouble(list[1].first, list[1].second))
                    correctList.add(RPairDouble(0, 0))

                    view.setValues(correctList, 2, 3)
                }
            }
            showSkipMemorizeToastIfNeeded()
        } else {
            // Tap phase: shows the whole array with the current columns and rows, then opens the
            // view to taps.
            view.stopMiniTimer()
            view.setTapPictureMemorized()
            view.setValues(array!!, columns, rows)
            isWaitingForTapSection = true
        }
    }

    override fun isMemorizeSection(): Boolean {
        return isMemorizeSection
    }

    /**
     * A restart always returns to the memorize phase, so generateGame builds a fresh grid.
     */
    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        isMemorizeSection = true
        view.forceStopMiniTimer()
    }


    /**
     * Both phases share a 600 ms debounce. In the memorize phase a tap stops the timer and records
     * that memorizing was skipped. In the tap phase the guard is reset before delegating, because
     * _onItemClicked runs its own allowClick check for the same tap.
     */
    override fun onItemClicked(firstId: Int, secondId: Int, itemId: Int) {
        if(isAllowGameClick() && RClickUtils.allowClick(600L)) {
            if (isMemorizeSection) {
                vibrateClickIfNeeded()
                playClickIfNeeded()
                view.stopMiniTimer()
                updateUserSkippedMemorize()
            } else if(isWaitingForTapSection) {
                RClickUtils.resetClick()
                _onItemClicked(firstId, secondId, itemId)
            }

        }
    }


    /**
     * Acts only in the memorize phase: it flips to the tap phase and starts the out animation. The
     * next updateViewGeneratedGame call then takes its tap branch.
     */
    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        if(!isMemorizeSection) {
            return
        }
        isMemorizeSection = false
        view.startLayoutAnimateToOut()
    }


    /**
     * The flag is set before super so that a round started by the base class regenerates in the
     * memorize phase.
     */
    override fun onHintPassRoundSuccessConsumed() {
        isMemorizeSection = true
        super.onHintPassRoundSuccessConsumed()
    }


    /**
     * Resumes the tap phase with the same grid, reshuffled. dequeCorrectItems is untouched, so the
     * targets missed before are still pending.
     */
    override fun onSaveMeSuccessConsumed() {
        makeSaveMeConsumedModificationsNeeded()
        view.resetViewsToInitial()
        isMemorizeSection = false

        Collections.shuffle(array!!)
        view.setValuesWithAnimation(array!!, columns, rows)
        RClickUtils.resetClick()
    }


    fun _onItemClicked(firstId: Int, secondId: Int, itemId: Int) {
        try {
            if(!isAllowGameClick() || !RClickUtils.allowClick(millisToWaitToClick)) {
                return
            }
            vibrateClickIfNeeded()
            playClickIfNeeded()

            // Every grid cell sharing the tapped secondId gets its second value set to 0, so later
            // uses of array, such as the save-me redisplay, carry 0 for it.
            if (isCorrect(firstId, secondId, itemId)) {
                array?.forEach {
                    if(it.second == secondId) {
                        it.second = 0
                    }
                }
                onItemClickedCorrect(firstId, secondId, itemId)

                // With two targets, the first correct tap leaves one entry and the second leaves
                // none. The round then either finishes the game or advances, and the memorize flag
                // makes the next generateGame build a new grid.
                if(dequeCorrectItems.isEmpty()) {
                    isMemorizeSection = true
                    if (isLastRound()) {
                        onGameCorrect()
                    } else {
                        increaseTheRound()
                        startNextRound()
                    }
                }

            } else {
                // A miss highlights every target still in the deque, marks the tapped cell as
                // failed, then fails the game.
                dequeCorrectItems.forEach {
                    view.setCorrect(it.first, it.second, it.third)
                }
                view.setFailed(firstId, secondId, itemId)
                onGameFailed()
            }
        } catch (t: Throwable) {
            // On any unexpected error, move on instead of leaving the level stuck
            if (isLastRound()) {
                onGameCorrect()
            } else {
                increaseTheRound()
                startNextRound()
            }
        }

    }

    /**
     * Open hook for subclasses; by default it zooms out the tapped view by its itemId.
     */
    open fun onItemClickedCorrect(firstId: Int, secondId: Int, itemId: Int) {
        view.animateZoomOutById(itemId)
    }


    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // Copies the second values of up to three remaining targets in deque order, leaving 0 in
        // unused slots. For example, remaining seconds 5 and 9 give (5, 9, 0). The first call
        // passes true, because isFiftyFifty is set only afterwards.
        if(!useYourOwnHintSuccess) {

            var secondId1 = 0
            var secondId2 = 0
            var secondId3 = 0
            dequeCorrectItems.forEach {
                if(secondId1 == 0) {
                    secondId1 = it.second
                } else if(secondId2 == 0) {
                    secondId2 = it.second
                } else {
                    secondId3 = it.second
                }
            }

            view.setFityFifty(!isFiftyFifty, secondId1, secondId2, secondId3)
            isFiftyFifty = true
        }
    }


    /**
     * Matches a remaining target by first, second or third, skipping any field that is 0, and
     * removes the first match. The method returns right after remove, so the deque is never
     * iterated again after it changes, which would fail.
     */
    open fun isCorrect(firstId: Int, secondId: Int, itemId: Int): Boolean {
        dequeCorrectItems.forEach {
            if(it.first != 0 && it.first == firstId) {
                dequeCorrectItems.remove(it)
                return true
            }

            if(it.second != 0 && it.second == secondId) {
                dequeCorrectItems.remove(it)
                return true
            }

            if(it.third != 0 && it.third == itemId) {
                dequeCorrectItems.remove(it)
                return true
            }
        }

        return false
    }
}
