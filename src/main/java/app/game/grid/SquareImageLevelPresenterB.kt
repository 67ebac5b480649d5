/*
 * Runs a multi-select round on an image grid. It reads a tap limit and a target value from the
 * first level item, then shuffles the items. Correct taps zoom tiles out until the limit completes
 * the level; wrong taps shake cards and cost a life. A reset after at least one correct tap keeps
 * that progress instead of calling the base reset. It marks as many target items with 0 as there
 * were correct taps, then reshuffles and re-animates the choices. The view must be both
 * SquareImageGridLevelFragmentB and SquareImageLevelViewB for the casts to hold.
 */
package app.game.grid

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.levels3.SquareImageGridLevelFragmentB
import app.game.levels.GridLevelPresenter
import app.game.levels.LevelDataSource
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.R
import app.game.levels.AnyGridLayoutLevelFragment as BaseGridLayoutLevelFragment
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import throttle.ClickThrottle
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory

class SquareImageLevelPresenterB(
        levelsAndSliderUsecaseFactory: LevelsUseCaseFactory,
        userProfileDataSource: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        firebaseFirestoreFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        schedulerProvider: SchedulerProvider,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        levelDataSource: LevelDataSource
) : GridLevelPresenter(levelsAndSliderUsecaseFactory,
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
     * Correct taps needed to finish, taken from levelItems[0].first on each level change.
     */
    private var tapLimit: Int = 0
    private var targetValue: Int = 0
    /**
     * Correct taps so far. resetLevel uses it to decide between the base reset and keeping
     * progress.
     */
    private var tapCount: Int = 0

    // Set by SquareImageGridLevelFragmentB when it builds the presenter; nothing here reads them.
    var gridOptionEnabled = false
    /**
     * Like gridOptionEnabled, only stored.
     */
    var levelOptionEnabled = false

    override fun getLevelCount(): Int = 5

    override fun getSectionCount(): Int = 1

    override fun onLevelChanged() {
        super.onLevelChanged()
        // Must be read before the shuffle below moves the first item. The casts throw unless both
        // values are Ints.
        tapLimit = levelItems[0].first as Int
        targetValue = levelItems[0].second as Int
        tapCount = 0

        levelItems.shuffle()
    }

    override fun onTileTapped(position: Int, value: Int, viewId: Int) {
        if (!isLevelReady) return
        // Taps are dropped before the level is ready or when the shared ClickThrottle refuses the
        // interval 100.
        if (!ClickThrottle.isClickAllowed(100)) return

        startGamePlay()
        // Runs for every accepted tap, before the value is compared.
        recordCorrectInput()
        //handle results
        if (value == targetValue) {
            tapCount++
            val gridFragment = view as SquareImageGridLevelFragmentB
            // Finds the tapped child by view id, clears its listener so it cannot score twice, and
            // zooms it out with duration argument 230.
            val count = gridFragment.gridLayout.childCount
            for (i in 0 until count) {
                if (gridFragment.gridLayout.getChildAt(i).id == viewId) {
                    gridFragment.gridLayout.getChildAt(i).setOnClickListener(null)
                    gridFragment.animateZoomOut(gridFragment.gridLayout.getChildAt(i), 230)
                }
            }

            // Reaching or passing tapLimit completes the level; a limit of 0 completes it on the
            // first correct tap.
            if (tapCount >= tapLimit) {
                levelCompleted()
            }

        } else {
            //when you tap an incorrect item you take away a life
            (view as SquareImageLevelViewB as BaseGridLayoutLevelFragment).shakeMatchingCards(0, targetValue, 0)
            (view as BaseGridLayoutLevelFragment).shakeCards(0, 0, viewId)
            //subtract a life
            subtractLife()
        }
    }

    override fun resetLevel() {
        // With no correct taps there is no progress to keep, so the base reset runs.
        if (tapCount == 0) {
            super.resetLevel()
        } else {
            resetAnimations()
            (view as SquareImageLevelViewB as BaseGridLayoutLevelFragment).clearChildAnimations()

            // Counts how many target items still need to be marked with 0 to match the correct
            // taps.
            var correctItems = tapCount

            // Items already marked 0 are subtracted. For example, tapCount 3 with one item already
            // at 0 leaves 2 to mark.
            for (item in levelItems) {
                if (item.second == 0) correctItems--
            }

            for (item in levelItems) {
                // Marks targetValue items as 0 until the remaining count runs out, so at most
                // tapCount items end up marked in total.
                if (item.second == targetValue && correctItems > 0) {
                    item.second = 0
                    correctItems--
                }
            }

            // Reshuffles the marked list before it is animated back onto the grid with the current
            // column and row counts.
            levelItems.shuffle()

            (view as SquareImageLevelViewB as BaseGridLayoutLevelFragment)
                .animateChoices(gridColumnCount, gridRowCount, levelItems)

            // Clears the shared throttle's last click time, so no earlier tap is on record when
            // play resumes.
            ClickThrottle.lastClickTime = 0L
        }
    }

    override fun showGrid() {
        // The ask text is always the multi-select string.
        super.showGrid()
        (view as SquareImageGridLevelFragmentB).animateAskText(R.string.multi_select)
    }

    override fun onChoicesShown() {
        // Reveals the cards valued targetValue, which onLevelChanged set.
        super.onChoicesShown()
        (view as SquareImageLevelViewB as BaseGridLayoutLevelFragment)
            .revealCards(0, targetValue, 0, true)
    }
}
