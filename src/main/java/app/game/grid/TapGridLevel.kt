/*
 * Runs a grid level where every tile showing one target image must be tapped, and hit tiles are
 * marked in place instead of being removed. onLevelChanged reads the needed hit count and the
 * target id from cells[0] and zeroes the hit count, and showPendingItem reveals the target cards.
 * A miss shakes the target cards and the tapped tile before calling resetLevel. Reshuffling is
 * left entirely to the base.
 */
package app.game.grid

import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.GridLevelPresenter
import app.game.levels.LevelDataSource
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import throttle.ClickThrottle
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.game.levels.AnyGridLayoutLevelFragment as BaseGridLayoutLevelFragment

class TapGridLevel(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    dataSource: LevelDataSource,
) : GridLevelPresenter(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    dataSource,
) {

    /**
     * Target image id, required hits and hits so far; onLevelChanged sets all three from cells[0].
     */
    private var targetId = 0
    private var targetCount = 0
    private var clickCount = 0

    init {
        // This init block runs after the GridLevelPresenter constructor, so any code in that
        // constructor still sees the values isInitialized and touchMode had before.
        this.isInitialized = true
        touchMode = 1
    }

    override val gridColumns: Int get() = 0
    override val selectionMode: Int get() = 0

    override val typeCount: Int
        get() {
            // Both casts must hold: the view has to be a BaseLevelFragment and also a
            // GridLevelView2, or this throws. Example: a daily level with levelId 642 gives 2. The
            // same level when not daily, or any other level, gives the view's own typeCount.
            val baseLevelFragment = view as BaseLevelFragment<*>
            val gridLevelFragment = view as GridLevelView2
            // Level 642 always uses two types once the level state is set
            return if (baseLevelFragment.isDaily && gridLevelFragment.levelId == 642) 2 else gridLevelFragment.typeCount
        }

    override fun onLevelChanged() {
        super.onLevelChanged()
        targetCount = cells!![0].first
        targetId = cells!![0].second
        clickCount = 0
        levelItems.shuffle()
    }

    override fun showPendingItem() {
        super.showPendingItem()
        (view as BaseGridLayoutLevelFragment).revealCards(0, targetId, 0, true)
    }

    override fun onTileTapped(
        tileIndex: Int,
        imageId: Int,
        viewId: Int,
    ) {
        if (!canInteract()) {
            return
        }
        if (!ClickThrottle.isAllowed(100L)) {
            return
        }
        clearSelections()
        disableInput()
        // A hit is judged by image id only. The tile is marked through markTile(viewId), and its
        // click listener is left in place.
        if (imageId == targetId) {
            clickCount++
            (view as GridLevelView2).markTile(viewId)
            // Finishes on the hit that brings clickCount up to targetCount.
            if (clickCount >= targetCount) {
                finishLevel()
            }
        } else {
            (view as BaseGridLayoutLevelFragment).shakeMatchingCards(0, targetId, 0)
            (view as GridLevelView2).shakeCards(0, imageId, viewId)
            resetLevel()
        }
    }
}
