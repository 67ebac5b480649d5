/*
 * A memory-grid round in which the player must tap the tile whose row index equals a target read
 * from the generator for the current level. prepareRound resets the counters and sets that target.
 * checkStep then judges each tap. A match removes the tile with a zoom-out and calls
 * onCorrectAnswer once matchCount reaches requiredMatches. A miss pulses the target and shakes the
 * tapped view. onLevelPrepared shows the instructions, and useHint zooms out tiles at the target
 * index.
 */
package app.multiplayer.colors

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import throttle.ClickThrottle
import app.game.levels.LevelDataSource
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import app.levels.multiplayer.BaseMemoryLevel
import views.MultiplayerRevealLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import app.palette.ColorSequenceGenerator
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore

class ClickRevealLevel(levelsUsecaseFactory: LevelsUseCaseFactory, localUserProfileFactory: LocalUserProfileFactory,
                       mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory,
                       leaderboardFactory: LeaderboardFactory, executionContext: SchedulerProvider,
                       interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository, generator: ColorSequenceGenerator,
                       multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore, adManager: MultiplayerApiObserver) :
    BaseMemoryLevel(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, generator, multiplayerGameLogicApiRepository, adManager) {


    /**
     * The row index a tap must report to count as a match. prepareRound sets it anew from the
     * generator for levelNumber.
     */
    var targetValue = 0
    var matchCount = 0
    /**
     * Set to 1 in prepareRound, so the first match already meets matchCount >= requiredMatches and
     * calls onCorrectAnswer.
     */
    var requiredMatches = 0
    /**
     * The constructor generator is kept as a LevelDataSource so getCorrectCountToWinRound can pick the
     * per-level target.
     */
    val generator: LevelDataSource = generator

    init {
        introShown = true
    }

    fun getPreviewCount() = 0

    override fun prepareRound() {
        // The base preparation runs first, and the three counters are assigned after it returns.
        super.prepareRound()
        requiredMatches = 1
         targetValue = generator.getCorrectCountToWinRound(levelNumber)
        // Reset so that matches from an earlier round do not count toward this one.
        matchCount = 0


    }

    fun getGridSize2() = 0

    override fun checkStep(rowIndex: Int, columnIndex: Int, viewId: Int) {
        if (!isPlayable()) {
            return
        }

        // A tap the throttle rejects for the 100 interval is dropped before any vibration or
        // sound, so rapid repeats give no feedback and no second count.
        if (!ClickThrottle.isAllowedAfter(100L)) return
        mediaRepository.vibrateClick()
        mediaRepository.playClickMusic()

        // Only rowIndex is compared, and columnIndex is not used here. Example: with targetValue
        // 3, a tap reporting rowIndex 3 counts, while rowIndex 2 goes to the miss branch.
        if (rowIndex==targetValue){
            matchCount++
            val fragment = requireView() as MultiplayerRevealLevelFragment
            val grid = fragment.gridLayout
            // Scans every child for the tapped view id. The tile's click listener is cleared
            // before its 230 zoom-out, so the same tile cannot be counted again while it animates.
            for (a in 0 until grid.childCount) {
                if (grid.getChildAt(a).id == viewId) {
                    grid.getChildAt(a).setOnClickListener(null)
                    val view = grid.getChildAt(a)
                    fragment.animateZoomOut(view, 230)
                }
            }
            // With requiredMatches 1, the first match raises matchCount to 1 and onCorrectAnswer
            // is called at once.
            if (matchCount>=requiredMatches){
                onCorrectAnswer()
            }

        }else{
            (requireView() as MultiplayerRevealLevelFragment).pulseByIndex(targetValue, 0, 0)
            (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).shakeByIndex(0,0, viewId)
            // A miss pulses the target index and shakes the tapped view before startObserving
            // runs, and matchCount is left unchanged.
            startObserving()
        }




    }

    override fun onLevelPrepared() {
        super.onLevelPrepared()
        (requireView() as MultiplayerRevealLevelFragment).showInstructions()
    }

    /**
     * After the base hint step, targetValue is passed to zoomOutSome as its first index, the same
     * value the tap check compares rowIndex against.
     */
    override fun useHint() {
        super.useHint()
       (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).zoomOutSome(targetValue,0,0,true)
    }





}
