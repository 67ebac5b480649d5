package app.game.colorcoordination

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.ChoiceSelector
import app.game.levels.GridLevelPresenter
import app.game.levels.LevelDataSource
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.entities.levels.RPairTriple as IntTriple
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import throttle.ClickThrottle
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

class ShuffledGridLevel(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    levelDataSource: LevelDataSource?,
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
    @JvmField
    val variant = variant

    init {
        if (variant == 1) {
            // This value is also the click-throttle interval checked in onTileTapped.
            hintDelayMs = 20
            useTimedHints = true
            mHintLimit = 1
            isChoiceMode = true
        }
    }

    override fun onLevelChanged() {
        when (variant) {
            0 -> {
                super.onLevelChanged()
                val triple = IntTriple<Int, Int, Int>()
                triple.first = cellPairs!![0].first
                triple.second = cellPairs!![0].second
                triple.third = 0
                moveQueue.add(triple)
                // The shuffle happens after queueing, for the same reason as in variant 1.
                cellPairs!!.shuffle()
            }

            else -> {
                super.onLevelChanged()
                IntTriple<Int, Int, Int>()
                // This result also sets showGrid's hint state, so hints are enabled only when the
                // first three cells are queued.
                val firstUp = hasMoreThanThree()
                if (firstUp) {
                    // Queue the last three cells
                    val triple = IntTriple<Int, Int, Int>()
                    // Entries are queued from the last cell backwards: size-1, size-2, size-3.
                    // This needs at least three pairs.
                    triple.first = cellPairs!![cellPairs!!.size - 1].first
                    triple.second = cellPairs!![cellPairs!!.size - 1].second
                    triple.third = 0
                    moveQueue.add(triple)

                    val triple1 = IntTriple<Int, Int, Int>()
                    triple1.first = cellPairs!![cellPairs!!.size - 2].first
                    triple1.second = cellPairs!![cellPairs!!.size - 2].second
                    triple1.third = 0
                    moveQueue.add(triple1)

                    val triple2 = IntTriple<Int, Int, Int>()
                    triple2.first = cellPairs!![cellPairs!!.size - 3].first
                    triple2.second = cellPairs!![cellPairs!!.size - 3].second
                    triple2.third = 0
                    moveQueue.add(triple2)
                } else {
                    // Queue the first three cells
                    val triple = IntTriple<Int, Int, Int>()
                    triple.first = cellPairs!![0].first
                    triple.second = cellPairs!![0].second
                    triple.third = 0
                    moveQueue.add(triple)

                    val triple1 = IntTriple<Int, Int, Int>()
                    triple1.first = cellPairs!![1].first
                    triple1.second = cellPairs!![1].second
                    triple1.third = 0
                    moveQueue.add(triple1)

                    val triple2 = IntTriple<Int, Int, Int>()
                    triple2.first = cellPairs!![2].first
                    triple2.second = cellPairs!![2].second
                    triple2.third = 0
                    moveQueue.add(triple2)
                }
                // The targets are taken before shuffling, so they come from the unshuffled order;
                // the shuffle then only changes the layout.
                cellPairs!!.shuffle()
            }
        }
    }

    override val columns: Int
        get() =
            when (variant) {
                // Both variants use the same 10 x 2 grid of 20 cells.
                0 -> 10
                else -> 10
            }

    override val rows: Int
        get() =
            when (variant) {
                0 -> 2
                else -> 2
            }

    override fun showGrid() {
        when (variant) {
            0 -> {
                super.showGrid()
                view.setHintsEnabled(false)
            }

            else -> {
                super.showGrid()
                view.setHintsEnabled(!hasMoreThanThree())
            }
        }
    }

    override fun onResume3() {
        when (variant) {
            1 -> {
                super.onResume3()

                var color1: Int = 0
                var color2: Int = 0
                var color3: Int = 0
                // This takes the first values of the first two queue entries, and color3 takes the
                // last entry after them. A value of 0 counts as "unset", so an entry whose first
                // is 0 does not fill a slot and the next entry takes it.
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
                // The last argument is true only on the first resume after construction, because
                // hasResumed is set right after this call.
                view.updateChoices(color1, color2, color3, !hasResumed)
                hasResumed = true
            }

            else -> {
                super.onResume3()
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
                if (canAct() && ClickThrottle.canClick(hintDelayMs)) {
                    resetState()
                    clearHints()

                    if (matchesHead(toCheck, cellIndex1, cellIndex2)) {
                        (view as BaseGridLayoutLevelFragment<*>).zoomOutById(cellIndex2)
                        // The last queued entry with the tapped value is removed
                        var matched = IntTriple<Int, Int, Int>()
                        // This keeps the last entry whose first equals toCheck, so with duplicate
                        // values only one of them is removed per tap. matchesHead has already
                        // confirmed that at least one entry matches.
                        moveQueue.forEachIndexed { _, triple ->
                            if (triple.first == toCheck) {
                                matched = triple
                            }
                        }
                        moveQueue.remove(matched)
                        // Emptying the queue ends the round. The next round starts if there is
                        // one; otherwise the deck is reset and the level finishes.
                        if (moveQueue.isEmpty()) {
                            if (hasMoreRounds()) {
                                advanceRound()
                            } else {
                                resetDeck()
                                finishLevel()
                            }
                        }
                    } else {
                        for (triple in moveQueue) {
                            (view as BaseGridLayoutLevelFragment<*>).shakeMatchingCards(triple.first, triple.second, triple.third)
                        }
                        (view as BaseGridLayoutLevelFragment<*>).shakeCards(toCheck, cellIndex1, cellIndex2)
                        refreshGrid()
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
                // In variant 1 a tap matches any queued entry, not only the head, so the three
                // targets can be cleared in any order.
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
