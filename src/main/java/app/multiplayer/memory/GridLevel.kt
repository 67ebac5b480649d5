/*
 * Runs a two-phase grid memory level. In the first phase the grid shows the shuffled
 * levelSequence, and the tile matching the queue head is recolored and made unclickable. A tap in
 * that phase, or the mini timer ending, sets firstPhase to false. The second-phase onLevelPrepared
 * then paints every tile with lastValue and opens checkStep, which forwards taps to the base.
 * firstPhase is the shared switch read by prepareInBackground, checkStep, onLevelPrepared,
 * onMiniTimerEnd and onLevelShown. resetState, onRoundStartInternal and onNext set it back to
 * true.
 */
package app.multiplayer.memory

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.cardlist.CardHighlightRunnable
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment
import net.selvovex.entities.levels.RPairTriple as IntTriple
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.LevelDataSource
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.levels.multiplayer.BaseMemoryLevel
import net.selvovex.business.application.repository.media.MediaRepository
import app.memory.levels.MemoryGridLayoutProvider
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import throttle.ClickThrottle
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.business.customviews.RImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import java.util.Collections

// CardHighlightRunnable's name for the grid screen (its kind 2 is this level's highlight).
private typealias MultiplayerColorGridFragment = MultiplayerBaseGridLayoutLevelFragment<*>

/**
 * Every constructor argument goes unchanged, in the same order, to BaseMemoryLevel;
 * memoryGridLayoutProvider is also kept here as levelDataSource.
 */
class GridLevel(
    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    memoryGridLayoutProvider: MemoryGridLayoutProvider,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore,
    apiObserver: MultiplayerApiObserver
) : BaseMemoryLevel(
    levelsUseCaseFactory,
    localUserProfileFactory,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    memoryGridLayoutProvider,
    multiplayerGameLogicApiRepository,
    apiObserver
)  {

    // The same object as memoryGridLayoutProvider, read through LevelDataSource;
    // prepareInBackground asks it how many leading entries to queue.
    val levelDataSource: LevelDataSource = memoryGridLayoutProvider

    // The first component of levelSequence's last entry, taken before the shuffle; the
    // second-phase onLevelPrepared paints every tile with it.
    var lastValue = 0
    var firstValue = 0

    var mistakeMade = false
    // False only between onMiniTimerEnd or onSaveMeConsumed and the next resetState,
    // onRoundStartInternal or onNext.
    var firstPhase = true

    // Each position passed to onStepCompleted is appended; every prepareInBackground call empties
    // it, in either phase.
    val tappedItems = ArrayList<Int>()

    // Set by the level (the SP twin GridMemoryLevel's counter); the base has no such step.
    var initialState = 0

    // The screen under the name the level reads it (the SP twin's levelView).
    private fun levelView() = requireView()

    // isReady starts true from construction, so the first checkStep is not held back by readiness
    // set elsewhere.
    init {
        isReady = true
        initialState = 0
    }

    // Example: with a count of 3 and entries whose first components are 5, 6, 7, 8, the entries
    // with 5, 6 and 7 are queued with third component 0. lastValue becomes 8, and only then is
    // levelSequence shuffled, so the queue keeps the original order while the grid gets the
    // shuffled one.
    override fun prepareInBackground() {
        // The same value is the interval checkStep passes to ClickThrottle.isAllowed.
        timeLimit = 30L
        mistakeMade = false
        tappedItems.clear()
        if(firstPhase) {
            // In the second phase the base preparation, queueing and shuffle are all skipped, so
            // that phase works with the sequence the first phase left.
            super.prepareInBackground()
            // The first getCorrectCountToWinRound(levelNumber) entries are queued in their original order before the
            // shuffle. levelSequence must hold at least that many entries.
            for (index in 0 until levelDataSource.getCorrectCountToWinRound(levelNumber)) {
                val item = levelSequence!![index]
                levelSequenceQueue.add(IntTriple(item.first, item.second, 0))
            }
            // Reads the queue head after the adds; if nothing is queued, peekFirst gives null and
            // reading first fails.
            firstValue = levelSequenceQueue.peekFirst().first
            // An empty levelSequence makes this index -1 and throws.
            val lastItem = levelSequence!![levelSequence!!.size-1]
            lastValue = lastItem.first
            Collections.shuffle(levelSequence!!)
        }
    }

    override fun roundsCount(): Int {
        return 1
    }

    override fun startObserving() {
        super.startObserving()
        // The same queue-head value serves both as the tag to match and as the color to paint.
        val firstTag = levelSequenceQueue.peekFirst().first
        val firstColor = levelSequenceQueue.peekFirst().first
        val fragment = levelView() as MultiplayerColorGridFragment
        // recolor the tile of the first step and make it unclickable
        for (index in 0 until fragment.getGridView().childCount) {
            val child = fragment.getGridView().getChildAt(index)
            if (child.tag == firstTag) {
                child.setOnClickListener(null)
                // Each matching child must be an RCardView whose first child is an RImageView, or
                // the cast throws.
                val tile = (child as RCardView).getChildAt(0) as RImageView
                tile.setBackgroundColor(firstColor)
            }
        }
    }

    override fun resetState() {
        super.resetState()
        firstPhase = true
        (levelView() as BaseLevelFragment<*>).cancelPendingAnimations()
    }

    fun getColumnCount(): Int {
        return 3
    }

    override fun checkStep(position: Int, type: Int, boxType: Int) {
        // Order of the gates: playability first, then the throttle, and only then the phase
        // decides what the tap means.
        if(!isPlayable()) {
            return
        }

        if(!ClickThrottle.isAllowed(timeLimit))
            return

        // In the first phase the tapped position is ignored. Any tap ends the study time at once
        // by stopping the timer and calling onMiniTimerEnd, which clears firstPhase.
        if(firstPhase) {
            mediaRepository.vibrateClick()
            mediaRepository.playClickMusic()

            (levelView() as BaseLevelFragment<*>).stopTimer()
            onMiniTimerEnd()
        } else {
            ClickThrottle.lastClickTime = 0L
            // mistakeMade is set to true only by the second-phase branch of onLevelPrepared, and
            // prepareInBackground resets it to false. Taps are forwarded only after the second-phase grid
            // is set up.
            if (!mistakeMade) return
            super.checkStep(position, type, boxType)
        }
    }

    // The first phase lays out the shuffled sequence. The second phase recolors every tile, stops
    // the timer and sets mistakeMade, which is what lets checkStep pass taps on.
    override fun onLevelPrepared() {
        if(firstPhase) {
            val fragment = levelView() as MultiplayerColorGridFragment
            fragment.clearAnimations()
            fragment.showMessage(2131821324)
            (levelView() as MultiplayerColorGridFragment).clearChildAnimations()
            (levelView() as MultiplayerColorGridFragment).updateGrid(gridRows, gridColumns, levelSequence!!)
        } else {
            val fragment = levelView() as MultiplayerColorGridFragment
            fragment.clearAnimations()
            fragment.showMessage(2131821325)
            (levelView() as MultiplayerColorGridFragment).setAllTileColors(lastValue)
            (levelView() as BaseLevelFragment<*>).stopTimer()
            mistakeMade = true
        }
    }

    override fun onRoundStartInternal() {
        // firstPhase is set before super runs, so anything the base triggers from here sees the
        // first phase.
        firstPhase = true
        super.onRoundStartInternal()
    }

    // super always runs. Only the first call while firstPhase is true flips it and starts the
    // animation out; later calls stop after super.
    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        if(!firstPhase) return
        firstPhase = false
        (levelView() as BaseLevelFragment<*>).startLayoutAnimateToOut()
    }

    override fun onNext() {
        firstPhase = true
        super.onNext()
    }

    override fun onLevelShown() {
        super.onLevelShown()
        // The first phase schedules a delayed start with 3000; the second cancels pending
        // animations instead.
        if(firstPhase) {
            (levelView() as BaseLevelFragment<*>).scheduleDelayedStart(3000L)
        } else {
            (levelView() as BaseLevelFragment<*>).cancelPendingAnimations()
        }
    }

    override fun onStepCompleted(position: Int) {
        this.tappedItems.add(position)

        // The highlight uses the current queue head's first component. The runnable, kind 2, is
        // posted to the grid view, so it runs after this call returns.
        val fromColor = levelSequenceQueue.peekFirst().first
        val fragment = levelView() as MultiplayerColorGridFragment
        fragment.getGridView().post(CardHighlightRunnable(fragment, position, fromColor, 2))
    }

    override fun onSaveMeConsumed() {
        super.onSaveMeConsumed()

        (levelView() as MultiplayerColorGridFragment).clearChildAnimations()
        // The phase switches before the grid change is animated, so the next onLevelPrepared takes the
        // second-phase branch.
        firstPhase = false

        (levelView() as MultiplayerColorGridFragment).animateGridChange(gridRows, gridColumns, levelSequence!!)

        // Zeroed after the grid change is started, as checkStep also does before forwarding a
        // second-phase tap.
        ClickThrottle.lastClickTime = 0L
    }
}
