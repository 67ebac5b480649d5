/*
 * Runs a six-span memory grid with a single target value, using BaseMemoryLevel's pendingSteps
 * list. prepareInBackground takes the target count and value from the first step and shuffles the
 * list. checkStep counts taps on the target value and removes each tapped cell. onSaveMeConsumed
 * sets found target steps back to 0 before redrawing. Compared with the five-span grid, it passes
 * 50 to the throttle, removes the fragment's lastClickedView directly when one is set, and uses
 * string resources for the ask text. The counters are shared by all callbacks and are zeroed only
 * in prepareInBackground, which must run before any tap.
 */
package app.levels.presenters

import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.levels.multiplayer.BaseMemoryLevel
import app.multiplayer.MultiplayerSquareGridFragment
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import throttle.ClickThrottle
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment
import java.util.Collections

class MultiplayerSixGridLevel(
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
) : BaseMemoryLevel(levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
    cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository,
    analyticsRepository, levelDataSource, adManager, multiplayerApiObserver) {

    var targetCount = 0
    var targetValue = 0
    /**
     * clickedCount only grows during a round; onSaveMeConsumed offsets it against steps already at
     * 0 instead of lowering it.
     */
    var clickedCount = 0

    override fun prepareInBackground() {
        super.prepareInBackground()
        // Entry 0 carries the target count in first and the target value in second. It must be read before
        // the shuffle below, because after shuffling, index 0 is arbitrary.
        val step = pendingSteps!![0]
        targetCount = step.first
        targetValue = step.second
        clickedCount = 0
        Collections.shuffle(pendingSteps!!)
    }

    fun getSpanCount(): Int = 6
    fun getMinColumns(): Int = 1
    fun getGridSize(): Int = 4

    override fun checkStep(index: Int, commandId: Int, viewId: Int) {
        if (!isPlayable()) return

        // Throttled taps return before the timer stops or the device vibrates.
        if (!ClickThrottle.isAllowed(50)) return
        stopTimer()
        mediaRepository.vibrateClick()

        val value = commandId

        if (value == targetValue) {
            clickedCount++
            (requireView() as MultiplayerSquareGridFragment).run {
                // When the fragment has a lastClickedView, it is used directly; the id scan below
                // runs only when that view is null.
                var clickedView = lastClickedView
                if (clickedView != null) {
                    clickedView.setOnClickListener(null)
                    animateZoomOut(clickedView, 230)
                } else {
                    // The scan disables and zooms out every child whose id equals viewId, so the
                    // same cell cannot be counted twice.
                    for (i in 0 until gridLayout.childCount) {
                        val viewinGrid = gridLayout.getChildAt(i)
                        if (viewinGrid.id == viewId) {
                            viewinGrid.setOnClickListener(null)
                            clickedView = gridLayout.getChildAt(i)
                            animateZoomOut(clickedView, 230)
                        }
                    }
                }
            }
            // With targetCount 4, the fourth matching tap calls onCorrectAnswer.
            if (clickedCount >= targetCount) {
                onCorrectAnswer()
            }
        } else {
            (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).run {
                // On a wrong value the fragment's pulse and shake calls run before onWrongAnswer.
                pulseByIndex(0, targetValue, 0)
                shakeByIndex(0, 0, viewId)
            }
            onWrongAnswer()
        }
    }

    override fun onLevelPrepared() {
        super.onLevelPrepared()
        // Odd rounds show the spectator string and even rounds the plain one.
        val askText =
            if (!isEvenRound()) R.string.find_the_fastest_spectator
            else R.string.find_the_fastest
        (requireView() as MultiplayerSquareGridFragment).animateAskText(askText)
    }

    override fun useHint() {
        super.useHint()
        (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).zoomOutSome(0, targetValue, 0, true)
    }

    override fun onSaveMeConsumed() {
        // Nothing has been found yet, so the base save-me handling is enough.
        if (clickedCount == 0) {
            super.onSaveMeConsumed()
            return
        }

        onContinue()
        (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).clearChildAnimations()
        // Example: clickedCount 2 with no step at 0 gives removedCount 2, so two target steps
        // become 0. With two steps already at 0 it drops to 0, and the next loop changes nothing.
        var removedCount = clickedCount
        for (i in pendingSteps!!)
            if (i.second == 0)
                removedCount--

        // Resets as many found targets as were counted as clicked and not already reset
        for (j in pendingSteps!!) {
            if (j.second == targetValue && removedCount > 0){
                j.second = 0
                removedCount--
            }
        }
        // Shuffling before animateGridChange keeps the drawn grid in the same order as
        // pendingSteps.
        Collections.shuffle(pendingSteps!!)

        (requireView() as MultiplayerBaseGridLayoutLevelFragment<*>).animateGridChange(
            gridRows,
            gridColumns,
            pendingSteps!!
        )


        // Clears the shared throttle state that checkStep consults before each tap.
        ClickThrottle.lastClickTime = 0
    }
}
