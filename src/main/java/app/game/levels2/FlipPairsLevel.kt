package app.game.levels2

import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import app.kotlin.collections.CollectionUtils2
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.BackgroundTask
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.business.application.repository.media.MediaRepository
import throttle.ClickThrottle
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Pair-matching level. Two different cards match when their backResId values are equal.
 */
class FlipPairsLevel(
    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val pairsFactory: PairsLevelSource
) : AbstractLevelPresenter(
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUseCaseFactory,
    localUserProfileFactory
) {

    init {
        errors = 0
    }

    /**
     * matchDelayMs (700 ms) is passed to the mismatch animation. mismatchDelayMs (500 ms) is the
     * wait before scheduleFlipBack runs.
     */
    private val matchDelayMs = 700L
    private val mismatchDelayMs = 500L
    /**
     * While canSelect is true, a tap that passes the 60 ms throttle restarts the level. A
     * throttled tap falls through to the selection logic.
     */
    private var canSelect: Boolean = true

    private val pendingCards = ArrayList<IntPair>()
    private val matchedCards = ArrayList<Int>()
    private var selectionEnabled: Boolean = true

    override val matchSize: Int
        get() = 2

    override val typeCount: Int
        get() = (view as ChoiceLevelView).typeCount

    /**
     * pendingCards is always cleared. The deck is reloaded, reshuffled and passed to super only
     * while canSelect is true.
     */
    override fun onLevelChanged() {
        pendingCards.clear()
        if (canSelect) {
            matchedCards.clear()
            // Throws if the source returns null for this level.
            val ids = pairsFactory.load(levelIndex)!!
            matchedCards.addAll(CollectionUtils2.shuffledCopy(ids))

            super.onLevelChanged()
        }
        // Selection stays off until a matching pair turns it back on.
        selectionEnabled = false
    }

    override fun getLevelCount(): Int {
        return 1
    }

    override fun onStart() {
        super.onStart()
        canSelect = true
        (view as BaseLevelFragment<*>).cancelPendingAnimations()
    }

    override fun showGrid() {
        (view as ChoiceLevelView).clearChildAnimations()
        // 2131165467 is the image resource handed to the choice view
        (view as ChoiceLevelView).updateGrid(2131165467, pairsFactory.gridSize(levelIndex), matchedCards)
        pendingCards.clear()
        canSelect = true
        (view as ChoiceLevelView).hideChoices()
        (view as ChoiceLevelView).showChoices()
        scheduleNextStep()
    }

    override fun onPause() {
        super.onPause()
        if (!canSelect) return
        canSelect = false
        (view as ChoiceLevelView).onPauseLevel()
        (view as ChoiceLevelView).resetChoices()
        // On pause, the choices are reset and a flip-back is still scheduled.
        scheduleFlipBack()
    }

    override fun onResume() {
        canSelect = true
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        (view as BaseLevelFragment<*>).scheduleDelayedStart(6_000L)
    }

    override fun onResume3() {
        super.onResume3()
        pendingCards.clear()
        canSelect = true
        (view as ChoiceLevelView).hideChoices()
        (view as ChoiceLevelView).showChoices()
        (view as BaseLevelFragment<*>).scheduleDelayedStart(6_000L)
    }

    /**
     * Serializes concurrent calls to this method on the same instance.
     */
    @Synchronized
    fun onCardSelected(cardResId: Int, backResId: Int) {
        // Taps are ignored while paused or before the level has started.
        if (!isPaused && isStarted) {
            if (canSelect) {
                if (ClickThrottle.isAllowed(60L)) {
                    cancelTimer()
                    clearFeedback()
                    if (!(view as BaseLevelFragment<*>).isBusy) {
                        restartLevel()
                        (view as BaseLevelFragment<*>).resetTimer()
                    }
                    return
                }
            }

            if (!selectionEnabled) {
                return
            }

            cancelTimer()
            clearFeedback()

            // With no card pending, the tap is remembered. With one pending, the second tap
            // deselects, mismatches or matches, and the list is cleared either way.
            if (pendingCards.size == 0) {
                pendingCards.add(IntPair(cardResId, backResId))
                (view as ChoiceLevelView).highlight(cardResId)
            } else if (pendingCards.size == 1) {
                // Tapping the first card again only unhighlights it.
                if (pendingCards[0].first == cardResId) {
                    (view as ChoiceLevelView).unhighlight(cardResId)
                } else if (pendingCards[0].second != backResId) {
                    (view as ChoiceLevelView).highlight(cardResId)
                    // Further taps are refused while the mismatch plays out.
                    selectionEnabled = false
                    (view as ChoiceLevelView).mismatch(cardResId, matchDelayMs, pendingCards[0].first)
                    scheduleFlipBack()
                } else {
                    (view as ChoiceLevelView).highlight(cardResId)
                    (view as ChoiceLevelView).match(cardResId)
                    (view as ChoiceLevelView).match(pendingCards[0].first)
                    selectionEnabled = true
                }
                pendingCards.clear()
            } else {

                // The branches above clear the list on every second tap, so it never holds more
                // than one entry.
                for (it in pendingCards) {
                    (view as ChoiceLevelView).unhighlight(it.first)
                    pendingCards.clear()
                    scheduleFlipBack()
                }
            }
        }
    }

    /**
     * Called after a mismatch and on pause.
     */
    fun scheduleFlipBack() {
        // runs action 6 of this presenter once the delay has passed
        Completable.timer(mismatchDelayMs, TimeUnit.MILLISECONDS, Schedulers.computation())
            .subscribe(BackgroundTask(this, 6))
    }
}
