/*
 * Runs a tap-the-same-card round on a selectable grid shown through HueMatchView. Each level
 * change reads a tap limit and a target value from the first level item, then shuffles the items.
 * A correct tap zooms out the fragment's selectedView, or the child matching the tapped id when
 * nothing is selected, and counts toward completion. A wrong tap shakes cards and costs a life. A
 * reset after correct taps marks that many target items with 0 and reshuffles them instead of
 * calling the base reset.
 */
package app.game.grid

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.fragments.SelectableSquareGridFragment
import app.game.levels.GridLevelPresenter
import app.game.levels.LevelDataSource
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.game.levels.AnyGridLayoutLevelFragment as BaseGridLayoutLevelFragment
import app.game.colorcoordination.HueMatchView
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import throttle.ClickThrottle
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory

class ZoomFirstCardGridLevel(
        levelsAndSliderUsecaseFactory: LevelsUseCaseFactory,
        userProfileDataSource: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        firebaseFirestoreFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        schedulerProvider: SchedulerProvider,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        levelDataSource: LevelDataSource
) : GridLevelPresenter(
        levelsAndSliderUsecaseFactory,
        userProfileDataSource,
        mediaRepository,
        firebaseFirestoreFactory,
        leaderboardFactory,
        schedulerProvider,
        interstitialAdRepository,
        analyticsRepository,
        levelDataSource
) {

    /**
     * Correct taps needed to finish, taken from the first item's first value.
     */
    private var tapLimit: Int = 0
    private var targetValue: Int = 0
    /**
     * Correct taps so far. A nonzero value makes resetLevel keep progress.
     */
    private var tapCount: Int = 0

    /** Whether a round asks for the differing card; the ask text is chosen by it. */
    fun isInverted(): Boolean = false

    /**
     * Six levels in one section.
     */
    override fun getLevelCount(): Int = 6

    override fun getSectionCount(): Int = 1

    override fun onLevelChanged() {
        super.onLevelChanged()
        // Read before the shuffle moves the first item. For example, (2, 5) means two taps on
        // cards valued 5 win. The casts throw unless both values are Ints.
        tapLimit = levelItems[0].first as Int
        targetValue = levelItems[0].second as Int
        tapCount = 0

        levelItems.shuffle()
    }

    override fun onTileTapped(position: Int, value: Int, viewId: Int) {
        if (!isLevelReady) return
        // The throttle interval here is 50, shorter than the 100 used by the other grid presenters
        // in this package.
        if (!ClickThrottle.isClickAllowed(50)) return

        startGamePlay()
        // Runs for every accepted tap, before the value is compared.
        recordCorrectInput()
        //handle results
        if (value == targetValue) {
            tapCount++
            val gridFragment = view as HueMatchView as SelectableSquareGridFragment
            // A selected view takes priority, and only it is disabled and zoomed out with duration
            // argument 230.
            if (gridFragment.selectedView != null) {
                //animate the child
                gridFragment.selectedView!!.setOnClickListener(null)
                gridFragment.animateZoomOut(gridFragment.selectedView!!, 230)
            } else {
                // Without a selection, the tapped child is found by its view id instead.
                val count = gridFragment.gridLayout.childCount
                for (i in 0 until count) {
                    if (gridFragment.gridLayout.getChildAt(i).id == viewId) {
                        gridFragment.gridLayout.getChildAt(i).setOnClickListener(null)
                        gridFragment.animateZoomOut(gridFragment.gridLayout.getChildAt(i), 230)
                    }
                }
            }

            // Reaching or passing tapLimit completes the level.
            if (tapCount >= tapLimit) {
                levelCompleted()
            }

        } else {
            //when you tap an incorrect item you take away a life
            (view as HueMatchView as BaseGridLayoutLevelFragment).shakeMatchingCards(0, targetValue, 0)
            (view as BaseGridLayoutLevelFragment).shakeCards(0, 0, viewId)

            //subtract a life
            subtractLife()
        }
    }

    override fun resetLevel() {
        // With no correct taps there is nothing to keep, so the base reset runs.
        if (tapCount == 0) {
            super.resetLevel()
        } else {
            resetAnimations()
            (view as HueMatchView as BaseGridLayoutLevelFragment).clearChildAnimations()

            // Starts from the correct taps and subtracts items already marked 0, leaving how many
            // target items still need marking.
            var correctItems = tapCount

            for (item in levelItems) {
                if (item.second == 0) correctItems--
            }

            // For example, tapCount 2 with none marked yet sets the first two targetValue items to
            // 0.
            for (item in levelItems) {
                if (item.second == targetValue && correctItems > 0) {
                    item.second = 0
                    correctItems--
                }
            }

            // Reshuffles before the marked list is animated back onto the grid.
            levelItems.shuffle()

            (view as HueMatchView as BaseGridLayoutLevelFragment)
                    .animateChoices(gridColumnCount, gridRowCount, levelItems)

            // Clears the shared throttle's last click time, so no earlier tap is on record after
            // the reset.
            ClickThrottle.lastClickTime = 0L
        }
    }

    override fun showGrid() {
        super.showGrid()
        // The double cast fails unless the view is both types.
        val fragment: BaseLevelFragment<*> = view as HueMatchView as SelectableSquareGridFragment
        // Since isInverted always returns false, the same_tap text is always shown.
        if (!isInverted()) fragment.animateAskText(R.string.same_tap)
        else fragment.animateAskText(R.string.diff_tap)
    }

    /**
     * Reveals the cards valued targetValue after the base shows the choices.
     */
    override fun onChoicesShown() {
        super.onChoicesShown()
        (view as HueMatchView as BaseGridLayoutLevelFragment)
                .revealCards(0, targetValue, 0, true)
    }
}
