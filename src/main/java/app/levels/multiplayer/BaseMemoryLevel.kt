/*
 * Runs a grid memory round in multiplayer by matching taps against an expected step queue.
 * prepareInBackground builds the grid items and dimensions for levelNumber, and onLevelPrepared
 * hands them to the grid fragment, so prepareInBackground must come first. checkStep compares each
 * tap with the head of levelSequenceQueue. A match removes that step, and once the queue is empty
 * the code either starts the next round or completes the level. A mismatch animates the expected
 * and tapped items and leaves the queue untouched. useHint shows the head step once, until
 * introShown is set.
 */
package app.levels.multiplayer

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import throttle.ClickThrottle
import app.game.base2.LevelView
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import java.util.ArrayDeque
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.entities.levels.RPairTriple as IntTriple

abstract class BaseMemoryLevel(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    baseGridLayoutLevelGenerator: LevelDataSource,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
    multiplayerApiObserver: MultiplayerApiObserver
) : BaseMultiplayerLevelPresenter(
    levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
    leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository,
    analyticsRepository, multiplayerGameLogicApiRepository, multiplayerApiObserver
), MemoryLevelContract {

    /**
     * Supplies both the grid items and the grid size for a level number.
     */
    private val levelGenerator = baseGridLayoutLevelGenerator
    /**
     * Expected steps, head first; prepareInBackground empties it and checkStep consumes it from the head.
     */
    protected val levelSequenceQueue = ArrayDeque<IntTriple<Int, Int, Int>>()
    protected var currentStep = 0
    /**
     * Rows and columns default to 4 by 4 until prepareInBackground overwrites both from
     * getColumnsAndRows.
     */
    protected var gridRows = 4
    protected var gridColumns = 4
    /**
     * Stays null until prepareInBackground runs; onLevelPrepared and levelSequence read it with
     * !!, so both throw before then.
     */
    protected var pendingSteps: MutableList<IntPair<Int, Int>>? = null
    /** The older levels' name for pendingSteps (the generated grid items of the round). */
    protected val levelSequence: MutableList<IntPair<Int, Int>>
        get() = pendingSteps!!
    /**
     * Minimum interval handed to ClickThrottle.canClick; a tap arriving sooner is dropped before
     * any feedback or check.
     */
    protected var timeLimit = 600L
    /**
     * While true, useHint does nothing beyond the base hint handling.
     */
    var introShown = false
    /**
     * Passed negated to zoomOutSome, so only the first hint after a reset gets true; later hints
     * get false.
     */
    protected var isAnimationPending = false

    override fun prepareInBackground() {
        super.prepareInBackground()
        // The generated items are copied into a mutable list, so later edits touch only this
        // round's copy.
        this.pendingSteps = levelGenerator.generate(levelNumber).toMutableList()
        val gridDimensions = levelGenerator.getColumnsAndRows(levelNumber)
        // The pair's first value is taken as rows and the second as columns, e.g. (3, 5) gives 3
        // rows by 5 columns.
        this.gridRows = gridDimensions.first
        this.gridColumns = gridDimensions.second
        // Drops any expected steps left from an earlier level, so they cannot match taps in this
        // one.
        levelSequenceQueue.clear()
    }

    override fun roundsCount(): Int {
        // The round count is fixed at five, whatever the level number.
        return 5
    }

    /**
     * The page is reset before the grid is redrawn with the dimensions and items from
     * prepareInBackground.
     */
    override fun onLevelPrepared() {
        (requireView() as LevelView).resetPage()
        (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).updateGrid(gridRows, gridColumns, pendingSteps!!)
    }

    /** Called after a step is successfully completed. */
    open fun onStepCompleted(data: Int) {
        // Default no-op.
    }

    /**
     * Guards run in this order: the level must be playable, then the throttle must allow the tap,
     * and only then do the vibration and click sound play, for right and wrong taps alike.
     */
    override fun checkStep(stepNumber: Int, stepNumber2: Int, stepNumber3: Int) {
        if(!isPlayable()) return
        if(!ClickThrottle.canClick(timeLimit)) return
        mediaRepository.vibrateClick()
        mediaRepository.playClickMusic()

        // A component of 0 in the expected step matches any value
        if ((levelSequenceQueue.peekFirst().first == 0 || levelSequenceQueue.peekFirst().first == stepNumber)
            && (levelSequenceQueue.peekFirst().second == 0 || levelSequenceQueue.peekFirst().second == stepNumber2)
            && (levelSequenceQueue.peekFirst().third == 0 || levelSequenceQueue.peekFirst().third == stepNumber3)) {

            // The override receives the tap's third index while the matched step is still at the
            // head of the queue.
            onStepCompleted(stepNumber3)
            levelSequenceQueue.pollFirst()
            // An emptied queue either starts a new round through advanceLevel and prepareRound
            // or completes the level.
            if (levelSequenceQueue.isEmpty()) {
                // Example: with rounds left, an emptied queue advances the level and prepares the
                // next round; in the last round it reports a correct answer instead.
                if (!isLastRound()) {
                    advanceLevel()
                    prepareRound()
                } else {
                    onCorrectAnswer()
                    return
                }
            }
            // Returning here keeps a matched tap from reaching the wrong-step animations below.
            return
        }

        // Wrong step: highlight correct and incorrect items
        (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).pulseByIndex(levelSequenceQueue.peekFirst().first!!, levelSequenceQueue.peekFirst().second!!, levelSequenceQueue.peekFirst().third!!)
        (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).shakeByIndex(stepNumber, stepNumber2, stepNumber3)
        // A wrong tap removes nothing from the queue, so the same expected step is checked again
        // on the next tap.
        startObserving()
    }

    /** Show the current step and highlight it. */
    override fun useHint() {
        // The base hint handling always runs, even when the zoom below is skipped.
        super.useHint()
        if (!introShown) {
            (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).zoomOutSome(levelSequenceQueue.peekFirst().first!!, levelSequenceQueue.peekFirst().second!!, levelSequenceQueue.peekFirst().third!!, !isAnimationPending)
            // Setting this flag makes every later hint pass false to zoomOutSome.
            isAnimationPending = true
        }
    }

}
