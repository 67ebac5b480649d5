/*
 * Runs a pair-matching card level with a study phase followed by a matching phase. While canSelect
 * is true the player studies the shuffled cards. When the timer ends or a tap ends the study
 * early, onMiniTimerEnd switches to matching and schedules a timer that enables selection after
 * 500 ms. onCardSelected keeps at most one pending card and compares the second card's back id
 * with it to decide match or mismatch. selectionEnabled is also written from the Rx timer thread,
 * so the timer callback and onCardSelected both hold the presenter's monitor.
 */
package app.game.levels2

import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import app.kotlin.collections.CollectionUtils2
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.business.application.repository.media.MediaRepository
import throttle.ClickThrottle
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Only pairsFactory is kept; it supplies both the card ids and the grid span for each level.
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
    private val pairsFactory: IntListProvider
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

    /**
     * Passed to the view's mismatch animation as its delay.
     */
    private val matchDelayMs = 700L
    /**
     * Delay of the flip-back timer that turns selection back on.
     */
    private val mismatchDelayMs = 500L
    /**
     * While canSelect is true, a tap that passes the 60 ms throttle restarts the level. A
     * throttled tap is dropped.
     */
    var canSelect: Boolean = true

    /**
     * Holds at most one entry: the first card picked, as (card id, back id).
     */
    private val pendingCards = ArrayList<IntPair<Int, Int>>()
    /**
     * Holds the level's shuffled card ids, which onLevelPrepared passes to the grid.
     */
    private val matchedCards = ArrayList<Int>()
    /**
     * Off while a flip-back timer is pending, and from preparation until the study ends.
     */
    var selectionEnabled: Boolean = true
    /**
     * The single pending flip-back timer. Each new one disposes the previous one, so a stale timer
     * cannot turn selection on.
     */
    private var flipBackDisposable: Disposable? = null

    val matchSize: Int
        get() = 2

    /**
     * The round count comes from the view's typeCount.
     */
    override fun roundsCount(): Int =
        (view as FlipPairsView).typeCount

    /**
     * Pending picks are always dropped. The deck is reshuffled and base preparation runs only in
     * the study phase. Any flip-back is cancelled, and selection stays off until the study ends.
     */
    override fun prepareInBackground() {
        pendingCards.clear()
        if (canSelect) {
            matchedCards.clear()
            // The provider must return a non-null list for the level; a null throws here.
            val ids = pairsFactory.itemsFor(level)!!
            matchedCards.addAll(CollectionUtils2.shuffledCopy(ids))

            super.prepareInBackground()
        }
        flipBackDisposable?.dispose()
        selectionEnabled = false
    }

    fun getLevelCount(): Int {
        return 1
    }

    /**
     * Returns to the study phase and cancels view animations. The flip-back timer is disposed so
     * it cannot turn selection on after the reset.
     */
    override fun resetState() {
        super.resetState()
        canSelect = true
        flipBackDisposable?.dispose()
        (view as BaseLevelFragment<*>).cancelPendingAnimations()
    }

    /**
     * Draws the deck with the level's span, then starts the study phase with no pending pick and
     * the choices shown again.
     */
    override fun onLevelPrepared() {
        (view as FlipPairsView).clearChildAnimations()
        // 2131165467 is the image resource handed to the choice view
        (view as FlipPairsView).updateGrid(2131165467, pairsFactory.spanFor(level), matchedCards)
        pendingCards.clear()
        canSelect = true
        (view as FlipPairsView).hideChoices()
        (view as FlipPairsView).showChoices()
    }

    /**
     * Runs the base handling, then switches to matching only once; later calls return early
     * because canSelect is already false.
     */
    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        if (!canSelect) return
        canSelect = false
        (view as FlipPairsView).onPauseLevel()
        (view as FlipPairsView).resetChoices()
        // At the study's end the choices are reset and a flip-back is still scheduled.
        scheduleFlipBack()
    }

    /**
     * The study flag is set before the base resume, so that resume runs with the study phase
     * already in effect.
     */
    override fun onResume() {
        canSelect = true
        super.onResume()
    }

    /**
     * Each shown level gets 6 s (6_000 ms) before the delayed start.
     */
    override fun onLevelShown() {
        super.onLevelShown()
        (view as BaseLevelFragment<*>).scheduleDelayedStart(6_000L)
    }

    /**
     * A hint sends the player back to the study phase with the cards shown and another 6 s delay;
     * selectionEnabled is not touched here.
     */
    override fun useHint() {
        super.useHint()
        pendingCards.clear()
        canSelect = true
        (view as FlipPairsView).hideChoices()
        (view as FlipPairsView).showChoices()
        (view as BaseLevelFragment<*>).scheduleDelayedStart(6_000L)
    }

    /**
     * Synchronized on the presenter, the same monitor the flip-back callback takes, so a tap and
     * the timer cannot write selectionEnabled at the same time.
     */
    @Synchronized
    fun onCardSelected(cardResId: Int, backResId: Int) {
        // Taps count only when the level is not paused and is ready. In the study phase a tap ends
        // the study early unless the view is busy. The method then returns whether or not the tap
        // passed the 60 ms throttle.
        if (!isPaused && isReady) {
            if (canSelect) {
                if (ClickThrottle.isAllowed(60L)) {
                    mediaRepository.vibrateClick()
                    mediaRepository.playClickMusic()
                    if (!(view as BaseLevelFragment<*>).isBusy) {
                        onMiniTimerEnd()
                        (view as BaseLevelFragment<*>).resetTimer()
                    }
                }
                return
            }

            // During the flip-back delay, matching taps are ignored without feedback.
            if (!selectionEnabled) {
                return
            }

            mediaRepository.vibrateClick()
            mediaRepository.playClickMusic()

            // The first card is remembered with its back id and highlighted.
            if (pendingCards.size == 0) {
                pendingCards.add(IntPair(cardResId, backResId))
                (view as FlipPairsView).highlight(cardResId)
            } else if (pendingCards.size == 1) {
                // Tapping the same card again deselects it. A different card matches when its back
                // id equals the first card's: (10, 5) then (11, 5) matches, while (10, 5) then
                // (12, 7) does not.
                if (pendingCards[0].first == cardResId) {
                    (view as FlipPairsView).unhighlight(cardResId)
                } else if (pendingCards[0].second != backResId) {
                    (view as FlipPairsView).highlight(cardResId)
                    // A mismatch locks selection until the flip-back timer fires 500 ms later.
                    selectionEnabled = false
                    (view as FlipPairsView).mismatch(cardResId, matchDelayMs, pendingCards[0].first)
                    scheduleFlipBack()
                } else {
                    (view as FlipPairsView).highlight(cardResId)
                    (view as FlipPairsView).match(cardResId)
                    (view as FlipPairsView).match(pendingCards[0].first)
                    // A match keeps selection on, so the next pair can be picked at once.
                    selectionEnabled = true
                }
                // In every outcome the pick is cleared, so the list does not reach two entries.
                pendingCards.clear()
            } else {

                for (it in pendingCards) {
                    (view as FlipPairsView).unhighlight(it.first)
                    pendingCards.clear()
                    scheduleFlipBack()
                }
            }
        }
    }

    /**
     * Replaces any pending timer with one that sets selectionEnabled after mismatchDelayMs (500
     * ms) on the computation scheduler. The write happens under the presenter's lock, on the
     * timer's thread.
     */
    fun scheduleFlipBack() {
        // runs action 6 of this presenter once the delay has passed
        flipBackDisposable?.dispose()
        flipBackDisposable = Completable.timer(mismatchDelayMs, TimeUnit.MILLISECONDS, Schedulers.computation())
            .subscribe { synchronized(this@FlipPairsLevel) { selectionEnabled = true } }
    }
}
