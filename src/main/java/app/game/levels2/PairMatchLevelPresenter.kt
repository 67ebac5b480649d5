/*
 * Runs a pair-matching memory level. onLevelPrepared lays out the shuffled cardValues face up with
 * a memorize label; while needsReload is true the player studies them. onPauseLevel ends this
 * phase, reached by a tap, by onMiniTimerEnd or by a direct call: it covers all cards and, through
 * scheduleDelayedAction, allows picking after hideDelayMs. onCardPicked then reveals picks two at
 * a time, removing matching pairs and hiding mismatches. onCardPicked and the timer callback
 * change canSelect under the presenter's lock, and delayedAction holds at most one pending timer.
 */
package app.game.levels2

import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.kotlin.collections.CollectionUtils2
import net.selvovex.entities.levels.RPairDouble as IntPair
import throttle.ClickThrottle
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import java.util.concurrent.TimeUnit

class PairMatchLevelPresenter(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    val cardProvider: CardProvider
) : AbstractLevelPresenter(
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUsecaseFactory,
    localUserProfileFactory
) {

    /**
     * Picks of the current attempt as (card index, card value); each second pick clears it, so it
     * holds at most one entry between calls.
     */
    val selectedCards = ArrayList<IntPair<Int, Int>>()
    /**
     * Shuffled values for the grid passed to setupCards; refilled only while needsReload is true.
     */
    val cardValues = ArrayList<Int>()
    /**
     * True while the cards are face up for study, and set false by onPauseLevel when it covers
     * them; prepareInBackground also reads it to decide whether to deal new values.
     */
    var needsReload = true
    @Volatile
    var canSelect = true
    /**
     * Pending timer that sets canSelect back to true; disposed when a new one is scheduled or the
     * level is prepared or reset.
     */
    private var delayedAction: Disposable? = null

    val matchDelayMs = 700L
    /**
     * Delay after which scheduleDelayedAction allows picking again.
     */
    val hideDelayMs = 500L

    fun getColumnCount() = 2
    fun getMode() = 1

    /**
     * Super is called only when new values are dealt, and getCardIds must not return null. Picking
     * is blocked and any pending re-enable is cancelled, so no pick is taken until onPauseLevel
     * covers the cards and its timer fires.
     */
    override fun prepareInBackground() {
        selectedCards.clear()
        if (needsReload) {
            cardValues.clear()
            cardValues.addAll(CollectionUtils2.shuffledCopy(cardProvider.getCardIds(levelNumber)!!))
            super.prepareInBackground()
        }
        delayedAction?.dispose()
        canSelect = false
    }

    /**
     * Marks the next preparation as a fresh deal and drops the timer and the view animations left
     * from the previous state.
     */
    override fun resetState() {
        super.resetState()
        delayedAction?.dispose()
        needsReload = true
        (view as BaseLevelFragment<*>).cancelPendingAnimations()
    }

    override fun roundsCount() = 2

    /**
     * The column count comes from cardProvider for the level, not from getColumnCount. Setting
     * needsReload here starts the study phase, so the next tap or onMiniTimerEnd covers the cards.
     */
    override fun onLevelPrepared() {
        screen().onClearAnimations()
        (view as PairMatchView).setupCards(
            2131165467, cardProvider.getColumnCount(levelNumber), cardValues
        )
        selectedCards.clear()
        needsReload = true
        (view as PairMatchView).revealAllCards()
        (view as PairMatchView).showMemorizeLabel()
    }

    /**
     * Calls made after the cards are covered return early, so the cards are hidden and the timer
     * scheduled only once per study phase.
     */
    override fun onPauseLevel() {
        super.onPauseLevel()
        if (!needsReload) return

        needsReload = false
        (view as PairMatchView).hideAllCards()
        (view as PairMatchView).hideMemorizeLabel()
        scheduleDelayedAction()
    }

    /** The study time queued in onLevelShown/useHint is over: the cards are covered as a tap would. */
    override fun onMiniTimerEnd() = onPauseLevel()

    /**
     * needsReload is set before the base class starts the round, so a following
     * prepareInBackground deals new values.
     */
    override fun onRoundStartInternal() {
        needsReload = true
        super.onRoundStartInternal()
    }

    /**
     * Queues the study delay of 6000 with the view.
     */
    override fun onLevelShown() {
        super.onLevelShown()
        (view as BaseLevelFragment<*>).scheduleDelayedStart(6000)
    }

    /**
     * Shows all cards face up again and restarts the study phase with a 6000 delay, discarding any
     * half-made pick.
     */
    override fun useHint() {
        super.useHint()
        selectedCards.clear()
        needsReload = true
        (view as PairMatchView).revealAllCards()
        (view as PairMatchView).showMemorizeLabel()
        (view as BaseLevelFragment<*>).scheduleDelayedStart(6000)
    }

    /**
     * Synchronized with the timer callback in scheduleDelayedAction, so the pick logic and the
     * timer's write to canSelect never interleave.
     */
    @Synchronized
    fun onCardPicked(cardIndex: Int, cardValue : Int) {
        if(isPaused || !isPlayable()) return

        // During study a tap only ends it early: throttled by 60, it gives feedback and, unless an
        // animation is pending, covers the cards through onPauseLevel; it never selects a card.
        if(needsReload) {
            if (ClickThrottle.canClick(60)) {
                mediaRepository.vibrateClick()
                mediaRepository.playClickMusic()
                if (!(view as BaseLevelFragment<*>).isAnimationPending) {
                    (view as BaseLevelFragment<*>).cancelPendingAnimations()
                    onPauseLevel()
                }
            }
            return
        }
        // Picks are blocked after a mismatch until the hide timer fires.
        if(!canSelect) return
        mediaRepository.vibrateClick()
        mediaRepository.playClickMusic()
        // The first pick is remembered and turned face up.
        if (selectedCards.size == 0) { //Select first card
            selectedCards.add(IntPair(cardIndex, cardValue))
            (view as PairMatchView).revealCard(cardIndex)
        } else if (selectedCards.size == 1) { //selected the second card
            // A second pick on another card: equal values match, e.g. (3,7) then (5,7) removes
            // cards 3 and 5 and keeps picking enabled, while (3,7) then (5,2) shows card 5, blocks
            // picks, asks the view to hide cards later and re-enables picks after hideDelayMs.
            if (selectedCards[0].first == null || selectedCards[0].first != cardIndex) {
                //he selected another card
                if (selectedCards[0].second != null && selectedCards[0].second == cardValue) {
                    (view as PairMatchView).revealCard(cardIndex)
                    (view as PairMatchView).removeCard(cardIndex)
                    (view as PairMatchView).removeCard(selectedCards[0].first!!)
                    canSelect = true

                } else {
                    (view as PairMatchView).revealCard(cardIndex)
                    canSelect = false
                    (view as PairMatchView).hideCardsDelayed()
                    scheduleDelayedAction()

                }
            } else {
                (view as PairMatchView).hideCard(cardIndex)
            }
            // Tapping the same card again turns it face down; every second pick ends the attempt,
            // so the selection is emptied in all three cases.
            selectedCards.clear()
        } else {

            for (pair in selectedCards) {
                (view as PairMatchView).hideCard(pair.first!!)
                selectedCards.clear()
                scheduleDelayedAction()
            }
        }
    }

    /**
     * Disposing the previous timer first leaves only the latest delay counting; the callback runs
     * on the computation scheduler and takes the same lock as onCardPicked.
     */
    fun scheduleDelayedAction() {
        // lets the player pick cards again once the delay has passed
        delayedAction?.dispose()
        delayedAction = Completable.timer(hideDelayMs, TimeUnit.MILLISECONDS, Schedulers.computation())
            .subscribe { synchronized(this@PairMatchLevelPresenter) { canSelect = true } }
    }
}
