/*
 * A memory-grid round whose two target values come from the first two prepared steps, and a tap
 * whose column index equals either target is a match. prepareInBackground reads both targets and
 * the number of matches needed, then shuffles the steps. checkStep counts matches and calls
 * onCorrectAnswer once the count reaches lastValue, then removes the tapped tile with a zoom-out.
 * On a miss it starts observing, shakes the tapped view and pulses both targets. onLevelPrepared
 * chooses an ask text for levels 1 to 5 only.
 */
package app.multiplayer.colors

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import app.levels.multiplayer.BaseMemoryLevel
import adapter.MultiplayerGridLevelFragment
import adapter.GridTileLayoutSource
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import java.util.Collections

class GridMatchLevel(levelsUsecaseFactory: LevelsUseCaseFactory, localUserProfileFactory: LocalUserProfileFactory,
                     mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory,
                     leaderboardFactory: LeaderboardFactory, executionContext: SchedulerProvider,
                     interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository, generator: GridTileLayoutSource, multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore, adManager: MultiplayerApiObserver) :
    BaseMemoryLevel(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, generator, multiplayerGameLogicApiRepository, adManager) {


    /**
     * First target column, copied from the second value of pendingSteps[0].
     */
    var requiredValue = 0
    /**
     * Second target column, from pendingSteps[1].second. A tap matching either this value or
     * requiredValue counts.
     */
    var firstValue = 0
    var matchCount = 0
    val generator: LevelDataSource = generator
    /**
     * The number of matches needed to win, read from the generator for levelNumber. Example: with
     * lastValue 4, the fourth match calls onCorrectAnswer, and a value of 0 or less lets the first
     * match win.
     */
    var lastValue = 0

    init {
        introShown = true
    }

    fun getPreviewCount() = 2

    override fun prepareInBackground() {
        super.prepareInBackground()
        // Both targets are read from the second values of the first two entries before the
        // shuffle. pendingSteps needs at least two entries.
        requiredValue = pendingSteps!!.get(0).second
        firstValue = pendingSteps!!.get(1).second
        lastValue = generator.getCorrectCountToWinRound(levelNumber)
        // Shuffles in place. requiredValue and firstValue keep their values because they are Int
        // copies, not references into the list.
        Collections.shuffle(pendingSteps!!)
        // Reset so that matches from an earlier round are not carried into this one.
        matchCount = 0


    }

    fun getGridSize2() = 7

    fun getGridSize() = 5

    override fun checkStep(rowIndex: Int, columnIndex: Int, viewId: Int) {
        if (!isPlayable()) {
            return
        }
        mediaRepository.vibrateClick()
        mediaRepository.playClickMusic()

        // Example: with requiredValue 2 and firstValue 5, columnIndex 5 is a match and columnIndex
        // 3 is a miss. rowIndex is not used, and the same column can match more than once if taps
        // reach it.
        if (columnIndex==requiredValue || columnIndex == firstValue){
            matchCount++
            if (matchCount>=lastValue) {
                onCorrectAnswer()
            }

            // The fragment's lastClickedView is used when set. When it is null, the grid is
            // scanned for a child whose id equals viewId.
            val lastView = (requireView() as MultiplayerGridLevelFragment).lastClickedView
            if (lastView!=null) {
                // Clearing the listener keeps the same tile from being counted again during its
                // zoom-out.
                lastView.setOnClickListener(null)
                (requireView() as MultiplayerGridLevelFragment).animateZoomOut(lastView, 230)
            }else{
                val grid = (requireView() as MultiplayerGridLevelFragment).gridLayout
                for (a in 0 until grid.childCount) {
                    if (grid.getChildAt(a).id == viewId) {
                        grid.getChildAt(a).setOnClickListener(null)
                        val view = grid.getChildAt(a)
                        (requireView() as MultiplayerGridLevelFragment).animateZoomOut(view, 230)
                    }
                }
            }
        }else{
            // A miss leaves matchCount unchanged, shakes the tapped view and pulses both target
            // columns.
            startObserving()
            (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).shakeByIndex(0,0, viewId)
            (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).pulseByIndex(0,requiredValue,0)
            (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).pulseByIndex(0,firstValue,0)
        }

    }

    override fun onLevelPrepared() {
        super.onLevelPrepared()
        // Only levels 1 through 5 set an ask text, and any other levelNumber animates none here.
        when(levelNumber){
            1-> (requireView() as MultiplayerGridLevelFragment).animateAskText(2131820772)
            2-> (requireView() as MultiplayerGridLevelFragment).animateAskText(2131820773)
            3-> (requireView() as MultiplayerGridLevelFragment).animateAskText(2131820774)
            4-> (requireView() as MultiplayerGridLevelFragment).animateAskText(2131820775)
            5-> (requireView() as MultiplayerGridLevelFragment).animateAskText(2131820776)
        }
    }

    /**
     * After the base hint step, zoomOutSome is called with all indexes 0 and the flag false, so no
     * target value is passed.
     */
    override fun useHint() {
        super.useHint()
        (requireView() as MultiplayerGridLevelFragment).zoomOutSome(0,0,0, false)
    }





}
