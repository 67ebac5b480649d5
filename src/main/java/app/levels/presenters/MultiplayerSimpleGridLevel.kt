package app.levels.presenters

import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.LevelDataSource
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.levels.multiplayer.BaseMemoryLevel
import app.multiplayer.MultiplayerImageGridLevelFragment
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import throttle.ClickThrottle
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository as AdManager
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment
import java.util.Collections

class MultiplayerSimpleGridLevel(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    levelDataSource: LevelDataSource,
    adManager: AdManager,
    multiplayerApiObserver: MultiplayerApiObserver
) : BaseMemoryLevel(levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
    cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository,
    analyticsRepository, levelDataSource, adManager, multiplayerApiObserver) {

    var targetCount = 0
    var targetValue = 0
    var clickedCount = 0

    override fun initLevel() {
        super.initLevel()
        // Entry 0 carries the target count in a and the target value in b. It is read before the
        // shuffle, because afterwards index 0 is arbitrary.
        val step = levelSequence!![0]
        targetCount = step.a
        targetValue = step.b
        clickedCount = 0
        Collections.shuffle(levelSequence!!)
    }

    override fun getSpanCount(): Int = 5
    override fun getMinColumns(): Int = 1
    override fun getGridSize(): Int = 4

    override fun checkStep(index: Int, commandId: Int, viewId: Int) {
        if (!allowClick()) return

        if (!ClickThrottle.isAllowed(100)) return
        // The timer is cancelled on every click that passes both gates, right or wrong.
        cancelTimer()
        showMistakeAnimationIfEnabled()

        val value = commandId

        if (value == targetValue) {
            clickedCount++
            (requireView() as MultiplayerImageGridLevelFragment).run {
                // Every child whose id equals viewId loses its listener and zooms out, so a found
                // cell cannot be counted again.
                for (i in 0 until gridLayout.childCount) {
                    val viewinGrid = gridLayout.getChildAt(i)
                    if (viewinGrid.id == viewId) {
                        viewinGrid.setOnClickListener(null)
                        val clickedView = gridLayout.getChildAt(i)
                        animateZoomOut(clickedView, 230)
                    }
                }
            }

            // Uses >= so the grid is solved once enough targets have been found.
            if (clickedCount >= targetCount) {
                notifyGridSolved()
            }
        } else {
            (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).run {
                // On a wrong pick, the target cells pulse and the clicked cell shakes before the
                // failure is reported.
                pulseByIndex(0, targetValue,0)
                shakeByIndex(0, 0, viewId)
            }
            notifyGridFailed()
        }
    }

    override fun setupGrid() {
        super.setupGrid()
        // Spectators get a different ask text from players.
        val askText =
            if (isSpectator()) 2131820711
            else 2131820710
        (requireView() as MultiplayerImageGridLevelFragment).animateAskText(askText)
    }

    override fun showCurrentStep() {
        super.showCurrentStep()
        (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).zoomOutSome(0, targetValue,0,true)
    }

    override fun restartLevel() {
        // Nothing has been found yet, so the base restart is enough.
        if (clickedCount == 0) {
            super.restartLevel()
            return
        }

        prepareRestart()
        (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).clearChildAnimations()
        // The budget is clicked targets minus entries already at 0. For example, clickedCount 2
        // with no zero entries resets 2 target entries.
        var removedCount = clickedCount
        for (i in levelSequence!!)
            if (i.b == 0)
                removedCount--

        // Resets as many found targets as were counted as clicked and not already reset
        for (j in levelSequence!!) {
            if (j.b == targetValue && removedCount > 0){
                j.b = 0
                removedCount--
            }
        }
        // Shuffles after the reset so the redrawn grid shows new positions.
        Collections.shuffle(levelSequence!!)

        (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).animateGridChange(
            gridRows,
            gridColumns,
            levelSequence!!
        )


        // Clears the stored click time so the throttle state from before the restart is not
        // carried over.
        ClickThrottle.lastClickTime = 0
    }
}
