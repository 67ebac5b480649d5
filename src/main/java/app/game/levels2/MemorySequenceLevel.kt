/*
 * Runs a sequence-memory level in two phases. In the replay phase a list of tile indices is
 * flashed one by one, and in the play phase taps must repeat that list in order. The replaying
 * flag picks the phase in prepareInBackground, onLevelPrepared and onUserTap, and replayNext ends
 * the replay phase once replayQueue is drained. One loaded sequence is copied into three queues:
 * replayQueue is used up by flashing, pendingTiles by correct taps and hints, and fullSequence
 * stays whole for display after a mistake and for restoring progress in onSaveMeConsumed.
 */
package app.game.levels2

import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import throttle.ClickThrottle
import java.util.ArrayDeque

class MemorySequenceLevel(
    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val sequenceSource: SequenceSource
) : AbstractLevelPresenter(executionContext,
    interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUseCaseFactory,
    localUserProfileFactory) {

    private val pendingTiles = ArrayDeque<Int>()
    private val fullSequence = mutableListOf<Int>()
    private val replayQueue = ArrayDeque<Int>()
    /**
     * True while the sequence is being flashed. restart and onRoundStartInternal set it true, and
     * only replayNext and onSaveMeConsumed set it false.
     */
    private var replaying = true
    /**
     * Passed as the fourth argument of every flashTile call. stepDelay is the third argument,
     * raised to 1700 ms (500 + 1200) for the first tile in onLevelPrepared.
     */
    private val showDelay = 1500L
    private val stepDelay = 500L
    /**
     * Delay passed to revealTile when a tap matches the expected tile.
     */
    private val retryDelay = 90L
    /**
     * Set by useHint so the next replayNext call does nothing; prepareInBackground clears it.
     */
    private var skipNextReplay = false
    var round = 0
    var rowCount = 0
    var colCount = 0

    override fun prepareInBackground() {
        // Loads only in the replay phase, so a preparation during play keeps the current sequence
        // and round number.
        if (replaying) {
            super.prepareInBackground()
            // The pair's first element holds the grid size as (rows, columns) and its second the
            // tile indices in flash order. All three queues are cleared first so nothing from the
            // previous round remains, and round is pre-incremented before display, so the first
            // loaded round shows as 1.
            val data = sequenceSource.getLevelSet(levelNumber)
            pendingTiles.clear()
            replayQueue.clear()
            fullSequence.clear()
            data.second.forEach {
                pendingTiles.add(it)
                replayQueue.add(it)
                fullSequence.add(it)
            }
            (this.view as MemoryLevel27View).setRoundNumber(++round)
            rowCount = data.first.first
            colCount = data.first.second
        }
        // Cleared in both phases, so a skip requested by a hint does not carry into the next
        // preparation.
        skipNextReplay = false
    }

    /**
     * Fixed values, not derived from the rowCount and colCount loaded from the source.
     */
    fun getMaxSequenceLength(): Int = 20

    fun getColumnCount(): Int {
        return 5
    }

    override fun restart() {
        super.restart()
        replaying = true
        (this.view as MemoryLevel27View).stopFlashing()
    }

    override fun roundsCount(): Int {
        // A daily level (dailyLevelId other than 0) has 2 rounds; otherwise the count comes from
        // the sequence source.
        return if ((this.view as BaseLevelFragment<*>).dailyLevelId != 0)
            2
        else
            sequenceSource.getLevelCount()
    }

    override fun resetState() {
        super.resetState()
        (this.view as MemoryLevel27View).stopFlashing()
    }

    override fun onLevelPrepared() {
        // In the replay phase pending work in disposables is dropped, the board is rebuilt at the
        // loaded size, and only the first tile is flashed here; every later tile comes from
        // replayNext.
        if (replaying) {
            disposables.clear()
            (this.view as BaseLevelFragment<*>).disableHintButton()
            (this.view as MemoryLevel27View).hideTiles()
            (this.view as MemoryLevel27View).clearTiles()
            (this.view as MemoryLevel27View).setGridSize(rowCount, colCount)
            (this.view as MemoryLevel27View).flashTile(
                round,
                replayQueue.pollFirst(),
                stepDelay + 1200,
                showDelay
            )
        } else {
            (this.view as MemoryLevel27View).enableTiles()
            (this.view as MemoryLevel27View).resetBoard()
            (this.view as BaseLevelFragment<*>).enableHintButton()
        }
    }

    override fun onRoundStartInternal() {
        // Set before the base call, so the flag is already true while super.onRoundStartInternal
        // runs.
        replaying = true
        super.onRoundStartInternal()
    }

    override fun useHint() {
        super.useHint()
        skipNextReplay = true
        // Example: pendingTiles [3, 7] reveals tile 3 and leaves [7]. A second hint then finds one
        // tile left and completes the round directly.
        if (pendingTiles.size <= 1) {
            onCorrectAnswer()
        } else {
            (this.view as MemoryLevel27View).revealTile(pendingTiles.pollFirst(), 500)
        }
    }

    fun onUserTap(index: Int) {
        // Taps count only in the play phase and when isPlayable(), and are gated by
        // ClickThrottle.canClick(50).
        if (!replaying && isPlayable()) {
            if (ClickThrottle.canClick(50)) {
                // An empty pendingTiles means every tile was already matched, so any further tap
                // completes the round.
                if (pendingTiles.isEmpty()) {
                    mediaRepository.vibrateClick()
                    mediaRepository.playClickMusic()
                    onCorrectAnswer()
                } else {
                    mediaRepository.vibrateClick()
                    mediaRepository.playClickMusic()
                    val first = pendingTiles.pollFirst()
                    // On a mismatch the polled head is pushed back, so the expected tile stays the
                    // same. Example: with fullSequence [4, 1, 9], after tapping 4 the head is 1,
                    // and tapping 2 marks 1 as expected and 2 as wrong, then shows [4, 1, 9].
                    if (first != index) {
                        pendingTiles.addFirst(first)
                        (this.view as MemoryLevel27View).markExpectedTile(first)
                        (this.view as MemoryLevel27View).markWrongTile(index)
                        (this.view as MemoryLevel27View).showSequence(fullSequence)
                        onWrongAnswer()
                    } else {
                        (this.view as MemoryLevel27View).revealTile(index, retryDelay)
                        // The tap that matches the last pending tile completes the round at once.
                        if (pendingTiles.isEmpty()) {
                            onCorrectAnswer()
                        }
                    }
                }
            }
        }
    }

    /**
     * Advances the replay by one tile per call. When replayQueue is empty it leaves the replay
     * phase, so a later prepareInBackground keeps the sequence and onLevelPrepared takes the play
     * branch.
     */
    fun replayNext() {
        if (skipNextReplay) {
            skipNextReplay = false
        } else if (replayQueue.isEmpty()) {
            replaying = false
            (this.view as BaseLevelFragment<*>).startLayoutAnimateToOut()
        } else {
            (this.view as MemoryLevel27View).flashTile(
                round,
                replayQueue.pollFirst(),
                stepDelay,
                showDelay
            )
        }
    }

    /**
     * Resumes play after a save-me without replaying: the play-phase board is set up directly and
     * the tiles already matched are revealed again.
     */
    override fun onSaveMeConsumed() {
        super.onSaveMeConsumed()
        replaying = false
        ClickThrottle.lastClickTime = 0L
        (this.view as MemoryLevel27View).enableTiles()
        (this.view as MemoryLevel27View).resetBoard()
        (this.view as BaseLevelFragment<*>).enableHintButton()
        // Reveal the tiles that come before the first one still pending
        fullSequence.forEach {
            // Because forEach is inline, this return exits onSaveMeConsumed itself. Example:
            // fullSequence [4, 1, 9] with pending [1, 9] reveals 4 only. A value repeated in the
            // sequence stops the loop at its first occurrence if any copy of it is still pending.
            if (pendingTiles.contains(it)) {
                return
            }
            (this.view as MemoryLevel27View).revealTile(it, 0L)
        }
    }
}
