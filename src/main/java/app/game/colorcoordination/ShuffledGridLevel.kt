/*
 * Runs a grid level whose behaviour depends on `variant`. The cells are always shuffled after the
 * base preparation fills them. Variant 0 first queues only the first cell and otherwise leaves
 * hints, taps and matching to the base presenter. Any other variant queues three cells, picking
 * the end of the list by round parity. It then clears queue entries one correct tap at a time and
 * moves to the next round or wins the level when the queue empties. `moveQueue` and `cells` are
 * the shared state, so `prepareInBackground` must fill the queue before taps or hints read it.
 */
package app.game.colorcoordination

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.ChoiceSelector
import app.game.levels.GridLevelPresenter
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.entities.levels.RPairTriple as IntTriple
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import throttle.ClickThrottle
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

/**
 * Presenter that forwards every dependency unchanged to `GridLevelPresenter`; only `variant` is
 * kept here, and `ChoiceSelector` is implemented through the overridden tap and match methods.
 */
class ShuffledGridLevel(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    levelDataSource: LevelDataSource,
    variant: Int
) : GridLevelPresenter(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    levelDataSource,
), ChoiceSelector {
    /**
     * Exposed as a plain field to Java callers; 0 selects the single-cell behaviour and every
     * other value the three-cell behaviour, although `init` and `useHint` test specifically for 1.
     */
    @JvmField
    val variant = variant

    /** Set by the screens that time the level (palette TileLevelFragment); the base times by LevelCatalog. */
    var isTimed = false

    init {
        // Only variant 1 sets these base fields; `delayMs` becomes the throttle window passed to
        // `ClickThrottle.isAllowed` in `onTileTapped`.
        if (variant == 1) {
            delayMs = 20
            isInitialized = true
        }
    }

    override fun prepareInBackground() {
        when (variant) {
            0 -> {
                super.prepareInBackground()
                // The first cell is copied before the shuffle below, so the queued entry keeps the
                // values of the unshuffled first cell; `third` is always 0 here.
                val triple = IntTriple<Int, Int, Int>()
                triple.first = cells!![0].first
                triple.second = cells!![0].second
                triple.third = 0
                moveQueue.add(triple)
                // `shuffled()` returns a new list, so `cells` is replaced and the queue keeps
                // pointing at the pre-shuffle values.
                cells = cells!!.shuffled()
            }

            else -> {
                super.prepareInBackground()
                IntTriple<Int, Int, Int>()
                // Even rounds queue the last three cells, odd rounds the first three; showGrid picks
                // the prompt by the same parity.
                val firstUp = isEvenRound()
                // This branch needs at least three cells, or the indexing throws; the 10 by 2 grid
                // below gives 20 positions.
                if (firstUp) {
                    // Queue the last three cells
                    val triple = IntTriple<Int, Int, Int>()
                    // With 20 cells the queue receives indices 19, 18 and 17, in that order.
                    triple.first = cells!![cells!!.size - 1].first
                    triple.second = cells!![cells!!.size - 1].second
                    triple.third = 0
                    moveQueue.add(triple)

                    val triple1 = IntTriple<Int, Int, Int>()
                    triple1.first = cells!![cells!!.size - 2].first
                    triple1.second = cells!![cells!!.size - 2].second
                    triple1.third = 0
                    moveQueue.add(triple1)

                    val triple2 = IntTriple<Int, Int, Int>()
                    triple2.first = cells!![cells!!.size - 3].first
                    triple2.second = cells!![cells!!.size - 3].second
                    triple2.third = 0
                    moveQueue.add(triple2)
                } else {
                    // Queue the first three cells
                    val triple = IntTriple<Int, Int, Int>()
                    // With any size the queue receives indices 0, 1 and 2, in that order.
                    triple.first = cells!![0].first
                    triple.second = cells!![0].second
                    triple.third = 0
                    moveQueue.add(triple)

                    val triple1 = IntTriple<Int, Int, Int>()
                    triple1.first = cells!![1].first
                    triple1.second = cells!![1].second
                    triple1.third = 0
                    moveQueue.add(triple1)

                    val triple2 = IntTriple<Int, Int, Int>()
                    triple2.first = cells!![2].first
                    triple2.second = cells!![2].second
                    triple2.third = 0
                    moveQueue.add(triple2)
                }
                // Shuffling after queuing keeps the three queued values fixed while their
                // on-screen positions change.
                cells = cells!!.shuffled()
            }
        }
    }

    /**
     * Both branches return the same value, so the width does not vary by variant.
     */
    val columns: Int
        get() =
            when (variant) {
                0 -> 10
                else -> 10
            }

    /**
     * Also identical for every variant; together with `columns` this is a 10 by 2 layout.
     */
    val rows: Int
        get() =
            when (variant) {
                0 -> 2
                else -> 2
            }

    override fun showGrid() {
        when (variant) {
            0 -> {
                super.showGrid()
                (view as GridLevelView).showEmptyState(false)
            }

            else -> {
                // The empty state is shown on odd rounds only, matching the parity used in
                // `prepareInBackground` to pick the first three cells.
                super.showGrid()
                (view as GridLevelView).showEmptyState(!isEvenRound())
            }
        }
    }

    override fun useHint() {
        when (variant) {
            1 -> {
                super.useHint()

                // Zero marks an unfilled slot: queue values [5, 8, 3] give 5, 8 and 3, while a
                // zero value leaves its slot open for the next entry, and with more than three
                // entries `color3` keeps the last one.
                var color1: Int = 0
                var color2: Int = 0
                var color3: Int = 0
                for (item in moveQueue) {
                    if (color1 == 0) {
                        color1 = item.first
                        continue
                    }
                    if (color2 == 0) {
                        color2 = item.first
                        continue
                    }
                    color3 = item.first
                }
                // The last argument is true only on the first hint of the level, because
                // isFiftyFifty is set right after this call.
                (view as GridLevelView).pulseRandomCards(color1, color2, color3, !isFiftyFifty)
                // Set after the call, so `pulseRandomCards` receives true only on the first hint
                // of the level.
                isFiftyFifty = true
            }

            else -> {
                super.useHint()
            }
        }
    }

    override fun onTileTapped(
        toCheck: Int,
        cellIndex1: Int,
        cellIndex2: Int,
    ) {
        when (variant) {
            1 -> {
                // Taps are ignored while the level is inactive or within `delayMs` of the previous
                // allowed click.
                if (isActive() && ClickThrottle.isAllowed(delayMs)) {
                    observeCoins()
                    observeProfile()

                    // In this variant a tap matches any queued entry, not only the head, so the
                    // three cells can be found in any order.
                    if (matchesHead(toCheck, cellIndex1, cellIndex2)) {
                        (view as BaseGridLayoutLevelFragment<*>).zoomOutById(cellIndex2)
                        // The last queued entry with the tapped value is removed
                        var matched = IntTriple<Int, Int, Int>()
                        // The loop keeps overwriting `matched`, so when several entries share the
                        // tapped value the last one is removed.
                        moveQueue.forEachIndexed { _, triple ->
                            if (triple.first == toCheck) {
                                matched = triple
                            }
                        }
                        moveQueue.remove(matched)
                        // Emptying the queue ends the round. The next round starts if there is
                        // one; otherwise the level is won.
                        if (moveQueue.isEmpty()) {
                            if (!isLastRound()) {
                                // `advanceLevel` runs first, then `prepareLevel` builds the next
                                // round.
                                advanceLevel(); prepareLevel()
                            } else {
                                onCorrectAnswer()
                            }
                        }
                    } else {
                        // A wrong tap shakes every still-queued card plus the tapped one, then
                        // ends the round.
                        for (triple in moveQueue) {
                            (view as BaseGridLayoutLevelFragment<*>).shakeCards(triple.first, triple.second, triple.third)
                        }
                        (view as BaseGridLayoutLevelFragment<*>).shakeMatchingCards(toCheck, cellIndex1, cellIndex2)
                        onRoundEndInternal()
                    }
                }
            }

            else -> {
                super.onTileTapped(toCheck, cellIndex1, cellIndex2)
            }
        }
    }

    override fun matchesHead(
        toCheck: Int,
        cellIndex1: Int,
        cellIndex2: Int,
    ): Boolean {
        when (variant) {
            1 -> {
                // Example: with queued values [4, 7, 2], a tap on 7 returns true and a tap on 5
                // returns false; an empty queue always returns false.
                for (triple in moveQueue) {
                    if (triple.first == toCheck) {
                        return true
                    }
                }
                return false
            }

            else -> {
                return super.matchesHead(toCheck, cellIndex1, cellIndex2)
            }
        }
    }
}
