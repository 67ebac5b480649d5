/*
 * Runs a find-all-targets grid round on top of BaseMemoryLevel. prepareInBackground takes the
 * target count from the first pending step, records the values of the first that many steps as
 * correctIds, and then shuffles the steps into grid order. checkStep counts correct taps, stops a
 * found tile from being tapped again and completes the level once tapCount reaches targetCount; a
 * wrong tap pulses the correct tiles and shakes the tapped one. onSaveMeConsumed rebuilds the grid
 * after a save-me and marks the found tiles with 0. tapCount and correctIds are shared by these
 * methods and are reset only in prepareInBackground.
 */
package app.levels.presenters

import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.levels.multiplayer.BaseMemoryLevel
import app.multiplayer.MultiplayerFlashLevelFragment
import throttle.ClickThrottle
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import java.util.Collections

class MultiplayerGridLevelPresenter(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    levelDataSource: LevelDataSource,
    adManager: MultiplayerGameLogicApiRepository,
    multiplayerApiObserver: MultiplayerApiObserver
) : BaseMemoryLevel(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    levelDataSource,
    adManager,
    multiplayerApiObserver
) {
    /**
     * Read from the first pending step in each prepare; tapCount counts the correct taps since
     * then.
     */
    private var targetCount = 0
    private var tapCount = 0
    /**
     * Holds the values a tap must match; it is refilled, not replaced, on each prepare.
     */
    var correctIds = ArrayList<Int>()

    /**
     * This round and getStepLimit below return fixed values: no time limit and a step limit of 0.
     */
    fun hasTimeLimit(): Boolean {
        return false
    }

    override fun prepareInBackground() {
        super.prepareInBackground()

        // For pending steps (3,7),(x,4),(x,9),(x,2), targetCount is 3 and correctIds becomes
        // [7,4,9]. The first step must exist and its first value must be non-null, or the !!
        // throws.
        targetCount = pendingSteps!![0].first!!
        correctIds.clear()
        repeat(targetCount) {
            correctIds.add(pendingSteps!![it].second)
        }
        tapCount = 0

        // The shuffle comes after correctIds is filled; shuffling first would make the targets
        // random tiles.
        Collections.shuffle(pendingSteps)
    }

    fun getStepLimit(): Int {
        return 0
    }

    fun getPlayerCount(): Int {
        return 1
    }


    fun getGridSize(): Int {
        return 4
    }

    override fun checkStep(index: Int, value: Int, actionId: Int) {
        // Taps are dropped before any counting when the level is not playable or when
        // ClickThrottle refuses the click within its 50 window.
        if (!isPlayable())
            return

        if (!ClickThrottle.isAllowed(50L))
            return

        observeCoins()
        observeProfile()

        // A match is by value membership, so any tile carrying one of the correct values counts as
        // a hit.
        if (correctIds.contains(value)) {
            tapCount++
            val fragment = requireView() as MultiplayerFlashLevelFragment
            fragment.lastClickedView?.let {
                // Removing the listener stops the same tile from raising tapCount twice while it
                // zooms out.
                it.setOnClickListener(null)
                fragment.animateZoomOut(
                    fragment.lastClickedView!!,
                    230
                )
            } ?: run {
                // With no recorded view, the tile is found by scanning the grid for a child whose
                // id equals actionId.
                repeat(fragment.gridLayout.childCount) {
                    if (fragment.gridLayout.getChildAt(it).id == actionId) {
                        fragment.gridLayout.getChildAt(it).setOnClickListener(null)
                        fragment.animateZoomOut(
                            fragment.gridLayout.getChildAt(
                                it
                            ), 230
                        )
                    }
                }
            }
            // The >= check completes the level when the last target is tapped, for example on the
            // third hit when targetCount is 3.
            if (tapCount >= targetCount) {
                completeLevel()
            }
        } else {
            // A wrong tap pulses every correct value and shakes the tapped tile, and tapCount is
            // left unchanged.
            repeat(correctIds.size) {
                (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>)
                    .pulseByIndex(0, correctIds[it], 0)
            }
            (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).shakeByIndex(0, 0, actionId)
            // Observing restarts only on the wrong-tap path; a correct tap only refreshes the coin
            // and profile observers above.
            startObserving()
        }
    }


    override fun onLevelPrepared() {
        super.onLevelPrepared()
        (requireView() as MultiplayerFlashLevelFragment).animateAskText(R.string.level_20_description)
    }

    override fun onSaveMeConsumed() {
        // Before any correct tap nothing has been found, so the base save-me handling is used.
        if (tapCount == 0) {
            super.onSaveMeConsumed()
            return
        }

        // The round continues and the old tile animations are cleared before the steps are
        // rewritten.
        onContinue()
        (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).clearChildAnimations()

        // leftCorrect is how many found tiles still lack a 0 mark. For example, with tapCount 2
        // and one step already 0, it starts at 1, so exactly one more correct step is zeroed
        // below.
        var leftCorrect = tapCount
        pendingSteps!!.forEach { if (it.second == 0) leftCorrect-- }

        pendingSteps!!.forEach {
            if (correctIds.contains(it.second) && leftCorrect > 0) {
                it.second = 0
                leftCorrect--
            }
        }

        // The steps are shuffled again and the grid is redrawn with the same rows and columns.
        Collections.shuffle(pendingSteps)
        (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>)
            .animateGridChange(gridRows, gridColumns, pendingSteps!!)
        // Resetting the throttle time lets the first tap on the redrawn grid through at once.
        ClickThrottle.lastClickTime = 0
    }
}
